// Stand-in for the support library's MultiDex (android.support.multidex).
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    /**
     * 运行时（ART 及此处的 JVM）本身加载全部 dex/类，无需安装
     */
    public static void install(Context context) {
    }
}
