// Stand-in for the support library's FragmentActivity (android.support.v4.app), over
// android.app.Activity: its support FragmentManager wraps the activity's own getFragmentManager().
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private FragmentManager mSupportFragmentManager;

    public FragmentManager getSupportFragmentManager() {
        // 同一个实例，Glide 以它为键记录待添加的 Fragment
        if (mSupportFragmentManager == null) {
            mSupportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return mSupportFragmentManager;
    }
}
