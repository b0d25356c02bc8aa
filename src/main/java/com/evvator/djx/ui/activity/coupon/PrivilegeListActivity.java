/*
 * Shows a list of privilege cards in one RecyclerView with dividers. It loads either the general
 * card list or the user's own cards, depending on an int extra read from the intent. Both requests
 * handle their responses the same way: rows are replaced only when the response has a non-empty
 * card list. The no-data view is shown only when nothing is on screen yet, and a failure with rows
 * already shown gives a toast instead of the error view. Pull-to-refresh and the error retry both
 * go through httpGet and run the same request again.
 */
package com.evvator.djx.ui.activity.coupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.evvator.djx.R;
import com.evvator.djx.adapter.coupon.PrivilegeAdapter;
import com.evvator.djx.bean.coupon.PrivilegeBean;
import com.evvator.djx.bean.coupon.PrivilegeListBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.coupon.PrivilegeListModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;

import java.util.List;

import retrofit2.Call;

public class PrivilegeListActivity extends BaseListActivity {

    /**
     * Intent extra key whose value is TYPE_NORMAL or TYPE_MY.
     */
    public static final String KEY_LIST_TYPE = "keyListType";

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_MY = 2;

    /**
     * The initializer is always overwritten in getIntentData, where a missing extra gives TYPE_MY,
     * not TYPE_NORMAL.
     */
    private int mListType = TYPE_NORMAL;

    private PrivilegeAdapter mAdapter;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        mListType = getIntent().getIntExtra(KEY_LIST_TYPE, TYPE_MY);
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mAdapter = new PrivilegeAdapter(this);
        setAdapter(mAdapter);

        // The divider is added once here because this adapter is never swapped.
        getRecyclerView().addItemDecoration(getHorizontalDividerItemDecoration(null));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_privilege_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();

        httpGet();
    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        setToolbarTitle(getString(R.string.privilege_card));
    }

    @Override
    protected void onRefresh() {
        httpGet();
    }

    @Override
    protected void onDataErrorClick() {
        httpGet();
    }

    /**
     * Any value other than the two type constants matches no case, so no request is sent and the
     * refresh indicator is never stopped.
     */
    private void httpGet() {
        switch (mListType) {
            case TYPE_NORMAL:
                httpGetList();
                break;
            case TYPE_MY:
                httpGetMyList();
                break;
        }
    }

    private void httpGetList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getPrivilegeList(),
                new OnSimpleHttpStateListener<PrivilegeListModel>() {
                    @Override
                    public void onSuccess(Call call, PrivilegeListModel result) {
                        // A null data field or an empty card list shows the no-data view only if
                        // the adapter is still empty; otherwise the rows already shown are kept as
                        // they are.
                        PrivilegeListBean bean = result.getData();
                        if (bean == null) {
                            if (isEmptyData()) {
                                toNoData();
                            }
                            return;
                        }

                        List<PrivilegeBean> privilegeBeanList = bean.getCardList();
                        if (GZUtils.isEmptyCollection(privilegeBeanList)) {
                            if (isEmptyData()) {
                                toNoData();
                            }
                            return;
                        }

                        mAdapter.setData(privilegeBeanList);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean error) {
                        // With rows already shown, the server message is toasted (the fail_load
                        // string goes to formatMessage with it) and the list stays; only an empty
                        // screen switches to the error view.
                        if (!isEmptyData()) {
                            showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_load)));
                            return;
                        }

                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        completeRefresh();
                        return requestFinish();
                    }
                }
        );
    }

    /**
     * Same handling as httpGetList; the only difference is that it calls getMyPrivilegeList to get
     * the user's own cards.
     */
    private void httpGetMyList() {
        HttpHelper httpHelper = getHttpHelper();
        httpHelper.asyncCall(httpHelper.getRequestApis().getMyPrivilegeList(),
                new OnSimpleHttpStateListener<PrivilegeListModel>() {
                    @Override
                    public void onSuccess(Call call, PrivilegeListModel result) {
                        PrivilegeListBean bean = result.getData();
                        if (bean == null) {
                            if (isEmptyData()) {
                                toNoData();
                            }
                            return;
                        }

                        List<PrivilegeBean> privilegeBeanList = bean.getCardList();
                        if (GZUtils.isEmptyCollection(privilegeBeanList)) {
                            if (isEmptyData()) {
                                toNoData();
                            }
                            return;
                        }

                        mAdapter.setData(privilegeBeanList);
                        toMain();
                    }

                    @Override
                    public void onFailure(Call call, HttpErrorBean error) {
                        if (!isEmptyData()) {
                            showShortToast(formatMessage(error.getMessage(), getString(R.string.fail_load)));
                            return;
                        }

                        toError();
                    }

                    @Override
                    public boolean onFinish() {
                        completeRefresh();
                        return requestFinish();
                    }
                }
        );
    }

}
