/*
 * Shows one system message, loaded by the id passed in the intent extra "INTENT_KEY_MESSAGE_ID".
 * Both initData and onDataErrorClick call httpGetMessageDetail, so a retry repeats the same
 * request for the same id. A successful response fills the time, content and optional cover image.
 * It also swaps the toolbar title for the message's own title, but only while the toolbar still
 * shows DEFAULT_TITLE.
 */
package com.evvator.djx.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.djx.R;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.user.MessageDetailParam;
import com.evvator.djx.bean.my.MessageDetailBean;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.model.my.MessageDetailModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.base.BaseActivity;

import retrofit2.Call;

/**
 * Title：系统消息界面
 */
public class MessageDetailActivity extends BaseActivity {
    private String mMessageId;
    /**
     * Instance field despite its constant-style name: it holds the localized system_message string
     * and is compared with the live toolbar title in fillViewData.
     */
    private String DEFAULT_TITLE;

    @Override
    protected int getContentView() {
        return R.layout.activity_message_detail;
    }

    /**
     * Sets DEFAULT_TITLE here, before BaseActivity's initToolbar runs initActionbar, which uses it;
     * fillViewData's title check relies on this.
     */
    @Override
    protected void initComponent(Bundle savedInstanceState) {
        DEFAULT_TITLE = getString(R.string.system_message);
    }

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        mMessageId = getIntent().getStringExtra("INTENT_KEY_MESSAGE_ID");
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        httpGetMessageDetail(mMessageId);

    }

    @Override
    protected void initActionbar() {
        setBackNavigation();
        // Whatever title ends up here decides fillViewData's behaviour: if it equals DEFAULT_TITLE
        // the server title replaces it, otherwise it stays.
        setToolbarTitle(getIntentTitleName(DEFAULT_TITLE));
    }

    @Override
    protected void onDataErrorClick() {
        httpGetMessageDetail(mMessageId);
    }

    private void fillViewData(MessageDetailBean messageBean) {
        TextView tvTime = bindView(R.id.tv_time);
        TextView tvContent = bindView(R.id.tv_content);
        ImageView imgCover = bindView(R.id.img_cover);

        tvTime.setText(GZUtils.formatNullString(messageBean.getCreateTime()));
        tvContent.setText(GZUtils.formatNullString(messageBean.getContent()));


        // Example: if the toolbar shows DEFAULT_TITLE, the message's title is set. If the toolbar
        // shows a different title, it is left as is.
        if (DEFAULT_TITLE.equals(getToolbarTitle().toString())) {
            setToolbarTitle(GZUtils.formatNullString(messageBean.getTitle()));
        }

        String cover = messageBean.getImageUrl();
        // TextUtils.isEmpty treats both null and "" as empty, so a message without a cover URL
        // hides the image view entirely.
        if (TextUtils.isEmpty(cover)) {
            imgCover.setVisibility(View.GONE);
        } else {
            imgCover.setVisibility(View.VISIBLE);
            GZUtils.displayImage(this, cover, imgCover, GZUtils.ImageLoadState.BIG);
        }
    }

    private void httpGetMessageDetail(String messageId) {

        // A missing or empty id goes straight to the error state without sending a request.
        // Retrying from the error view then fails the same way.
        if (TextUtils.isEmpty(messageId)) {
            toError();
            return;
        }

        HttpHelper mHelper = getHttpHelper();
        Call<MessageDetailModel> call =
                mHelper.getRequestApis()
                        .getMessageDetail(new MessageDetailParam(messageId));

        mHelper.asyncCall(call, new OnSimpleHttpStateListener<MessageDetailModel>() {
            @Override
            public void onSuccess(Call<MessageDetailModel> call, MessageDetailModel response) {
                MessageDetailBean messageBean = response.getData();
                // A response without a data body counts as "no data", not as a failure, so it gets
                // the no-data view instead of the error view.
                if (messageBean == null) {
                    toNoData();
                } else {
                    // The views are filled before toMain, so the main content is already populated
                    // when it is switched in.
                    fillViewData(messageBean);
                    toMain();
                }
            }

            @Override
            public void onFailure(Call<MessageDetailModel> call, HttpErrorBean error) {
                toError();
            }
        });
    }
}
