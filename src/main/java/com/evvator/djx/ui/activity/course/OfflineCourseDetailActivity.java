/*
 * Shows one offline course, fetched by the id passed in the launching intent, and lets the user
 * book it. initData first builds the four contact-way rows and the checkable time grid, then
 * requests the course detail and resolves the area code, either from a stored location or from a
 * one-shot location request. A successful detail response fills the banner, description, booking
 * count and grade/subject label and switches to the main state; an empty or failed one switches to
 * the error state only while no detail has been shown yet. The booking button reads the contact
 * fields captured while the rows were bound, plus the checked times, validates them and posts a
 * booking request carrying the stored course id and area code.
 */
package com.evvator.djx.ui.activity.course;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.ContactWayActionBean;
import com.evvator.djx.bean.course.OfflineCourseDetailBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseDetailParam;
import com.evvator.djx.bean.http.param.course.CourseOfflineAppointmentParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.course.OfflineCourseDetailModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.map.LocationBean;
import com.evvator.djx.support.utils.map.LocationUtil;
import com.evvator.djx.support.utils.map.SimpleLocationListener;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;

public class OfflineCourseDetailActivity extends BaseActivity {
    /**
     * 唯一标识好调用网络获取当前数据
     */
    private String mPassCourseId;
    /**
     * 服务电话
     */
    private GeneralDialog mCallPhoneDialog;
    /**
     * 课程详情
     */
    private OfflineCourseDetailBean mCourseDetailBean;

    private ImageView mImgCover;
    private TextView mTvIntroduce;
    private TextView mTvAppointmentCount;
    private EditText mEtLeaveWords;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtQQ;
    private EditText mEtWX;

    /**
     * 预约时间
     */
    private GridLayout mLayoutAppointmentTime;

    private LinearLayout mLayoutGradeSubject;

    /**
     * 当前定位的区域编码
     */
    private String mAdcode;

    @Override
    protected void getIntentData(Bundle extras) {
        super.getIntentData(extras);
        // If the extra is missing this stays null; httpGetDetail then returns without a request,
        // and a booking would carry a null course id.
        mPassCourseId = getIntent().getStringExtra("courseId");
    }

