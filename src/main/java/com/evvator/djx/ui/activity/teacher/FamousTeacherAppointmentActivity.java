/*
 * Shows a location-dependent offline teaching page: a banner strip on top and a list that switches
 * between offline courses and city teachers through a radio group. Loading starts by resolving an
 * area code from a cached or freshly fixed location and requesting banners for it; the banner
 * callback's finish hook then chains into the teacher/course request with that code and the
 * current grade and subject ids. The teacher response fills the list fields, and setSelectData
 * picks which list feeds the shared RecyclerView and whether the empty layout shows. The
 * grade/subject dialog and pull-to-refresh re-run the list request, while the refresh gate is
 * shared between the app bar offset and banner touches.
 */
package com.evvator.djx.ui.activity.teacher;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.course.OfflineCourseAdapter;
import com.evvator.djx.adapter.teacher.FamousTeacherAdapter;
import com.evvator.djx.bean.banner.FamousBannerListBean;
import com.evvator.djx.bean.course.CourseBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherBannerParam;
import com.evvator.djx.bean.http.param.teacher.FamousTeacherParam;
import com.evvator.djx.bean.other.GradeSubjectBean;
import com.evvator.djx.bean.teacher.FamousTeacherBean;
import com.evvator.djx.bean.teacher.FamousTeacherListBean;
import com.evvator.djx.bean.user.UserInfoBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.banner.FamousBannerListModel;
import com.evvator.djx.model.teacher.FamousTeacherModel;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.support.utils.map.LocationUtil;
import com.evvator.djx.support.utils.map.SimpleLocationListener;
import com.evvator.djx.ui.activity.base.BaseAppBarActivity;
import com.evvator.djx.ui.activity.my.MyAppointmentActivity;
import com.evvator.djx.ui.dialog.BaseWheelDialog;
import com.evvator.djx.ui.dialog.GradeSubjectWheelDialog;
import com.evvator.djx.widget.banner.BannerView;
import com.evvator.djx.widget.banner.BannerItem;

import java.util.List;

import retrofit2.Call;

public class FamousTeacherAppointmentActivity extends BaseAppBarActivity {
    private View mLayoutEmpty;
    private BannerView mBannerView;
    private TextView mTvGradeSubject;
    private View mTabCenter;

    @Override
    public boolean enableAppBarListener() {
        return true;
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_famous_teacher_appointment;
    }

    /**
     * Last confirmed grade and subject choices, kept so the wheel dialog reopens preselected on
     * them; initGradeSubject seeds them from the user's home grade and an "all" subject whose
     * value is empty.
     */
    private GradeSubjectBean mSelectGrade;
    private GradeSubjectBean mSelectSubject;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        mLayoutEmpty = bindView(R.id.layout_empty_root);
        mBannerView = bindView(R.id.bv);
        mTvGradeSubject = bindView(R.id.tv_grade_subject);
        mTabCenter = bindView(R.id.tab_center);
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
        // Both adapters are built up front but neither is attached here; setSelectData attaches
        // one per tab once data arrives.
        mTeacherAdapter = new FamousTeacherAdapter(this);
        mCourseAdapter = new OfflineCourseAdapter(this);
        // Only the inner empty view is forced visible; the outer root is the one that initData and
        // setSelectData toggle to show or hide the empty state.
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
            // Refresh permission captured on ACTION_DOWN so the same value can be restored when
            // the gesture ends.
            boolean canRefresh;

