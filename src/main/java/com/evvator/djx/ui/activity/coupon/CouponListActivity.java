/*
 * Lists the user's coupons, fetched for the course, live or replay ids passed in the intent. It
 * runs in one of two modes chosen in initComponent. Opened from a buy activity with at least one
 * id, it drops coupons whose used value is 0, offers a "no coupon" choice and returns the tapped
 * coupon to the caller. Otherwise it shows a share note and shares coupons marked as shareable.
 * Initial load, refresh and error retry all go through httpGetCouponList, whose callback switches
 * between the main, empty and error views.
 */
package com.evvator.djx.ui.activity.coupon;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.share.ShareManager;
import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.adapter.coupon.CouponAdapter;
import com.evvator.djx.bean.coupon.CouponBean;
import com.evvator.djx.bean.coupon.CouponListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.coupon.CouponParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.coupon.CouponListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.HomeActivity;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.activity.pay.CourseBuyActivity;
import com.evvator.djx.ui.activity.pay.LiveBuyActivity;
import com.evvator.djx.ui.activity.pay.LiveReplayBuyActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CouponListActivity extends BaseListActivity {

    private CouponAdapter mAdapter;
    /**
     * 课程id
     */
    private String mCourseId;
    /**
     * 是否从购买页面进入
     */
    private boolean mIsBuyPageEnter = false;
    /**
     * 直播id
     */
    private String mLiveId;
    /**
     * 回播Id
     */
    private String mReplayId;

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // The mode is fixed once here; isBuyPageEnter reads the ids set in getIntentData, so it
        // depends on that having run first.
        mIsBuyPageEnter = isBuyPageEnter();
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mAdapter = new CouponAdapter(this, mIsBuyPageEnter);
        setAdapter(mAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        // This must follow the adapter's creation, because it installs the adapter's item click
        // listener.
        initEnableSelect();
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra("courseId");
        mLiveId = intent.getStringExtra("liveId");
        mReplayId = intent.getStringExtra("replayId");
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        httpGetCouponList();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_coupon));
    }

    @Override
    protected void onRefresh() {
        httpGetCouponList();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetCouponList();
    }

    private void httpGetCouponList() {
        final HttpHelper httpHelper = getHttpHelper();
        // All three ids go into one CouponParam; any of them may be null when the extra was
        // absent.
        httpHelper.asyncCall(httpHelper.getRequestApis().getCouponList(new CouponParam(mCourseId, mLiveId, mReplayId)),
                new OnSimpleHttpStateListener<CouponListModel>() {
                    @Override
                    public void onSuccess(Call call, CouponListModel response) {
                        CouponListBean couponListBean = response.getData();
                        if (couponListBean == null) {
                            // With no data, the no-data view appears only if nothing is listed
                            // yet; an existing list stays on screen.
                            if (isEmptyData()) {
                                toNoData();
                            }
                            return;
                        }
                        String levelDiscount = couponListBean.getLevelDiscount();
                        if (isPageEnter(HomeActivity.class.getName())) {
                            couponListBean.setLevelDiscount("");
                        }
                        final List<CouponBean> listCoupons = couponListBean.getCouponList();
                        // Filtering happens before the emptiness check, so in buy mode a list
                        // holding only coupons with used 0 ends in the no-data view.
                        handleNoUsed(listCoupons);
                        couponListBean.setLevelDiscount(levelDiscount);
                        if (GZUtils.isEmptyCollection(listCoupons)) {
                            if (isEmptyData()) {
                                toNoData();
                            }
                            return;
                        }
                        mAdapter.setData(listCoupons);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                        // If items are already shown, a failure keeps them and shows a toast built
                        // by formatMessage from the error message and the fail_load text; only an
                        // empty list switches to the error view.
                        if (!isEmptyData()) {
                            showShortToast(formatMessage(httpErrorBean.getMessage(), getString(R.string.fail_load)));
                            return;
                        }
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        // The refresh indicator is stopped on every finish, whether the request
                        // succeeded or failed.
                        completeRefresh();
                        return CouponListActivity.this.requestFinish();
                    }
                });
    }

    // 从购买页进入时移除used为0的优惠券
    private void handleNoUsed(List<CouponBean> listCoupons) {
        // Filtering applies only in buy mode; the list from the response is changed in place.
        if (!mIsBuyPageEnter) {
            return;
        }
        if (GZUtils.isEmptyCollection(listCoupons)) {
            return;
        }
        List<CouponBean> listNoUsed = new ArrayList<>();
        for (CouponBean bean : listCoupons) {
            // For coupons with used values [1, 0, 1], the middle one is collected and removed,
            // leaving two.
            if (bean.getUsed() == 0) {
                listNoUsed.add(bean);
            }
        }
        if (GZUtils.isEmptyCollection(listNoUsed)) {
            return;
        }
        listCoupons.removeAll(listNoUsed);
    }

    private void initShareDeclare() {
        TextView tvShareDeclare = (TextView) bindView(R.id.tv_share_declare);
        tvShareDeclare.setVisibility(View.VISIBLE);
        String before = getString(R.string.declare_coupon_share_before);
        String after = before + getString(R.string.declare_coupon_share_after);
        // lastIndex is the length of the first text, which is the point where the two parts join;
        // it is passed to setImageText together with the icon.
        int lastIndex = before.length();
        int ivWidthHeight = GZUtils.dp2px(17);
        Drawable drawable = GZUtils.getDrawable(getApplicationContext(), R.drawable.ic_share);
        // The icon is given a 17dp square bounds in pixels; a drawable with empty bounds draws
        // nothing.
        drawable.setBounds(0, 0, ivWidthHeight, ivWidthHeight);
        GZUtils.setImageText(tvShareDeclare, after, drawable, lastIndex);
    }

    // 初始化选择
    private void initEnableSelect() {
        View layoutNonUseRoot = bindView(R.id.layout_non_use_root);
        if (!mIsBuyPageEnter) {
            layoutNonUseRoot.setVisibility(View.GONE);
            // 非购买页进入时展示分享说明
            initShareDeclare();
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CouponBean couponBean = mAdapter.getData(position);
                    // Only coupons whose share value is 1 respond to taps in list mode; tapping
                    // any other coupon does nothing.
                    if (1 == couponBean.getShare()) {
                        share(generateShareInfo(
                                getString(R.string.coupon_share_title, GZUtils.formatNullString(getNickName())),
                                getString(R.string.coupon_share_desc), null, ShareManager.ShareKeys.couponType, couponBean.getCouponId()));
                    }
                }
            });
            return;
        }
        layoutNonUseRoot.setVisibility(View.VISIBLE);
        bindView(R.id.layout_non_use).setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Choosing "no coupon" returns a CouponBean built from the "coupon_none" string
                // instead of a real coupon.
                resultPage(new CouponBean("coupon_none"));
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CouponBean couponBean = mAdapter.getData(position);
                resultPage(couponBean);
            }
        });

    }

    /**
     * The coupon goes back under the CouponBean class name as the key, with result code 100 for
     * CourseBuyActivity, 101 for LiveReplayBuyActivity and 102 for LiveBuyActivity; from any other
     * entry page the activity finishes without setting a result.
     */
    private void resultPage(CouponBean couponBean) {
        Intent intent = new Intent();
        intent.putExtra(CouponBean.class.getName(), couponBean);
        // 按进入的购买页面返回对应的结果码
        if (isPageEnter(CourseBuyActivity.class.getName())) {
            setResult(100, intent);
        } else if (isPageEnter(LiveReplayBuyActivity.class.getName())) {
            setResult(101, intent);
        } else if (isPageEnter(LiveBuyActivity.class.getName())) {
            setResult(102, intent);
        }
        myFinish();
    }

    private boolean isPageEnter(String activityName) {
        return getEnterActivityName().equals(activityName);
    }

    private boolean isBuyPageEnter() {
        // Both conditions must hold: opened from CourseBuyActivity with all three ids empty, the
        // screen runs in list mode.
        return containsPage(getEnterActivityName(), CourseBuyActivity.class.getName(), LiveReplayBuyActivity.class.getName(), LiveBuyActivity.class.getName())
                && (!TextUtils.isEmpty(mCourseId) || !TextUtils.isEmpty(mLiveId) || !TextUtils.isEmpty(mReplayId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Share resources are released on destroy, after the base class's own teardown.
        releaseShare();
    }
}
