/*
 * One video's playback record: position and duration plus video, course and name. Everything
 * except courseId can be updated through setters, so the course link is fixed at construction.
 */
package com.evvator.djx.bean.persistence.spf;

/**
 * 视频播放记忆，由AppCacheControl存于本地
 */
public class VideoPlayHistory extends BaseSPFBean {

    /**
     * Position and duration share milliseconds, so their ratio is progress. For example, 30000 of
     * 120000 is 25%.
     */
    private long currentPosition; //播放位置（毫秒）
    private long duration;        //视频时长（毫秒）
    private String videoId;       //视频编号
    private String courseId;      //课程编号
    private String videoName;     //视频名称

    /**
     * The argument order is position, duration, videoId, courseId, videoName. The two longs and
     * the three Strings can each be swapped without a compile error.
     */
    public VideoPlayHistory(long currentPosition, long duration, String videoId, String courseId, String videoName) {
        this.currentPosition = currentPosition;
        this.duration = duration;
        this.videoId = videoId;
        this.courseId = courseId;
        this.videoName = videoName;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
