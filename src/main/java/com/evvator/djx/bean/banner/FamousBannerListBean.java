/*
 * Wraps a list of banner items in a bean of its own type, with the same shape as the plain banner
 * list bean; the list is null until set.
 */
package com.evvator.djx.bean.banner;

import com.evvator.djx.bean.base.BaseBean;
import com.evvator.djx.widget.banner.BannerItem;

import java.util.List;

public class FamousBannerListBean extends BaseBean {
    private List<BannerItem> bannerList;

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }
}
