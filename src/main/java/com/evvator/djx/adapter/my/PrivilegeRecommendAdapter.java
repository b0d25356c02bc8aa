/*
 * Shows one image per row for a list of image URL strings, using SingleBigImageHolder with the
 * item_privilege_card_recommend layout.
 */
package com.evvator.djx.adapter.my;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.holder.image.SingleBigImageHolder;
import com.evvator.djx.support.utils.GZUtils;

public class PrivilegeRecommendAdapter extends BaseRecyclerViewAdapter<String, SingleBigImageHolder> {

	public PrivilegeRecommendAdapter(Context context) {
		super(context);
	}

	@Override
	public SingleBigImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = getItemView(R.layout.item_privilege_card_recommend, parent);
		SingleBigImageHolder holder = new SingleBigImageHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(SingleBigImageHolder holder, int position) {
		String url = getData(position);
		// A null load state is passed here, unlike the BIG state PrivilegeAdapter uses with the
		// same holder type.
		GZUtils.displayImage(context, url, holder.image, null);
	}
}
