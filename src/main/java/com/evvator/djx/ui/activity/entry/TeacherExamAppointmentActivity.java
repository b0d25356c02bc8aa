/*
 * Lets the user book an appointment for a teacher exam. The exam bean arrives through the
 * launching Intent and supplies the teacher image and the exam id. A detail request then fills the
 * description and replaces that bean with the server's copy. initData builds four contact rows
 * (name, phone, QQ, WeChat) and stores each row's EditText in a field during binding, so those
 * fields are only usable after initData has run. Tapping the appointment button checks the name
 * and phone, posts the booking, and closes the screen on success.
 */
package com.evvator.djx.ui.activity.entry;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.action.ContactWayActionBean;
import com.evvator.djx.bean.entry.teacher.FamousTeacherExamBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.entry.teacher.TeacherExamAppointmentParam;
import com.evvator.djx.bean.http.param.entry.teacher.TeacherExamParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.entry.teacher.TeacherExamDetailModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseEntryActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 名师预约考试界面
 */
public class TeacherExamAppointmentActivity extends BaseEntryActivity {
    private EditText mEtLeaveWords;//留言内容
    /**
     * Set from the Intent extra and replaced by the detail response's bean when one arrives, so a
     * later submit uses the exam id from whichever bean is current.
     */
    private FamousTeacherExamBean mTeacherExamBean;//名师考试信息Bean
    private ImageView mImgTeacher;
    private TextView mTvDesc;//描述内容

    /**
     * These four inputs are assigned only inside the row-binding callback in initContactWayAction;
     * httpAppointment dereferences them, so the rows must be bound first.
     */
    private EditText mEtName;//姓名
    private EditText mEtPhone;//手机号
    private EditText mEtQQ;//QQ
    private EditText mEtWX;//微信


    /**
     * Clicks arrive through OnDelayedClickListener, built with 800, as onDelayClick; only the
     * appointment button id is handled and any other id is ignored.
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {
        @Override
        public void onDelayClick(View v) {
            if (v.getId() == R.id.btn_appointment) {
                httpAppointment();
            }
        }
    };

    /**
     * 获取启动该Activity的Intent传递的数据
     *
     * @param bundle Bundle数据
     */
    @Override
    protected void getIntentData(Bundle bundle) {
        // The extra is keyed by the bean class's fully qualified name. initData and both requests
        // dereference this bean, so the launching Intent must carry it.
        mTeacherExamBean = (FamousTeacherExamBean) getIntent().getSerializableExtra(FamousTeacherExamBean.class.getName());
    }

