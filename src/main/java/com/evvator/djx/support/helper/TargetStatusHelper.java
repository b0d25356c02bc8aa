/*
 * Turns integer flags from data into booleans and shows collect and follow states on
 * ImageTextButtons. The setters change the button's icon, and for follow also its text, and store
 * the Boolean state as the view's tag. isFocus reads that tag back, so it reflects the last
 * toggleCollect or setFocusStatus call on that view. One shared instance keeps the Context from
 * the first getInstance call and uses it for string lookups.
 */
package com.evvator.djx.support.helper;

import android.content.Context;
import android.view.View;

import com.evvator.djx.R;
import com.evvator.djx.widget.button.ImageTextButton;

/**
 * Description 目标确认状态辅助工具
 *
 * 服务于收藏，关注等状态控制
 *
 */

public class TargetStatusHelper {

    private static TargetStatusHelper mInstance;

    private Context mContext;

    private TargetStatusHelper(Context context) {
        this.mContext = context;
    }

    public static TargetStatusHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (TargetStatusHelper.class) {
                if (mInstance == null) {
                    mInstance = new TargetStatusHelper(context);
                }
            }
        }

        return mInstance;
    }

    /**
     * 生成收藏按钮状态
     * @param statusButton
     * @param currentStatus true：已经收藏 false：未收藏
     */
    public void toggleCollect(ImageTextButton statusButton, boolean currentStatus) {
        if (currentStatus) {
            statusButton.setTabIcon(R.mipmap.ic_collect);

        } else {
            statusButton.setTabIcon(R.mipmap.ic_uncollect);

        }

        // This Boolean tag is what isFocus reads later.
        statusButton.setTag(currentStatus);
    }

    /**
     * 是否已经关注
     *
     * @param view
     * @return
     */
    public boolean isFocus(View view) {
        // The tag must be null or a Boolean, as the setters store it. A null tag reads as not
        // followed, and any other tag type throws on the cast.
        Object object = view.getTag();
        if (object == null) {
            return false;
        } else {
            return (boolean) object;
        }
    }

    public String getFocusStatusStr(int status,boolean hasHost) {
        // Any nonzero status counts as followed. Otherwise hasHost picks the un_focus string over
        // the focus string.
        if (parseFocusStatus(status)) {
            return mContext.getString(R.string.focused);
        } else {
            return hasHost?mContext.getString(R.string.un_focus):mContext.getString(R.string.focus);
        }

    }

    /**
     * 生成控制关注状态控件
     *
     * @param view            控件
     * @param currentStatus 当前状态
     *                      true：已经关注 false：未关注
     */
    public void setFocusStatus(ImageTextButton view, boolean currentStatus) {
        String focusStr;
        int resIconId;

        if (currentStatus) {
            resIconId = R.mipmap.ic_focus;
            focusStr = mContext.getString(R.string.focused);
        } else {
            resIconId = R.mipmap.ic_unfocus;
            focusStr = mContext.getString(R.string.focus);
        }
        view.setTabIcon(resIconId);
        view.setTabText(focusStr);

        // Stored so that isFocus can report this state without a separate field.
        view.setTag(currentStatus);
    }

    /**
     * 解析购买状态
     * @param flag 0：未购买 1：已经购买
     * @return
     */
    public boolean parseBuyStatus(int flag) {
        return flag == 1;
    }

    /**
     * 解析收藏状态
     * @param collectFlag 0：未收藏 1：已经收藏
     */
    public boolean parseCollectStatus(int collectFlag) {
        return collectFlag == 1;
    }

    /**
     * 解析关注状态
     * @param flag 0：未关注 其余：单方关注 互相关注
     * @return
     */
    public boolean parseFocusStatus(int flag) {
        // Buy and collect are true only for 1, but here any nonzero value is true, so both one-way
        // and mutual follows, such as 1 or 2, read as followed.
        return flag != 0;
    }
}
