// Stand-in for the xdanmuku library's DanmuContainerView: shows each added danmu (a view made by
// the adapter) flying from the right edge to the left across one of its lanes, then removes it.
// setGravity picks the lanes: 1 top third, 2 middle third, 4 bottom third, 7 all.
package com.welvivia.xdanmuku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DanmuContainerView extends FrameLayout {
    private DanmakuItemAdapter mAdapter;
    private int mGravity = 7;
    /**
     * 每帧(约 16ms)移动的像素
     */
    private int mSpeed = 3;
    private int mNextLane;

    public DanmuContainerView(Context context) {
        super(context);
    }

    public DanmuContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(DanmakuItemAdapter adapter) {
        mAdapter = adapter;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @SuppressWarnings("unchecked")
    public void addDanmu(Object data) {
        final View view = mAdapter.createView(data);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int itemHeight = Math.max(1, view.getMeasuredHeight());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = nextLane(itemHeight) * itemHeight;
        addView(view, params);
        view.setTranslationX(getWidth());
        fly(view);
    }

    /**
     * 每帧左移 mSpeed 像素，整条移出左边后移除（按帧移动，不随系统的动画时长缩放而跳到终点）
     */
    private void fly(final View view) {
        if (view.getTranslationX() <= -view.getMeasuredWidth()) {
            removeView(view);
            return;
        }
        view.setTranslationX(view.getTranslationX() - Math.max(1, mSpeed));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                fly(view);
            }
        }, 16);
    }

    /**
     * 在允许的区域里轮流取下一条泳道
     */
    private int nextLane(int itemHeight) {
        int lanes = Math.max(1, getHeight() / itemHeight);
        for (int i = 0; i < lanes; i++) {
            int lane = (mNextLane + i) % lanes;
            int area = lane * 3 / lanes; // 0 上 1 中 2 下
            if ((mGravity & (1 << area)) != 0) {
                mNextLane = lane + 1;
                return lane;
            }
        }
        return 0;
    }
}