    /**
     * 初始化标题栏,比如setSupportActionBar(mToolbar);
     */
    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.teacher_exam));
        setEnableToolbarDivider(false);
    }

    /**
     * 初始化控件,如：rootView = view.findViewById(R.id.loading_view);
     *
     * @param bundle savedInstanceState
     */
    @Override
    protected void initComponent(Bundle bundle) {
        super.initComponent(bundle);
        mEtLeaveWords = bindView(R.id.et_leave_words);
        mImgTeacher=bindView(R.id.img_teacher);
        mTvDesc=bindView(R.id.tv_desc);
    }

    /**
     * 设置监听器,如:findViewById(R.id.Activity_top_operation).setOnClickListener(this);
     *
     * @param bundle savedInstanceState
     */
    @Override
    protected void initListener(Bundle bundle) {
        super.initListener(bundle);
        bindView(R.id.btn_appointment).setOnClickListener(mOnClickListener);
    }

    /**
     * 初始化界面的数据
     *
     * @param bundle savedInstanceState
     */
    @Override
    protected void initData(Bundle bundle) {
        List<ContactWayActionBean> list = getContactWayActionList();
        initContactWayAction(list);
        // Needs getIntentData to have run first, because it reads the image URL from the Intent
        // bean.
        GZUtils.displayImage(this,mTeacherExamBean.getImageUrl(),mImgTeacher, GZUtils.ImageLoadState.BIG);
        httpGetDetail();
    }

    /**
     * 得到联系方式的数据集合
     */
    private List<ContactWayActionBean> getContactWayActionList() {
        // The capacity matches the four beans added below.
        int size = 4;
        List<ContactWayActionBean> list = new ArrayList<>(size);
        // The first argument marks a row as required: true for name and phone, false for QQ and
        // WeChat. It only drives the required marker; the real checks live in httpAppointment.
        ContactWayActionBean name = new ContactWayActionBean(true, R.string.name, getString(R.string.name), R.mipmap.ic_contact_name);
        ContactWayActionBean phone = new ContactWayActionBean(true, R.string.phone, getString(R.string.phone), R.mipmap.ic_contact_phone);
        ContactWayActionBean qq = new ContactWayActionBean(false, R.string.QQ, getString(R.string.QQ), R.mipmap.ic_contact_qq);
        ContactWayActionBean wx = new ContactWayActionBean(false, R.string.wx, getString(R.string.wx), R.mipmap.ic_contact_wx);

        list.add(name);
        list.add(phone);
        list.add(qq);
        list.add(wx);
        return list;
    }

    /**
     * 初始化联系方式输入项
     *
     * @param list 联系方式Bean类的集合
     */
    private void initContactWayAction(List<ContactWayActionBean> list) {
        LinearLayout layoutContactWay = bindView(R.id.layout_contact_way);
        //动态加载联系方式输入项
        LayoutHelper.getInstance(getApplicationContext()).setLinearLayoutData(layoutContactWay, R.layout.item_contact_way, list, GZUtils.dp2px(16), new LayoutHelper.OnLayoutItemListener<ContactWayActionBean>() {
            @Override
            public void onItemBind(View v, final ContactWayActionBean bean, final int position) {
                // Each inflated row has an icon, an input and a required marker; the bean's label
                // text is used as the input hint.
                ImageView imgView = ((ImageView) v.findViewById(R.id.img));
                final EditText et = ((EditText) v.findViewById(R.id.et));
                imgView.setImageResource(bean.getImgResId());
                et.setHint(bean.getValue());

                View viewRequired = v.findViewById(R.id.v_required);
                if (bean.isRequired()) {
                    viewRequired.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the marker's space, so optional rows stay
                    // aligned with required ones.
                    viewRequired.setVisibility(View.INVISIBLE);
                }

                // The bean id is the label's string resource id, which selects the field that
                // keeps this row's EditText. The phone row also switches to a phone keypad.
                switch (bean.getId()) {
                    case R.string.name:
                        mEtName=et;
                        break;
                    case R.string.phone:
                        et.setInputType(InputType.TYPE_CLASS_PHONE);
                        mEtPhone=et;
                        break;
                    case R.string.QQ:
                        mEtQQ=et;
                        break;
                    case R.string.wx:
                        mEtWX=et;
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * http请求预约考试
     */
    private void httpAppointment(){
        final String leaveWords=mEtLeaveWords.getText().toString().trim();
        String name=mEtName.getText().toString().trim();
        String phone=mEtPhone.getText().toString().trim();
        String qq=mEtQQ.getText().toString().trim();
        String wx=mEtWX.getText().toString().trim();
        // After trimming, the name needs at least 2 characters: "A" shows the empty-name toast,
        // "Al" passes.
        if (TextUtils.isEmpty(name)||name.length()<2){
            showShortToast(getString(R.string.empty_name));
            return;
        }
        // After trimming, the phone needs at least 7 characters, and its content is not checked
        // further: "12345" is rejected, "1234567" passes.
        if (TextUtils.isEmpty(phone)||phone.length()<7){
            showShortToast(getString(R.string.empty_phone));
            return;
        }

        // QQ, WeChat and the message are optional and may be sent as empty strings.
        TeacherExamAppointmentParam param=new TeacherExamAppointmentParam(mTeacherExamBean.getTeacherExamId(),name,phone,qq,wx,leaveWords);
        HttpHelper httpHelper=getHttpHelper();
        Call call= httpHelper.getRequestApis().appointmentTeacherExam(param);
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>(){

            @Override
            public void onSuccess(Call call, BaseModel model) {
                showShortToast(getString(R.string.success_appointment));
                // Leaves the screen only after a successful booking; on failure the user stays to
                // retry.
                myFinish();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
                // The server message is passed to formatMessage together with the generic failure
                // text.
                showShortToast(formatMessage(httpErrorBean.getMessage(),getString(R.string.fail_operate)));
            }

            @Override
            public void onStart() {
                // A loading dialog is shown when the request starts and dismissed in onFinish.
                showLoading(getString(R.string.loading_commit));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                // Reports back to HttpHelper whether the activity is finishing.
                return isFinishing();
            }
        });
    }

    /**
     * http获取名师考试详情
     */
    private void httpGetDetail(){
        HttpHelper httpHelper=getHttpHelper();
        // Uses the exam id of the bean received from the Intent.
        Call call=httpHelper.getRequestApis().getTeacherExamDetail(new TeacherExamParam(mTeacherExamBean.getTeacherExamId()));
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<TeacherExamDetailModel>() {
            @Override
            public void onSuccess(Call call, TeacherExamDetailModel model) {
                FamousTeacherExamBean data = model.getData();
                // With no data, the description stays empty and the Intent bean is kept.
                if (data==null){
                    return;
                }
                mTvDesc.setText(GZUtils.formatNullString(data.getDes()));
                mTeacherExamBean=data;
            }

            @Override
            public boolean onFinish() {
                return isFinishing();
            }

            // A failure is ignored, so booking still works with the Intent bean.
            @Override
            public void onFailure(Call call, HttpErrorBean httpErrorBean) {
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_teacher_exam_appointment;
    }
}
