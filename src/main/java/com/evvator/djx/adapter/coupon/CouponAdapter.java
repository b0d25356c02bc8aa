/*
 * Lists coupons and styles each row by its type string. onBindViewHolder sets the value and
 * usable-time text, then configType picks the ticket background, text colours, type label and
 * threshold for "coupon_cash", "coupon_discount" or "coupon_discount_member". The mIsBuyPageEnter
 * flag, fixed in the constructor, switches off the share-state backgrounds. A row click is only
 * forwarded through passClickListener with its position, so the screen that owns the adapter
 * decides what a tap does.
 */
package com.evvator.djx.adapter.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.coupon.CouponBean;
import com.evvator.djx.holder.coupon.CouponViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;

public class CouponAdapter extends BaseRecyclerViewAdapter<CouponBean, CouponViewHolder> {

    //是否是购买页面进入
    private boolean mIsBuyPageEnter = false;
    /**
     * These three colours are resolved once in the constructor. The member-discount colour is
     * instead looked up on every bind inside configType.
     */
    private final int COUPON_TYPE_CASH_COLOR;
    private final int COUPON_TYPE_DISCOUNT_COLOR;
    private final int COUPON_NO_USE_COLOR;
    public CouponAdapter(Context context, boolean isBuyPageEnter) {
        super(context);
        mIsBuyPageEnter = isBuyPageEnter;
        COUPON_TYPE_CASH_COLOR = getColor(R.color.coupon_type_cash);
        COUPON_TYPE_DISCOUNT_COLOR = getColor(R.color.coupon_type_discount);
        COUPON_NO_USE_COLOR = getColor(R.color.coupon_no_use);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_coupon, parent);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, final int position) {
        CouponBean couponBean = getData(position);
        holder.tvValue.setText(couponBean.getCouponValue());
        holder.tvUsableTime.setText(getString(R.string.format_usable_time, couponBean.getStartTime(), couponBean.getEndTime()));
        // configType must run after the usable-time text is set, because the member-discount
        // branch clears that text again.
        configType(couponBean, holder);
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // Only forwards the view and the bound position to the base adapter's click
                // listener. Nothing is opened from here.
                passClickListener(view, position);
            }
        });
    }

    /**
     * Any type other than the three strings matches no branch. The holder then keeps whatever
     * background, colours and threshold a recycled row last gave it.
     */
    private void configType(CouponBean bean, CouponViewHolder holder) {
        String type = bean.getType();
        if ("coupon_cash".equals(type)) {
            int textColor = COUPON_TYPE_CASH_COLOR;
            int imgRes = R.mipmap.ic_ticket_kims_bg;
            // The share styling applies only outside the buy page and when share is 1. For
            // example, share 1 with used 1 gives the share background and the cash colour. Share 1
            // with used 0 gives the disabled background and the no-use colour. On the buy page the
            // plain background is always used.
            if (!mIsBuyPageEnter &&
                    1 == bean.getShare()) {
                //可以分享
                if (1 == bean.getUsed()) {
                    imgRes = R.mipmap.ic_ticket_kims_share_bg;
                } else {
                    //已经分享出去了
                    imgRes = R.mipmap.ic_ticket_kims_share_disable_bg;
                    textColor = COUPON_NO_USE_COLOR;
                }
            }
            holder.imgTicker.setImageResource(imgRes);
            holder.tvValue.setTextColor(textColor);
            holder.tvType.setTextColor(textColor);
            holder.tvType.setText(R.string.type_diamond);
            // Set visible explicitly because the discount branches hide it and holders are
            // recycled.
            holder.tvThreshold.setVisibility(View.VISIBLE);
            // getFull is turned into a String by concatenating it with "" before it is inserted
            // into format_threshold.
            holder.tvThreshold.setText(getString(R.string.format_threshold, "" + bean.getFull()));
        } else if ("coupon_discount".equals(type)) {
            int textColor = COUPON_TYPE_DISCOUNT_COLOR;
            int imgRes = R.mipmap.ic_ticket_discount_bg;
            if (!mIsBuyPageEnter &&
                    1 == bean.getShare()) {
                //可以分享
                if (1 == bean.getUsed()) {
                    imgRes = R.mipmap.ic_ticket_discount_share_bg;
                } else {
                    //已经分享出去了
                    imgRes = R.mipmap.ic_ticket_discount_share_disable_bg;
                    textColor = COUPON_NO_USE_COLOR;
                }
            }
            holder.imgTicker.setImageResource(imgRes);
            holder.tvValue.setTextColor(textColor);
            holder.tvType.setTextColor(textColor);
            holder.tvType.setText(R.string.type_discount);
            holder.tvThreshold.setVisibility(View.GONE);
        } else if ("coupon_discount_member".equals(type)) {
            // Member discounts have no share or buy-page variants. They always use the member
            // background and colour and show no threshold.
            int textColor = getColor(R.color.coupon_type_discount_member);
            holder.imgTicker.setImageResource(R.mipmap.ic_ticket_discount_member_bg);
            holder.tvValue.setTextColor(textColor);
            holder.tvType.setTextColor(textColor);
            holder.tvType.setText(R.string.type_discount);
            holder.tvThreshold.setVisibility(View.GONE);
            // Clears the usable-time text that onBindViewHolder just filled in.
            holder.tvUsableTime.setText("");
        }
    }
}
