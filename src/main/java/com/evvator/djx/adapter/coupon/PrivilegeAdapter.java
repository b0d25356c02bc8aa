/*
 * Lists privilege cards, each shown only as a large image from the card's image URL. A row tap
 * first forwards the view and position to the base adapter's click listener. It then opens
 * PrivilegeDetailActivity with the card id under "privilegeCardId".
 */
package com.evvator.djx.adapter.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.coupon.PrivilegeBean;
import com.evvator.djx.holder.coupon.PrivilegeViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.coupon.PrivilegeDetailActivity;

public class PrivilegeAdapter extends BaseRecyclerViewAdapter<PrivilegeBean, PrivilegeViewHolder> {

    public PrivilegeAdapter(Context context) {
        super(context);
    }

    @Override
    public PrivilegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getItemView(R.layout.item_privilege, parent);
        return new PrivilegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrivilegeViewHolder holder, final int position) {
        final PrivilegeBean bean = getData(position);
        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener() {
            @Override
            public void onDelayClick(View view) {
                // The external listener is notified before the detail page starts, so both happen
                // on every tap.
                passClickListener(view, position);
                startDetailPage(bean);
            }
        });
        // Loads with the BIG image state, unlike the SMALL covers used in the course lists.
        GZUtils.displayImage(context, bean.getImageUrl(), holder.imgPrivilege, GZUtils.ImageLoadState.BIG);
    }

    //到权益详情
    private void startDetailPage(PrivilegeBean bean) {
        // startDetailPage builds the intent for the detail screen and sends the card id along with
        // it.
        Intent intent = getStartIntent(PrivilegeDetailActivity.class);
        intent.putExtra("privilegeCardId", bean.getCardId());
        myStartActivity(intent);
    }
}
