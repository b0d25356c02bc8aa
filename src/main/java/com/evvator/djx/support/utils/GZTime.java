/*
 * Counts down from a total number of seconds and reports the remaining seconds to a listener once
 * per second. startTimeTask records the start time and schedules a tick on a single-thread
 * executor; each tick derives the remaining time from elapsed real time rather than counting
 * ticks, and stops the timer when it reaches zero. stopTimeTask shuts the executor down and
 * discards it, so the next start creates a new one.
 */
package com.evvator.djx.support.utils;

import android.os.SystemClock;
import android.widget.TextView;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GZTime{
    /**发送验证码的超时时间*/
    public static final int AUTH_CODE_TIMEOUT = 60;
    
    private long mStartTime = SystemClock.elapsedRealtime();        //计时开始时间
    
    private OnTimeChangeListener mOnTimeChangeListener = null;
    
    private long mDESCTotalTime = 0; //倒计时的总时长（秒）
    
    private ScheduledThreadPoolExecutor mTimeExecutor = null;
    
    private boolean stopped = true;         //计时器是否已停止
    
    public GZTime() {
        super();
        mTimeExecutor = new ScheduledThreadPoolExecutor(1);
    }
    
    public void setDESCTotalTime(long mTotalTime) {
        this.mDESCTotalTime = mTotalTime;
    }
    
    public void startTimeTask() {
        startTimeTask(true);
    }
    
    /**
     * Passing false keeps the earlier start time, so the countdown continues from where it was.
     * Calling this while running adds a second periodic task, and both tick until stopTimeTask.
     */
    public void startTimeTask(boolean resetStartTime){
        
        if (resetStartTime) {
            mStartTime = SystemClock.elapsedRealtime(); 
        }
        
        if (mTimeExecutor == null) {
            mTimeExecutor = new ScheduledThreadPoolExecutor(1);
        }
        
        TimeChangeRunnable mTimeChangeRunnable = new TimeChangeRunnable();
        
        // The first tick runs immediately, then one second after each previous tick finishes.
        mTimeExecutor.scheduleWithFixedDelay(mTimeChangeRunnable, 0, 1000, TimeUnit.MILLISECONDS);
        
        stopped = false;
    }
    
    public GZTime stopTimeTask() {
        if (mTimeExecutor != null) {
            mTimeExecutor.shutdownNow();
            mTimeExecutor = null;
        }
        
        stopped = true;
        
        return this;
    }
    
    public void setTextNoEquals(TextView tv, String text) {
        String orgText = tv.getText().toString();
        if (!orgText.equals(text)) {
            tv.setText(text);
        }
    }
   
    /**
     * 设置时间发生改变监听器
     * @param listener
     */
    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        mOnTimeChangeListener = listener;
    }
    
    public boolean isStopped(){
        return stopped;
    }
    
    private class TimeChangeRunnable implements Runnable{

        @Override
        public void run() {
            // A tick already running when stopTimeTask ran sees the null executor and only marks
            // the timer stopped.
            if(mTimeExecutor == null) {
                stopped = true; //此时表示定时器被停止
                return;
            }
            
            long dTime = SystemClock.elapsedRealtime() - mStartTime;
            
            // Integer division truncates elapsed time to whole seconds: with a total of 60 and
            // 1500 ms elapsed, remaining is 60 - 1 = 59.
            long descTime = mDESCTotalTime - dTime / 1000;
            
            if (descTime < 0) {
                descTime = 0;
            }
            
            if (mOnTimeChangeListener != null) {
                // Runs on the executor's worker thread, not the main thread, so views must be
                // updated by posting to the UI thread.
                mOnTimeChangeListener.onTimeDESC(descTime);
            }
            
            // The listener receives 0 once before the timer stops.
            if (descTime == 0) {
                stopTimeTask();
            }
        }
        
    }
    
    public interface OnTimeChangeListener{
        void onTimeDESC(long descTime);
    }
}
