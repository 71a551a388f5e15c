/*
 * Wraps a string in a SpannableString with one foreground-colour span starting at index 0. The
 * colour is R.color.theme_color, resolved through the given context.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.cyzhg.shenxue.R;

/**
 * Text with a coloured start, e.g. the gallery's page counter "3/12" with the current page number
 * in the theme colour.
 */
public class SpannableHelper {

    private SpannableHelper() {
    }

    /** text with its first prefixLength characters in the theme colour (clamped to the text). */
    public static CharSequence highlightPrefix(Context context, String text, int prefixLength) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        // prefixLength is clamped to the range 0 to the text length. For "3/12", 1 colours "3" and
        // 10 colours all four characters, while a negative length gives an empty span that colours
        // nothing.
        int end = Math.max(0, Math.min(prefixLength, text.length()));
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), 0, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
