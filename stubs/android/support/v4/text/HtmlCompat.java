// Stand-in for HtmlCompat (android.support.v4.text): the framework's Html.fromHtml.
package android.support.v4.text;

import android.text.Html;
import android.text.Spanned;

public final class HtmlCompat {

    public static final int FROM_HTML_MODE_COMPACT = Html.FROM_HTML_MODE_COMPACT;

    /**
     * Needs API 24, unlike the library.
     */
    public static Spanned fromHtml(String source, int flags) {
        return Html.fromHtml(source, flags);
    }
}
