/*
 * Request parameter for getting a video's playback address. It identifies the video by both course
 * ID and video ID, which the constructor takes in that order.
 */
package com.evvator.djx.bean.http.param.video;

import com.evvator.djx.bean.http.param.BaseParamBean;

/**
 * 视频播放地址参数
 */
public class VideoAccessParam extends BaseParamBean {

    private String courseId;    //课程ID
    private String videoId;    //视频ID

    public VideoAccessParam(String courseId, String videoId) {
        this.courseId = courseId;
        this.videoId = videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getVideoId() {
        return videoId;
    }
}
