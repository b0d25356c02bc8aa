package com.evvator.djx.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that delegate to {@link Glide} and return {@link GlideRequests}.
 */
public final class GlideHelper {
    /**
     * Only static methods are offered, so no instance is ever created.
     */
    private GlideHelper() {
    }

    /**
     * Sets the given instance as the global {@link Glide} instance.
     *
     * @param glide The instance to use as the new global instance.
     */
    @Deprecated
    @SuppressWarnings("unused")
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(Glide glide) {
        // This replaces the process-wide singleton. Requests made earlier keep whatever instance
        // they already hold.
        Glide.init(glide);
    }

    /**
     * Creates the global {@link Glide} instance from the given {@link GlideBuilder}.
     *
     * @param context Any context from the application.
     * @param builder An object for manually configuring Glide.
     */
    @SuppressWarnings("unused")
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Glide builds its singleton from the builder here. Call this before the first get() or
        // with(), because those create the default instance.
        Glide.init(context, builder);
    }

    /**
     * Resets the global {@link Glide} instance.
     */
    @SuppressWarnings("unused")
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown() {
        // After this the next get() or with() builds a fresh instance. Meant for tests that need
        // isolation between runs.
        Glide.tearDown();
    }

    /**
     * Returns a File object pointing to the disk cache directory
     *
     * @param context A context
     * @see #getPhotoCacheDir(android.content.Context, String)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // Same as the named overload, using Glide's default cache directory name. Null when there
        // is no cache directory to return.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Returns the cache directory with the given name.
     *
     * @param context A context.
     * @param cacheName The name of the subdirectory in which to store the cache.
     * @see #getPhotoCacheDir(android.content.Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        // cacheName is a subdirectory under the app cache. Callers must handle a null return.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    /**
     * Get the singleton.
     *
     * @return the singleton
     */
    @NonNull
    public static Glide get(@NonNull Context context) {
        // The first call creates the singleton lazily. Later calls return that same object.
        return Glide.get(context);
    }


    /**
     * Begin a load tied to the given {@link android.content.Context}.
     *
     * @param context Any context.
     * @see #with(Activity)
     * @see #with(FragmentActivity)
     * @see #with(android.app.Fragment)
     * @see #with(Fragment)
     * @see #getPhotoCacheDir(android.content.Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast succeeds only while Glide hands back GlideRequests, which depends on the
        // generated app module being present. Otherwise it throws ClassCastException. A plain
        // Context ties the request to the application lifecycle, not to a screen.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Begin a load tied to the given {@link Activity}.
     *
     * @param activity The activity to use.
     * @see #with(FragmentActivity)
     * @see #with(Context)
     * @see #with(android.app.Fragment)
     * @see #with(Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        // Loads tied to this activity stop and are cleared with its lifecycle. The cast rests on
        // the same condition as with(Context).
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Begin a load tied to the given {@link android.support.v4.app.FragmentActivity}.
     *
     * @param activity The activity to use.
     * @see #with(Activity)
     * @see #with(Context)
     * @see #with(android.app.Fragment)
     * @see #with(Fragment)
     */
    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        // Lifecycle follows this FragmentActivity, so pending loads end when it is destroyed.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * Begin a load tied to the given {@link android.support.v4.app.Fragment}.
     *
     * @param fragment The fragment to use.
     * @see #with(Activity)
     * @see #with(FragmentActivity)
     * @see #with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        // Lifecycle follows this support fragment, which must be attached when the load starts.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Begin a load tied to the given {@link android.app.Fragment}.
     *
     * @param fragment The fragment to use.
     * @see #with(Activity)
     * @see #with(FragmentActivity)
     * @see #with(Context)
     */
    @NonNull
    @Deprecated
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        // For framework fragments. Lifecycle follows the fragment the same way as the support
        // overload.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Begin a load tied to the given view.
     *
     * @param view The view used for the load.
     * @see #with(Context)
     * @see #with(Activity)
     * @see #with(FragmentActivity)
     * @see #with(Fragment)
     * @see #with(android.app.Fragment)
     */
    @SuppressWarnings({"deprecation", "WeakerAccess"})
    @NonNull
    public static GlideRequests with(@NonNull View view) {
        // Glide resolves the view's enclosing fragment or activity and ties the load to it. If it
        // finds neither, it falls back to the application context.
        return (GlideRequests) Glide.with(view);
    }
}
