/*
 * Lists the teachers the current user follows. initData calls setLoadFinish and then requests the
 * list, and pull-to-refresh and the error view's click repeat the same request. A success with no
 * payload or an empty list shows the no-data state, any other success fills the adapter, and a
 * failure shows the error state. Successful unfollow events remove the entry and post a
 * RefreshDataEvent for the MyFragment page, while failed focus events show a toast.
 */
package com.evvator.djx.ui.activity.teacher;

import android.os.Bundle;

import com.evvator.djx.R;
import com.evvator.djx.adapter.teacher.TeacherFocusAdapter;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.teacher.TeacherFocusBean;
import com.evvator.djx.bean.teacher.TeacherFocusListBean;
import com.evvator.djx.event.other.FocusStateEvent;
import com.evvator.djx.event.other.RefreshDataEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.teacher.TeacherFocusListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class TeacherFocusActivity extends BaseListActivity {

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);
        // 1 = vertical orientation
        setLayoutManager(getLinearLayoutManager(1));
        mAdapter = new TeacherFocusAdapter(this);
        setAdapter(mAdapter);
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_focus));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        httpGetFocusList();
    }

    @Override
    protected void onRefresh() {
        httpGetFocusList();
    }

    private void httpGetFocusList() {
        HttpHelper httpHelper = getHttpHelper();
        Call<TeacherFocusListModel> call = httpHelper.getRequestApis().getMyFocusList();
        httpHelper.asyncCall(call, new OnSimpleHttpStateListener<TeacherFocusListModel>() {
            @Override
            public void onSuccess(Call<TeacherFocusListModel> call, TeacherFocusListModel data) {
                // A missing payload is treated as "nothing followed" rather than as an error; only
                // onFailure leads to the error state.
                TeacherFocusListBean bean = data.getData();
                if (bean == null) {
                    toNoData();
                    return;
                }

                List<TeacherFocusBean> list = bean.getFocusList();
                if (GZUtils.isEmptyCollection(list)) {
                    toNoData();
                    return;
                }

                // setData replaces the whole list, so a refresh shows exactly what the server
                // returned.
                mAdapter.setData(list);
                toMain();
            }

            @Override
            public void onFailure(Call<TeacherFocusListModel> call, HttpErrorBean error) {
                toError();
            }

            @Override
            public boolean onFinish() {
                // Running completeRefresh here stops the refresh indicator after success and
                // failure alike.
                completeRefresh();
                return isFinishing();
            }
        });
    }

    @Override
    protected void onDataErrorClick() {
        httpGetFocusList();
    }

    @Subscribe
    public void onEvent(FocusStateEvent<TeacherFocusBean> event) {
        // Events are not filtered by teacher, and a successful add changes nothing here. Only
        // removals alter this list: unfollowing the last remaining teacher removes its bean,
        // isEmptyData then holds, and the no-data state is shown.
        if (event.isSuccess()) {
            if (!event.isAdd()) {
                mAdapter.removeElement(event.getBean());
                if (isEmptyData()) {
                    toNoData();
                }
                // Lets subscribers for the MyFragment page reload after the followed set has
                // shrunk.
                getEventBus().post(new RefreshDataEvent(RefreshDataEvent.PageType.MyFragment));
            }
        } else {
            if (event.isAdd()) {
                showShortToast(formatMessage(event.getMessage(), getString(R
                        .string.fail_add_focus)));
            } else {
                showShortToast(formatMessage(event.getMessage(), getString(R
                        .string.fail_delete_focus)));
            }
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_teacher_focus;
    }

    /**
     * Created in initComponent and used both by the request callback and by onEvent.
     */
    private TeacherFocusAdapter mAdapter = null;
}
