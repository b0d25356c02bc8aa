/*
 * Shows one school's detail screen. It reads the school from the Intent and requests its detail,
 * which fills the header views and labels. After a successful load it requests the score types and
 * preselects the first one as the category. Six tabs sit in a ViewPager, and the score and plan
 * tabs share type maps kept here through public getters and setters. The category row opens a
 * wheel dialog whose choice goes to the visible tab's switchType. The chosen type is stored only
 * as the tag of mTvCategory and is read back through getTypeData and getTypeId.
 */
package com.evvator.djx.ui.activity.entry.school;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.evvator.djx.R;
import com.evvator.djx.adapter.entry.school.SchoolLabelAdapter;
import com.evvator.djx.adapter.fragment.MyFragmentPagerAdapter;
import com.evvator.djx.bean.action.ActionBean;
import com.evvator.djx.bean.base.BaseSchoolBean;
import com.evvator.djx.bean.entry.school.EnrolStudentScoreTypeListBean;
import com.evvator.djx.bean.entry.school.PlanOrScoreTypeBean;
import com.evvator.djx.bean.entry.school.SchoolDetailBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.school.BaseSchoolParam;
import com.evvator.djx.event.entry.RefreshSchoolInfoEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.entry.school.EnrolStudentScoreTypeModel;
import com.evvator.djx.model.entry.school.SchoolDetailModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;
import com.evvator.djx.ui.dialog.GeneralOneWheelDialog;
import com.evvator.djx.ui.fragment.base.BaseFragment;
import com.evvator.djx.ui.fragment.entry.school.CategoryProfessionFragment;
import com.evvator.djx.ui.fragment.entry.school.ConstitutionFragment;
import com.evvator.djx.ui.fragment.entry.school.PlanFragment;
import com.evvator.djx.ui.fragment.entry.school.ScholarshipFragment;
import com.evvator.djx.ui.fragment.entry.school.SchoolFragment;
import com.evvator.djx.ui.fragment.entry.school.ScoreFragment;
import com.evvator.djx.widget.scroll.GZViewPager;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;
import com.evvator.djx.widget.views.text.ExpandableTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * 类描述：学校详情界面
 */
public class SchoolDetailActivity extends BaseEntryActivity {

  /**
   * School passed in through the Intent; its id keys both requests and its name sets the toolbar
   * title, so it must be read before initActionbar and the requests run.
   */
  private BaseSchoolBean mBaseSchoolBean;
  /**
   * Last detail received; it stays null until the first successful request, so getConstitution
   * returns null until then.
   */
  private SchoolDetailBean mSchoolDetailBean;


  /**
   * Created in initLabelView and fed the detail's label list by setLabel.
   */
  private SchoolLabelAdapter mSchoolLabelAdapter;
  private TextView mTvName;
  private ExpandableTextView mTvDesc;
  private ImageView mImgCover;
  /**
   * Its tag holds the selected PlanOrScoreTypeBean, which is the only place the chosen category is
   * kept.
   */
  private TextView mTvCategory;
  /**
   * Assigned by the grid item binder in initBasicInfoViews rather than by bindView, as is
   * mTvSchoolType below.
   */
  private TextView mTvPlaceCity;
  private TextView mTvSchoolType;
  private GZViewPager mPager;
  private MyFragmentPagerAdapter myPagerAdapter;

  // 录取结果、专业招生计划数据
  private Map<String, PlanOrScoreTypeBean> mScoreTypeData = null;
  /**
   * Keyed by type id in list order; like the score map it stays null until its setter first runs,
   * so its getter can return null.
   */
  private Map<String, PlanOrScoreTypeBean> mPlanTypeData = null;

  @Override
  protected int getContentView() {
    return R.layout.activity_school_detail;
  }

  @Override
  public boolean enableAppBarListener() {
    // Turns on offset callbacks so onAppBarOffsetChanged can gate pull-to-refresh.
    return true;
  }

  @Override
  protected boolean needSwipeBack() {
    return false;
  }

