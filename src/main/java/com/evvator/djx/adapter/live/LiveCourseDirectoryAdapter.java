/*
 * Builds a live course schedule with two row kinds: chapter headers and lesson rows. A row counts
 * as a header when its start time is empty; getItemViewType and onBindViewHolder both test this
 * through isTitle. Lesson rows show order, time and a live or replay tag. A tap opens the live
 * room if the course is bought, or plays the replay URL. The live id and bought flag are set from
 * outside and read when a row is tapped.
 */
package com.evvator.djx.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evvator.djx.R;
import com.evvator.djx.adapter.base.BaseRecyclerViewAdapter;
import com.evvator.djx.holder.live.LiveCourseDirectoryViewHolder;
import com.evvator.djx.listener.OnDelayedClickListener;
import com.evvator.djx.support.utils.GZUtils;
import com.evvator.djx.ui.activity.live.ClientLiveRoomActivity;
import com.evvator.djx.ui.activity.live.LiveScheduleChildBean;
import com.evvator.djx.ui.activity.other.VideoPlayActivity;

// 点击事件注意没有调用childClickListener() ，没有直接回调到activity

public class LiveCourseDirectoryAdapter extends BaseRecyclerViewAdapter<LiveScheduleChildBean, LiveCourseDirectoryViewHolder> {

    /**
     * The tag background is red while a lesson is live and REPLAY_COLOR when it has a replay.
     */
    private final int LIVING_COLOR = Color.RED;
    private final int REPLAY_COLOR = 0xFF58AAFF;

    /**
     * The view type for header rows; every other row keeps the base class's type.
     */
    private final int VIEW_TYPE_TITLE = 90;

    /**
     * Field initializers run after super(context) returns, so getString can already use the
     * context that the base class keeps.
     */
    private String FORMAT_TIME_START_END = getString(R.string.format_live_time);
    private String FORMAT_COURSE_COUNT_BRACKET = getString(R.string.format_course_count_bracket);

    /**
     * Used only by startLiveRoomPage. If setLiveId is never called, the intent carries null.
     */
    private String mLiveId;

    /**
     * Read inside the click handler rather than at bind time, so calling setIsBuy later takes
     * effect on rows already shown without a rebind.
     */
    private boolean mIsBuy;

    public LiveCourseDirectoryAdapter(Context context) {
        super(context);
    }

    @Override
    public LiveCourseDirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType, so header and lesson rows each get their own
        // layout, and a holder is only reused for the same kind of row.
        if (viewType == VIEW_TYPE_TITLE) {
            view = getItemView(R.layout.item_live_course_directory_title, parent);
        } else {
            view = getItemView(R.layout.item_live_course_directory, parent);
        }
        return new LiveCourseDirectoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveCourseDirectoryViewHolder holder, int position) {
        final LiveScheduleChildBean bean = getData(position);

        //标题
        holder.tvTitle.setText(GZUtils.formatNullString(bean.getTitle()));

        if (isTitle(bean)) {
            //章节数
            holder.tvChapterCount.setText(String.format(FORMAT_COURSE_COUNT_BRACKET, GZUtils.trans(bean.getChildCount())));
            // Header rows take no taps.
            holder.layoutRoot.setOnClickListener(null);
        } else {
            //序号
            holder.tvOrder.setText(bean.getOrder() + "");
            //时间
            String time = String.format(FORMAT_TIME_START_END, GZUtils.formatNullString(
                    bean.getStartTime() + "-" + GZUtils.formatNullString(bean.getEndTime())));
            holder.tvTime.setText(time);
            //是否正在直播or回放
            final boolean isLiving = bean.getLiveStatus() > 0;
            final boolean isReplay = !TextUtils.isEmpty(bean.getReplayId());

            if (isLiving) {
                holder.tvLiveType.setVisibility(View.VISIBLE);
                holder.tvLiveType.setBackgroundColor(LIVING_COLOR);
                holder.tvLiveType.setText(R.string.living2);
            } else if (isReplay) {
                holder.tvLiveType.setVisibility(View.VISIBLE);
                holder.tvLiveType.setBackgroundColor(REPLAY_COLOR);
                holder.tvLiveType.setText(R.string.replay_live);
            } else {
                // INVISIBLE keeps the tag's space so the row layout does not shift; the tag must
                // be reset here because a recycled holder may still show an old tag.
                holder.tvLiveType.setVisibility(View.INVISIBLE);
            }

            holder.layoutRoot.setOnClickListener(new OnDelayedClickListener(800) {
                @Override
                public void onDelayClick(View v) {
                    // A row that is neither live nor a replay does nothing when tapped.
                    if (isLiving) {
                        if (mIsBuy) {
                            startLiveRoomPage();
                        } else {
                            showToast(getString(R.string.apply_after_see));
                        }
                    } else if (isReplay) {
                        String videoUrl = bean.getReplayUrl();
                        // A replay id with an empty replay URL gets the same message as an
                        // unbought live lesson.
                        if (TextUtils.isEmpty(videoUrl)) {
                            showToast(getString(R.string.apply_after_see));
                        } else {
                            startReplayPage(videoUrl);
                        }
                    }
                }
            });
        }
    }

    private boolean isTitle(LiveScheduleChildBean bean) {
        // An empty or null start time marks a chapter header; both binding and view type selection
        // rely on this single test.
        return TextUtils.isEmpty(bean.getStartTime());
    }

    @Override
    public int getItemViewType(int position) {
        if (isTitle(getData(position))) {
            return VIEW_TYPE_TITLE;
        } else {
            return super.getItemViewType(position);
        }
    }

    public void setLiveId(String liveId) {
        mLiveId = liveId;
    }

    public void setIsBuy(boolean isBuy) {
        mIsBuy = isBuy;
    }

    private void startLiveRoomPage() {
        Intent intent = getStartIntent(ClientLiveRoomActivity.class);
        intent.putExtra("liveId", mLiveId);
        myStartActivity(intent);
    }

    private void startReplayPage(String videoUrl) {
        Intent intent = getStartIntent(VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        myStartActivity(intent);
    }

    private void showToast(String text) {
        // Uses the application context for the toast rather than the adapter's context.
        Toast.makeText(mContext.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
