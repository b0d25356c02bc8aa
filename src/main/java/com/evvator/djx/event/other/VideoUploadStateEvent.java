/*
 * Reports video upload results as a list of failed keys and a list of uploaded keys, plus a single
 * video key. Both lists start empty; the two-list constructor replaces them with the caller's
 * references and leaves videoKey null.
 */
package com.evvator.djx.event.other;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 视频上传回调
 */

public class VideoUploadStateEvent {
    private List<String> failUploadList = new ArrayList<>();
    private List<String> uploadedKeyList = new ArrayList<>();
    private String videoKey;

    public VideoUploadStateEvent() {
    }

    /**
     * Unlike the audio upload event, the key is only stored here and is never added to
     * uploadedKeyList, which stays empty.
     */
    public VideoUploadStateEvent(String videoKey) {
        this.videoKey = videoKey;
    }

    public VideoUploadStateEvent(List<String> failUploadList, List<String> uploadedKeyList) {
        this.failUploadList = failUploadList;
        this.uploadedKeyList = uploadedKeyList;
    }

    public List<String> getFailUploadList() {
        return failUploadList;
    }

    public void setUnUploadList(List<String> unUploadList) {
        this.failUploadList = unUploadList;
    }

    public List<String> getUploadedKeyList() {
        return uploadedKeyList;
    }

    public void setUploadedKeyList(List<String> uploadedKeyList) {
        this.uploadedKeyList = uploadedKeyList;
    }

    public String getVideoKey() {
        return videoKey;
    }

    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }
}
