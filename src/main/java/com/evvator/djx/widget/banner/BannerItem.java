package com.evvator.djx.widget.banner;

import android.text.TextUtils;

/**
 * 轮播图/广告项：type决定点击后打开的页面，info为对应页面的id或链接
 */
public class BannerItem {

    public enum BannerType {
        banner_normal, banner_live_normal, banner_course, banner_teacher_course, banner_teacher_famous,
        banner_activity, banner_external_link, banner_live, banner_live_live, banner_card
    }

    String title;
    String imageUrl;
    private String type;
    private String info;

    public BannerItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BannerItem)) {
            return false;
        }
        BannerItem other = (BannerItem) o;
        return TextUtils.equals(title, other.title) && TextUtils.equals(imageUrl, other.imageUrl)
                && TextUtils.equals(type, other.type) && TextUtils.equals(info, other.info);
    }

    @Override
    public int hashCode() {
        // Uses only imageUrl, which equal items always share, so the hash stays consistent with
        // equals.
        return imageUrl == null ? 0 : imageUrl.hashCode();
    }
}
