/*
 * Lists the user's messages in the RecyclerView that the list base class supplies.
 * httpGetMessageList loads the whole list at start, on refresh and on a tap on the error view.
 * Tapping an unread message marks it read and posts a RemoveRedDotEvent on the event bus. Plain
 * notices are marked locally if the network is up, and other types only after a detail request
 * succeeds. The toolbar dustbin opens a confirmation dialog that clears all messages on the
 * server. isEmptyData decides whether an empty result or a failure replaces what is already shown.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.droidlover.xrecyclerview.divider.HorizontalDividerItemDecoration;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.adapter.my.MyMessageAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.user.MessageDetailParam;
import com.evvator.djx.bean.my.MyMessageBean;
import com.evvator.djx.bean.my.MyMessageListBean;
import com.evvator.djx.event.message.RemoveRedDotEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.my.MessageDetailModel;
import com.evvator.djx.model.my.MyMessageModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.system.SystemUtil;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.List;

import retrofit2.Call;

/**
 * 消息列表界面
 */
public class MyMessageActivity extends BaseListActivity {

    //适配器
    private MyMessageAdapter mAdapter;

    //清空消息弹窗
    private GeneralDialog mClearDialog = null;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        LinearLayoutManager manager = getLinearLayoutManager(LinearLayoutManager.VERTICAL);
        setLayoutManager(manager);

        mAdapter = new MyMessageAdapter(this);
        setAdapter(mAdapter);

        HorizontalDividerItemDecoration decoration = getHorizontalDividerItemDecoration(null);
        getRecyclerView().addItemDecoration(decoration);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Each tap looks up the message by adapter position and tries to clear its red dot, which
        // does nothing when the message is already read.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyMessageBean bean = mAdapter.getData(position);
                //消除小红点
                httpRemoveRedDot(bean);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        httpGetMessageList();
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_message));
        // The dustbin button clears all messages after confirmation.
        setRightImage(R.mipmap.ic_dustbin)
                .setOnClickListener(new OnDelayedClickListener(800) {
                    @Override
                    public void onDelayClick(View v) {
                        // An empty list has nothing to clear, so no dialog is shown.
                        if (isEmptyData()) return;

                        showClearDialog();
                    }
                });
    }

    @Override
    protected void onDataErrorClick() {
        httpGetMessageList();
    }

    /**
     * 本地消除消息小红点
     */
    private void localRemoveRedDot(MyMessageBean bean) {
        if (bean == null) return;

        // A read status of 1 means read, which is the same value httpRemoveRedDot checks.
        // notifyDataSetChanged redraws every row, and the event carries the message id and type so
        // other subscribers can drop their own red dot.
        bean.setReadStatus(1);
        mAdapter.notifyDataSetChanged();
        getEventBus().post(new RemoveRedDotEvent(bean.getMessageId(), bean.getType()));
    }

    /**
     * 网络请求，点击消息后，消除消息小红点
     */
    private void httpRemoveRedDot(final MyMessageBean bean) {
        if (bean == null) return;

        int readStatus = bean.getReadStatus();
        // An already read message needs no request and no event.
        if (readStatus == 1) return;

        //通知，不需要调用接口
        if (MyMessageBean.TargetType.message_normal.toString().equals(bean.getType())) {
            if (SystemUtil.checkNetState(getApplicationContext())) {
                localRemoveRedDot(bean);
            }
            return;
        }

        // This uses the helper instance from the application context rather than getHttpHelper().
        HttpHelper helper = HttpHelper.getInstance(getApplicationContext());
        MessageDetailParam param = new MessageDetailParam(bean.getMessageId());
        // The local red dot is cleared only after the detail request succeeds. A failure leaves
        // the message unread without any feedback.
        helper.asyncCall(helper.getRequestApis().getMessageDetail(param), new OnSimpleHttpStateListener<MessageDetailModel>() {
            @Override
            public void onSuccess(Call call, MessageDetailModel model) {
                localRemoveRedDot(bean);
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {

            }

            @Override
            public boolean onFinish() {
                // No loading view or spinner is involved here, so onFinish only reports whether
                // the activity is finishing.
                return isFinishing();
            }
        });
    }

    /** 网络请求获取消息列表 */
    private void httpGetMessageList() {
        HttpHelper helper = getHttpHelper();
        Call<MyMessageModel> call = helper.getRequestApis().getMessageList();
        helper.asyncCall(call, new OnSimpleHttpStateListener<MyMessageModel>() {
            @Override
            public void onSuccess(Call call, MyMessageModel model) {
                MyMessageListBean dataList = model.getData();
                // A null or empty list keeps any rows already shown, so a refresh that returns
                // nothing leaves the old messages in place. The no-data state appears only when
                // nothing is shown yet.
                if (dataList == null || GZUtils.isEmptyCollection(dataList.getMessageList())) {
                    if (!isEmptyData()) return;

                    toNoData();
                    return;
                }

                List<MyMessageBean> lists = dataList.getMessageList();
                // The fetched list is handed to the adapter before switching to the main state.
                mAdapter.setData(lists);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // A failed load while rows are shown keeps them and reports nothing, and the error
                // state appears only on an empty screen.
                if (!isEmptyData()) return;

                toError();
            }

            @Override
            public boolean onFinish() {
                // completeRefresh runs on every outcome, so the refresh indicator never stays on.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    /** 清空所有消息 */
    private void httpClearMessage() {
        HttpHelper helper = getHttpHelper();
        Call<BaseModel> call = helper.getRequestApis().clearMessageList();
        helper.asyncCall(call, new OnSimpleHttpStateListener<BaseModel>() {

            @Override
            public void onStart() {
                // The loading dialog opens when the request starts and is dismissed in onFinish.
                showLoading(getString(R.string.loading_delete));
            }

            @Override
            public void onSuccess(Call call, BaseModel model) {
                //删除成功
                mAdapter.clearData();
                toNoData();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean error) {
                // The toast text comes from formatMessage, given the server's error message and
                // the generic delete-failure text.
                String message = formatMessage(error.getMessage(), getString(R.string.fail_delete));
                showShortToast(message);
            }

            @Override
            public boolean onFinish() {
                dismissLoading();
                return isFinishing();
            }
        });
    }

    /**
     * 显示清空消息对话框
     */
    private void showClearDialog() {
        // The dialog is created once and reused for every later dustbin tap.
        if (mClearDialog == null) {
            mClearDialog = new GeneralDialog(this);
        }

        // A new OK listener is set each time the dialog is shown, replacing the previous one.
        mClearDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
            @Override
            public void onOK() {
                httpClearMessage();
            }
        });
        mClearDialog.show();
        mClearDialog.setMessage(getString(R.string.confirm_clear));
    }

    @Override
    protected void onRefresh() {
        // The whole list is reloaded, because this screen does not page its messages.
        httpGetMessageList();
    }

    @Override
    protected void onResume() {
        // Only the base class's onResume runs.
        super.onResume();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_message;
    }

}