    @Override
    protected void initActionbar() {
        setToolbarTitle(getString(R.string.course_detail));
        setBackNavigation();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_offline_course_detail;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        mImgCover = bindView(R.id.img_cover);
        mEtLeaveWords = bindView(R.id.et_leave_words);
        mTvAppointmentCount = bindView(R.id.tv_appointment_count);
        mTvIntroduce = bindView(R.id.tv_introduce);
        mLayoutAppointmentTime = bindView(R.id.layout_appointment_time);
        mLayoutGradeSubject = bindView(R.id.layout_grade_subject);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        mImgCover.setOnClickListener(mOnClickListener);
        bindView(R.id.btn_service).setOnClickListener(mOnClickListener);
        bindView(R.id.btn_appointment).setOnClickListener(mOnClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The contact rows must be built here because the mEtName, mEtPhone, mEtQQ and mEtWX
        // fields are only assigned while these rows are bound, and httpAppointment reads all four.
        initContactWayAction(getContactWayActionList());
        initAppointmentTime(getAppointmentList());
        httpGetDetail(mPassCourseId);
        // mAdcode is set only in setLocation, either at once from the stored location or later in
        // the location callback; until then it is null and is sent as null.
        setLocation();
    }

    private void setLocation() {
        LocationBean bean = getLocationBean();
        if (bean != null) {
            mAdcode = bean.getAdcode();
        } else {
            // Only onLocationSuccess is overridden, so mAdcode is set only when a location
            // arrives; the result is also stored with setLocationBean.
            LocationUtil.getInstance(getApplicationContext()).startOnceLocation(new SimpleLocationListener() {
                @Override
                public void onLocationSuccess(LocationBean locationBean) {
                    setLocationBean(locationBean);
                    mAdcode = locationBean.getAdcode();
                }
            });
        }
    }

    /**
     * The dialog is created on the first call and reused afterwards; confirming it opens the phone
     * panel with the service number from resources.
     */
    private void showPoneDialog() {
        if (mCallPhoneDialog == null) {
            mCallPhoneDialog = new GeneralDialog(this);
            //拨打客服
            mCallPhoneDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
                @Override
                public void onOK() {
                    GZUtils.callPhonePanel(getApplicationContext(), getString(R.string.service_phone));
                }
            });
        }
        mCallPhoneDialog.show();
        mCallPhoneDialog.setTitle(getString(R.string.contact_customer_service));
        mCallPhoneDialog.setMessage(getString(R.string.confirm_service_phone));
    }

    /**
     * 将数据填充到界面控件上
     *
     * @param courseDetailBean 课程内容
     */
    private void fillViewData(OfflineCourseDetailBean courseDetailBean) {
        // The stored bean decides, in httpGetDetail's callbacks, whether a later empty or failed
        // response should replace the page with the error state.
        mCourseDetailBean = courseDetailBean;
        //1.更新banner
        GZUtils.displayImage(this, courseDetailBean.getImageUrl(), mImgCover, GZUtils.ImageLoadState.BIG);
        //2.更新课程介绍
        mTvIntroduce.setText(GZUtils.formatNullString(courseDetailBean.getDes()));
        //3.更新预约人数
        mTvAppointmentCount.setText(getString(R.string.format_appointment_num,
                GZUtils.trans(courseDetailBean.getAppointmentCount())));
        //4.更新年级和科目
        LayoutHelper.getInstance(getApplicationContext()).setGradeSubjectLabel(mLayoutGradeSubject,
                courseDetailBean.getGradeName(), courseDetailBean.getSubjectName());
    }

    /**
     * 获取数据源
     */
    private List<String> getAppointmentList() {
        // The order of the array resource is the order of the grid cells, and its last entry is
        // the one checked by default.
        return Arrays.asList(getResources().getStringArray(R.array.appointment_time_array));
    }

    private void initAppointmentTime(List<String> list) {
        final int margin = GZUtils.dp2px(8);
        final int height = GZUtils.dp2px(16);
        // The size is captured so onItemBind can find the last cell; with five labels, the cell at
        // index 4 starts checked, so getAppointmentTime returns at least that label unless the
        // user unchecks it.
        final int size = list.size();
        LayoutHelper.getInstance(getApplicationContext()).setGridLayoutData(mLayoutAppointmentTime, list, margin, height, new LayoutHelper.ItemManualAdapter<String>() {
            @Override
            public View getItemView(String itemData) {
                return generateTimeItem(itemData);
            }

            @Override
            public void onItemBind(View view, String itemData, int index) {
                //默认最后一个选中
                if (index == size - 1) {
                    ((AppCompatCheckBox) view).setChecked(true);
                }
            }
        });
    }

    /**
     * 初始化联系方式列表
     */
    private List<ContactWayActionBean> getContactWayActionList() {
        // Rows appear in this order; name and phone are marked required by the true flag, and each
        // string resource id also serves as the row id that initContactWayAction switches on to
        // capture the row's EditText.
        List<ContactWayActionBean> list = new ArrayList<>(4);
        ContactWayActionBean bean1 = new ContactWayActionBean(true,
                R.string.name, getString(R.string.name), R.mipmap.ic_contact_name);
        ContactWayActionBean bean2 = new ContactWayActionBean(true,
                R.string.phone, getString(R.string.phone), R.mipmap.ic_contact_phone);
        ContactWayActionBean bean3 = new ContactWayActionBean(false,
                R.string.QQ, getString(R.string.QQ), R.mipmap.ic_contact_qq);
        ContactWayActionBean bean4 = new ContactWayActionBean(false,
                R.string.wx, getString(R.string.wx), R.mipmap.ic_contact_wx);
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        list.add(bean4);
        return list;
    }

    private void initContactWayAction(List<ContactWayActionBean> list) {
        LinearLayout layoutSelector = bindView(R.id.layout_contact_way);
        int margin16 = GZUtils.dp2px(16);
        LayoutHelper.getInstance(getApplicationContext()).setLinearLayoutData(layoutSelector, R.layout.item_contact_way,
                list, margin16, new LayoutHelper.OnLayoutItemListener<ContactWayActionBean>() {
                    @Override
                    public void onItemBind(View view, ContactWayActionBean action, int position) {
                        ImageView imgIcon = view.findViewById(R.id.img);
                        EditText value = view.findViewById(R.id.et);
                        imgIcon.setImageResource(action.getImgResId());
                        value.setHint(action.getValue());
                        View viewRequired = view.findViewById(R.id.v_required);
                        if (action.isRequired()) {
                            viewRequired.setVisibility(View.VISIBLE);
                        } else {
                            viewRequired.setVisibility(View.INVISIBLE);
                        }
                        switch (action.getId()) {
                            case R.string.name:
                                mEtName = value;
                                break;
                            case R.string.phone:
                                // Only the phone row gets a phone keyboard; the other rows keep
                                // the layout's input type.
                                value.setInputType(InputType.TYPE_CLASS_PHONE);
                                mEtPhone = value;
                                break;
                            case R.string.QQ:
                                mEtQQ = value;
                                break;
                            case R.string.wx:
                                mEtWX = value;
                                break;
                        }
                    }
                });
    }

    /**
     * 获取用户选中的时间
     *
     * @return 0点,1点;
     */
    private String getAppointmentTime() {
        // Children that are not CheckBoxes are skipped, and checked labels are joined with commas
        // in child order; with cells A, B, C and A and C checked the result is "A,C". The result
        // is null for an empty grid and an empty string when nothing is checked; httpAppointment
        // rejects both.
        int itemCount = mLayoutAppointmentTime.getChildCount();
        if (itemCount == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int index = 0; index < itemCount; index++) {
            View view = mLayoutAppointmentTime.getChildAt(index);
            if (view instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) view;
                if (checkBox.isChecked()) {
                    // A comma is added only once the buffer already holds a label, so there is
                    // none at the start or end.
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb.append(",");
                    }
                    sb.append(checkBox.getText());
                }
            }
        }
        return sb.toString();
    }

    /**
     * 生成Item
     */
    private AppCompatCheckBox generateTimeItem(String label) {
        // Each time cell is a 60 by 30 dp checkbox whose checked state is shown only by its
        // selector background and text colors.
        ColorStateList colors = getResources().getColorStateList(R.color.selector_color_appointment_time);
        int width = GZUtils.dp2px(60);
        int height = GZUtils.dp2px(30);
        AppCompatCheckBox tv = new AppCompatCheckBox(this);
        // A transparent button drawable hides the check mark, so the whole cell acts as a toggle
        // tile.
        tv.setButtonDrawable(new ColorDrawable(GZUtils.getColor(getApplicationContext(), R.color.transparent)));
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        tv.setBackgroundResource(R.drawable.selector_check_appointment_time);
        tv.setTextColor(colors);
        tv.setTextSize(14);
        tv.setText(label);
        // The text size is in sp; the minimum height repeats the 30 dp of the layout params.
        tv.setMinHeight(height);
        return tv;
    }

    private void httpAppointment() {
        // All inputs are trimmed before checking, so spaces alone count as empty.
        String leaveWords = mEtLeaveWords.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String QQ = mEtQQ.getText().toString().trim();
        String wx = mEtWX.getText().toString().trim();
        String appointmentTime = getAppointmentTime();
        // Checks run in order and stop at the first failure with a toast: the name needs at least
        // 2 characters, the phone at least 7 (so "123456" is rejected), and at least one time must
        // be checked. QQ, WeChat and the message may be empty.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            showShortToast(getString(R.string.empty_name));
            return;
        }
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            showShortToast(getString(R.string.empty_phone));
            return;
        }
        if (TextUtils.isEmpty(appointmentTime)) {
            showShortToast(getString(R.string.empty_appointment_time));
            return;
        }

        CourseOfflineAppointmentParam param = new CourseOfflineAppointmentParam(
                mPassCourseId, mAdcode, appointmentTime, name, phone, QQ, wx, leaveWords);
        HttpHelper helper=getHttpHelper();
        // A loading indicator is shown from onStart until onFinish; onFinish hands isFinishing()
        // back to the helper.
        helper.asyncCall(helper.getRequestApis().appointmentCourseOffline(param),new OnSimpleHttpStateListener<BaseModel>(){
            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_commit));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }

            @Override
            public void onSuccess(Call call, BaseModel model) {
                showShortToast(getString(R.string.success_appointment));
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                // The server's message is passed to formatMessage with the generic failure text as
                // the second argument.
                showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_operate)));
            }
        });
    }

    private void httpGetDetail(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        CourseDetailParam param = new CourseDetailParam(courseId);
        HttpHelper helper=getHttpHelper();
        helper. asyncCall(helper.getRequestApis().getCourseOfflineDetail(param),new OnSimpleHttpStateListener<OfflineCourseDetailModel>(){
            @Override
            public boolean onFinish() {
                return isFinishing();
            }

            @Override
            public void onSuccess(Call call, OfflineCourseDetailModel model) {
                // A response without data, like a failure, switches to the error state only when
                // nothing has been shown yet, so a failed retry after a successful load leaves the
                // shown course in place.
                OfflineCourseDetailBean detailBean = model.getData();
                if (detailBean == null) {
                    if (mCourseDetailBean == null) {
                        toError();
                    }
                } else {
                    fillViewData(detailBean);
                    toMain();
                }
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                if (mCourseDetailBean == null) {
                    toError();
                }
            }
        });
    }

    @Override
    protected void onDataErrorClick() {
        // A retry from the error view requests the same course id again.
        httpGetDetail(mPassCourseId);
    }

    /**
     * Clicks are dispatched by view id; the cover image is registered too but has no case here, so
     * clicking it does nothing.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_appointment:
                    httpAppointment();
                    break;
                case R.id.btn_service:
                    showPoneDialog();
                    break;
            }
        }
    };
}
