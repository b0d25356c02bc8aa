// Stand-in for the support library's Fragment (android.support.v4.app), over android.app.Fragment.
// android.app.Fragment makes getActivity(), getChildFragmentManager() and getParentFragment() final
// with framework types, while the app and Glide call them with support types. So each Fragment owns
// a framework fragment (Host) that the framework FragmentManager adds, shows, hides and removes; the
// Host forwards its lifecycle here.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    Host mHost = new Host(this);

    private FragmentManager mChildFragmentManager;

    static Fragment of(android.app.Fragment host) {
        return host instanceof Host ? ((Host) host).mFragment : null;
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) mHost.getActivity();
    }

    public Context getContext() {
        return mHost.getContext();
    }

    public final String getString(int resId) {
        return mHost.getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return mHost.getString(resId, formatArgs);
    }

    public final LayoutInflater getLayoutInflater() {
        return mHost.getLayoutInflater();
    }

    public View getView() {
        return mHost.getView();
    }

    public final Fragment getParentFragment() {
        // A parent that is a plain framework fragment rather than a Host gives null here, whereas
        // in the support library the parent is always a support Fragment or null.
        return of(mHost.getParentFragment());
    }

    public final FragmentManager getChildFragmentManager() {
        // 移除后再添加时框架会换一个子 FragmentManager
        android.app.FragmentManager childFragmentManager = mHost.getChildFragmentManager();
        if (mChildFragmentManager == null || mChildFragmentManager.mFragmentManager != childFragmentManager) {
            mChildFragmentManager = new FragmentManager(childFragmentManager);
        }
        return mChildFragmentManager;
    }

    public final boolean isAdded() {
        return mHost.isAdded();
    }

    public final boolean isDetached() {
        return mHost.isDetached();
    }

    public final boolean isHidden() {
        return mHost.isHidden();
    }

    public final boolean isVisible() {
        return mHost.isVisible();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mHost.setUserVisibleHint(isVisibleToUser);
    }

    public void startActivity(Intent intent) {
        mHost.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityForResult(intent, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return mHost.shouldShowRequestPermissionRationale(permission);
    }

    // 生命周期，由 Host 转发
    public void onAttach(Context context) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * The framework fragment behind a Fragment. It keeps the owner's class name in its arguments,
     * so one the framework restores from saved state makes a new owner of that class.
     */
    public static final class Host extends android.app.Fragment {
        private static final String KEY_CLASS = "support:class";

        Fragment mFragment;

        public Host() {
        }

        Host(Fragment fragment) {
            mFragment = fragment;
            Bundle args = new Bundle();
            args.putString(KEY_CLASS, fragment.getClass().getName());
            setArguments(args);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mFragment == null) {
                try {
                    // On restore the owner is rebuilt by its no-argument constructor, which also
                    // builds its own spare Host that the next line replaces. A class without that
                    // constructor fails with a RuntimeException wrapping the reflection error,
                    // where the support library throws its Fragment.InstantiationException.
                    mFragment = (Fragment) Class.forName(getArguments().getString(KEY_CLASS)).newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
                mFragment.mHost = this;
            }
            mFragment.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mFragment.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            mFragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            mFragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mFragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            mFragment.onStop();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mFragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mFragment.onDetach();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            mFragment.onHiddenChanged(hidden);
        }
    }
}
