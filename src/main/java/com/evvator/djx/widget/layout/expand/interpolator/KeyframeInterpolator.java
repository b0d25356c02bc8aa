/*
 * Maps an animation fraction onto a curve given as evenly spaced sample values, interpolating
 * linearly between the two samples around the input; subclasses supply the array, which needs at
 * least two entries.
 */
package com.evvator.djx.widget.layout.expand.interpolator;

import android.view.animation.Interpolator;

abstract class KeyframeInterpolator implements Interpolator {
    private final float[] keyframes;
    private final float step;

    public KeyframeInterpolator(float[] keyframes) {
        this.keyframes = keyframes;
        step = 1f / (this.keyframes.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1) {
            return 1;
        } else if (input <= 0) {
            return 0;
        }
        // The min clamp keeps position + 1 in range. Example with 5 keyframes (step 0.25) and
        // input 0.6: position is 2, the local fraction is (0.6 - 0.5) / 0.25 = 0.4, and the result
        // is keyframes[2] + 0.4 * (keyframes[3] - keyframes[2]).
        final int position = Math.min((int)(input * (keyframes.length - 1)), keyframes.length - 2);
        input = (input - position * step) / step;
        return keyframes[position] + (keyframes[position + 1] - keyframes[position]) * input;
    }
}
