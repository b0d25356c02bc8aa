/*
 * Describes an action by an id, an optional drawable resource id and optional text. The
 * image-taking constructors delegate to the (id, text) constructor first and then set imgResId.
 */
package com.evvator.djx.bean.action;

import android.support.annotation.DrawableRes;

import com.evvator.djx.bean.base.BaseBean;

/**
 *  Action
 *  定义： 包含文字或图片
 */
public class ActionBean extends BaseBean {

    // 文本图片id
    protected int imgResId;
    // ActionId
    protected int id;
    // Action Text
    protected String text;


    public ActionBean(@DrawableRes int imgResId, int id, String text) {
        this(id, text);
        this.imgResId = imgResId;
    }

    /**
     * An image-only action leaves text null.
     */
    public ActionBean(@DrawableRes int imgResId, int id) {
        this(id, null);
        this.imgResId = imgResId;
    }

    public ActionBean(int id, String text) {
        this.id = id;
        this.text = text;
    }

    /**
     * Leaves id and imgResId at 0 and text null until the setters are called.
     */
    public ActionBean() {

    }

    public @DrawableRes int getImgResId() {
        return imgResId;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        this.imgResId = imgResId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
