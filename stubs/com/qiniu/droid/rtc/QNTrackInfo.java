// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNTrackInfo: one audio or video track,
// made through QNRTCEngine.createTrackInfoBuilder().
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final QNSourceType sourceType;

    private QNTrackInfo(QNSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isVideo() {
        return sourceType == QNSourceType.VIDEO_CAMERA;
    }

    /**
     * 本地创建的轨道没有标签
     */
    public String getTag() {
        return null;
    }

    public static class Builder {
        private QNSourceType sourceType = QNSourceType.VIDEO_CAMERA;

        public Builder setSourceType(QNSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        // 编码格式和主轨道标记只影响推流，这里不推流
        public Builder setVideoEncodeFormat(QNVideoFormat format) {
            return this;
        }

        public Builder setMaster(boolean master) {
            return this;
        }

        public QNTrackInfo create() {
            return new QNTrackInfo(sourceType);
        }
    }
}
