/*
 * Base RecyclerView holder that exposes layoutRoot so an adapter can act on one chosen view of the
 * item.
 */
package com.evvator.djx.holder.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * holder对应的view的layout_root，便于在适配器中对其进行单独操作
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public View layoutRoot;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        // Defaults to the whole item view; subclasses may point it at an inner view instead.
        layoutRoot = itemView;
    }
}
