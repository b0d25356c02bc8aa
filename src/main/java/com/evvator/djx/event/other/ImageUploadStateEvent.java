/*
 * Reports image upload results as a list of failed keys and a list of uploaded keys. Both start as
 * empty lists; the two-list constructor and the setters replace them with the caller's references
 * as given.
 */
package com.evvator.djx.event.other;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 图片上传回调
 */

public class ImageUploadStateEvent {
    private List<String> failUploadList = new ArrayList<>();
    private List<String> uploadedKeyList = new ArrayList<>();

    public ImageUploadStateEvent() {
    }

    public ImageUploadStateEvent(List<String> failUploadList, List<String> uploadedKeyList) {
        this.failUploadList = failUploadList;
        this.uploadedKeyList = uploadedKeyList;
    }

    public List<String> getFailUploadList() {
        return failUploadList;
    }

    /**
     * Despite its different name, this replaces the list that getFailUploadList returns.
     */
    public void setUnUploadList(List<String> unUploadList) {
        this.failUploadList = unUploadList;
    }

    public List<String> getUploadedKeyList() {
        return uploadedKeyList;
    }

    public void setUploadedKeyList(List<String> uploadedKeyList) {
        this.uploadedKeyList = uploadedKeyList;
    }
}