  @Override
  protected void getIntentData(Bundle bundle) {
    Intent intent = getIntent();
    // The bean is read under its class name, so a caller must put it under that same key;
    // getSchoolId falls back to an empty string when it is absent.
    mBaseSchoolBean =
        (BaseSchoolBean) intent.getSerializableExtra(BaseSchoolBean.class.getName());
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  protected void initComponent(Bundle state) {
    super.initComponent(state);
    mTvName = bindView(R.id.tv_name);
    mTvDesc = bindView(R.id.tv_desc);
    mImgCover = bindView(R.id.img_cover);
    mTvCategory = bindView(R.id.tv_category);

    // Builds the pager and its six fragments during component setup, before listeners and data are
    // set up.
    initPager();
  }

  @Override
  protected void initActionbar() {
    setBackNavigation();
    setEnableToolbarDivider(false);
    setToolbarTitle(mBaseSchoolBean.getName());
  }

  @Override
  protected void initListener(Bundle state) {
    super.initListener(state);

    bindView(R.id.layout_category).setOnClickListener(new OnDelayedClickListener() {
      @Override
      public void onDelayClick(View v) {
        // Only the score and plan tabs have categories; on any other tab the click does nothing.
        if (!canClickType()) return;
        // This can return null while it starts a type fetch; the dialog call then returns at once
        // and the fetch callback reopens it.
        Map<String, PlanOrScoreTypeBean> data = getWheelCategoryType();
        showEnrolStudentTypeDialog(data);
      }
    });
  }

  /**
   * The basic info grid is built before the detail request so that fillViewData finds the city and
   * type text views already assigned.
   */
  @Override
  protected void initData(Bundle state) {
    // 填充数据
    initBasicInfoViews();

    // 获取学校详情
    httpGetDetail();
  }

  //=============================================================================================== 刷新

  @Override
  protected void onRefresh() {
    // A refresh reloads the detail, whose success also reloads the score types.
    httpGetDetail();
  }

  @Override
  protected void onDataErrorClick() {
    httpGetDetail();
  }

  @Override
  public void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset, boolean isAppBarExpanded) {
    // An offset of 0 means the app bar is fully expanded; any upward scroll gives a negative
    // offset and disables refresh, so the pull gesture only starts from the top.
    if (verticalOffset >= 0)
      setCanRefresh(true);
    else
      setCanRefresh(false);
  }

  //=============================================================================================== viewpager

