// Stand-in for the RichText library (3.0.x API): renders an HTML string into a TextView with Html.fromHtml.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class RichText {
    private final String html;

    private RichText(String html) {
        this.html = html;
    }

    /** Images are not fetched, so there is no cache to place. */
    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public void into(TextView textView) {
        textView.setText(Html.fromHtml(html == null ? "" : html));
    }

    /** Nothing is kept per caller, so there is nothing to release. */
    public static void clear(Object tag) {
    }
}
