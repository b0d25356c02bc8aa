// Stand-in for the support library's SimpleArrayMap (android.support.v4.util), used by Glide: an
// indexed map kept in the framework's android.util.ArrayMap.
package android.support.v4.util;

public class SimpleArrayMap<K, V> {

    final android.util.ArrayMap<K, V> mMap = new android.util.ArrayMap<>();

    public int size() {
        return mMap.size();
    }

    public boolean containsKey(Object key) {
        return mMap.containsKey(key);
    }

    public V get(Object key) {
        return mMap.get(key);
    }

    public K keyAt(int index) {
        return mMap.keyAt(index);
    }

    public V valueAt(int index) {
        return mMap.valueAt(index);
    }

    public V setValueAt(int index, V value) {
        return mMap.setValueAt(index, value);
    }

    public V put(K key, V value) {
        return mMap.put(key, value);
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        for (int i = 0; i < array.size(); i++) {
            put(array.keyAt(i), array.valueAt(i));
        }
    }

    public V remove(Object key) {
        // 经 removeAt，子类（Glide 的 CachedHashCodeArrayMap）能看到每次删除
        int index = mMap.indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public V removeAt(int index) {
        return mMap.removeAt(index);
    }

    public void clear() {
        mMap.clear();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof SimpleArrayMap) {
            return mMap.equals(((SimpleArrayMap<?, ?>) object).mMap);
        }
        return mMap.equals(object);
    }

    @Override
    public int hashCode() {
        return mMap.hashCode();
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
