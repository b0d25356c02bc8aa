/*
 * Lets the user buy diamonds with one of two pay ways, ali or wx. initData selects ali by default
 * and fetches the package list, and fillViewData builds one grid cell per package, tags it with
 * its product id and selects the first cell. The pay button reads the selected cell's product id
 * and the selected pay-way view, then passes the id to a PayManager that is created on first use.
 * A finished payment posts DiamondRechargeEvent, which the course purchase page handles by
 * fetching its info again, and then shows a dialog that closes this page from either button.
 */
package com.evvator.djx.ui.activity.pay;

import android.os.Bundle;
import android.support.v4.text.HtmlCompat;
import android.support.v7.widget.GridLayout;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.pay.DiamondRechargeBean;
import com.evvator.djx.bean.pay.DiamondRechargeListBean;
import com.evvator.djx.event.pay.DiamondRechargeEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.pay.DiamondRechargeListModel;
import com.evvator.djx.support.helper.LayoutHelper;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.support.utils.pay.PayManager;
import com.evvator.djx.support.utils.pay.bean.BasePayErrorBean;
import com.evvator.djx.support.utils.pay.bean.BasePayResultBean;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 钻石充值页面
 */
public class DiamondRechargeActivity extends BaseActivity
{
	private ViewGroup mLayoutAli;
	private ViewGroup mLayoutWX;
	private View mVAli;
	private GridLayout mGridDiamond;
	private View mVWX;
	/**
	 * Filled by fillViewData in grid order; getSelectDiamondId and selectDiamond scan it to keep a
	 * single package selected.
	 */
	View[] mArrayDiamondView                 = null;//保存钻石数量选项，以便检查获取全部"选择状态"
	/**
	 * Handles the pay button click.
	 */
	private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800)
	{
		@Override
		public void onDelayClick(View v)
		{
			switch ( v.getId() )
			{
				case R.id.btn_pay:
					pay();
					break;
			}
		}
	};
	/**
	 * Built lazily by getCheckViews.
	 */
	private View[]      mPayWayViews;
	private PayManager  mPayManager;
	private TextView    mTvBalance;

	@Override
	protected int getContentView()
	{
		return R.layout.activity_diamond_recharge;
	}

	@Override
	protected void initComponent(Bundle savedInstanceState)
	{
		mTvBalance = bindView(R.id.tv_balance);
		mLayoutAli = bindView(R.id.layout_ali);
		mLayoutWX = bindView(R.id.layout_wx);
		mVAli = bindView(R.id.v_ali);
		mVWX = bindView(R.id.v_wx);
		mGridDiamond = bindView(R.id.grdLayout);
		// The wx row is made visible at startup.
		mLayoutWX.setVisibility(View.VISIBLE);
	}


	@Override
	protected void initListener(Bundle savedInstanceState)
	{
		Button btnRecharge = bindView(R.id.btn_pay);
		btnRecharge.setOnClickListener(mOnClickListener);
		bindView(R.id.tv_clause).setOnClickListener(mOnClickListener);
		// Each pay-way row maps to its check view, which selectPayWay marks as selected.
		View.OnClickListener payWayClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch ( v.getId() )
				{
					case R.id.layout_ali:
						selectPayWay(R.id.v_ali);
						break;
					case R.id.layout_wx:
						selectPayWay(R.id.v_wx);
						break;
				}
			}
		};
		mLayoutAli.setOnClickListener(payWayClickListener);
		mLayoutWX.setOnClickListener(payWayClickListener);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		// ali is the default pay way, set before the data arrives.
		selectPayWay(R.id.v_ali);
		httpGetDiamondRechargeInfo();
	}

	@Override
	protected void initActionbar()
	{
		setBackNavigation();
		setToolbarTitle(getString(R.string.diamond_recharge));
	}

	@Override
	protected void onDataErrorClick()
	{
		httpGetDiamondRechargeInfo();
	}

	private void httpGetDiamondRechargeInfo()
	{
		HttpHelper httpHelper = getHttpHelper();
		Call<DiamondRechargeListModel> diamondRechargeInfoCall = httpHelper.getRequestApis().getDiamondRechargeInfo();
		httpHelper.asyncCall(diamondRechargeInfoCall, new OnSimpleHttpStateListener<DiamondRechargeListModel>()
		{
			@Override
			public void onSuccess(Call<DiamondRechargeListModel> call, DiamondRechargeListModel response)
			{
				DiamondRechargeListBean diamondRechargeListBean = response.getData();
				// Missing data shows the error page, the same as a failed request.
				if ( diamondRechargeListBean == null )
				{
					toError();
					return;
				}
				fillViewData(diamondRechargeListBean);
				toMain();
			}

			@Override
			public void onFailure(Call<DiamondRechargeListModel> call, HttpErrorBean errorBean)
			{
				toError();
			}

			@Override
			public boolean onFinish()
			{
				return isFinishing();
			}
		});
	}

	private void fillViewData(DiamondRechargeListBean rechargeListBean)
	{
		setBalance(rechargeListBean.getBalance());

		List<DiamondRechargeBean> diamondList = rechargeListBean.getDiamondList();
		// 10dp converted to pixels and passed as both spacing arguments of the grid.
		final int               margin        = GZUtils.dp2px(10.0F);
		final View.OnClickListener diamondClickListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectDiamond(v);
			}
		};
		// Collects the bound item views in bind order.
		final List<View> diamondViews = new ArrayList<>();
		LayoutHelper.getInstance(getApplicationContext()).setGridLayoutData(mGridDiamond, R.layout.item_diamond_recharge, diamondList, margin, margin,
				new LayoutHelper.OnLayoutItemListener<DiamondRechargeBean>()
				{
					@Override
					public void onItemBind(View convertView, DiamondRechargeBean data, int position)
					{
						TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
						TextView tvDiamond = (TextView) convertView.findViewById(R.id.tv_diamond);
						tvMoney.setText(data.getPrice() + getString(R.string.yuan));
						tvDiamond.setText(data.getNum() + getString(R.string.diamond_only));
						// The first package starts out selected, so pay has a product id without a
						// tap.
						if (position == 0)
							convertView.setSelected(true);
						// The product id is stored as the tag; getSelectDiamondId reads it back as
						// a String.
						convertView.setTag(data.getProductId());
						diamondViews.add(convertView);
						convertView.setOnClickListener(diamondClickListener);
					}
				});
		// Replaces any earlier array, so after a retry only the latest cells are scanned.
		mArrayDiamondView = new View[diamondViews.size()];
		diamondViews.toArray(mArrayDiamondView);
	}

	private View[] getDiamondViews()
	{
		return mArrayDiamondView;
	}

	private String getSelectDiamondId()
	{
		View[] diamondViews = getDiamondViews();
		// Returns the tag of the first selected cell, or an empty string when no cell is selected.
		for ( View diamondView : diamondViews )
		{
			if ( diamondView.isSelected() )
				return (String) diamondView.getTag();
		}
		return "";
	}

	private void selectDiamond(View clickView)
	{
		// Clicking the already selected package does nothing; otherwise every cell is cleared and
		// the clicked one selected, which keeps a single selection.
		if ( clickView.isSelected() )
			return;
		setViewSelected(false, getDiamondViews());
		setViewSelected(true, clickView);
	}

	/**
	 * 选择支付方式
	 */
	private void selectPayWay(int resId)
	{
		// Both check views are cleared first, so only the matching one ends up selected; an
		// unknown id leaves neither selected.
		setViewSelected(false, getCheckViews());
		switch ( resId )
		{
			case R.id.v_wx:
				setViewSelected(true, mVWX);
				break;
			case R.id.v_ali:
				setViewSelected(true, mVAli);
				break;
		}
	}

	/**
	 * 获取所有支付方式对应的View
	 */
	private View[] getCheckViews()
	{
		if ( mPayWayViews == null )
		{
			mPayWayViews = new View[]{mVWX, mVAli};
		}
		return mPayWayViews;
	}

	/**
	 * 获取选择的支付方式
	 */
	private int getPayWayId()
	{
		// Returns the view id of the selected check view, testing wx first, or 0 when neither is
		// selected, in which case pay does nothing.
		int PayWayId      = 0;
		View[] checkViews = new View[]{mVWX, mVAli};
		for ( View checkView : checkViews )
		{
			if ( checkView.isSelected() )
			{
				PayWayId = checkView.getId();
				break;
			}
		}
		return PayWayId;
	}

	private void showPaySuccessDialog()
	{
		// A new dialog is built each time; both OK and cancel close the page.
		final GeneralDialog dialog = new GeneralDialog(this, false);
		dialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnAlertDialogClickListener()
		{
			@Override
			public void onOK()
			{
				myFinish();
			}

			@Override
			public void onCancel()
			{
				myFinish();
			}

			@Override
			public void onFlexible(View view)
			{

			}
		});
		dialog.show();
		dialog.setTitle(getString(R.string.finish_recharge));
		dialog.setMessage(getString(R.string.success_pay_message, getString(R.string.service_phone)));
	}

	private void initPayManager()
	{
		mPayManager = new PayManager(this);
		// Loading is shown while an order is created and dismissed by each later callback.
		mPayManager.setOnPayStateListener(new PayManager.OnPayStateListener()
		{
			@Override
			public void onFinishPay(BasePayResultBean basePayResultBean)
			{
				dismissLoading();
				// Tells subscribers, such as the course purchase page, that the balance changed,
				// before the dialog opens.
				getEventBus().post(new DiamondRechargeEvent());
				showPaySuccessDialog();
			}

			@Override
			public void onFailPay(BasePayErrorBean payErrorBean)
			{
				dismissLoading();
				showShortToast(payErrorBean.getErrorMessage());
			}

			@Override
			public void onCreatingOrder(BasePayResultBean.PayType payType)
			{
				showLoading(getString(R.string.loading_create_order), false);
			}

			@Override
			public void onSuccessCreateOrder(BasePayResultBean.PayType payType)
			{
				dismissLoading();
			}

			@Override
			public void onFailCreateOrder()
			{
				dismissLoading();
				showShortToast(getString(R.string.fail_create_order));
			}
		});
	}

	/**
	 * Created on the first payment and reused afterwards.
	 */
	private PayManager getPayManager()
	{
		if ( mPayManager == null )
		{
			initPayManager();
		}
		return mPayManager;
	}

	/**
	 * 支付事件
	 */
	private void pay()
	{
		String diamondId = getSelectDiamondId();
		// Dispatches on the selected check view id; the package id is empty when no cell is
		// selected.
		switch ( getPayWayId() )
		{
			case R.id.v_ali:
				getPayManager().payAli(diamondId);
				break;
			case R.id.v_wx:
				getPayManager().payWeiXin(diamondId);
				break;
		}
	}

	private void setBalance(int balance)
	{
		// Flag 0 is the legacy HTML mode; the balance goes into the format string as text.
		Spanned spanned = HtmlCompat.fromHtml(getString(R.string.format_diamond_residue, "" + balance), 0);
		mTvBalance.setText(spanned);
	}
}
