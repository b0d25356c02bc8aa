/*
 * Shows the school constitution HTML held by the parent SchoolDetailActivity in a web view. On the
 * first visible event the HTML is loaded and a tag is set on the web view, so later visible events
 * skip reloading. A refresh-school-info event also loads it, unless isToProgress() is true. The
 * main state is shown once the page reports full progress, and the web view is torn down when the
 * fragment detaches.
 */
package com.evvator.djx.ui.fragment.entry.school;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvator.djx.R;
import com.evvator.djx.event.entry.RefreshSchoolInfoEvent;
import com.evvator.djx.ui.activity.entry.school.SchoolDetailActivity;
import com.evvator.djx.ui.fragment.base.BaseSchoolFragment;
import com.evvator.djx.web.widget.ReinforceWebView;

/**
 * 院校-学篆简介详情
 */
public class ConstitutionFragment extends BaseSchoolFragment {

    private ReinforceWebView mWebView;

    @Override
    protected void initComponent(View view) {
        super.initComponent(view);

        mWebView = bindView(R.id.web);
        WebSettings settings = mWebView.getSettings();
        // Text zoom is fixed at 100 percent so the page ignores the system font scale. Wide
        // viewport is off so the page lays out at the web view's own width.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(false);
    }

    @Override
    protected void initListener(View view) {
        WebChromeClient client = new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full progress switches to the main view; partial progress values leave the
                // current state as it is.
                if (newProgress == 100) {
                    toMain();
                }
            }
        };
        mWebView.setWebChromeClient(client);
        mWebView.setWebChromeClient(client);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is reloaded inside this same web view, and returning true marks
                // the URL as handled.
                mWebView.loadUrl(url);
                return true;
            }

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so a page with a certificate problem is not
                // shown.
                sslErrorHandler.cancel();
            }
        });
    }

    @Override
    protected void onRefreshSchoolInfo(RefreshSchoolInfoEvent event) {
        if (isToProgress()) {
            return;
        }

        SchoolDetailActivity parentActivity = getParentActivity();
        String constitution = parentActivity.getConstitution();
        if (TextUtils.isEmpty(constitution)) {
            return;
        }

        // A non-empty constitution is loaded here without setting the loaded tag.
        mWebView.loadHtmlData(constitution);
    }

    private boolean isLoaded() {
        // The tag serves as the loaded flag: it is null until the first visible load sets it to 0.
        return mWebView.getTag() != null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 尚未关联 Activity 时不处理
        if (getActivity() == null) {
            return;
        }

        if (isVisibleToUser) {
            SchoolDetailActivity parentActivity = getParentActivity();
            String constitution = parentActivity.getConstitution();
            // An empty constitution shows no-data and leaves the tag unset, so the next visible
            // event checks the activity again.
            if (TextUtils.isEmpty(constitution)) {
                toNoData();
                return;
            }

            if (isLoaded()) {
                return;
            }

            mWebView.loadHtmlData(constitution);
            // The tag is set only after loading, so a load that never happened is not marked as
            // done.
            mWebView.setTag(0);
        }
    }

    /**
     * 销毁 WebView
     */
    private void destroyWebView() {
        // Exceptions from clearing or destroying the web view are caught and printed, so onDetach
        // still completes.
        try {
            if (mWebView != null) {
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.freeMemory();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs after super.onDetach; the web view cannot be used after destroy.
        destroyWebView();
    }

    @Override
    protected void initData(View view) {
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_constitution;
    }
}
