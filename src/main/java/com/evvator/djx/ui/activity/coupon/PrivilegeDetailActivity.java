/*
 * Loads one privilege card's details by the id passed in the intent and shows its name, price,
 * purchase state, a one-image banner and two tabs that share one RecyclerView. The tabs show the
 * card's course list and its recommend image list. httpGetInfo runs on start, on pull-to-refresh
 * and on the error view's retry, and on success fillViewData stores both lists and rebinds the
 * checked tab. A PrivilegeBuyStateEvent for the same card id switches the bottom area from the buy
 * button to the purchased label without reloading. Pull-to-refresh is turned off while the banner
 * is being touched and while the app bar is not fully expanded.
 */
package com.evvator.djx.ui.activity.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.divider.HorizontalDividerItemDecoration;

import com.share.ShareManager;
import com.evvator.djx.R;
import com.evvator.djx.adapter.course.PrivilegeCourseAdapter;
import com.evvator.djx.adapter.my.PrivilegeRecommendAdapter;
import com.evvator.djx.bean.coupon.PrivilegeDetailBean;
import com.evvator.djx.bean.course.PrivilegeCourseBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.coupon.PrivilegeDetailParam;
import com.evvator.djx.event.coupon.PrivilegeBuyStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.coupon.PrivilegeDetailModel;
import com.evvator.djx.support.helper.TargetStatusHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseAppBarActivity;
import com.evvator.djx.ui.activity.pay.PrivilegeCardBuyActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.widget.banner.BannerItem;
import com.evvator.djx.widget.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class PrivilegeDetailActivity extends BaseAppBarActivity {

    /**
     * Read from the "privilegeCardId" extra; it is sent with every detail request and compared
     * with the id of each purchase event.
     */
    private String mPrivilegeCardId;

    /**
     * Last successfully loaded detail. It stays null until fillViewData finishes, and the buy and
     * share actions do nothing while it is null.
     */
    private PrivilegeDetailBean mDetailBean;

    /**
     * One divider instance shared by both tabs; only the course tab shows it, so every tab switch
     * removes it first.
     */
    private HorizontalDividerItemDecoration mDivider;
    private PrivilegeRecommendAdapter mPrivilegeAdapter;
    private PrivilegeCourseAdapter mCourseAdapter;

    private BannerView mBannerView;
    private RadioGroup mRgp;
    private View mLayoutBuy;
    private TextView mTvPurchased;
    private TextView mTvPrice;

    private View mLayoutEmpty;

    /**
     * Both lists are kept from the last load so that switching tabs can rebind them without a new
     * request.
     */
    private List<String> mRecommendList;
    private List<PrivilegeCourseBean> mCourseList;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        mPrivilegeCardId = getIntent().getStringExtra("privilegeCardId");
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        mLayoutEmpty = bindView(R.id.layout_empty_root);

        mLayoutBuy = bindView(R.id.layout_buy);
        mBannerView = bindView(R.id.bv);
        mTvPurchased = bindView(R.id.tv_purchased);
        mTvPrice = bindView(R.id.tv_price);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mDivider = getHorizontalDividerItemDecoration(null);
        mPrivilegeAdapter = new PrivilegeRecommendAdapter(this);
        mCourseAdapter = new PrivilegeCourseAdapter(this);
        setAdapter(mPrivilegeAdapter);

        // 初始状态
        mLayoutEmpty.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        mTvPurchased.setVisibility(View.GONE);
        mLayoutBuy.setVisibility(View.VISIBLE);
        mBannerView.setRoundedParams(new BannerView.RoundedParams((float) GZUtils.dp2px(6f)));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Saves the refresh flag when a finger goes down on the banner and turns refresh off, then
        // restores the saved flag on up or cancel, so swiping the banner cannot start a
        // pull-to-refresh.
        mBannerView.setOnBannerTouchListener(new BannerView.OnBannerTouchListener() {
            boolean canRefresh;
            @Override
            public void onTouchEvent(MotionEvent event, int action) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // The current value has to be read before setCanRefresh(false), or the
                        // restore on ACTION_UP would put back false.
                        canRefresh = canRefresh();
                        setCanRefresh(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        setCanRefresh(canRefresh);
                        break;
                }
            }
        });
        mRgp = bindView(R.id.rgp);
        mRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setSelectData();
            }
        });
        bindView(R.id.btn_service).setOnClickListener(mOnClickListener);
        bindView(R.id.btn_share).setOnClickListener(mOnClickListener);
        mLayoutBuy.setOnClickListener(mOnClickListener);
    }

    /**
     * Handles the buy area, the service button and the share button. The share uses the card name
     * as both title and text, the live share type and the card id.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.layout_buy:
                    startBuyPage();
                    break;
                case R.id.btn_service:
                    showPoneDialog();
                    break;
                case R.id.btn_share:
                    // mDetailBean is set only after a successful load, so a tap on share before
                    // then is ignored.
                    if (mDetailBean == null) {
                        break;
                    }
                    share(generateShareInfo(mDetailBean.getName(),
                            mDetailBean.getName(), null, ShareManager.ShareKeys.liveType,
                            mDetailBean.getCardId()));
                    break;
            }
        }
    };
    private GeneralDialog mCallPhoneDialog;

    /**
     * The dialog is built on first use and reused after that; its OK button opens the phone panel
     * with the service_phone number. The title and message are set again after every show().
     */
    private void showPoneDialog() {
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = new GeneralDialog(this);
            mCallPhoneDialog.setOnAlertDialogClickListener(
                    new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                        @Override
                        public void onOK() {
                            GZUtils.callPhonePanel(
                                    getApplicationContext(),
                            getString(R.string.service_phone));
                        }
                    }
            );
        }

        mCallPhoneDialog.show();
        mCallPhoneDialog.setTitle(getString(R.string.contact_customer_service));
        mCallPhoneDialog.setMessage(getString(R.string.confirm_service_phone));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_privilege_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hides the empty root before the first request. With a load that fails or returns no
        // data, this root stays hidden, because only setSelectData makes it visible.
        mLayoutEmpty.setVisibility(View.GONE);
        httpGetInfo();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.privilege_card));
    }

    @Override
    protected void onRefresh() {
        httpGetInfo();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetInfo();
    }

    @Override
    public boolean enableAppBarListener() {
        return true;
    }

    /**
     * Refresh is allowed only at offset 0, when the bar is fully expanded; any negative offset,
     * such as -40 after scrolling up a little, turns it off.
     */
    @Override
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, boolean isExpand) {
        if (verticalOffset >= 0) {
            setCanRefresh(true);
        } else {
            setCanRefresh(false);
        }
    }

    /**
     * Removing a decoration that was never added is wrapped in try, so this also works when the
     * recommend tab is shown first.
     */
    private void setRecommendData(List<String> recommendList) {
        try {
            getRecyclerView().removeItemDecoration(mDivider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPrivilegeAdapter.setData(recommendList);
        setAdapter(mPrivilegeAdapter);
    }

    /**
     * The divider is removed before it is added, so opening the course tab twice still leaves only
     * one divider instead of two stacked ones.
     */
    private void setCourseData(List<PrivilegeCourseBean> courseList) {
        try {
            getRecyclerView().removeItemDecoration(mDivider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getRecyclerView().addItemDecoration(mDivider);

        mCourseAdapter.setData(courseList);
        setAdapter(mCourseAdapter);
    }

    /**
     * Returns the checked RadioButton id, or -1 when no tab is checked.
     */
    private int getTabSelected() {
        return mRgp.getCheckedRadioButtonId();
    }

    /**
     * Binds the list of the checked tab and shows the empty root when that list is null or empty.
     * If no tab is checked (id -1), neither case matches, so isEmpty stays false, the empty root
     * is hidden and the adapter does not change.
     */
    private void setSelectData() {
        int id = getTabSelected();

        boolean isEmpty = false;
        switch (id) {
            case R.id.rb_course:
                setCourseData(mCourseList);
                isEmpty = GZUtils.isEmptyCollection(mCourseList);
                break;
            case R.id.rb_recommend:
                setRecommendData(mRecommendList);
                isEmpty = GZUtils.isEmptyCollection(mRecommendList);
                break;
        }

        int empty = View.GONE;
        if (isEmpty) {
            empty = View.VISIBLE;
        }

        mLayoutEmpty.setVisibility(empty);

        // The view jumps back to the first item only when the newly bound list has rows.
        if (!isEmpty) {
            try {
                getRecyclerView().scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clicks on a banner item are handled but do nothing; a null list comes from fillViewData when
     * there is no image URL.
     */
    private void setBannerData(List<BannerItem> itemList) {
        mBannerView.setData(itemList, new BannerView.OnBannerClickListener() {
            @Override
            public void onCLick(View v, int position) {

            }
        });
    }

    /**
     * Opens the buy page with the card id taken from the loaded detail, not from the intent.
     */
    private void startBuyPage() {
        if (mDetailBean == null) {
            return;
        }
        Intent intent = getSkipIntent(PrivilegeCardBuyActivity.class);
        intent.putExtra("privilegeCardId", mDetailBean.getCardId());
        myStartActivity(intent);
    }

    /**
     * Applies a loaded detail to every view. The banner gets a one-item list, or null when
     * imageUrl is empty, and both tab lists are replaced before setSelectData rebinds the checked
     * tab. mDetailBean is assigned last, so the buy and share actions work only after the views
     * are filled.
     */
    private void fillViewData(PrivilegeDetailBean bean) {
        setToolbarTitle(formatMessage(bean.getName(), getString(R.string.privilege_card)));

        String imageUrl = bean.getImageUrl();
        List<BannerItem> itemList = null;
        if (!TextUtils.isEmpty(imageUrl)) {
            itemList = new ArrayList<>(1);
            itemList.add(new BannerItem(null, imageUrl));
        }
        // Concatenating with an empty string turns the diamond amount into text for setText.
        mTvPrice.setText(bean.getDiamond() + "");
        setViewBuyState(bean);
        setBannerData(itemList);

        mCourseList = bean.getProductList();
        mRecommendList = bean.getImageList();

        setSelectData();

        mDetailBean = bean;
    }

    /**
     * Requests the detail for mPrivilegeCardId. A null data field shows the no-data state, a
     * network or server failure shows the error view, and in every case onFinish stops the refresh
     * indicator.
     */
    private void httpGetInfo() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getPrivilegeDetail(
                new PrivilegeDetailParam(mPrivilegeCardId)),
                new OnSimpleHttpStateListener<PrivilegeDetailModel>() {
                    @Override
                    public void onSuccess(Call<PrivilegeDetailModel> call, PrivilegeDetailModel result) {
                        PrivilegeDetailBean bean = result.getData();
                        if (bean == null) {
                            toNoData();
                            return;
                        }

                        fillViewData(bean);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call<PrivilegeDetailModel> call, HttpErrorBean error) {
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        completeRefresh();
                        // Gives the helper the activity's finishing flag.
                        return isFinishing();
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * TargetStatusHelper turns the raw buy status into a boolean. True hides the buy area and
     * shows the purchased label, and false does the opposite, so exactly one of the two is
     * visible.
     */
    private void setViewBuyState(PrivilegeDetailBean bean) {
        if (TargetStatusHelper.getInstance(getApplicationContext()).parseBuyStatus(bean.getBuyStatus())) {
            mLayoutBuy.setVisibility(View.GONE);
            mTvPurchased.setVisibility(View.VISIBLE);
        } else {
            mLayoutBuy.setVisibility(View.VISIBLE);
            mTvPurchased.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(PrivilegeBuyStateEvent event) {
        // Only successful purchases of this same card are applied; events for other card ids are
        // ignored.
        if (!event.isSuccess()) {
            return;
        }

        if (!mPrivilegeCardId.equals(event.getId())) {
            return;
        }

        // Sets the local buy status to 1 and runs it through the same parsing as a loaded detail,
        // so the screen updates without a new request.
        mDetailBean.setBuyStatus(1);
        setViewBuyState(mDetailBean);
    }

    /**
     * Returns false so this screen does not use the base class's loading view.
     */
    @Override
    public boolean enableLoadingView() {
        return false;
    }

}
