/*
 * Shows activity items with a title, a subtitle and a large cover, and opens the item's page in
 * WebActivity when tapped. A tap calls startHDDetailPage, which fills in a default title if
 * needed, appends the user token and device id from getSuffix to the item URL, and passes the
 * title and URL as intent extras.
 */
package com.evvator.djx.adapter.huodong;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.huodong.HuoDongBean;
import com.evvator.djx.holder.huodong.HuoDongViewHolder;
import com.evvator.djx.http.HeaderUtil;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.constant.ConstantValue;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.web.WebActivity;

public class HuoDongAdapter extends BaseRecyclerViewAdapter<HuoDongBean, HuoDongViewHolder> {
    public HuoDongAdapter(Context context) {
        super(context);
    }

    @Override
    public HuoDongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_activities, parent);
        return new HuoDongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HuoDongViewHolder holder, int position) {
        final HuoDongBean bean = getData(position);
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getSubtitle()));
        // The cover uses the BIG load state, while the live lists below load SMALL thumbnails.
        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.BIG);
        OnDelayedClickListener listener = new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                startHDDetailPage(bean);
            }
        };
        holder.layoutRoot.setOnClickListener(listener);
    }

    private void startHDDetailPage(HuoDongBean bean) {
        if (bean == null) return;
        if (TextUtils.isEmpty(bean.getTitle())) {
            // The fallback title is written into the bean itself, so later binds and clicks of the
            // same item see it too.
            bean.setTitle(getString(R.string.activities_detail));
        }
        String url = bean.getUrl();
        try {
            // Chooses the separator so the suffix joins any existing query, e.g. "page" becomes
            // "page?<token>&device_uuid=<id>" and "page?a=1" becomes
            // "page?a=1&<token>&device_uuid=<id>".
            if (!url.contains("?")) {
                url += "?" + getSuffix();
            } else {
                url += "&" + getSuffix();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getStartIntent(WebActivity.class);
        intent.putExtra("INTENT_KEY_PAGE_TITLE", bean.getTitle());
        intent.putExtra("INTENT_KEY_PAGE_URL", url);
        myStartActivity(intent);
    }

    private String getSuffix() {
        // Reads the static ConstantValue.userInfoBean, which must be non-null at click time. The
        // token is appended with no parameter name of its own; only the device id gets a key.
        return ConstantValue.userInfoBean.getToken() + "&" +
                "device_uuid=" + HeaderUtil.getInstance(getApplicationContext()).getDeviceId();
    }

}
