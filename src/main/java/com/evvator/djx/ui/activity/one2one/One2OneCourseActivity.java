/*
 * Shows one-to-one teachers in a city tab and a province tab, filtered by the device's area code
 * and a chosen grade and subject, below a fixed banner. initData takes the grade from the user's
 * profile and calls locationGetBanner. That method reuses a stored location or runs a one-shot
 * location lookup, then httpGetFamousTeacherList fetches both lists. A successful response stores
 * both lists, and setSelectData shows whichever tab is checked; switching tabs only redraws from
 * those stored lists. Pull-to-refresh and the error page both rerun locationGetBanner, the
 * grade-subject dialog refetches with the last known area code, and the toolbar icon opens the
 * calendar schedule.
 */
package com.evvator.djx.ui.activity.one2one;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.teacher.FamousTeacherAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherParam;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.teacher.FamousTeacherBean;
import com.evvator.djx.bean.teacher.FamousTeacherListBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.teacher.FamousTeacherModel;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.support.utils.map.LocationUtil;
import com.evvator.djx.support.utils.map.SimpleLocationListener;
import com.evvator.djx.ui.activity.base.BaseAppBarActivity;
import com.evvator.djx.ui.dialog.BaseWheelDialog;
import com.evvator.djx.ui.dialog.GradeSubjectWheelDialog;
import com.evvator.djx.widget.banner.BannerView;
import com.evvator.djx.widget.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class One2OneCourseActivity extends BaseAppBarActivity {
    private RadioGroup mRgp;
    private View mLayoutEmpty;
    private BannerView mBannerView;
    private View mTabCenter;
    private TextView mTvGradeSubject;
    private FamousTeacherAdapter mTeacherAdapter;

    /**
     * Area code from the last location lookup; it stays null if none was ever obtained and is then
     * passed to FamousTeacherParam as null.
     */
    private String mAdCode;
    /**
     * The latest city and province lists from the server; tab switches read these without making a
     * new request.
     */
    private List<FamousTeacherBean> mCityList;
    private List<FamousTeacherBean> mProvinceList;
    /**
     * Ids sent with each request; mSubjectId stays null until the dialog is first confirmed, while
     * mSelectSubject starts as the "all" entry.
     */
    private String mGradeId;
    private String mSubjectId;

    /**
     * Created on first use and reused afterwards, so its listener is attached only once.
     */
    private GradeSubjectWheelDialog mGradeWheelDialog = null;
    /**
     * Passed back to the dialog each time it opens, so it starts at the last confirmed choice.
     */
    private GradeSubjectBean mSelectGrade;
    private GradeSubjectBean mSelectSubject;

    @Override
    protected void initComponent(Bundle state) {
        super.initComponent(state);
        mLayoutEmpty = bindView(R.id.layout_empty_root);
        mBannerView = bindView(R.id.bv);
        mTvGradeSubject = bindView(R.id.tv_grade_subject);
        mTabCenter = bindView(R.id.tab_center);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        mTeacherAdapter = new FamousTeacherAdapter(this, "online");

        setAdapter(mTeacherAdapter);
        // The inner empty view is made visible once here; after that, showing and hiding go
        // through mLayoutEmpty, the root.
        mLayoutEmpty.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        bindView(R.id.layout_grade_subject).setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                showGradeDialog();
            }
        });

        mBannerView.setOnBannerTouchListener(new BannerView.OnBannerTouchListener() {
            // Holds the refresh setting captured at touch-down, so that up or cancel restores it
            // rather than enabling refresh unconditionally.
            boolean canRefresh;

            @Override
            public void onTouchEvent(MotionEvent ev, int action) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        canRefresh = canRefresh();
                        // Disables pull-to-refresh while a finger is on the banner, so dragging
                        // the banner cannot start a refresh.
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
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        // The empty view starts hidden and is shown only when a response leaves the checked tab's
        // list empty.
        mLayoutEmpty.setVisibility(View.GONE);

        initGradeSubject();
        // Fetches the teacher lists despite its name; the banner itself is local and is set on the
        // next line.
        locationGetBanner();
        setBannerData(getBannerData());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_one2one_course;
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.one_to_one_schedule));
        setRightImage(R.mipmap.menu_one2one_appointment).setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                myStartActivity(One2OneCalendarScheduleActivity.class);
            }
        });
    }

    @Override
    protected void onRefresh() {
        locationGetBanner();
    }

    @Override
    protected void onDataErrorClick() {
        locationGetBanner();
    }

    @Override
    public boolean enableAppBarListener() {
        return true;
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, boolean isOpenToolBar) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded: an offset of 0
        // means expanded, and any negative offset means partly collapsed.
        if (verticalOffset >= 0) {
            setCanRefresh(true);
        } else {
            setCanRefresh(false);
        }
    }

    private void initGradeSubject() {
        UserInfoBean userInfoBean = getUserInfo();
        // The first request uses the grade saved in the user's profile.
        mGradeId = userInfoBean.getHomeGradeValue();
        mSelectGrade = new GradeSubjectBean(userInfoBean.getHomeGradeName(), mGradeId);
        mSelectSubject = new GradeSubjectBean(getString(R.string.all), "");
        final String text = getString(R.string.format_grade_subject,
                mSelectGrade.getItemName(),
                mSelectSubject.getItemName());
        mTvGradeSubject.setText(text);
    }

    private void setTeacherData(List<FamousTeacherBean> list) {
        mTeacherAdapter.setData(list);
    }

    private int getTabSelected() {
        return mRgp.getCheckedRadioButtonId();
    }

    private void setSelectData() {
        boolean isEmpty;
        switch (getTabSelected()) {
            case R.id.rb_city_teacher:
                setTeacherData(mCityList);
                isEmpty = GZUtils.isEmptyCollection(mCityList);
                // The city tab also shows mTabCenter, and the province tab hides it.
                mTabCenter.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_province_teacher:
                setTeacherData(mProvinceList);
                isEmpty = GZUtils.isEmptyCollection(mProvinceList);
                mTabCenter.setVisibility(View.GONE);
                break;
            // With no tab checked (id -1), the adapter keeps its data and the empty view is
            // hidden.
            default:
                isEmpty = false;
        }

        // Only a non-empty list scrolls back to the top; any exception from the scroll is printed
        // and ignored.
        mLayoutEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            return;
        }
        try {
            getRecyclerView().scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setBannerData(final List<BannerItem> list) {
        // Clicks look up the item in the same list passed here, so position indexes that list.
        mBannerView.setData(list, (view, position) -> {
            BannerItem item = list.get(position);
            IntentHelper.getInstance(getApplicationContext()).startPageForType(item);
        });
    }

    private List<BannerItem> getBannerData() {
        List<BannerItem> list = new ArrayList<>(1);
        // A single banner built from a bundled image resource, with null as its first argument.
        list.add(new BannerItem(null, GZUtils.getImagePathForResId(getApplicationContext(), R.mipmap.banner_one2one)));

        return list;
    }

    private void showGradeDialog() {
        if (mGradeWheelDialog == null) {
            mGradeWheelDialog = new GradeSubjectWheelDialog(this);
            mGradeWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String id, Object... args) {
                    // The dialog hands back the grade and then the subject as its first two args.
                    GradeSubjectBean grade = (GradeSubjectBean) args[0];
                    GradeSubjectBean subject = (GradeSubjectBean) args[1];
                    mGradeId = grade.getItemValue();
                    mSubjectId = subject.getItemValue();
                    final String text = getString(R.string.format_grade_subject,
                            grade.getItemName(),
                            subject.getItemName());
                    mTvGradeSubject.setText(text);
                    // Refetches with the new ids but the existing area code; the chosen beans are
                    // then kept for the next showGradeDialog.
                    httpGetFamousTeacherList(mAdCode, mGradeId, mSubjectId);
                    mSelectGrade = grade;
                    mSelectSubject = subject;
                }
            });
        }
        mGradeWheelDialog.show();
        // Selections are applied after show() on every opening, restoring the last confirmed grade
        // and subject.
        mGradeWheelDialog.setSelectGrade(mSelectGrade);
        mGradeWheelDialog.setSelectSubject(mSelectSubject);
    }

    private void locationGetBanner() {
        final LocationBean locationBean = getLocationBean();
        // A stored location skips the lookup and sends the request immediately.
        if(locationBean != null) {
            mAdCode = locationBean.getAdcode();
            httpGetFamousTeacherList(mAdCode, mGradeId, mSubjectId);
            return;
        }

        LocationUtil.getInstance(getApplicationContext())
                .startOnceLocation(new SimpleLocationListener(){

                    @Override
                    public void onLocationSuccess(LocationBean bean) {
                        setLocationBean(bean);
                        // Stores the location, so later refreshes take the quick path above.
                        mAdCode = bean.getAdcode();
                    }

                    @Override
                    public void onLocationFinish() {
                        // The request runs once the lookup ends, whether it succeeded or not;
                        // after a failure mAdCode keeps its previous value, which is null on first
                        // load.
                        if(locationBean == null){
                            httpGetFamousTeacherList(mAdCode, mGradeId, mSubjectId);
                        }
                    }
                });
    }

    private void httpGetFamousTeacherList(String adcode, String gradeId, String subjectId) {
        FamousTeacherParam param = new FamousTeacherParam(adcode, gradeId, subjectId);
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getFamousTeacherList(param),
                new OnSimpleHttpStateListener<FamousTeacherModel>() {
                    @Override
                    public void onSuccess(Call call, FamousTeacherModel model) {
                        FamousTeacherListBean data = model.getData();
                        // An empty response clears the adapter but keeps the stored lists and
                        // leaves the page state as it was, so a later tab switch shows the old
                        // lists again.
                        if (data == null) {
                            setTeacherData(null);
                            return;
                        }
                        mCityList = data.getCityTeacherList();
                        mProvinceList = data.getProvinceTeacherList();

                        // Redraws the checked tab from the new lists before the main content is
                        // shown.
                        setSelectData();
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean error) {
                        // Any failure, including one from a refresh, switches to the error page,
                        // whose retry reruns locationGetBanner.
                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        // Stops the pull-to-refresh indicator that onRefresh started.
                        completeRefresh();
                        return isFinishing();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll runs only while the page is visible: it starts on resume and stops in
        // onStop.
        mBannerView.startAutoScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBannerView.stopAutoScroll();
    }
}
