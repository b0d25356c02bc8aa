/*
 * Shows one large image per row for a list of image URL strings: rows are inflated from
 * item_privilege_image into SingleBigImageHolder, and each bind loads the URL at that position
 * with the BIG load state.
 */
package com.evvator.djx.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.holder.image.SingleBigImageHolder;
import com.evvator.djx.support.utils.GZUtils;

public class PrivilegeAdapter extends BaseRecyclerViewAdapter<String, SingleBigImageHolder> {

	public PrivilegeAdapter(Context context) {
		super(context);
	}

	@Override
	public SingleBigImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getItemView(R.layout.item_privilege_image, parent);
		SingleBigImageHolder holder = new SingleBigImageHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(SingleBigImageHolder holder, int position) {
		String url = getData(position);
		GZUtils.displayImage(context, url, holder.image, GZUtils.ImageLoadState.BIG);
	}
}
