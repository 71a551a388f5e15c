/*
 * Validates trimmed form input with whole-string regular expressions. The Context methods toast
 * the first problem found, emptiness before format, and return false. The several mobile and SMS
 * names all delegate to the same two checks, so every form applies one rule.
 */
package app.util;

import android.content.Context;

import com.cyzhg.shenxue.R;

/**
 * Checks of the phone number, SMS code and invite code that the login, register, password and
 * phone-binding forms make before they send anything. The checks that take a Context tell the user
 * what is wrong with a toast and answer false.
 */
public class FormValidator {

    private FormValidator() {
    }

    /** A mainland mobile number: 11 digits starting with 1. Empty or malformed numbers are refused with a toast. */
    public static boolean isValidMobile(Context context, String mobile) {
        if (StringUtils.isEmpty(mobile) || mobile.trim().isEmpty()) {
            ToastUtils.showToast(R.string.form_mobile_empty);
            return false;
        }
        // matches requires the whole trimmed string to fit: "13800000000" passes, while a 10-digit
        // number or one with a +86 prefix fails.
        if (!mobile.trim().matches("1\\d{10}")) {
            ToastUtils.showToast(R.string.form_mobile_invalid);
            return false;
        }
        return true;
    }

    public static boolean isValidPhone(Context context, String mobile) {
        return isValidMobile(context, mobile);
    }

    public static boolean checkMobile(Context context, String mobile) {
        return isValidMobile(context, mobile);
    }

    public static boolean validateMobile(Context context, String mobile) {
        return isValidMobile(context, mobile);
    }

    /** An SMS code: 4 to 6 digits. Empty or malformed codes are refused with a toast. */
    public static boolean isValidSmsCode(Context context, String code) {
        if (StringUtils.isEmpty(code) || code.trim().isEmpty()) {
            ToastUtils.showToast(R.string.form_sms_empty);
            return false;
        }
        // "1234" and "123456" pass; "123" and "1234567" fail.
        if (!code.trim().matches("\\d{4,6}")) {
            ToastUtils.showToast(R.string.form_sms_invalid);
            return false;
        }
        return true;
    }

    public static boolean validateSmsCode(Context context, String code) {
        return isValidSmsCode(context, code);
    }

    /** An invite code: 6 to 12 letters or digits. The caller shows its own message. */
    public static boolean isValidInviteCode(String code) {
        // There is no toast and no separate empty check, and null fails. Surrounding spaces are
        // ignored, so " AB12cd " passes while "AB-123" fails.
        return code != null && code.trim().matches("[A-Za-z0-9]{6,12}");
    }
}