  private void initPager() {
    mPager = bindView(R.id.pager);
    SmartTabLayout smartTabLayout = bindView(R.id.tabs);

    // 预加载
    mPager.setOffscreenPageLimit(5);
    // With six pages and an offscreen limit of 5, the pager keeps every page alive once loaded.
    myPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), getFragmentList());
    mPager.setAdapter(myPagerAdapter);
    smartTabLayout.setViewPager(mPager);
  }


  private Fragment getCurrentFragment() {
    // Resolves the visible tab through the adapter's getItem at the pager's current index.
    return myPagerAdapter.getItem(mPager.getCurrentItem());
  }

  private void showEnrolStudentTypeDialog(Map<String, PlanOrScoreTypeBean> enrolStudentCategoryMap) {
    // A null or empty map, for example while types are still loading, shows nothing.
    if (GZUtils.isEmptyMap(enrolStudentCategoryMap)) {
      return;
    }

    // The dialog is held back while the visible tab is loading; the cast holds because every page
    // comes from getFragmentList as a BaseFragment.
    if (((BaseFragment) getCurrentFragment()).isToProgress()) return;

    String enrolStudentCategory = getString(R.string.enroll_student_category);
    showEnrolStudentTypeDialog(mTvCategory, enrolStudentCategory, enrolStudentCategoryMap, true,
        new GeneralOneWheelDialog.OnWheelListener<String, PlanOrScoreTypeBean>() {
          @Override public void onFinish(String label, PlanOrScoreTypeBean data) {
            // The visible tab is checked again when the wheel closes, so the choice goes only to a
            // score or plan tab that is on screen at that moment.
            if (getCurrentFragment() instanceof ScoreFragment) {
              ((ScoreFragment) getCurrentFragment()).switchType(data);
            } else if (getCurrentFragment() instanceof PlanFragment) {
              ((PlanFragment) getCurrentFragment()).switchType(data);
            }
          }
        });

  }

  private boolean canClickType() {
    // True only for the results and enrolment plan tabs.
    return getCurrentFragment() instanceof ScoreFragment || getCurrentFragment() instanceof PlanFragment;
  }

  /**
   * 设置招生类型
   */
  public void setCategoryData(PlanOrScoreTypeBean data) {
    String typeName;
    // A null type clears both the text and the tag, so getTypeId then returns null.
    if (null == data) {
      typeName = "";
    } else {
      typeName = data.getName();
      typeName = GZUtils.formatNullString(typeName);
    }
    mTvCategory.setText(typeName);
    // The tag is what getTypeData reads back.
    mTvCategory.setTag(data);
  }

  //=============================================================================================== 基础信息

  /**
   * 初始化基础信息
   */
  private void initBasicInfoViews() {
    initLabelView();

    // The two entries' string resource ids double as item ids, which the switch in onItemBind uses
    // to tell the content views apart.
    List<ActionBean> actionBeanList = new ArrayList<>(2);
    ActionBean cityActionBean = new ActionBean(R.string.city_place, getString(R.string.city_place));
    ActionBean schoolTypeActionBean = new ActionBean(R.string.school_type, getString(R.string.school_type));

    actionBeanList.add(cityActionBean);
    actionBeanList.add(schoolTypeActionBean);

    GridLayout basicInfoLayout = bindView(R.id.grd_professional_info);
    LayoutHelper layoutHelper = LayoutHelper.getInstance(getApplicationContext());
    layoutHelper.setGridLayoutData(basicInfoLayout, R.layout.item_school_detail_introduction, actionBeanList, 0,
        GZUtils.dp2px(6), new LayoutHelper.OnLayoutItemListener<ActionBean>() {
          @Override
          public void onItemBind(View view, ActionBean actionBean, int subscript) {
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(actionBean.getText());
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            // Keeps the content views so fillViewData can set them later; other ids are ignored.
            switch (actionBean.getId()) {
              case R.string.city_place:
                mTvPlaceCity = tvContent;
                break;
              case R.string.school_type:
                mTvSchoolType = tvContent;
                break;
              default:
                break;
            }
          }
        });
  }

  private void initLabelView() {
    GZXRecyclerView labelView = bindView(R.id.ry_label);
    labelView.horizontalLayoutManager(getApplicationContext());

    // Resolved to a color value, not a resource id, before it is handed to the adapter.
    int labelBgColorId = GZUtils.getColor(getApplicationContext(), R.color.c_blue_eb);
    int labelItemMinWidth = GZUtils.dp2px(52F);
    mSchoolLabelAdapter = new SchoolLabelAdapter(this, labelBgColorId, R.drawable.shape_rect_stroke_blue_eb, labelItemMinWidth);
    labelView.setAdapter(mSchoolLabelAdapter);
    // An 8dp transparent divider spaces the horizontal labels.
    labelView.verticalDivider(R.color.transparent, R.dimen.dp_8);
  }

  /**
   * 设置标签
   */
  private void setLabel(List<String> labelList) {
    mSchoolLabelAdapter.setData(labelList);
  }

  /**
   * 填充数据
   */
  private void fillViewData(SchoolDetailBean bean) {
    // formatNullString is applied to each text field so that null values from the server are
    // passed through it before display.
    mTvName.setText(GZUtils.formatNullString(bean.getName()));
    // The province name is what fills the city place row.
    mTvPlaceCity.setText(GZUtils.formatNullString(bean.getProvinceName()));
    mTvSchoolType.setText(GZUtils.formatNullString(bean.getType()));
    mTvDesc.setText(GZUtils.formatNullString(bean.getDes()));
    setLabel(bean.getLables());

    String imgUrl = bean.getImageUrl();
    // The cover image is requested at the SMALL load size.
    GZUtils.displayImage(this, imgUrl, mImgCover, GZUtils.ImageLoadState.SMALL);
  }

  //=============================================================================================== http请求

  /**
   * http请求学校详情
   */
  @SuppressWarnings("ConstantConditions")
  private void httpGetDetail() {
    HttpHelper httpHelper = getHttpHelper();
    // Reads the id from the bean directly, not through getSchoolId.
    BaseSchoolParam baseSchoolParam = new BaseSchoolParam(mBaseSchoolBean.getSchoolId());
    Call call = httpHelper.getRequestApis().getSchoolDetail(baseSchoolParam);

    httpHelper.asyncCall(call, new OnSimpleHttpStateListener<SchoolDetailModel>() {
      @Override public void onSuccess(Call call, SchoolDetailModel response) {
        SchoolDetailBean data = response.getData();

        // Null data switches to the no-data state and skips the type request and the event.
        if (null == data) {
          toNoData();
          return;
        }
        mSchoolDetailBean = data;
        fillViewData(data);

        // Passing false keeps a failure here silent, since the user did not ask for the types.
        httpGetScoreType(false);

        // The main view is shown right after the fields are filled; the type request completes
        // later and sets the category on its own.
        toMain();

        // 发送通知
        getEventBus().post(new RefreshSchoolInfoEvent(mSchoolDetailBean.getSchoolId()));
      }

      @Override public void onFailure(Call call, HttpErrorBean error) {
        // Any request failure swaps the screen to the error state, from which onDataErrorClick
        // retries.
        toError();
      }

      @Override public boolean onFinish() {
        // The refresh indicator is stopped here so it ends after both success and failure.
        completeRefresh();
        return isFinishing();
      }
    });
  }

  private void httpGetScoreType(final boolean isClickOperation) {
    HttpHelper httpHelper = getHttpHelper();
    // Uses getSchoolId, which gives an empty string when no bean was passed.
    BaseSchoolParam baseSchoolParam = new BaseSchoolParam(getSchoolId());
    Call call = httpHelper.getRequestApis().getEnrolStudentScoreTypeList(baseSchoolParam);
    httpHelper.asyncCall(call, new OnSimpleHttpStateListener<EnrolStudentScoreTypeModel>() {
      @Override public void onSuccess(Call call, EnrolStudentScoreTypeModel response) {
        EnrolStudentScoreTypeListBean data = response.getData();
        // Missing data leaves the list null, which setScoreTypeData turns into an empty map,
        // clearing any earlier types.
        List<PlanOrScoreTypeBean> scoreTypeList = null;
        if (null != data) {
          scoreTypeList = data.getSchoolScoreTypeList();
        }
        setScoreTypeData(scoreTypeList);
        // Runs only after the map is replaced, so the default category comes from the new data.
        initCategoryText();
      }

      @Override public void onFailure(Call call, HttpErrorBean error) {
        // The automatic call after the detail load passes false, so only a user-started fetch
        // shows the failure toast.
        if (!isClickOperation) {
          return;
        }
        showLongToast(getString(R.string.fail_school_type));
      }

      @Override public boolean onFinish() {
        return isFinishing();
      }
    });
  }

  //=============================================================================================== viewpager

  /**
   * 获取底部fragment集合
   */
  private List<BaseFragment> getFragmentList() {
    // List order sets tab order: profession, results, plan, constitution, scholarship, campus;
    // other methods find tabs by instanceof, not by index.
    List<BaseFragment> fragmentList = new ArrayList<>(6);

    BaseFragment professionFragment = new CategoryProfessionFragment();
    BaseFragment scoreFragment = new ScoreFragment();
    BaseFragment planFragment = new PlanFragment();
    BaseFragment constitutionFragment = new ConstitutionFragment();
    BaseFragment scholarshipFragment = new ScholarshipFragment();
    BaseFragment campusFragment = new SchoolFragment();

    professionFragment.setTitle(getString(R.string.profession));
    scoreFragment.setTitle(getString(R.string.result));
    planFragment.setTitle(getString(R.string.enroll_student_plan));
    constitutionFragment.setTitle(getString(R.string.enroll_student_constitution));
    scholarshipFragment.setTitle(getString(R.string.scholarship));
    campusFragment.setTitle(getString(R.string.schoolyard));


    fragmentList.add(professionFragment);
    fragmentList.add(scoreFragment);
    fragmentList.add(planFragment);
    fragmentList.add(constitutionFragment);
    fragmentList.add(scholarshipFragment);
    fragmentList.add(campusFragment);
    return fragmentList;
  }

  //=============================================================================================== fragment和activity数据交互

  public String getConstitution() {
    // Null until the first detail load succeeds.
    if (null == mSchoolDetailBean) return null;
    return mSchoolDetailBean.getConstitution();
  }

  public String getSchoolId() {
    if (null == mBaseSchoolBean) return "";
    return mBaseSchoolBean.getSchoolId();
  }

  public void setScoreTypeData(List<PlanOrScoreTypeBean> typeList) {
    // The map is created on first use and cleared on each call, so each call replaces its
    // contents; a repeated type id keeps the last bean at the first id's position.
    if (null == mScoreTypeData) mScoreTypeData = new LinkedHashMap<>();
    mScoreTypeData.clear();
    // A null list leaves the map empty.
    if (null == typeList) return;
    for (PlanOrScoreTypeBean typeBean : typeList) {
      if (null == typeBean) continue;
      mScoreTypeData.put(typeBean.getTypeId(), typeBean);
    }
  }

  public Map<String, PlanOrScoreTypeBean> getScoreTypeData() {
    return mScoreTypeData;
  }

  public void setPlanTypeData(List<PlanOrScoreTypeBean> typeList) {
    if (null == mPlanTypeData) mPlanTypeData = new LinkedHashMap<>();
    mPlanTypeData.clear();
    // Same rules as the score setter: null entries are skipped and a repeated id keeps the last
    // bean.
    for (PlanOrScoreTypeBean typeBean : typeList) {
      if (null == typeBean) continue;
      mPlanTypeData.put(typeBean.getTypeId(), typeBean);
    }
  }

  public Map<String, PlanOrScoreTypeBean> getPlanTypeData() {
    return mPlanTypeData;
  }

  //=============================================================================================== 录取结果 & 招生计划招生类型设置

  public Map<String, PlanOrScoreTypeBean> getWheelCategoryType() {
    Map<String, PlanOrScoreTypeBean> allPlanOrScoreTypeMap;

    Fragment currentFragment = getCurrentFragment();

    // When the visible tab's map is empty, that tab is asked to fetch its types and this call
    // returns null; the fetch callback checks the tab and map again and then reopens the dialog
    // with a fresh call to this method.
    if (currentFragment instanceof ScoreFragment) {
      allPlanOrScoreTypeMap = getScoreTypeData();
      if (GZUtils.isEmptyMap(allPlanOrScoreTypeMap)) {
        ((ScoreFragment) currentFragment).httpGetScoreType(true, new OnSimpleHttpStateListener() {
          @Override
          public void onSuccess(Call call, Object response) {
            // The user may have left the results tab before the fetch returns, in which case no
            // dialog appears.
            if (getCurrentFragment() instanceof ScoreFragment && !GZUtils.isEmptyMap(getScoreTypeData())) {
              showEnrolStudentTypeDialog(getWheelCategoryType());
            }
          }

          @Override
          public void onFailure(Call call, HttpErrorBean error) {
          }
        });
      }
    } else if (currentFragment instanceof PlanFragment) {
      allPlanOrScoreTypeMap = getPlanTypeData();
      if (GZUtils.isEmptyMap(allPlanOrScoreTypeMap)) {
        ((PlanFragment) currentFragment).httpGetPlanType(true, new OnSimpleHttpStateListener() {
          @Override
          public void onSuccess(Call call, Object response) {
            if (getCurrentFragment() instanceof PlanFragment && !GZUtils.isEmptyMap(getPlanTypeData())) {
              showEnrolStudentTypeDialog(getWheelCategoryType());
            }
          }

          @Override
          public void onFailure(Call call, HttpErrorBean error) {
          }
        });
      }
    } else {
      // Other tabs have no categories, so null is returned.
      allPlanOrScoreTypeMap = null;
    }
    if (GZUtils.isEmptyMap(allPlanOrScoreTypeMap)) {
      return null;
    }
    // key 用name
    Map<String, PlanOrScoreTypeBean> typeNameMap = new LinkedHashMap<>(allPlanOrScoreTypeMap.size());
    Set<Map.Entry<String, PlanOrScoreTypeBean>> entries = allPlanOrScoreTypeMap.entrySet();
    for (Map.Entry<String, PlanOrScoreTypeBean> entry : entries) {
      if (null == entry)
        continue;
      PlanOrScoreTypeBean planOrScoreTypeBean = entry.getValue();
      typeNameMap.put(planOrScoreTypeBean.getName(), planOrScoreTypeBean);
    }
    return typeNameMap;
  }

  /**
   * 初始化招生类型
   */
  private void initCategoryText() {
    // The default is the first score type in insertion order, which follows the list from the
    // server.
    PlanOrScoreTypeBean item = null;
    try {
      if (!GZUtils.isEmptyMap(mScoreTypeData)) {
        Set<Map.Entry<String, PlanOrScoreTypeBean>> entries = mScoreTypeData.entrySet();
        Iterator<Map.Entry<String, PlanOrScoreTypeBean>> iterator = entries.iterator();
        if (iterator.hasNext()) {
          Map.Entry<String, PlanOrScoreTypeBean> entry = iterator.next();
          if (null != entry) {
            item = entry.getValue();
          }
        }
      }
      if (null != item) {
        // Passes the default's id to the results tab so its data matches the label.
        ScoreFragment scoreFragment = myPagerAdapter.getFragment(ScoreFragment.class);
        scoreFragment.setTypeId(item.getTypeId());
      }
      // Also called with null when there are no types, which clears the label and its tag.
      setCategoryData(item);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public PlanOrScoreTypeBean getTypeData() {
    try {
      // The tag is only set by setCategoryData; the cast is guarded and gives null on failure.
      return (PlanOrScoreTypeBean) mTvCategory.getTag();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public String getTypeId() {
    PlanOrScoreTypeBean typeData = getTypeData();
    // Null when no type is selected.
    return null == typeData ? null : typeData.getTypeId();
  }

}
