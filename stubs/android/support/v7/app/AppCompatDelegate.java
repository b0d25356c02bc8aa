// Stand-in for the support library's AppCompatDelegate (android.support.v7.app).
package android.support.v7.app;

public abstract class AppCompatDelegate {

    /**
     * 框架自 API 21 起直接从资源加载矢量图，这里无需再做
     */
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
