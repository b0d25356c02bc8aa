package com.evvator.djx.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.evvator.djx.R;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 底部导航的一个标签：显示 android:text，选中时文字变为主题色；选中状态由 GZBottomTabLayout 管理
 */
public class GZTabItem extends AppCompatTextView {

    public GZTabItem(Context context) {
        super(context);
        init(context);
    }

    public GZTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // The first state set that matches wins, so the empty set must stay last as the default.
        // Selected tabs use colorAccent; all others are black.
        int[][] states = {new int[]{android.R.attr.state_selected}, new int[]{}};
        int[] colors = {GZUtils.getColor(context, R.color.colorAccent), GZUtils.getColor(context, R.color.black)};
        // This replaces any textColor given in XML.
        setTextColor(new ColorStateList(states, colors));
    }
}
