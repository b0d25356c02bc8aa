// Stand-in for the support library's @FloatRange (android.support.annotation); a marker only.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has no fromInclusive or toInclusive elements, unlike the support library's FloatRange.
 */
@Retention(RetentionPolicy.CLASS)
public @interface FloatRange {
    double from() default Double.NEGATIVE_INFINITY;

    double to() default Double.POSITIVE_INFINITY;
}
