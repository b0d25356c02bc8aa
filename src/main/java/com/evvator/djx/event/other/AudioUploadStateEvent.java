/*
 * Reports audio upload results as two string lists, failed keys and uploaded keys, plus a single
 * audio key. Both lists start empty. A non-empty key passed to the single-key constructor or to
 * setAudioKey is also appended to the uploaded list, so the key is found in both places. The
 * two-list constructor replaces both lists with the caller's own references and leaves audioKey
 * null.
 */
package com.evvator.djx.event.other;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 音频上传回调
 */

public class AudioUploadStateEvent {
    private List<String> failUploadList = new ArrayList<>();
    private List<String> uploadedKeyList = new ArrayList<>();
    private String audioKey;

    public AudioUploadStateEvent() {
    }

    public AudioUploadStateEvent(String audioKey) {
        this.audioKey = audioKey;
        if (TextUtils.isEmpty(audioKey)) {
            return;
        }
        uploadedKeyList.add(audioKey);
    }

    public AudioUploadStateEvent(List<String> failUploadList, List<String> uploadedKeyList) {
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

    public String getAudioKey() {
        return audioKey;
    }

    /**
     * Each call with a non-empty key appends again, so setting the same key twice leaves it twice
     * in the uploaded list.
     */
    public void setAudioKey(String audioKey) {
        this.audioKey = audioKey;
        if (TextUtils.isEmpty(audioKey)) {
            return;
        }
        uploadedKeyList.add(audioKey);
    }
}
