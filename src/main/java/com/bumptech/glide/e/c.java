/*
 * Caches load paths by data, resource and transcode class, locking the map on every access. A
 * stored null becomes the shared placeholder, so callers can tell a triple known to have no path
 * from one never stored. Lookup key objects are recycled through an atomic reference.
 */
package com.bumptech.glide.e;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.bumptech.glide.load.b.h;
import com.bumptech.glide.load.b.s;
import com.bumptech.glide.load.d.f.g;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class c {
    // Placeholder stored for class combinations that have no path
    private static final s<?, ?, ?> a = new s(Object.class, Object.class, Object.class, Collections.singletonList(new h(Object.class, Object.class, Object.class, Collections.emptyList(), new g(), null)), null);
    private final ArrayMap<com.bumptech.glide.util.h, s<?, ?, ?>> b = new ArrayMap<>();
    private final AtomicReference<com.bumptech.glide.util.h> c = new AtomicReference<>();

    /**
     * True only for the placeholder, meaning the triple was stored with a null path.
     */
    public boolean a(@Nullable s<?, ?, ?> path) {
        return a.equals(path);
    }

    @Nullable
    public <Data, TResource, Transcode> s<Data, TResource, Transcode> a(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        s<Data, TResource, Transcode> result;
        com.bumptech.glide.util.h key = b(dataClass, resourceClass, transcodeClass);
        synchronized (this.b) {
            result = (s) this.b.get(key);
        }
        // Hands the key back for reuse by the next lookup; keys built for storing are always new
        // objects.
        this.c.set(key);
        return result;
    }

    public void a(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, @Nullable s<?, ?, ?> path) {
        synchronized (this.b) {
            this.b.put(new com.bumptech.glide.util.h(dataClass, resourceClass, transcodeClass), path == null ? a : path);
        }
    }

    // Reuses the last lookup key if one is available
    private com.bumptech.glide.util.h b(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) takes the spare key, so two concurrent lookups never fill the same
        // object.
        com.bumptech.glide.util.h key = this.c.getAndSet(null);
        if (key == null) {
            key = new com.bumptech.glide.util.h();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }
}
