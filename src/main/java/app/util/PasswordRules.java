/*
 * Two independent checks, each a whole-string match on text that contains one character class. A
 * caller that wants both must call both: "abc123" passes each check, while "abcdef" fails
 * hasDigit. Null fails both.
 */
package app.util;

/**
 * Character rules of a new password (ForgetPasswordActivity): it must hold at least one letter and
 * at least one digit.
 */
public class PasswordRules {

    private PasswordRules() {
    }

    /** True when text holds at least one ASCII letter. */
    public static boolean hasLetter(String text) {
        return text != null && text.matches(".*[A-Za-z].*");
    }

    /** True when text holds at least one digit 0-9. */
    public static boolean hasDigit(String text) {
        return text != null && text.matches(".*[0-9].*");
    }
}
