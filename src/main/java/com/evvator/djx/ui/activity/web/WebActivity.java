/*
 * Hosts a single in-app web page whose URL and optional title arrive as Intent extras.
 * initComponent binds the ReinforceWebView and progress bar, initListener attaches clients that
 * keep every link inside this view, drive the progress bar and fill the toolbar title from the
 * page, and initData normalizes the URL and starts loading. Back presses, including the toolbar
 * arrow, walk the page history before leaving, while the close menu item finishes at once.
 * onDestroy tears the WebView down after the base class.
 */
package com.evvator.djx.ui.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.web.widget.ReinforceWebView;

/**
 * 一般的web页
 */
public class WebActivity extends BaseActivity {
    /**
     * Extra keys callers put on the Intent; the URL is required, the title optional.
     */
    public static final String INTENT_KEY_PAGE_URL = "INTENT_KEY_PAGE_URL";
    public static final String INTENT_KEY_PAGE_TITLE = "INTENT_KEY_PAGE_TITLE";
    private ReinforceWebView mWebView;
    private ProgressBar mPsb;
    /**
     * Title passed by the caller; when non-empty it keeps page titles from replacing it.
     */
    private String mTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }


    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mWebView = (ReinforceWebView) bindView(R.id.web);
        mPsb = (ProgressBar) bindView(R.id.psb);
    }



    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Uses mWebView and mPsb bound in initComponent, so it must run after that.
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The three checks let a page title through only when the caller gave none, the
                // page title is non-empty and the toolbar still has no title, so the first usable
                // page title stays for later pages too.
                if (!TextUtils.isEmpty(mTitle)) {
                    return;
                }

                if (TextUtils.isEmpty(title)) {
                    return;
                }

                if (!TextUtils.isEmpty(getToolbarTitle())) {
                    return;
                }

                setToolbarTitle(GZUtils.formatNullString(title));
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mPsb.setProgress(newProgress);
                // The bar stays visible for any value below 100, such as 35, and disappears once
                // loading reports 100.
                if (newProgress == 100) {
                    mPsb.setVisibility(View.GONE);
                } else {
                    mPsb.setVisibility(View.VISIBLE);
                }
            }
        };
        mWebView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads every navigated URL in this same view and returns true, so links never
                // leave the activity for another app.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        mWebView.setWebViewClient(webViewClient);
    }




    @Override
    protected void initActionbar() {
        // The arrow calls onBackPressed, so it steps back through web history first, like the
        // hardware back key.
        setBackNavigation().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setEnableToolbarDivider(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String path = intent.getStringExtra(INTENT_KEY_PAGE_URL);
        mTitle = intent.getStringExtra(INTENT_KEY_PAGE_TITLE);
        setToolbarTitle(mTitle);

        // A missing or empty URL shows a load-failure toast and finishes without loading anything.
        if (TextUtils.isEmpty(path)) {
            showShortToast(getString(R.string.fail_load));
            myFinish();
            return;
        }
        if (!path.toLowerCase().startsWith("http")) {
            path = "http://" + path;
        }
        mWebView.loadUrl(path);
    }


    private void destroyWebView() {
        try {
            if (mWebView != null) {
                // History and cache, including disk files, are cleared before destroy; any
                // exception is printed and swallowed so teardown cannot crash onDestroy.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_close, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_close:
                // Closes the whole page regardless of remaining web history; the item is still
                // passed on to super.
                myFinish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Walks back one page at a time while history remains, and only then lets the activity
        // close.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }
}
