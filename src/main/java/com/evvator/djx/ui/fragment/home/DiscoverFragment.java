/*
 * Builds the discover tab, which is a grid of entry points that open other activities plus a
 * redeem-code box that posts the typed code to the server. One delayed-click listener is shared by
 * every entry, and it dispatches on the clicked view's id. The one-to-one entry and its divider
 * are shown or hidden from the application's ready flag. That check runs when data is initialised
 * and again each time the fragment becomes visible. mBtnOne2One is bound in initComponent, so
 * initComponent must have run before initListener or initLiveState touch it.
 */
package com.evvator.djx.ui.fragment.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.user.RedeemCDKeyParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.user.RedeemCDKeyModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.coupon.PrivilegeListActivity;
import com.evvator.djx.ui.activity.course.BusinessCourseActivity;
import com.evvator.djx.ui.activity.huodong.HDListActivity;
import com.evvator.djx.ui.activity.live.LiveListActivity;
import com.evvator.djx.ui.activity.live.LiveReplayListActivity;
import com.evvator.djx.ui.activity.one2one.One2OneCourseActivity;
import com.evvator.djx.ui.activity.test.TestReportActivity;
import com.evvator.djx.ui.activity.test.higher.SeniorOneTestActivity;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.fragment.base.BaseHomeFragment;

import retrofit2.Call;

public class DiscoverFragment extends BaseHomeFragment {
    public static final String URI = getPageUri(DiscoverFragment.class);
    private EditText mEtRedeemCode;
    private View mBtnOne2One;

    @Override
    public int getContentView() {
        return R.layout.fragment_discover;
    }

    @Override
    protected void initComponent(View mainView) {
        // Kept as a field because startRedeem reads it and httpRedeem clears it after a successful
        // redemption.
        mEtRedeemCode = bindView(R.id.et_code);
        // Kept as a field because both the click wiring and initLiveState's visibility toggle need
        // it.
        mBtnOne2One = bindView(R.id.layout_one2one);
    }

    @Override
    protected void initListener(View mainView) {
        Button btnRedeem = bindView(R.id.btn_ok);
        View layoutActivities = bindView(R.id.layout_activities);
        View layoutLive = bindView(R.id.layout_live);
        View layoutRewind = bindView(R.id.layout_rewind);
        // A single instance serves all nine clickable views, so a new entry needs both a case
        // below and a setOnClickListener call further down.
        OnDelayedClickListener onDelayedClickListener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_ok:
                        startRedeem();
                        break;
                    case R.id.layout_activities:
                        myStartActivity(HDListActivity.class);
                        break;
                    case R.id.layout_live:
                        myStartActivity(LiveListActivity.class);
                        break;
                    case R.id.layout_rewind:
                        myStartActivity(LiveReplayListActivity.class);
                        break;
                    case R.id.layout_privilege:
                        startPrivilegePage();
                        break;
                    case R.id.layout_business_school:
                        startBusinessPage();
                        break;
                    case R.id.layout_one2one:
                        startOne2OnePage();
                        break;
                    case R.id.layout_test_report:
                        startReportPage();
                        break;
                    case R.id.layout_choose_test:
                        //选测
                        myStartActivity(SeniorOneTestActivity.class);
                        break;
                }
            }
        };
        btnRedeem.setOnClickListener(onDelayedClickListener);
        layoutActivities.setOnClickListener(onDelayedClickListener);
        layoutLive.setOnClickListener(onDelayedClickListener);
        layoutRewind.setOnClickListener(onDelayedClickListener);
        bindView(R.id.layout_privilege).setOnClickListener(onDelayedClickListener);
        bindView(R.id.layout_business_school).setOnClickListener(onDelayedClickListener);
        bindView(R.id.layout_test_report).setOnClickListener(onDelayedClickListener);
        bindView(R.id.layout_choose_test).setOnClickListener(onDelayedClickListener);
        // The one-to-one entry is registered through its field rather than a fresh lookup, because
        // initComponent already bound it.
        mBtnOne2One.setOnClickListener(onDelayedClickListener);
    }

    @Override
    protected void initData(View mainView) {
        initLiveState();
    }

    private void initLiveState() {
        // Without an attached activity there is no application to ask for the ready flag, so the
        // visibility is left unchanged.
        if (getActivity() == null) {
            return;
        }
        View divider = bindView(R.id.one2one_divider);

        // When the flag is true, both views are VISIBLE; when it is false, both are GONE, which
        // also removes the space they take in the layout.
        if (getMyApplication().getReady()) {
            divider.setVisibility(View.VISIBLE);
            mBtnOne2One.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            mBtnOne2One.setVisibility(View.GONE);
        }
    }

    private void startOne2OnePage() {
        myStartActivity(getStartIntent(One2OneCourseActivity.class));
    }

    private void startPrivilegePage() {
        Intent intent = getStartIntent(PrivilegeListActivity.class);
        // The list page receives a list type of 1 under "keyListType".
        intent.putExtra("keyListType", 1);
        myStartActivity(intent);
    }

    private void startBusinessPage() {
        myStartActivity(BusinessCourseActivity.class);
    }

    private void startReportPage() {
        myStartActivity(TestReportActivity.class);
    }

    GeneralDialog mRedeemDialog;

    private void showRedeemDialog(String title, String content) {
        // The dialog is created lazily on the first redemption and then reused, so later results
        // only replace its title and message.
        if (mRedeemDialog == null) {
            mRedeemDialog = new GeneralDialog(getActivity());
        }
        mRedeemDialog.show();
        mRedeemDialog.setTitle(title);
        mRedeemDialog.setMessage(content);
    }

    private void startRedeem() {
        // The code is trimmed before the check, so input of "  " becomes "" and gets the
        // empty-code toast without sending any request.
        String code = mEtRedeemCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showShortToast(getString(R.string.empty_redeem_code));
            return;
        }
        httpRedeem(code);
    }

    private void httpRedeem(final String code) {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis()
                .redeemCDKey(new RedeemCDKeyParam(code)), new OnHttpStateListener<RedeemCDKeyModel>() {
            @Override
            public void onSuccess(Call call, RedeemCDKeyModel result) {
                // A success reply may carry no data; in that case a local CDKeyInfo is built with
                // the generic redeem_code text, so the dialog still has something to show.
                RedeemCDKeyModel.CDKeyInfo cdKeyInfo = result.getData();
                if (cdKeyInfo == null) {
                    cdKeyInfo = new RedeemCDKeyModel.CDKeyInfo();
                    cdKeyInfo.setInfo(getString(R.string.redeem_code));
                }
                showRedeemDialog(getString(R.string.success_redeem),
                        GZUtils.formatNullString(cdKeyInfo.getInfo()));
                // The input is cleared only on success; after a failure the typed code stays so it
                // can be corrected.
                mEtRedeemCode.setText("");
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // The server's error message is shown when formatMessage yields one, with
                // fail_redeem as the fallback.
                showShortToast(formatMessage(error.getMessage(),
                        getString(R.string.fail_redeem)));
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_redeem));
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                // Returns whether the host is finishing, after the loading indicator has been
                // dismissed.
                return isFinishing();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-reads the ready flag each time the tab is shown, because it may have changed while
        // the tab was hidden.
        if (!hidden) {
            initLiveState();
        }
    }
}
