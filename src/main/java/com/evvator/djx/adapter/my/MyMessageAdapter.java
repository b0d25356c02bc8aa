/*
 * Lists the user's messages: each row shows title, content and creation time through
 * GZUtils.formatNullString plus an unread marker, and a tap first opens the page the message
 * points to through IntentHelper.startPageForType, then reports the click to passClickListener.
 */
package com.evvator.djx.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.my.MyMessageBean;
import com.evvator.djx.holder.my.MyMessageViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.helper.IntentHelper;
import com.evvator.djx.support.utils.GZUtils;

/**
 * 我的消息列表
 */
public class MyMessageAdapter extends BaseRecyclerViewAdapter<MyMessageBean, MyMessageViewHolder> {

	public MyMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public MyMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getItemView(R.layout.item_my_message, parent);
		MyMessageViewHolder holder = new MyMessageViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(MyMessageViewHolder holder, final int position) {
		final MyMessageBean bean = getData(position);
		// Navigation is started before the click is passed on to the base adapter.
		holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
			@Override
			public void onDelayClick(View v) {
				startTargetPage(bean);
				passClickListener(v, position);
			}
		});

		holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
		holder.tvContent.setText(GZUtils.formatNullString(bean.getContent()));
		holder.tvTime.setText(GZUtils.formatNullString(bean.getCreateTime()));
		// Only a read status of exactly 0 shows the marker; 1 or any other value hides it with
		// GONE.
		int isRead = bean.getReadStatus() == 0 ? View.VISIBLE : View.GONE; // 0：未读
		holder.unRead.setVisibility(isRead);
	}

	/**
	 * 跳转到指定页面
	 */
	private void startTargetPage(MyMessageBean bean) {
		// The helper is obtained with the application context rather than the adapter's own
		// context.
		IntentHelper.getInstance(getApplicationContext()).startPageForType(bean);
	}
}
