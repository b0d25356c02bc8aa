/*
 * Holds the views of one chat row: avatar, gift image, nickname, separator and message text, plus
 * the user-info area that is handled as a click target.
 */
package com.evvator.djx.holder.chat;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.holder.base.BaseViewHolder;

public class ClientLiveChatViewHolder extends BaseViewHolder {

    public ImageView mImgHeader;

    public ImageView mImgGift; //礼物

    public TextView tvNickName; //用户昵称

    public TextView tvMessage; //消息体

    public TextView tvSeparator; //分隔符

    public View layoutUser; //用户信息的点击事件

    public ClientLiveChatViewHolder(@NonNull View itemView) {
        super(itemView);
        mImgHeader = itemView.findViewById(R.id.img_header);
        mImgGift = itemView.findViewById(R.id.img_gift);
        tvNickName = itemView.findViewById(R.id.tv_nick_name);
        tvMessage = itemView.findViewById(R.id.tv_message);
        tvSeparator = itemView.findViewById(R.id.tv_separator);
        layoutUser = itemView.findViewById(R.id.layout_user);
        // Replaces the base default with the inner view whose id is layout_root; findViewById
        // returns null if the inflated layout has no such id.
        layoutRoot = itemView.findViewById(R.id.layout_root);
    }
}
