/*
 * Footer for a paging list, which the list drives through LoadMoreUIHandler. onLoading shows a
 * spinner with a loading text. onLoadFinish hides the spinner and shows the finish text only when
 * there are no more pages. Both go through showState, which hides the text view whenever the text
 * is empty, so the row can be just an empty 44dp strip.
 */
package com.evvator.djx.widget.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 列表底部的加载更多：加载中显示进度和提示，没有下一页时显示结束文字，其余时候留空
 */
public class LoadMoreFooter extends LinearLayout implements LoadMoreUIHandler {

    private static final String DEFAULT_FINISH_TEXT = "没有更多了";

    private final ProgressBar progressBar;
    private final TextView textView;
    private String finishText = DEFAULT_FINISH_TEXT;

    public LoadMoreFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Full-width row of fixed 44dp height, with the progress bar and text centred side by
        // side.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GZUtils.dp2px(44)));

        int progressSize = GZUtils.dp2px(18);
        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LayoutParams(progressSize, progressSize));
        addView(progressBar);

        textView = new TextView(context);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = GZUtils.dp2px(8);
        textView.setLayoutParams(textParams);
        textView.setTextColor(GZUtils.getColor(context, R.color.c_9a));
        textView.setTextSize(13);
        addView(textView);

        // Starts blank until the list reports a state.
        showState(false, null);
    }

    /**
     * 没有更多数据时显示的文字，空则不显示
     */
    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    @Override
    public void onLoading() {
        showState(true, getContext().getString(R.string.loading_load));
    }

    @Override
    public void onLoadFinish(boolean hasMore) {
        // When more pages exist the text is cleared, so the footer goes blank after each page
        // loads.
        showState(false, hasMore ? null : finishText);
    }

    private void showState(boolean loading, String text) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
        // Null or empty text sets the view to GONE, which also drops its 8dp left margin, so a
        // lone spinner stays centred.
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
