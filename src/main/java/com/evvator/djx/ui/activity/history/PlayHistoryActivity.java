/*
 * Lists the user's course play history in a vertical RecyclerView and offers a toolbar button that
 * clears all of it. The history request runs on start, on refresh and on tapping the error view,
 * and each successful load replaces the adapter contents. The clear button opens a confirmation
 * dialog. Only its OK action sends the delete request, which empties the adapter and switches to
 * the no-data state on success.
 */
package com.evvator.djx.ui.activity.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.evvator.djx.R;
import com.evvator.djx.adapter.history.CourseHistoryAdapter;
import com.evvator.djx.bean.history.CourseHistoryListBean;
import com.evvator.djx.bean.history.PlayCourseHistoryBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.history.DeleteCourseHistoryParam;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.history.CourseHistoryListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.List;

import retrofit2.Call;

public class PlayHistoryActivity extends BaseListActivity {

    /**
     * Holds the rows currently shown. isEmptyData decides both whether clearing is allowed and how
     * a load failure is shown.
     */
    private CourseHistoryAdapter mAdapter = null;
    private GeneralDialog mClearDialog = null;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // The layout manager is set before the adapter is attached.
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mAdapter = new CourseHistoryAdapter(this);
        setAdapter(mAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        httpGetHistory();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getIntentTitleName(getString(R.string.play_history)));
        Button button = setRightButton(getString(R.string.clear));
        button.setTextColor(getResources().getColor(R.color.c_9a));
        // Wrapped in OnDelayedClickListener constructed with 800, so the handler goes through that
        // listener rather than firing directly.
        button.setOnClickListener(new OnDelayedClickListener(800) {

            @Override
            public void onDelayClick(View v) {
                // With nothing listed, the clear dialog is not shown.
                if (isEmptyData())
                    return;
                showClearDialog();
            }
        });
    }

    @Override
    protected void onRefresh() {
        httpGetHistory();
    }

    @Override
    protected void onDataErrorClick() {
        httpGetHistory();
    }

    private void showClearDialog() {
        // The dialog is created on first use and reused afterwards. Its OK listener is set again
        // on every call.
        if (mClearDialog == null) {
            mClearDialog = new GeneralDialog(this);
        }
        mClearDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
            @Override
            public void onOK() {
                httpDeleteAllHistory();
            }
        });
        mClearDialog.show();
        mClearDialog.setMessage(getString(R.string.confirm_clear));
    }

    private void httpDeleteAllHistory() {
        HttpHelper httpHelper = getHttpHelper();
        // The delete parameter is sent with no fields set, and the request covers the whole
        // history.
        DeleteCourseHistoryParam params = new DeleteCourseHistoryParam();
        httpHelper.asyncCall(httpHelper.getRequestApis().deleteCourseHistory(params), new OnSimpleHttpStateListener<BaseModel>() {
            @Override
            public void onSuccess(Call call, BaseModel t) {
                showShortToast(getString(R.string.success_delete));
                // The list is emptied locally only after the server reports success, so a failed
                // delete leaves the rows on screen.
                mAdapter.clearData();
                toNoData();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean ex) {
                // formatMessage is given the error's message with fail_delete as the alternative
                // text.
                showShortToast(formatMessage(ex.getMessage(), getString(R.string.fail_delete)));
            }
        });
    }

    private void httpGetHistory() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getCourseHistory(), new OnSimpleHttpStateListener<CourseHistoryListModel>() {
            @Override
            public void onSuccess(Call call, CourseHistoryListModel t) {
                CourseHistoryListBean datas = t.getData();
                // A null data block and an empty history list both lead to toNoData, and the
                // adapter keeps its previous rows.
                if (datas == null || GZUtils.isEmptyCollection(datas.getHistoryList())) {
                    toNoData();
                    return;
                }
                List<PlayCourseHistoryBean> historyList = datas.getHistoryList();
                mAdapter.setData(historyList);
                toMain();
            }

            @Override
            public void onFailure(Call call, HttpErrorBean ex) {
                // A failure with nothing on screen shows the error view, whose click retries. When
                // rows are already shown they stay, and only a toast reports the failure.
                if (isEmptyData()) {
                    toError();
                } else {
                    showShortToast(formatMessage(ex.getMessage(), getString(R.string.fail_load)));
                }
            }

            @Override
            public boolean onFinish() {
                // The finish result comes from requestFinish, which runs after success or failure.
                return requestFinish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_play_history;
    }
}
