/*
 * Shows a question as a web page loaded from the question bean's URL. A progress bar follows the
 * page load. The text zoom can be set before or after the view exists. The web view is torn down
 * when the fragment detaches.
 */
package com.evvator.djx.ui.fragment.question;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evvator.djx.R;
import com.evvator.djx.web.widget.ReinforceWebView;

/**
 * <des>题目web fragment
 *
 */

public class QuestionWebFragment extends QuestionFragment {

    private ReinforceWebView mWeb;
    private ProgressBar mPsb;
    /**
     * Percentage kept here, so a zoom set before initComponent is still applied when the web view
     * is bound.
     */
    private int mTextZoom = 100;

    /**
     * 设置文字大小
     * 默认缩放比例为100%
     * 作用范围：只作用于web fragment
     *
     * @param textZoom 文字缩放比例
     * @return 当前fragment对象
     */
    public QuestionWebFragment setTextZoom(int textZoom) {
        // Before initComponent the web view is null, so the value is only stored; later calls
        // apply it at once.
        mTextZoom = textZoom;
        if (mWeb == null) {
            return this;
        }
        mWeb.getSettings().setTextZoom(mTextZoom);
        return this;
    }

    @Override
    protected void initComponent(View currentView) {
        mWeb = (ReinforceWebView) bindView(R.id.web);
        mPsb = (ProgressBar) bindView(R.id.psb);
        //设置文字缩放比例
        mWeb.getSettings().setTextZoom(mTextZoom);
    }

    @Override
    protected void initListener(View currentView) {

        WebChromeClient mWebChromeClient = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPsb.setProgress(newProgress);
                // The bar hides when progress reaches 100 and shows again for any lower value.
                if (newProgress == 100) {
                    mPsb.setVisibility(View.GONE);
                } else {
                    mPsb.setVisibility(View.VISIBLE);
                }
            }

        };
        mWeb.setWebChromeClient(mWebChromeClient);

    }

    @Override
    protected void initData(View currentView) {
        // Needs setQuestionItemBean to have been called first, because the bean is read without a
        // null check.
        mWeb.loadUrl(mQuestionItemBean.getQuestionUrl());
    }

    private void destroyWebView() {
        // Exceptions from the teardown calls are caught and printed, so detaching does not fail.
        try {
            if (mWeb != null) {
                mWeb.removeAllViews();
                mWeb.clearHistory();
                mWeb.clearCache(true);
                mWeb.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        destroyWebView();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_question_web;
    }
}
