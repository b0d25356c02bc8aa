// Stand-in for the Qiniu RTC SDK's com.qiniu.droid.rtc.QNBeautySetting: beauty filter levels.
package com.qiniu.droid.rtc;

public class QNBeautySetting {
    private final float beautyLevel;
    private final float whiten;
    private final float redden;

    public QNBeautySetting(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }

    public boolean isEnabled() {
        return true;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public float getWhiten() {
        return whiten;
    }

    public float getRedden() {
        return redden;
    }
}
