package com.evvator.djx.widget.layout.expand.interpolator;

/**
 * 先快后慢：cubic-bezier(0.4, 0, 0.2, 1) 按 0.05 的步长取的关键帧
 */
public class FastOutSlowInInterpolator extends KeyframeInterpolator {

    /**
     * 21 samples: VALUES[i] is the output at input i × 0.05, so the input 0.5 gives 0.7043.
     */
    private static final float[] VALUES = new float[]{
            0.0f, 0.0058f, 0.0259f, 0.066f, 0.1339f, 0.2366f, 0.3673f, 0.5f, 0.6136f, 0.7043f, 0.7756f,
            0.8317f, 0.876f, 0.9109f, 0.9382f, 0.9594f, 0.9753f, 0.9867f, 0.9944f, 0.9986f, 1.0f
    };

    public FastOutSlowInInterpolator() {
        super(VALUES);
    }
}
