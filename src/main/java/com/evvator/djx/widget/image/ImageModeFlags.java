/*
 * Declares a source-only annotation holding four int constants, 0 through 3.
 */
package com.evvator.djx.widget.image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageModeFlags {
    int FIRST=0;
    int SECOND=1;
    int THIRD=2;
    int FOURTH=3;
}
