/*
 * Holds a list of banner items as a bean with one field; the getter returns the stored list as is,
 * and it is null until set.
 */
package com.evvator.djx.bean.banner;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.widget.banner.BannerItem;

import java.util.List;

public class BannerListBean extends BaseBean{
    private List<BannerItem> bannerList;

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }
}
