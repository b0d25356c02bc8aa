/*
 * Lets the user confirm and pay for a course in diamonds, optionally with a coupon. On start it
 * fetches purchase info for the course id from the intent, caches it in mCourseBuyGetBean and
 * fills the views. The buy button then takes one of three paths: it opens recharge when the
 * balance is too low, asks for a ship address when a book comes with the course, or else confirms
 * and posts the purchase. A coupon chosen in CouponListActivity comes back through
 * onActivityResult to calMoney, which rewrites the shown real price and sets the coupon id and
 * member flag sent with the purchase. EventBus events for a recharge or an address edit refresh
 * the page state.
 */
package com.evvator.djx.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.text.HtmlCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.coupon.CouponBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.course.CourseBuyParam;
import com.evvator.djx.bean.http.param.pay.PayCourseParam;
import com.evvator.djx.bean.pay.CourseBuyGetBean;
import com.evvator.djx.event.course.CourseBuyStateEvent;
import com.evvator.djx.event.other.EditShipAddressEvent;
import com.evvator.djx.event.pay.DiamondRechargeEvent;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.interfaces.retrofit.OnHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.model.pay.CourseBuyGetModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;
import com.evvator.djx.ui.activity.coupon.CouponListActivity;
import com.evvator.djx.ui.activity.my.EditMyInfoActivity;
import com.evvator.djx.ui.dialog.BaseAlertDialog;
import com.evvator.djx.ui.dialog.GeneralDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class CourseBuyActivity extends BaseActivity
{
	/**
	 * Course id read from the "courseId" intent extra; it is sent with the info request, with the
	 * purchase and to the coupon list page.
	 */
	private  String mCourseId;
	private TextView mTvCourseName;
	private TextView mTvBookName;
	private TextView mTvCurrentEpisode;
	private TextView mTvEpisodeCount;
	private TextView mTvShipAddress;
	private TextView mTvPrice;
	private TextView mTvRealPrice;
	private TextView mTvCouponCount;
	private Button mBtuBuy;
	/**
	 * Last purchase info returned by the server; its diamond price is the base for the coupon
	 * maths and its balance decides between recharge and purchase.
	 */
	private CourseBuyGetBean mCourseBuyGetBean;
	private View mBtnCoupon;
	private ViewGroup mLayoutBook;
	private TextView mTvBalance;

	/**
	 * Coupon text shown before any coupon is picked; calMoney falls back to it when the picked
	 * coupon's type matches neither coupon branch.
	 */
	private CharSequence mInitCouponText;
	/**
	 * Sent with the purchase; it is 1 only after a "coupon_discount_member" coupon is applied,
	 * otherwise 0.
	 */
	private int mLevelDiscountStatus;
	/**
	 * Id of the applied coupon; it stays null until calMoney runs and is set back to null after a
	 * recharge event.
	 */
	private String mCouponId;

	/**
	 * Dispatches clicks on the buy button and the coupon row by view id.
	 */
	private View.OnClickListener mOnClickListener = new OnDelayedClickListener(800)
	{
		@Override
		public void onDelayClick(View v)
		{
			switch ( v.getId() )
			{
				case R.id.btn_buy:
					startBuy();
					break;
				case R.id.layout_coupon:
					startCouponListPage();
					break;
			}
		}
	};

	/**
	 * Both dialogs are built on first use and reused afterwards, so their click listeners are
	 * attached only once.
	 */
	private GeneralDialog mSettingShipAddressDialog = null;
	private GeneralDialog mConfirmBuyDialog         = null;

	@Override
	protected void getIntentData(Bundle savedInstanceState)
	{
		mCourseId = getIntent().getStringExtra("courseId");
	}

	@Override
	protected void initComponent(Bundle savedInstanceState)
	{
		mBtuBuy = bindView(R.id.btn_buy);
		mTvCourseName = bindView(R.id.tv_course_name);
		mTvBookName = bindView(R.id.tv_book_name);
		mTvCurrentEpisode = bindView(R.id.tv_current_episode);
		mTvEpisodeCount = bindView(R.id.tv_episode_count);
		mTvShipAddress = bindView(R.id.tv_shipAddress);
		mTvPrice = bindView(R.id.tv_price);
		mTvRealPrice = bindView(R.id.tv_real_price);
		mTvCouponCount = bindView(R.id.tv_coupon_count);
		mBtnCoupon = bindView(R.id.layout_coupon);
		mLayoutBook = bindView(R.id.layout_book);
		mTvBalance = bindView(R.id.tv_balance);
	}

	@Override
	protected void initListener(Bundle savedInstanceState)
	{
		mBtuBuy.setOnClickListener(mOnClickListener);
		mBtnCoupon.setOnClickListener(mOnClickListener);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		httpGetBuyInfo();
	}

	@Override
	protected int getContentView()
	{
		return R.layout.activity_course_buy;
	}

	@Override
	protected void initActionbar()
	{
		setBackNavigation();
		setToolbarTitle(getString(R.string.confirm_payment));
	}

	@Override
	protected void onDataErrorClick()
	{
		// Retries the info request from the error state.
		httpGetBuyInfo();
	}

	/**
	 * Both price views start at the base diamond price, so a coupon reduction shown earlier is
	 * replaced by the fresh server price.
	 */
	private void fillViewData(CourseBuyGetBean courseBuyBean)
	{
		mTvCourseName.setText(GZUtils.formatNullString(courseBuyBean.getTitle()));
		mTvEpisodeCount.setText(getString(R.string.format_predict_episode, courseBuyBean.getTotal()));
		mTvCurrentEpisode.setText(getString(R.string.format_updated_episode, courseBuyBean.getCurrentCount()));
		mTvBookName.setText(courseBuyBean.getBookName());
		mTvShipAddress.setText(GZUtils.formatNullString(courseBuyBean.getShipAddress()));
		String strDiamond = "" + courseBuyBean.getDiamond();
		mTvPrice.setText(strDiamond);
		mTvRealPrice.setText(strDiamond);
		setCouponCount(courseBuyBean.getCouponCount());
		// The book row is shown only when both book id and book name are non-empty;
		// needWriteShipAddress relies on this visibility to decide whether an address is required.
		if ( !TextUtils.isEmpty(courseBuyBean.getBookId()) && !TextUtils.isEmpty(courseBuyBean.getBookName()) )
			mLayoutBook.setVisibility(View.VISIBLE);
		else
			mLayoutBook.setVisibility(View.GONE);
		mTvBalance.setText(getString(R.string.format_diamond_balance, courseBuyBean.getBalance()));

		// This needs mCourseBuyGetBean to be set already, which httpGetBuyInfo does before calling
		// here; if it were still null the button text would not change.
		setOkButtonState(courseBuyBean.getDiamond());
	}

	/**
		 * 获取课程购买信息
		 */
		private void httpGetBuyInfo()
		{
			HttpHelper httpHelper = getHttpHelper();
			Call<CourseBuyGetModel> courseBuyCall = httpHelper.getRequestApis().getCourseBuy(new PayCourseParam(mCourseId));
			httpHelper.asyncCall(courseBuyCall,new OnSimpleHttpStateListener<CourseBuyGetModel>()
			{

				@Override
				public void onSuccess(Call<CourseBuyGetModel> call, CourseBuyGetModel response)
				{
					CourseBuyGetBean courseBuyBean = response.getData();
					// A response without data is handled like a failure and shows the error page.
					if ( courseBuyBean == null )
					{
						toError();
						return;
					}
					// Cached before fillViewData so that setOkButtonState and any later coupon
					// maths read this response.
					mCourseBuyGetBean = courseBuyBean;
					fillViewData(courseBuyBean);
					toMain();
				}

				@Override
				public void onFailure(Call<CourseBuyGetModel> call, HttpErrorBean errorBean)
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

		/**
		 * 跳转到优惠卷列表，携带课程id
		 */
		private void startCouponListPage()
		{
			// Request code 0 is not checked on return; onActivityResult goes by result code 100
			// instead.
			Intent intent = getSkipIntent(CouponListActivity.class);
			intent.putExtra("courseId", mCourseId);
			myStartActivityForResult(intent, 0);
		}

		/**
		 * 购买前需要填写收货地址的对话框
		 */
		private void showSettingShipAddressDialog()
		{
			if (mSettingShipAddressDialog == null)
			{
				mSettingShipAddressDialog = new GeneralDialog(this);
				mSettingShipAddressDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
					@Override
					public void onOK()
					{
						myStartActivity(EditMyInfoActivity.class);
					}
				});
			}
			mSettingShipAddressDialog.show();
			// The message and button text are set on every show, after show() is called.
			mSettingShipAddressDialog.setMessage(R.string.confirm_write_ShipAddress);
			mSettingShipAddressDialog.setButtonOkText(getString(R.string.go_setting));
		}

		private void showConfirmBuyDialog()
		{
			if (mConfirmBuyDialog == null)
			{
				mConfirmBuyDialog = new GeneralDialog(this);
				mConfirmBuyDialog.setOnAlertDialogClickListener(new BaseAlertDialog.OnSimpleAlertDialogClickListener() {
					@Override
					public void onOK()
					{
						httpBuyCourse();
					}
				});
			}
			mConfirmBuyDialog.show();
			mConfirmBuyDialog.setMessage(R.string.confirm_buy_course);
			mConfirmBuyDialog.setButtonOkText(getString(R.string.buy));
		}

		/**
		 * 课程购买
		 */
		private void httpBuyCourse()
		{
			HttpHelper httpHelper = getHttpHelper();
			// mCouponId is null when no coupon was picked; the member flag comes from calMoney.
			Call<BaseModel> buyCourseCall = httpHelper.getRequestApis().buyCourse(new CourseBuyParam(mCourseId,mCouponId,mLevelDiscountStatus));
			httpHelper.asyncCall(buyCourseCall,new OnHttpStateListener<BaseModel>()
			{
				@Override
				public void onStart()
				{
					showLoading(getString(R.string.loading_buy), false);
				}

				@Override
				public void onSuccess(Call<BaseModel> call, BaseModel response)
				{
					showShortToast(getString(R.string.success_buy));
					// Tells other EventBus subscribers that this course was bought, before the
					// page closes.
					EventBus.getDefault().post(new CourseBuyStateEvent(mCourseId, true));
					myFinish();
				}

				@Override
				public void onFailure(Call<BaseModel> call, HttpErrorBean errorBean)
				{
					// The toast text comes from formatMessage, given the server message and the
					// generic failure string.
					showShortToast(formatMessage(errorBean.getMessage(), getString(R.string.fail_buy)));
				}

				@Override
				public boolean onFinish()
				{
					dismissLoading();
					return isFinishing();
				}

			});

		}

		/**
		 * 点击购买
		 */
		private void startBuy()
		{

			// The price is read back from the real price view, so it includes any coupon applied
			// by calMoney. Example: a balance of 10 with a real price of 12 opens the recharge
			// page; a balance of 12 goes on to the address check.
			String strRealPrice = mTvRealPrice.getText().toString();
			int realPrice       = Integer.parseInt(strRealPrice);
			if ( mCourseBuyGetBean.getBalance() < realPrice )
			{
				myStartActivity(DiamondRechargeActivity.class);
				return;
			}
			// An address must be filled in before the confirm dialog appears.
			if ( needWriteShipAddress() )
			{
				showSettingShipAddressDialog();
			}
			else
			{
				showConfirmBuyDialog();
			}
		}

		private boolean needWriteShipAddress()
		{
			// isShown is false when the book row or one of its ancestors is not visible, so
			// courses without a book never need an address.
			if ( !mLayoutBook.isShown() )
			{
				return false;
			}
			// An address made only of whitespace counts as empty.
			String strShipAddress = mTvShipAddress.getText().toString().trim();
			return TextUtils.isEmpty(strShipAddress);
		}

		/**
		 * Sets only the label: a price above the balance shows the recharge text, otherwise the
		 * confirm text. startBuy makes the same comparison on click.
		 */
		private void setOkButtonState(int price)
		{
			if ( mCourseBuyGetBean == null )
				return;
			String text;
			if ( price > mCourseBuyGetBean.getBalance() )
				text = getString(R.string.recharge);
			else
				text = getString(R.string.confirm);
			mBtuBuy.setText(text);
		}

		/**
		 * 计算优惠卷减免之后的钻石数量
		 */
		private void calMoney(CouponBean couponBean)
		{
			// A null coupon leaves the price, the coupon id and the member flag unchanged.
			if ( couponBean == null )
				return;
			CharSequence couponTip = mInitCouponText;//优惠卷未选时的提示文本
			mCouponId = couponBean.getCouponId();
			// The member flag is reset on every coupon pick, so switching from a member coupon to
			// another type clears it.
			mLevelDiscountStatus = 0;
			int oldPrice = mCourseBuyGetBean.getDiamond();
			String type  = couponBean.getType();
			if ( "coupon_cash".equals(type) )//代金卷
			{
				// A cash coupon subtracts its value; a value that cannot be parsed subtracts 0.
				// Example: a price of 10 with value "3" gives 7.
				int diff = 0;
				try
				{
					diff = Integer.parseInt(couponBean.getCouponValue());
				}
				catch (NumberFormatException e)
				{
					GZUtils.outPrintln("优惠券数字格式化异常！！！");
					e.printStackTrace();
				}
				oldPrice -= diff;
				couponTip = HtmlCompat.fromHtml(getString(R.string.html_format_select_diamond, couponBean.getCouponValue()), HtmlCompat.FROM_HTML_MODE_COMPACT);
			}
			else if ( type.contains("coupon_discount") )//折扣卷
			{
				// The coupon value is read in tenths, so "8" gives a rate of 0.8; a value that
				// cannot be parsed keeps the full price.
				float discountRate = 1.0f;
				try
				{
					discountRate = Float.parseFloat(couponBean.getCouponValue()) / 10;
				}
				catch (NumberFormatException e)
				{
					GZUtils.outPrintln("优惠券数字格式化异常！！！");
					e.printStackTrace();
				}
				// Rounds up: a price of 13 at rate 0.8 gives 10.4, shown as 11.
				oldPrice = (int) Math.ceil(oldPrice * discountRate);
				couponTip = HtmlCompat.fromHtml(getString(R.string.html_format_select_discount, couponBean.getCouponValue()), HtmlCompat.FROM_HTML_MODE_COMPACT);
				if ( "coupon_discount_member".equals(type) )//会员卷
				{
					mLevelDiscountStatus = 1;
				}
			}
			// Example: a price of 10 with a cash coupon worth 15 gives -5, which is shown as 1.
			int newPrice = Math.max(oldPrice, 1);// 价格最小为1
			mTvRealPrice.setText("" + newPrice);
			// Updates the button label for the discounted price.
			setOkButtonState(newPrice);
			try
			{
				mTvCouponCount.setText(couponTip);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * 设置优惠卷个数的显示
		 */
		private void setCouponCount(int count)
		{
			// With coupons available, the row is enabled and its text is kept as calMoney's
			// fallback tip; with none, the row is disabled so the coupon page cannot be opened.
			if ( count > 0 )//有可用优惠券
			{
				mInitCouponText = HtmlCompat.fromHtml(getString(R.string.format_usable_sheet_ff6, count), HtmlCompat.FROM_HTML_MODE_COMPACT);
				mTvCouponCount.setText(mInitCouponText);
				mBtnCoupon.setEnabled(true);
			}
			else
			{
				mTvCouponCount.setText(getString(R.string.none_usable));
				mBtnCoupon.setEnabled(false);
			}
		}

		@Subscribe
		public void onEvent(DiamondRechargeEvent couponUseEvent)
		{
			// After a recharge the coupon choice is dropped and the info is fetched again, which
			// resets both prices to the server price and updates the balance.
			mCouponId = null;
			mLevelDiscountStatus = 0;
			httpGetBuyInfo();
		}

		@Subscribe
		public void onEvent(EditShipAddressEvent writeShipAddressEvent)
		{
			// Updates only the shown address, which needWriteShipAddress reads on the next buy
			// click.
			mTvShipAddress.setText(GZUtils.formatNullString(writeShipAddressEvent.getShipAddress()));
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);
			// A return without a result intent leaves the current coupon as it is.
			if ( data == null )
				return;
			switch ( resultCode )
			{
				//优惠卷选择页面返回
				case 100:
					// The coupon list returns the chosen CouponBean serialized under its class
					// name.
					CouponBean couponBean = (CouponBean) data.getSerializableExtra(CouponBean.class.getName());
					calMoney(couponBean);
					break;
			}
		}
}