            @Override
            public void onTouchEvent(MotionEvent event, int action) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Pull-to-refresh is switched off while a finger is on the banner so
                        // horizontal swipes are not read as a pull; UP or CANCEL restores the
                        // earlier value, so if the app bar had already turned refresh off it stays
                        // off.
                        canRefresh = canRefresh();
                        setCanRefresh(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        setCanRefresh(canRefresh);
                        break;
                }
            }

        });
        mRgp = bindView(R.id.rgp);
        mRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs only re-binds lists that are already loaded; no request is made.
                setSelectData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        // The empty layout starts hidden; after this only setSelectData shows it, once the chosen
        // list comes back empty.
        mLayoutEmpty.setVisibility(View.GONE);

        initGradeSubject();

        // Starts the chain location, then banner, then teacher list.
        locationGetBanner();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.offline_course));
        setRightImage(R.mipmap.ic_menu_appointment).setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                myStartActivity(MyAppointmentActivity.class);
            }
        });
    }

    @Override
    protected void onRefresh() {
        // With no banners yet the whole chain is retried, since the banner request is what
        // triggers the list request; otherwise only the list is reloaded with the last area code
        // and grade/subject ids.
        if (mBannerView.isEmpty()) {
            locationGetBanner();
        } else {
            httpGetFamousTeacherList(mAdCode, mGradeId, mSubjectId);
        }
    }

    @Override
    protected void onDataErrorClick() {
        locationGetBanner();
    }

    @Override
    public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, boolean b) {
        // Refresh is allowed only while the app bar is fully expanded (offset 0); any upward
        // collapse gives a negative offset and turns it off.
        if (verticalOffset >= 0) {
            setCanRefresh(true);
        } else {
            setCanRefresh(false);
        }
    }

    private String mGradeId;
    private String mSubjectId;

    /**
     * 初始化年级科目
     */
    private void initGradeSubject() {
        UserInfoBean userInfo = getUserInfo();
        // Only the grade id is assigned here; mSubjectId is first set when the dialog is
        // confirmed.
        mGradeId = userInfo.getHomeGradeValue();

        mSelectGrade = new GradeSubjectBean(userInfo.getHomeGradeName(), mGradeId);
        mSelectSubject = new GradeSubjectBean(getString(R.string.all), "");
        String gradeSubject = getString(R.string.format_grade_subject, mSelectGrade.getItemName(), mSelectSubject.getItemName());
        mTvGradeSubject.setText(gradeSubject);
    }

    /**
     * 线下名师列表
     */
    private List<FamousTeacherBean> mCityList;
    private List<FamousTeacherBean> mProvinceList;
    private FamousTeacherAdapter mTeacherAdapter;

    /**
     * 线下课程列表
     */
    private List<CourseBean> mCourseList;
    private OfflineCourseAdapter mCourseAdapter;

    private RadioGroup mRgp;

    private void setCourseData(List<CourseBean> list) {
        mCourseAdapter.setData(list);
        setAdapter(mCourseAdapter);
    }

    private void setTeacherData(List<FamousTeacherBean> list) {
        mTeacherAdapter.setData(list);
        setAdapter(mTeacherAdapter);
    }

    private int getTabSelected() {
        return mRgp.getCheckedRadioButtonId();
    }

    private void setSelectData() {
        int checkedRadioButtonId = getTabSelected();
        boolean show = false;
        // An unmatched id, such as -1 when no button is checked, leaves show false, so the empty
        // layout is hidden and the current adapter is kept.
        switch (checkedRadioButtonId) {
            case R.id.rb_offline_course:
                setCourseData(mCourseList);
                show = GZUtils.isEmptyCollection(mCourseList);
                // tab_center is hidden on the course tab and shown on the city-teacher tab.
                mTabCenter.setVisibility(View.GONE);
                break;
            case R.id.rb_city_teacher:
                setTeacherData(mCityList);
                show = GZUtils.isEmptyCollection(mCityList);
                mTabCenter.setVisibility(View.VISIBLE);
                break;
        }
        int emptyState = show ? View.VISIBLE : View.GONE;
        mLayoutEmpty.setVisibility(emptyState);

        // Scrolls to the top only when the chosen list has items; an exception from the scroll
        // call is printed and otherwise ignored.
        if (!show) {
            try {
                getRecyclerView().scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setBannerData(final List<BannerItem> bannerList) {
        mBannerView.setData(bannerList, new BannerView.OnBannerClickListener() {
            @Override
            public void onCLick(View v, int position) {
                // Clicks index into the list passed to this call, so the position refers to that
                // list; the item is handed to IntentHelper.startPageForType.
                BannerItem bannerItem = bannerList.get(position);
                IntentHelper.getInstance(getApplicationContext()).startPageForType(bannerItem);
            }
        });

    }

    private GradeSubjectWheelDialog mGradeWheelDialog = null;

    /**
     * 显示年级科目选择器
     */
    private void showGradeDialog() {
        // The dialog and its listener are created once and reused on every later open.
        if (mGradeWheelDialog == null) {
            mGradeWheelDialog = new GradeSubjectWheelDialog(this);
            mGradeWheelDialog.setOnWheelListener(new BaseWheelDialog.OnWheelListener() {
                @Override
                public void onFinish(String wheelTag, Object... selectItems) {
                    GradeSubjectBean grade = (GradeSubjectBean) selectItems[0];
                    GradeSubjectBean subject = (GradeSubjectBean) selectItems[1];
                    mGradeId = grade.getItemValue();
                    mSubjectId = subject.getItemValue();
                    String gradeSubject = getString(R.string.format_grade_subject, grade.getItemName(), subject.getItemName());
                    mTvGradeSubject.setText(gradeSubject);

                    // A confirmed choice reloads only the list, with the current area code;
                    // banners are left as they are.
                    httpGetFamousTeacherList(mAdCode, mGradeId, mSubjectId);

                    // These beans preselect the wheels on the next open.
                    mSelectGrade = grade;
                    mSelectSubject = subject;
                }
            });
        }
        mGradeWheelDialog.show();
        // Preselection is applied after show() on every open, from the last confirmed choice.
        mGradeWheelDialog.setSelectGrade(mSelectGrade);
        mGradeWheelDialog.setSelectSubject(mSelectSubject);
    }

    private String mAdCode;

    /**
     * 定位得到广告位
     */
    private void locationGetBanner() {
        final LocationBean locationBean = getLocationBean();
        // With a cached location, banners are requested right away with its area code; the
        // one-shot fix below still runs and then only updates the cache and mAdCode for later
        // requests.
        if (locationBean != null) {
            mAdCode = locationBean.getAdcode();
            httpGetFamousBannerList(mAdCode);
        }

        LocationUtil.getInstance(getApplicationContext()).startOnceLocation(new SimpleLocationListener() {
            @Override
            public void onLocationSuccess(LocationBean locationBean) {
                setLocationBean(locationBean);

                mAdCode = locationBean.getAdcode();
            }

            @Override
            public void onLocationFinish() {
                // locationBean is the cached value captured before the fix, so this fires only
                // when no banner request was made above; mAdCode then holds the new fix's code, or
                // its previous value if onLocationSuccess was not called.
                if (locationBean == null) {
                    httpGetFamousBannerList(mAdCode);
                }
            }
        });
    }

    private void httpGetFamousBannerList(final String adCode) {
        FamousTeacherBannerParam param = new FamousTeacherBannerParam(adCode);

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getFamousTeacherBanner(param), new OnSimpleHttpStateListener<FamousBannerListModel>() {
            @Override
            public void onSuccess(Call call, FamousBannerListModel result) {
                FamousBannerListBean data = result.getData();
                // A null data body and an empty banner list are handled alike: the banner is
                // cleared by passing null.
                if (data == null) {
                    setBannerData(null);
                    return;
                }
                final List<BannerItem> bannerList = data.getBannerList();
                if (GZUtils.isEmptyCollection(bannerList)) {
                    setBannerData(null);
                    return;
                }
                setBannerData(bannerList);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                // Banners already on screen are kept when a later request fails; only an empty
                // banner is reset.
                if (mBannerView.isEmpty()) {
                    setBannerData(null);
                }
            }

            @Override
            public boolean onFinish() {
                // Chains the list request from this finish hook, using the adCode this banner
                // request was made with rather than the current mAdCode.
                httpGetFamousTeacherList(adCode, mGradeId, mSubjectId);
                return isFinishing();
            }
        });
    }

    private void httpGetFamousTeacherList(String adCode, String gradeValue, String subject) {
        FamousTeacherParam param = new FamousTeacherParam(adCode, gradeValue, subject);

        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getFamousTeacherList(param), new OnSimpleHttpStateListener<FamousTeacherModel>() {
            @Override
            public void onSuccess(Call call, FamousTeacherModel result) {
                FamousTeacherListBean data = result.getData();

                // A null body means "no data" only when there are also no banners; with banners
                // shown, the lists are set to null and the page still shows.
                if (data == null && mBannerView.isEmpty()) {
                    toNoData();
                    return;
                }
                mCityList = data != null ? data.getCityTeacherList() : null;
                mProvinceList = data != null ? data.getProvinceTeacherList() : null;
                mCourseList = data != null ? data.getCourseOfflineList() : null;

                // The page is treated as empty only if city teachers, offline courses and banners
                // are all empty; the province list is not part of this check.
                if (GZUtils.isEmptyCollection(mCityList) && GZUtils.isEmptyCollection(mCourseList) && mBannerView.isEmpty()) {
                    toNoData();
                    return;
                }

                // Binds whichever tab is checked, then switches to the main content.
                setSelectData();

                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                toError();
            }

            @Override
            public boolean onFinish() {
                // The pull-to-refresh indicator is completed from the finish hook.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-scroll is started in onResume and stopped in onStop.
        mBannerView.startAutoScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBannerView.stopAutoScroll();
    }

}
