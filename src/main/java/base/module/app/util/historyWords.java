package base.module.app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the nickname field: lets through Chinese characters, letters, digits, '_' and
 * '-' (emoji, spaces and other symbols are dropped) and keeps the name at 16 characters at most,
 * the length the server takes.
 */
public class historyWords implements InputFilter {

    /** Longest nickname the server takes. */
    public static final int MAX_LENGTH = 16;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(c)) {
                kept.append(c);
            }
        }
        int room = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (room <= 0) {
            return "";
        }
        if (kept.length() > room) {
            kept.setLength(room);
        }
        // null keeps the source unchanged (and its spans) when nothing was dropped.
        return kept.length() == end - start ? null : kept.toString();
    }

    private static boolean isAllowed(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-'
                || (c >= '\u4e00' && c <= '\u9fa5');
    }
}
