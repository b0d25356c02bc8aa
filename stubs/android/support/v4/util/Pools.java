// Stand-in for the support library's Pools (android.support.v4.util), used by Glide: small object
// pools that keep released instances for reuse.
package android.support.v4.util;

import java.util.ArrayList;

public final class Pools {

    public interface Pool<T> {

        T acquire();

        boolean release(T instance);
    }

    /**
     * Unlike the library, which throws, this accepts a size below one and lets an instance already
     * pooled be released again.
     */
    public static class SimplePool<T> implements Pool<T> {
        private final ArrayList<T> mPool;
        private final int mMaxPoolSize;

        public SimplePool(int maxPoolSize) {
            mMaxPoolSize = maxPoolSize;
            mPool = new ArrayList<>(maxPoolSize);
        }

        @Override
        public T acquire() {
            return mPool.isEmpty() ? null : mPool.remove(mPool.size() - 1);
        }

        @Override
        public boolean release(T instance) {
            // 池满时丢弃
            if (mPool.size() >= mMaxPoolSize) {
                return false;
            }
            mPool.add(instance);
            return true;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {

        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }

        @Override
        public synchronized T acquire() {
            return super.acquire();
        }

        @Override
        public synchronized boolean release(T instance) {
            return super.release(instance);
        }
    }
}
