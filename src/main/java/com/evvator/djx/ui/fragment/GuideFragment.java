/*
 * Shows one guide image per fragment and, when the fragment is flagged, a go button that leaves
 * the guide. Callers set the image and the flag before the view is created, because initComponent
 * and initListener read them only once, in onActivityCreated. Going on opens the home screen if
 * the user is logged in and the login screen otherwise. It then finishes the host activity and
 * stores the current app version code in the cache.
 */
package com.evvator.djx.ui.fragment;

import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evvator.djx.R;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.login.LoginActivity;
import com.evvator.djx.ui.fragment.base.BaseFragment;

/**
 * <p>File：引导页，气泡图片</p>
 */

public class GuideFragment extends BaseFragment {

    private ImageView mImgGuide;
    /**
     * Drawable id read once when the view is built. It is 0 if setImage was never called.
     */
    private int mResId;
    private boolean mIsShowGo;

    private void showPage() {
        BaseActivity activity = getBaseActivity();
        Intent intent = new Intent();
        // The target screen depends on login state, and the application context is used to build
        // the explicit intent.
        if (activity.isLogin())
            intent.setClass(getActivity().getApplicationContext(), HomeActivity.class);
        else
            intent.setClass(getActivity().getApplicationContext(), LoginActivity.class);
        activity.myStartActivity(intent);
        // Finishing the guide activity keeps back navigation from returning to it.
        getActivity().finish();
    }

    /**
     * 设置图片
     *
     * @param resId 图片id
     */
    public void setImage(@DrawableRes int resId) {
        this.mResId = resId;
    }

    private int getImage() {
        return mResId;
    }

    public boolean isShowGo() {
        return mIsShowGo;
    }

    public void setShowGo(boolean showGo) {
        mIsShowGo = showGo;
    }

    @Override
    protected void initComponent(View view) {
        mImgGuide = (ImageView) view.findViewById(R.id.img_guide);
        mImgGuide.setImageResource(getImage());
    }

    @Override
    protected void initListener(View view) {
        // Pages without the flag keep the button as the layout defines it and get no click
        // handling.
        if (!isShowGo())
            return;
        Button btnGo = (Button) view.findViewById(R.id.btn_go);
        View layoutRoot = view.findViewById(R.id.layout_root);
        btnGo.setVisibility(View.VISIBLE);
        btnGo.requestFocus();
        btnGo.setFocusable(true);
        // Tapping the button or anywhere on the root runs the same handler. The handler starts the
        // next screen and then saves the version code.
        OnDelayedClickListener listener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                showPage();
                getAppCacheControl().setVersionCode(GZUtils.getVersionCode(getActivity().getApplicationContext()));
            }
        };
        btnGo.setOnClickListener(listener);
        layoutRoot.setOnClickListener(listener);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initData(View view) {

    }
}
