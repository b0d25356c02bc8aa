/*
 * Shows one picture full size in a zoomable PhotoView, with a progress bar until the image is
 * ready. setPicInfoBean has to be called before initData runs, because the load only starts when a
 * bean is set. A tap on the picture finishes the hosting activity, and hiding the page resets the
 * zoom.
 */
package com.evvator.djx.ui.fragment.general;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.evvator.djx.R;
import com.evvator.djx.bean.pic.PicInfoBean;
import com.evvator.djx.listener.ImageRequestListener;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 通用图片大图fragment
 */
public class BrowsePicGeneralFragment extends BaseGeneralFragment {

    private PicInfoBean     mPicInfoBean = null;
    private PhotoView       mPhotoView   = null;
    private ProgressBar     mProgressBar = null;
    private int             mImageWidth;         // 比例宽度

    public void setPicInfoBean(PicInfoBean picInfoBean) {
        mPicInfoBean = picInfoBean;
    }

    @Override
    protected void initComponent(View rootView) {
        mPhotoView = (PhotoView) getView().findViewById(R.id.pov);
        mProgressBar = (ProgressBar) getView().findViewById(R.id.pbar);
        // The display width is passed to the loader as the target width for the BIG load state.
        mImageWidth = GZUtils.getDisplayWidth();
    }

    @Override
    protected void initListener(View rootView) {
        mPhotoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData(View rootView) {
        // With no bean set, nothing loads and the progress bar keeps its layout visibility.
        if (mPicInfoBean != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            GZUtils.displayImage(getActivity(), mPicInfoBean.getUrl(), mPhotoView, mImageWidth, GZUtils.ImageLoadState.BIG,
                    new ImageRequestListener() {
                        @Override
                        public void onResourceReady(Drawable res) {
                            // The progress bar is hidden only once the drawable is ready;
                            // onLoadFailed leaves it as it is.
                            mProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadFailed() {

                        }
                    });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            if (mPhotoView != null) {
                // Resetting the scale when the page is hidden means it shows unzoomed when the
                // user returns to it; before initComponent the view is still null, hence the
                // check.
                mPhotoView.setScale(1.0F);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_browse_pic_general;
    }
}
