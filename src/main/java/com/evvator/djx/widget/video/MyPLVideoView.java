/*
 * Turns touches on the video into playback-control taps and, while adjusting is allowed, into
 * brightness and music-volume changes. onTouchEvent passes every event to one GestureDetector. Its
 * listener clears the chosen side on each down, turns a single tap into onTap, and sends mostly
 * vertical scrolls to changeBrightness or changeVolume. Both of those report to the optional
 * OnGestureControlListener, which also hears every finger-up or cancel and gets the first chance
 * to close the controls on a tap. The controller passed to setMediaController is kept only when it
 * is a MyMediaController, so that a tap can show it.
 */
package com.evvator.djx.widget.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * 播放视图的手势：单击显示/隐藏播放控制；开启调节时，左半边上下滑动调亮度，右半边上下滑动调音量
 */
public class MyPLVideoView extends PLVideoTextureView {

    private static final int ADJUST_NONE = 0;
    private static final int ADJUST_BRIGHTNESS = 1;
    private static final int ADJUST_SOUND = 2;

    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private MyMediaController mediaController;
    private OnGestureControlListener onGestureControlListener;
    private OnGestureClickListener onGestureClickListener;

    private boolean enableAdjust = true;
    /**
     * Side the current gesture adjusts. Each down resets it to ADJUST_NONE, and the first mostly
     * vertical scroll fixes it for the rest of the gesture.
     */
    private int adjustType = ADJUST_NONE;
    /**
     * 滑动中的音量（按最大音量计），保留小数以便慢慢滑也能累积
     */
    private float volume;

    public MyPLVideoView(Context context) {
        super(context);
        init(context);
    }

    public MyPLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch starts with no side chosen, so every gesture can pick brightness
                // or volume afresh.
                adjustType = ADJUST_NONE;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // When adjusting is off, or there is no start event to judge the side by, the
                // scroll is left unhandled.
                if (!enableAdjust || e1 == null) {
                    return false;
                }
                // The side is chosen once per gesture, by where it started and only for mostly
                // vertical moves.
                if (adjustType == ADJUST_NONE) {
                    // A first step that is at least as wide as it is tall does not start an
                    // adjustment, but a later, mostly vertical step in the same gesture still can.
                    if (Math.abs(distanceY) <= Math.abs(distanceX)) {
                        return false;
                    }
                    // Example: on a view 1080px wide, a gesture starting at x=400 adjusts
                    // brightness, and one starting at x=540 or more adjusts volume.
                    adjustType = e1.getX() < getWidth() / 2f ? ADJUST_BRIGHTNESS : ADJUST_SOUND;
                }
                if (adjustType == ADJUST_BRIGHTNESS) {
                    // distanceY is the previous y minus the current y, so dragging up gives a
                    // positive value and raises the level.
                    changeBrightness(distanceY);
                } else {
                    changeVolume(distanceY);
                }
                return true;
            }
        });
    }

    /**
     * 单击：先通知点击监听，再由控制监听收起播放控制，没有可收起的则显示播放控制
     */
    private void onTap() {
        if (onGestureClickListener != null) {
            onGestureClickListener.onClick();
        }
        boolean closed = onGestureControlListener != null && onGestureControlListener.onClose();
        if (!closed && mediaController != null) {
            mediaController.show();
        }
    }

    /**
     * 上滑为正，滑过整个视图高度对应从 0 到最大音量
     */
    private void changeVolume(float distanceY) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int old = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Picks up changes made elsewhere, e.g. with the volume keys.
        if (Math.round(volume) != old) {
            volume = old;
        }
        // The step is scaled by the view height and clamped to 0..max before rounding. Example:
        // with max 15 and height 600, a 40px drag up adds exactly 1.0.
        volume = Math.max(0, Math.min(max, volume + distanceY / getHeight() * max));
        int current = Math.round(volume);
        // Flags of 0 set the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        if (onGestureControlListener != null) {
            // The change is measured against the volume read before this step, so it is 0 while a
            // slow drag has not yet reached the next whole step. The percent is guarded against a
            // max of 0. Example: max 15 and current 8 give 53.
            onGestureControlListener.onSoundChange(current - old, max == 0 ? 0 : current * 100 / max);
        }
    }

    /**
     * 调节当前窗口的亮度，上滑为正，滑过整个视图高度对应从 0 到最亮
     */
    private void changeBrightness(float distanceY) {
        // Brightness belongs to a window, so a view whose context is not an Activity leaves it
        // unchanged.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A negative value means the window follows the system setting; start from the middle.
        float brightness = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
        // A whole-height drag covers the full range, and the value never goes below 0.01. Example:
        // from 0.5 on a 600px view, a 60px drag up gives 0.6.
        brightness = Math.max(0.01f, Math.min(1f, brightness + distanceY / getHeight()));
        lp.screenBrightness = brightness;
        // The changed params only take effect once they are set back on the window.
        activity.getWindow().setAttributes(lp);
        if (onGestureControlListener != null) {
            // Reports the raw scroll step rather than the brightness change, plus the brightness
            // as 0..100.
            onGestureControlListener.onBrightnessChange(distanceY, Math.round(brightness * 100));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first; only after that does an up or cancel notify the
        // listener.
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onGestureControlListener != null) {
            onGestureControlListener.onTouchUp();
        }
        // Always claiming the event keeps the whole gesture, including moves and the final up,
        // coming to this view.
        return true;
    }

    @Override
    public void setMediaController(IMediaController controller) {
        // Other controller types still go to the player, but a tap never shows them.
        mediaController = controller instanceof MyMediaController ? (MyMediaController) controller : null;
        super.setMediaController(controller);
    }

    /**
     * 是否允许滑动调节亮度和音量
     */
    public void setEnableAdjust(boolean enableAdjust) {
        this.enableAdjust = enableAdjust;
    }

    public void setOnGestureControlListener(OnGestureControlListener listener) {
        onGestureControlListener = listener;
    }

    public void setOnGestureListener(OnGestureClickListener listener) {
        onGestureClickListener = listener;
    }

    public interface OnGestureControlListener {
        /**
         * @param xChange 音量的变化量
         * @param percent 当前音量百分比
         */
        void onSoundChange(int xChange, int percent);

        /**
         * @param distanceY    本次滑动的距离
         * @param brightnessPercent 当前亮度百分比
         */
        void onBrightnessChange(float distanceY, int brightnessPercent);

        void onTouchUp();

        /**
         * 收起播放控制
         *
         * @return 是否收起了
         */
        boolean onClose();
    }

    public interface OnGestureClickListener {
        void onClick();
    }
}
