/*
 * Shows the live classroom list: a RecyclerView of normal lives under a header with a banner, a
 * horizontal row of weekend lives, section titles and an empty placeholder. httpGetLiveList fills
 * the adapter and the weekend row, and its onFinish callback then starts httpGetBannerList. The
 * screen state (main, no data or error) is therefore decided across the two requests, using
 * isEmptyData() together with the banner view's tag, which setBannerData sets. Banner auto-scroll
 * runs between onResume and onStop.
 */
package com.evvator.djx.ui.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.live.LiveListAdapter;
import com.evvator.djx.bean.banner.BannerListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.live.LiveBean;
import com.evvator.djx.bean.live.LiveListBean;
import com.evvator.djx.holder.live.LiveViewHolder;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.banner.BannerListModel;
import com.evvator.djx.model.live.LiveListModel;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.widget.banner.BannerView;
import com.evvator.djx.widget.banner.BannerItem;

import java.util.List;

import retrofit2.Call;

/**
 *
 * desc   :直播课堂的列表
 */
public class LiveListActivity extends BaseListActivity {
    private LinearLayout mLayoutWeekList;
    private BannerView mBannerView;
    private TextView mTvWeek, mTvRecommend;
    private View mLayoutHeaderEmpty;

    private LiveListAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_live_list;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // The base class setup runs first; the rest of this method works on the RecyclerView it
        // provides.
        super.initComponent(savedInstanceState);
        setLayoutManager(getLinearLayoutManager(LinearLayout.VERTICAL));
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));

        mAdapter = new LiveListAdapter(this);
        setAdapter(mAdapter);
        // The header is added after the adapter is set, so the header stays above the list items.
        getRecyclerView().addHeaderView(initHeaderView());
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.live_classroom));
        setEnableToolbarDivider(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        httpGetLiveList();
    }

    @Override
    protected void onRefresh() {
        httpGetLiveList();
    }

    @Override
    protected void onDataErrorClick() {
        // 加载失败，进行重新加载
        httpGetLiveList();
    }

    /**
     * Inflates the header and keeps references to the views that later responses toggle. The inner
     * layout_empty is made visible here, while its parent mLayoutHeaderEmpty is shown or hidden by
     * the banner response. Tapping the image opens the replay list.
     */
    private View initHeaderView() {
        View headerView = View.inflate(this, R.layout.header_live_list, null);
        mLayoutWeekList = (LinearLayout) headerView.findViewById(R.id.layout_week_list);
        mBannerView = (BannerView) headerView.findViewById(R.id.bv);
        mTvWeek = (TextView) headerView.findViewById(R.id.tv_week);
        mTvRecommend = (TextView) headerView.findViewById(R.id.tv_recommend);
        mLayoutHeaderEmpty = headerView.findViewById(R.id.layout_header_empty);

        View layoutEmpty = headerView.findViewById(R.id.layout_empty);
        layoutEmpty.setVisibility(View.VISIBLE);

        float strokeWidth = getResources().getDimension(R.dimen.image_border_width);
        float cornerRadius = getResources().getDimension(R.dimen.image_corner_radius);
        int borderColor = GZUtils.getColor(getApplicationContext(), R.color.image_border_color);
        // Banner corners and border come from dimension and color resources, so the banner matches
        // other bordered images.
        BannerView.RoundedParams roundedParams = new BannerView.RoundedParams(strokeWidth, borderColor, cornerRadius);
        mBannerView.setRoundedParams(roundedParams);

        headerView.findViewById(R.id.img).setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View view) {
                myStartActivity(LiveReplayListActivity.class);
            }
        });

        return headerView;
    }

    private void setWeekViewData(List<LiveBean> beanList) {
        // The weekend title is hidden when the list is null or empty and shown otherwise.
        int visibility = GZUtils.isEmptyCollection(beanList) ? View.GONE : View.VISIBLE;
        mTvWeek.setVisibility(visibility);

        // LayoutHelper inflates one item_live_week into mLayoutWeekList for each bean and calls
        // onItemBind to fill it.
        LayoutHelper.getInstance(getApplicationContext())
                .setLinearLayoutData(mLayoutWeekList, R.layout.item_live_week, beanList,
                        LinearLayout.HORIZONTAL, new LayoutHelper.OnLayoutItemListener<LiveBean>() {
                            @Override
                            public void onItemBind(View convertView, final LiveBean bean,
                                                   int position) {
                                LiveViewHolder holder = new LiveViewHolder(convertView);
                                holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
                                    @Override
                                    public void onDelayClick(View v) {
                                        // Opens the detail page with the "liveId" extra that
                                        // ClientLiveDetailActivity reads.
                                        Intent intent = getStartIntent(ClientLiveDetailActivity.class);
                                        intent.putExtra("liveId", bean.getLiveId());
                                        myStartActivity(intent);
                                    }
                                });
                                // 直播标题
                                holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));

                                // 开始时间
                                String formatTime = getString(R.string.format_live_time,
                                        GZUtils.formatNullString(bean.getStartTime()));
                                holder.tvStartTime.setText(formatTime);

                                // 限时免费/限时折扣
                                String free = bean.getFreeStatus() == 1 ? getString(R.string.time_limit_free)
                                        : getString(R.string.time_limit_discount);
                                holder.tvFree.setText(free);

                                // 是否正在直播
                                int liveVisibility = bean.getLiveStatus() == 1 ? View.VISIBLE
                                        : View.GONE;
                                holder.tvLiveStatus.setVisibility(liveVisibility);

                                // The hot count is shown on every item.
                                holder.tvHot.setVisibility(View.VISIBLE);

                                String hot = GZUtils.trans(bean.getHot());
                                holder.tvHot.setText(hot);

                                // 直播封面图片
                                String imgUrl = bean.getImageUrl();
                                GZUtils.displayImage(getCurrentActivity(), imgUrl, holder.imgCover, GZUtils.ImageLoadState.SMALL);
                            }
                        });
    }

    private void httpGetLiveList() {
        final HttpHelper httpHelper = getHttpHelper();

        Call<LiveListModel> requestCall = httpHelper.getRequestApis().getLiveList();
        httpHelper.asyncCall(requestCall, new OnSimpleHttpStateListener<LiveListModel>() {
            @Override
            public void onSuccess(Call call, LiveListModel response) {
                LiveListBean bean = response.getData();
                // Null data changes nothing here; onFinish still requests the banners, and that
                // response settles the screen state.
                if (bean == null) {
                    return;
                }
                List<LiveBean> weekendList = bean.getWeekendList();
                List<LiveBean> normalList = bean.getNormalList();

                // When GZUtils.isEmptyCollections reports the two lists empty, both titles are
                // hidden and toMain is skipped. The banner request that follows then chooses
                // between no-data and main.
                if (GZUtils.isEmptyCollections(weekendList, normalList)) {
                    mAdapter.setData(normalList);
                    setWeekViewData(weekendList);
                    mTvRecommend.setVisibility(View.GONE);
                    mTvWeek.setVisibility(View.GONE);
                    return;
                }
                // At least one list has content, so the weekend title is made visible first.
                // setWeekViewData then hides it again if the weekend list itself is empty.
                mTvWeek.setVisibility(View.VISIBLE);

                mAdapter.setData(normalList);
                setWeekViewData(weekendList);
                // The recommend title follows the normal list: hidden when it is empty, shown
                // otherwise.
                int recommendVisibility = GZUtils.isEmptyCollection(normalList) ? View.GONE
                        : View.VISIBLE;
                mTvRecommend.setVisibility(recommendVisibility);

                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // The error state is shown only when the screen has no list data and no banner has
                // ever been set, so content already on screen stays visible after a failed
                // refresh.
                if (isEmptyData() && mBannerView.getTag() == null) {
                    toError();
                }
            }

            @Override
            public boolean onFinish() {
                // The banner request follows every list request, whether it succeeded or failed,
                // and the pull-to-refresh indicator is stopped here.
                httpGetBannerList();
                completeRefresh();
                return isFinishing();
            }
        });
    }

    private void httpGetBannerList() {
        final HttpHelper httpHelper = getHttpHelper();

        Call<BannerListModel> requestCall = httpHelper.getRequestApis()
                .getLiveBannerList();
        httpHelper.asyncCall(requestCall, new OnSimpleHttpStateListener<BannerListModel>() {
            @Override
            public void onSuccess(Call call, BannerListModel response) {
                BannerListBean bean = response.getData();
                // With no banner data, no-data is shown only if the list is also empty.
                if (bean == null) {
                    if (isEmptyData()) {
                        toNoData();
                    }
                    return;
                }
                // 设置广告条数据
                List<BannerItem> beanList = bean.getBannerList();
                // An empty list and an empty banner list mean nothing can be shown.
                if (isEmptyData() && GZUtils.isEmptyCollection(beanList)) {
                    toNoData();
                    return;
                }

                // The banner is set and the main view is shown. The header's empty placeholder
                // appears below the banner when the list has no items.
                setBannerData(beanList);
                toMain();
                int emptyHeaderVisibility = isEmptyData() ? View.VISIBLE : View.GONE;
                mLayoutHeaderEmpty.setVisibility(emptyHeaderVisibility);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // Same rule as the list failure: show the error only when neither banners nor list
                // data are on screen.
                if (mBannerView.getTag() == null && isEmptyData()) {
                    toError();
                }
            }
        });
    }

    /**
     * 设置广告条数据
     */
    private void setBannerData(final List<BannerItem> beanList) {
        mBannerView.setData(beanList, new BannerView.OnBannerClickListener() {

            @Override
            public void onCLick(View v, final int position) {
                // The position indexes into the same list passed to setData, and IntentHelper
                // opens a page chosen from the banner item.
                BannerItem bean = beanList.get(position);
                IntentHelper.getInstance(getApplicationContext()).startPageForType(bean);
            }
        });
        // Any non-null tag marks that banner data has been set; both failure handlers check it to
        // avoid replacing visible content with the error view.
        mBannerView.setTag(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll starts each time the screen resumes and stops in onStop, so it runs only
        // while the activity is in front.
        mBannerView.startAutoScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBannerView.stopAutoScroll();
    }
}
