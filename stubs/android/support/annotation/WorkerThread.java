// Stand-in for the support library's @WorkerThread (android.support.annotation); a marker only.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface WorkerThread {
}
