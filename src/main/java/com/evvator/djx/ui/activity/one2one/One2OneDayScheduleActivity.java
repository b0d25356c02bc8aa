/*
 * Shows one day's one-to-one class schedule as a vertical timeline and lets the user enter a class
 * from it. The date arrives as a serialized YearMonthDayParam extra. initData writes the date
 * header from it and fetches the schedule, and pull-to-refresh and error retry repeat that same
 * fetch. A successful reply fills TimeLineAdapter, whose rows show a button based on each entry's
 * status. Tapping an enabled button asks for camera and microphone permission and, once granted,
 * opens BeginningClassActivity with that entry's schedule id.
 */
package com.evvator.djx.ui.activity.one2one;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.one2one.YearMonthDayParam;
import com.evvator.djx.bean.one2one.One2OneDayBean;
import com.evvator.djx.bean.one2one.One2OneDayListBean;
import com.evvator.djx.holder.base.BaseViewHolder;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.one2one.One2OneDayModel;
import com.evvator.djx.support.compat.CompatUtil;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.PermissionNameMap;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.widget.views.recyclerview.GZXRecyclerView;

import java.util.List;

import retrofit2.Call;

/**
 * The recycler view, refresh indicator and the main, no-data and error state switches all come
 * from BaseListActivity; this class supplies only the request, the date header and the row layout.
 */
public class One2OneDayScheduleActivity extends BaseListActivity {

    /**
     * Must be supplied by the launching intent, since initData and every refetch dereference it
     * without a null check.
     */
    private YearMonthDayParam mYearMonthDayParam;
    private TimeLineAdapter mTimeLineAdapter;
    private TextView mTvDate;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // The extra's key is the param class's full name, so the caller must put it under
        // YearMonthDayParam.class.getName().
        mYearMonthDayParam = (YearMonthDayParam) getIntent().getSerializableExtra(YearMonthDayParam.class.getName());
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // Bound here because setDate, called from initData, writes to it.
        mTvDate = (TextView) bindView(R.id.tv_date);
        // The adapter is created once and kept, so each fetch only replaces its data instead of
        // building a new adapter.
        mTimeLineAdapter = new TimeLineAdapter(this);
        GZXRecyclerView recyclerView = getRecyclerView();
        recyclerView.verticalLayoutManager(getApplicationContext());
        recyclerView.setAdapter(mTimeLineAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The header is filled from the intent values before the request, so it shows even when
        // the fetch fails or returns nothing.
        setDate(mYearMonthDayParam.getYear(), mYearMonthDayParam.getMonth(), mYearMonthDayParam.getDay());
        httpGetSchedule(mYearMonthDayParam);
    }

