/*
 * Lists course play history in item_play_history rows, each opening CourseDetailActivity when
 * tapped and offering a delete button. Delete shows one shared confirmation dialog; confirming
 * sends a delete request for the course id through the activity's HttpHelper, and only a
 * successful reply removes the item from the list, while a failure shows the error message in a
 * toast.
 */
package com.evvator.djx.adapter.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.bean.history.PlayCourseHistoryBean;
import com.evvator.djx.bean.http.HttpErrorBean;
import com.evvator.djx.bean.http.param.history.DeleteCourseHistoryParam;
import com.evvator.djx.holder.history.CourseHistoryViewHolder;
import com.evvator.djx.http.HttpHelper;
import com.evvator.djx.http.OnSimpleHttpStateListener;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.model.base.BaseModel;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.course.CourseDetailActivity;
import com.evvator.djx.ui.dialog.GeneralDialog;

import retrofit2.Call;

public class CourseHistoryAdapter extends BaseRecyclerViewAdapter<PlayCourseHistoryBean, CourseHistoryViewHolder> {

    /**
     * Created on first delete and reused for every later one.
     */
    private GeneralDialog mDeleteItemDialog = null;

    public CourseHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public CourseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = getItemView(R.layout.item_play_history, parent);
        CourseHistoryViewHolder holder = new CourseHistoryViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CourseHistoryViewHolder holder, final int position) {
        final PlayCourseHistoryBean bean = getData(position);
        holder.tvTime.setText(GZUtils.formatNullString(bean.getCreateTime()));
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));
        holder.tvDesc.setText(GZUtils.formatNullString(bean.getSubtitle()));
        String str = GZUtils.trans(bean.getClickCount());
        holder.tvPlayNum.setText(str);
        str = getString(R.string.format_video_num, bean.getVideoCount());
        holder.tvVideoNum.setText(str);

        GZUtils.displayImage(mContext, bean.getImageUrl(), holder.imgCover, GZUtils.ImageLoadState.SMALL);

        holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // Forwards the click to the base adapter's listener before navigating.
                passClickListener(v, position);

                Intent intent = getStartIntent(CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getCourseId());
                myStartActivity(intent);
            }
        });
        holder.btnDelete.setOnClickListener(new OnDelayedClickListener(800) {
            @Override
            public void onDelayClick(View v) {
                // The click is forwarded before the confirmation dialog appears.
                passClickListener(v, position);

                showDeleteDialog(bean);
            }
        });
    }

    private void showDeleteDialog(final PlayCourseHistoryBean bean) {
        if (mDeleteItemDialog == null) {
            mDeleteItemDialog = new GeneralDialog(mContext);
        }
        // The OK listener is replaced on every call, so confirming always deletes the bean of the
        // most recent delete tap.
        mDeleteItemDialog.setOnAlertDialogClickListener(new GeneralDialog.SimpleOnClickListener() {
            @Override
            public void onOK() {
                httpDeleteHistory(bean);
            }
        });
        mDeleteItemDialog.show();
        // The message is set after show and names the item's title through format_confirm_delete.
        mDeleteItemDialog.setMessage(getApplicationContext().getString(R.string.format_confirm_delete, bean.getTitle()));
    }

    private void httpDeleteHistory(final PlayCourseHistoryBean bean) {
        // The request is made through the hosting activity's HttpHelper, so the adapter's context
        // must belong to that activity.
        HttpHelper httpHelper = getBaseActivity().getHttpHelper();
        // The request carries only the course id, wrapped in DeleteCourseHistoryParam.
        httpHelper.asyncCall(httpHelper.getRequestApis().deleteCourseHistory(new DeleteCourseHistoryParam(bean.getCourseId())),
                new OnSimpleHttpStateListener<BaseModel>() {
                    @Override
                    public void onSuccess(Call<BaseModel> call, BaseModel baseModel) {
                        Toast.makeText(getApplicationContext(), getString(R.string.success_delete), Toast.LENGTH_SHORT).show();
                        // The row is removed only after the server reports success, so the list
                        // shows what the server still holds.
                        removeElement(bean);
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, HttpErrorBean error) {
                        // On failure the list is left as it is and the error's message is shown in
                        // a toast.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
