package com.evvator.djx.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 统一了常用设置的WebView，并可直接加载HTML片段
 */
public class ReinforceWebView extends WebView {

    public ReinforceWebView(Context context) {
        super(context);
        initSettings();
    }

    public ReinforceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public ReinforceWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        // JavaScript and DOM storage are on for every instance, whether it loads pages or
        // fragments.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A wide viewport with overview mode fits the page to the width of the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 加载HTML片段(如服务端返回的富文本)，图片按宽度自适应
     */
    public void loadHtmlData(String html) {
        String page = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + html + "</body></html>";
        // With no base URL, relative links and image paths in the fragment have nothing to resolve
        // against.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
