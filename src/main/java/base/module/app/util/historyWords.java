/*
 * InputFilter that removes disallowed characters from typed or pasted text, one code point at a
 * time, so surrogate pairs are never split. A code point is rejected when it is a line break, lies
 * beyond U+FFFF, or is an other-symbol, surrogate or private-use character. Text with nothing
 * rejected is left as it is.
 */
package base.module.app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the nickname field: drops emoji and other symbol characters and line breaks
 * from what is typed or pasted; letters, digits, CJK and punctuation pass.
 */
public class historyWords implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isAllowed(cp)) {
                if (kept != null) kept.appendCodePoint(cp);
            } else if (kept == null) {
                // The builder starts at the first rejected character, holding the allowed text
                // before it. For "ab😀c" it begins as "ab", then "c" is appended, giving "abc".
                kept = new StringBuilder(source.subSequence(start, i));
            }
            i += len;
        }
        // Null tells the framework to keep the source unchanged; any returned string drops spans
        // from the source.
        return kept == null ? null : kept.toString();
    }

    private static boolean isAllowed(int cp) {
        // Every code point beyond U+FFFF is rejected, whatever its type, which covers most emoji.
        if (cp == '\n' || cp == '\r' || Character.isSupplementaryCodePoint(cp)) {
            return false;
        }
        int type = Character.getType(cp);
        return type != Character.OTHER_SYMBOL && type != Character.SURROGATE && type != Character.PRIVATE_USE;
    }
}
