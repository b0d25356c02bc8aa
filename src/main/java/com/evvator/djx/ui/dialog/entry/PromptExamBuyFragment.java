/*
 * Shows a prompt over a host layout that offers either opening the exam VIP purchase page or
 * claiming a free temporary VIP trial. The host sets the fragment manager and display options,
 * then calls show() with a container id. initComponent applies the stored options, and initData
 * and every unhide call httpGetTempVipDetail, which decides whether the trial button appears.
 * Confirming the trial dialog calls httpBuyTempVip; on success it posts an ExamVIPBuyStateEvent
 * and removes the fragment. Options set before the view exists are kept in fields and applied when
 * it is created.
 */
package com.evvator.djx.ui.dialog.entry;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.entry.vip.TempVIPBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.event.entry.ExamVIPBuyStateEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.entry.vip.TempVIPModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.entry.vip.ExamVipBuyActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;
import com.evvator.djx.ui.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 未购买提示
 */
public class PromptExamBuyFragment extends BaseFragment {

    private View mLayoutRoot, mBtnUnlock, mBtnTrial, mBtnClose;
    private ImageView mImg;
    private TextView mTvTrial;
    private FragmentManager mFragmentManager;
    /**
     * Zero means no image: initComponent then gives the image view a dim background and makes the
     * root transparent instead.
     */
    @DrawableRes
    private int mImageResId = 0;
    /**
     * mRootClick is read only in initComponent, so setRootClick must be called before the view is
     * created to take effect. mIsShowCloseButton can still change later through showCloseButton.
     */
    private boolean mRootClick = false, mIsShowCloseButton;
    private OnRootClickListener mOnRootClickListener;
    private String mTempVipHour = "0";
    private GeneralDialog mTrialDialog;


    @Override
    public int getContentView() {
        return R.layout.prompt_buy_vip_exam;
    }


