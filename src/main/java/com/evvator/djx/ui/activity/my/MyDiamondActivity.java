/*
 * Shows the user's diamond balance and two transaction lists, recharge and trade, which share one
 * adapter and are switched by a RadioGroup. The request runs on every onResume and on
 * pull-to-refresh, not in initData. Success copies both lists into fields, and setSelectData
 * pushes the checked tab's list to the adapter and toggles the empty layout. The balance
 * TextView's tag marks that data has loaded once, and isNoLoaded uses it to decide whether errors
 * show the error view.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.adapter.history.ConsumeDiamondAdapter;
import com.evvator.djx.bean.history.ConsumeDiamondBean;
import com.evvator.djx.bean.history.MyDiamondInfoBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.history.MyDiamondInfoModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseListActivity;
import com.evvator.djx.ui.activity.pay.DiamondRechargeActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Title：我的钻石
 */
public class MyDiamondActivity extends BaseListActivity {
    private View mLayoutEmpty;
    private TextView mTvBalance;
    private Button mBtnRecharge;

    private RadioGroup mRgp;
    /**
     * Both lists are null until the first fillViewData; the setters create them on first use.
     */
    private List<ConsumeDiamondBean> mListRecharge = null;
    private List<ConsumeDiamondBean> mListTrade = null;
    private ConsumeDiamondAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_diamond;
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        super.initComponent(savedInstanceState);

        mTvBalance = bindView(R.id.tv_balance);
        mBtnRecharge = bindView(R.id.btn_recharge);
        mLayoutEmpty = bindView(R.id.layout_empty);

        // 列表初始化
        setLayoutManager(getLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mAdapter = new ConsumeDiamondAdapter(this);
        setAdapter(mAdapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mBtnRecharge.setOnClickListener(mOnClickListener);

        // mRgp is bound here rather than in initComponent; getTabSelected and setSelectData
        // dereference it.
        mRgp = bindView(R.id.rgp);
        mRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setSelectData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setLoadFinish();
        // The empty layout is hidden until setSelectData decides from the selected list.
        mLayoutEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void initActionbar() {
        super.initActionbar();
        setBackNavigation();
        setToolbarTitle(getString(R.string.my_diamond));
    }

    private int getTabSelected() {
        // Returns RadioGroup's checked id, which is -1 when no button is checked.
        return mRgp.getCheckedRadioButtonId();
    }

    private void setRechargeList(List<ConsumeDiamondBean> list) {
        if (mListRecharge == null) {
            mListRecharge = new ArrayList<ConsumeDiamondBean>();
        }
        // The field list is cleared and refilled, so it holds its own copy of the bean's items.
        // Null or empty input leaves it empty but not null.
        mListRecharge.clear();
        if (!GZUtils.isEmptyCollection(list)) {
            mListRecharge.addAll(list);
        }
    }

    private void setTradeList(List<ConsumeDiamondBean> list) {
        if (mListTrade == null) {
            mListTrade = new ArrayList<ConsumeDiamondBean>();
        }
        mListTrade.clear();
        if (!GZUtils.isEmptyCollection(list)) {
            mListTrade.addAll(list);
        }
    }

    /**
     * 响应按钮点击
     */
    private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800) {

        @Override
        public void onDelayClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_recharge) { // 充值
                // After recharging, returning here triggers onResume, which requests the balance
                // again.
                myStartActivity(DiamondRechargeActivity.class);
            }
        }
    };

    /**
     * 填充视图数据
     */
    private void fillViewData(MyDiamondInfoBean mMyDiamondInfoBean) {

        // update ui
        int balance = mMyDiamondInfoBean.getBalance();
        // Concatenating with "" turns the int into text; setText(int) would treat the number as a
        // resource id.
        mTvBalance.setText(balance + "");

        setRechargeList(mMyDiamondInfoBean.getRechargeList());// 充值
        setTradeList(mMyDiamondInfoBean.getBuyList());// 交易

        setSelectData();

        // The tag is set only after the views and lists are filled, so isNoLoaded turns false
        // after the first successful load.
        mTvBalance.setTag(balance);
    }

    /**
     * 判断是否尚未加载过数据
     */
    private boolean isNoLoaded() {
        return mTvBalance.getTag() == null;
    }

    /**
     * 设置视图显示对应数据
     */
    private void setSelectData() {
        boolean listEmpty = false;

        // If neither tab id matches (for example -1), the adapter keeps its data, listEmpty stays
        // false, the empty layout is hidden and the list scrolls to the top.
        switch (getTabSelected()) {
            case R.id.rb_recharge:
                mAdapter.setData(mListRecharge);
                listEmpty = GZUtils.isEmptyCollection(mListRecharge);
                break;
            case R.id.rb_trade:
                mAdapter.setData(mListTrade);
                listEmpty = GZUtils.isEmptyCollection(mListTrade);
                break;
        }

        int emptyVisible = View.GONE;
        if (listEmpty) { // 当前数据为空
            emptyVisible = View.VISIBLE;
        }
        mLayoutEmpty.setVisibility(emptyVisible);

        // The list returns to the top only when it has items, so switching tabs starts each list
        // from its first entry.
        if (!listEmpty) {
            try {
                getRecyclerView().scrollToPosition(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // ======================================network==================================

    @Override
    public boolean enableLoadingView() {
        return false;
    }

    /**
     * 请求点钻信息
     */
    private void httpGetDiamondInfo() {
        HttpHelper mHelper = getHttpHelper();
        Call<MyDiamondInfoModel> call = mHelper.getRequestApis()
                .getDiamondInfo();
        mHelper.asyncCall(call, new OnSimpleHttpStateListener<MyDiamondInfoModel>() {

            @Override
            public void onSuccess(Call<MyDiamondInfoModel> call, MyDiamondInfoModel response) {
                MyDiamondInfoBean data = response.getData();
                if (data == null) {
                    // A response without data after an earlier success keeps the old balance and
                    // lists; only the first load shows the error view.
                    if (isNoLoaded()) {
                        toError();
                    }
                } else {
                    fillViewData(data);
                    toMain();
                }
            }

            @Override
            public void onFailure(Call<MyDiamondInfoModel> call, HttpErrorBean error) {

                // isEmptyData comes from the base class. The error view appears only before any
                // earlier success, and otherwise a toast is shown.
                if (isEmptyData()) {
                    if (isNoLoaded()) {
                        toError();
                    }
                } else {
                    String text = formatMessage(error.getMessage(), getString(R.string.fail_load));
                    showShortToast(text);
                }
            }

            @Override
            public boolean onFinish() {
                completeRefresh();
                return isFinishing();
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Pull-to-refresh reuses the same request and replaces the balance and both lists.
        httpGetDiamondInfo();
    }

    @Override
    protected void onResume() {
        // Requesting in onResume covers the first display as well as every return to this screen.
        super.onResume();
        // update ui
        httpGetDiamondInfo();
    }
}