    @Override
    protected void initActionbar() {
        setToolbarTitle(getString(R.string.schedule));
        setBackNavigation();
        setEnableToolbarDivider(false);
    }

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_one2one_day_schedule;
    }

    /**
     * Error retry and pull-to-refresh resend the same date, so the whole day is reloaded rather
     * than paged.
     */
    @Override
    protected void onDataErrorClick() {
        httpGetSchedule(mYearMonthDayParam);
    }

    @Override
    protected void onRefresh() {
        httpGetSchedule(mYearMonthDayParam);
    }

    /**
     * Routes the reply to exactly one screen state: no data when the body is null or its schedule
     * list is null or empty, main when there are rows, and error when the call fails.
     */
    private void httpGetSchedule(YearMonthDayParam param) {
        HttpHelper http = getHttpHelper();
        Call call = http.getRequestApis().getOne2OneDaySchedule(param);
        http.asyncCall(call, new OnSimpleHttpStateListener<One2OneDayModel>() {
            @Override
            public void onSuccess(Call call, One2OneDayModel model) {
                One2OneDayListBean data = model.getData();
                if (data == null) {
                    toNoData();
                    return;
                }
                List<One2OneDayBean> list = data.getScheduleList();
                if (GZUtils.isEmptyCollection(list)) {
                    toNoData();
                    return;
                }
                // Data is handed to the adapter before switching to the main view, so the list is
                // already filled when it appears.
                fillViewData(list);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean errorBean) {
                toError();
            }

            // Ends the refresh indicator after both success and failure, and returns whether the
            // activity is finishing.
            @Override
            public boolean onFinish() {
                completeRefresh();
                return isFinishing();
            }
        });
    }

    private void fillViewData(List<One2OneDayBean> list) {
        mTimeLineAdapter.setData(list);
    }

    private void setDate(int year, int month, int day) {
        // The param values go straight into the format resource with no adjustment, so the header
        // shows exactly the numbers the param holds.
        String date = getString(R.string.format_year_moth_day, year, month, day);
        mTvDate.setText(date);
    }

    /**
     * Requests camera and audio together. The class page opens only from the success callback with
     * the matching request code; on denial, a dialog names the denied permissions and offers the
     * app settings page.
     */
    private void startClassPage(final One2OneDayBean bean) {
        AndPermission.with(this)
                .requestCode(1001)
                .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
                        // 权限申请成功回调。
                        // 这里的 requestCode 就是申请时设置的 requestCode。
                        if (requestCode == 1001) {
                            Intent intent = getSkipIntent(BeginningClassActivity.class);
                            intent.putExtra("scheduleId", bean.getScheduleId());
                            myStartActivity(intent);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (requestCode == 1001) {
                            // Builds the denied-permission text. The first name gets a leading
                            // space and each later name a "、" separator, so two denials A and B
                            // give " A、B", which sits between the two message strings.
                            String pmThis = "";
                            if (!GZUtils.isEmptyCollection(deniedPermissions)) {
                                PermissionNameMap permissionNameMap = PermissionNameMap.getInstance();
                                for (String permission : deniedPermissions) {
                                    String name = permissionNameMap.getPermissionCHName(permission);
                                    if (TextUtils.isEmpty(pmThis)) {
                                        pmThis += " " + name;
                                    } else {
                                        pmThis += "、" + name;
                                    }
                                }
                            }
                            GeneralDialog dialog = new GeneralDialog(getCurrentActivity());
                            dialog.show();
                            dialog.setTitle(getString(R.string.get_permission));
                            dialog.setMessage(getString(R.string.need_permission) + pmThis + getString(R.string.can_not_run));
                            dialog.setButtonOkText(getString(R.string.go_setting));
                            // Cancel and the flexible button have empty handlers, so only OK does
                            // anything, opening the app settings page through CompatUtil.
                            dialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener() {
                                @Override
                                public void onOK() {
                                    CompatUtil.toAppSettingPage(getApplicationContext());
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onFlexible(View v) {
                                }
                            });
                        }
                    }
                })
                .start();
    }

    /**
     * Timeline rows. The two button labels are read from resources once in the constructor rather
     * than on every bind.
     */
    private class TimeLineAdapter extends BaseRecyclerViewAdapter<One2OneDayBean, TimeLineHolder> {

        private final String BTN_CLASS_TEXT_BEGIN;
        private final String BTN_CLASS_TEXT_READY;

        public TimeLineAdapter(Context context) {
            super(context);
            BTN_CLASS_TEXT_BEGIN = context.getString(R.string.classes_begin_2line);
            BTN_CLASS_TEXT_READY = context.getString(R.string.classes_ready_2line);
        }

        @Override
        public TimeLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getItemView(R.layout.item_one2one_day_schedule, parent);
            return new TimeLineHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TimeLineHolder holder, int position) {
            // Null time, subject and user name values go through formatNullString before they are
            // shown.
            final One2OneDayBean bean = getData(position);
            holder.tvDate.setText(GZUtils.formatNullString(bean.getTime()));
            holder.tvSubject.setText(GZUtils.formatNullString(bean.getSubjectName()));
            holder.tvName.setText(GZUtils.formatNullString(bean.getUserName()));

            // These defaults are reset on every bind because holders are recycled. Without them, a
            // row reused from a status-1 entry would keep an enabled, visible button and a
            // selected point.
            String btnText = "";
            int btnVisibility = View.INVISIBLE;
            boolean btnEnable = false;
            boolean pointSelected = false;
            // 1: class can begin, 2: class getting ready, others keep the button hidden
            switch (bean.getStatus()) {
                case 1:
                    btnText = BTN_CLASS_TEXT_BEGIN;
                    btnEnable = true;
                    btnVisibility = View.VISIBLE;
                    pointSelected = true;
                    break;
                case 2:
                    btnText = BTN_CLASS_TEXT_READY;
                    btnEnable = false;
                    btnVisibility = View.VISIBLE;
                    break;
            }
            // Any status other than 1 or 2 keeps INVISIBLE rather than GONE, so the button's space
            // stays reserved and rows line up whatever the status.
            holder.point.setSelected(pointSelected);
            holder.btnClass.setVisibility(btnVisibility);
            holder.btnClass.setText(btnText);
            holder.btnClass.setEnabled(btnEnable);
            // The listener is attached on every row, but a disabled or invisible button receives
            // no clicks, so only status-1 rows reach startClassPage; the final bean ties the click
            // to this row's entry.
            holder.btnClass.setOnClickListener(new OnDelayedClickListener() {
                @Override
                public void onDelayClick(View view) {
                    startClassPage(bean);
                }
            });
        }

    }

    /**
     * Looks up the row's child views once per holder so that binding does no view lookups.
     */
    private class TimeLineHolder extends BaseViewHolder {

        public TextView tvDate;
        public TextView tvSubject;
        public TextView tvName;
        public Button btnClass;
        public View point;

        public TimeLineHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvSubject = (TextView) itemView.findViewById(R.id.tv_subject);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            btnClass = (Button) itemView.findViewById(R.id.btn_class);
            point = itemView.findViewById(R.id.point);
        }
    }

}