    @Override
    protected void initComponent(View view) {
        mLayoutRoot = bindView(R.id.layout_root);
        mBtnUnlock = bindView(R.id.btn_unlock);
        mBtnTrial = bindView(R.id.btn_trial);
        mImg = bindView(R.id.img);
        mTvTrial = bindView(R.id.tv_trial);
        mBtnClose = bindView(R.id.btn_close);

        mBtnTrial.setOnClickListener(mClickListener);
        mBtnUnlock.setOnClickListener(mClickListener);
        mBtnClose.setOnClickListener(mClickListener);

        int visibility = mIsShowCloseButton ? View.VISIBLE : View.GONE;
        mBtnClose.setVisibility(visibility);

        if (mImageResId != 0) {
            mImg.setImageResource(mImageResId);
        } else {
            mImg.setBackgroundResource(R.color.backgroundDim);
            mLayoutRoot.setBackgroundResource(R.color.transparent);
        }

        // The root is made clickable whenever mRootClick is true, even without a listener, so taps
        // on it are consumed. The listener field is read at click time, so setOnRootClickListener
        // still works after creation.
        view.setClickable(mRootClick);
        if (mRootClick) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnRootClickListener != null) {
                        mOnRootClickListener.onClick(view);
                    }
                }
            });
        }
    }

    @Override
    protected void initListener(View view) {

    }

    @Override
    protected void initData(View view) {
        httpGetTempVipDetail();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Stores the id so initComponent can apply it if the view does not exist yet; otherwise it is
     * applied immediately.
     */
    public void setBackgroundImage(@DrawableRes int resId) {
        mImageResId = resId;

        if (mImg == null)
            return;
        mImg.setImageResource(resId);
    }

    public void setRootClick(boolean rootClick) {
        setRootClick(rootClick, null);
    }

    /**
     * Like setBackgroundImage, this keeps the flag for initComponent and updates the button
     * directly only once it has been bound.
     */
    public void showCloseButton(boolean isShowCloseButton) {
        mIsShowCloseButton = isShowCloseButton;

        if (mBtnClose == null)
            return;

        int visibility = isShowCloseButton ? View.VISIBLE : View.GONE;
        mBtnClose.setVisibility(visibility);
    }

    public void setRootClick(boolean rootClick, OnRootClickListener l) {
        mRootClick = rootClick;
        mOnRootClickListener = l;
    }

    /**
     * Requires setFragmentManager first. A fragment that is already added is only unhidden, which
     * triggers onHiddenChanged and a fresh trial query. Otherwise it is added into the given
     * container with an empty tag. commitAllowingStateLoss lets this run even after the activity
     * state has been saved.
     */
    public void show(@IdRes int layoutResId) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        if (isAdded()) {
            ft.show(this);
        } else {
            ft.add(layoutResId, this, "");
        }
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        dismiss(false);
    }

    /**
     * Does nothing if the fragment is not added. Hiding keeps it for a later show(); removing, as
     * done after a successful trial claim, discards it.
     */
    public void dismiss(boolean remove) {
        if (!isAdded()) return;

        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (remove) {
            ft.remove(this);
        } else {
            ft.hide(this);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * All three buttons share this listener, built with 800; the clicked view's id picks the
     * action.
     */
    private View.OnClickListener mClickListener = new OnDelayedClickListener(800) {

        @Override
        public void onDelayClick(View v) {
            switch (v.getId()) {
                case R.id.btn_unlock:
                    startBuyPage();
                    break;
                case R.id.btn_trial:
                    showConfirmTrialDialog();
                    break;
                case R.id.btn_close:
                    dismiss();
                    break;
            }
        }
    };

    private void startBuyPage() {
        myStartActivity(ExamVipBuyActivity.class);
    }

    private void httpGetTempVipDetail() {
        HttpHelper httpHelper = getHttpHelper();
        Call<TempVIPModel> call = httpHelper.getRequestApis().getExamTempVIPDetail();
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<TempVIPModel>() {
            @Override
            public void onSuccess(Call<TempVIPModel> call, TempVIPModel m) {
                TempVIPBean bean = m.getData();

                // The trial button is shown only when the server reports a positive hour count.
                // For example, 24 shows it with the hour text in the label, while 0 hides it.
                if (bean.getHourInt() > 0) {
                    mBtnTrial.setVisibility(View.VISIBLE);
                    mTvTrial.setText(getString(R.string.format_new_user_trial_exam, GZUtils.formatNullString(bean.getHour())));
                } else {
                    mBtnTrial.setVisibility(View.GONE);
                }

                mTempVipHour = bean.getHour();
            }

            @Override
            public void onFailure(Call<TempVIPModel> call, HttpErrorBean error) {
                // A failed query hides the trial button, so no trial is offered without confirmed
                // hours.
                mBtnTrial.setVisibility(View.GONE);
            }

            @Override
            public boolean onFinish() {
                return isDetached();
            }
        });
    }

    private void httpBuyTempVip() {
        HttpHelper httpHelper = getHttpHelper();
        Call<BaseModel> call = httpHelper.getRequestApis().getExamTempVIP();
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call<BaseModel> call, BaseModel m) {
                showShortToast(getString(R.string.success_get_vip));
                // Subscribers to ExamVIPBuyStateEvent are told through the default EventBus first.
                // The prompt is then removed rather than hidden.
                EventBus.getDefault().post(new ExamVIPBuyStateEvent(null, true));
                dismiss(true);
            }

            @Override
            public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                // Shows the server message through formatMessage, with a fixed failure text passed
                // alongside it.
                showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_get_temp_vip)));
            }

            @Override
            public boolean onFinish() {
                // Closes the loading view opened in onStart, whatever the outcome.
                dismissLoading();
                return isDetached();
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.loading_operate), false);
            }
        });
    }


    /**
     * Needs an attached activity as the dialog context. The dialog is built once and reused, so
     * its OK callback, which starts the trial claim, is registered only a single time.
     */
    private void showConfirmTrialDialog() {
        if (getActivity() == null)
            return;

        if (mTrialDialog == null) {
            mTrialDialog = new GeneralDialog(getActivity());
            mTrialDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {

                @Override
                public void onOK() {
                    httpBuyTempVip();
                }
            });
        }

        mTrialDialog.show();
        mTrialDialog.setMessage(getString(R.string.confirm_trial_vip));
    }


    public interface OnRootClickListener {
        void onClick(View v);
    }

    public void setOnRootClickListener(OnRootClickListener l) {
        this.mOnRootClickListener = l;
    }

    /**
     * Each time a hidden prompt is shown again, the trial detail is queried again so the button
     * reflects the current server state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            httpGetTempVipDetail();
        }
    }
}
