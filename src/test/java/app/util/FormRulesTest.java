/*
 * Checks the input rules used before sending forms: the static FormValidator checks for mobile
 * numbers, SMS codes and invite codes, and the PasswordRules letter and digit checks. It runs
 * under Robolectric so that the toast each rejected value raises can be read back with
 * ShadowToast.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the login, register, password and invite forms check before sending. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    @Test
    public void mobileNumbersAndSmsCodes() {
        assertFalse(FormValidator.isValidMobile(RuntimeEnvironment.getApplication(), " "));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // Even with a null context, the wrong-number toast is still read back below, so the
        // message does not depend on the context argument.
        assertFalse(FormValidator.isValidMobile(null, "23800138000"));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Ten digits with a valid leading 1 are refused, so the length is checked as well as the
        // prefix.
        assertFalse(FormValidator.isValidMobile(null, "1380013800"));
        assertTrue(FormValidator.isValidMobile(null, "13800138000"));

        assertFalse(FormValidator.isValidSmsCode(null, ""));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A letter inside the code gets the format message, while an empty code gets the
        // missing-input message.
        assertFalse(FormValidator.isValidSmsCode(null, "12a4"));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(FormValidator.isValidSmsCode(null, "123"));
        assertTrue(FormValidator.isValidSmsCode(null, "1234"));

        // Four characters are refused, and so is a hyphenated code even though its letters and
        // digits are valid; six plain letters and digits pass.
        assertFalse(FormValidator.isValidInviteCode("AB12"));
        assertFalse(FormValidator.isValidInviteCode("LU8K-2Q"));
        assertTrue(FormValidator.isValidInviteCode("LU8K2Q"));
    }

    @Test
    public void passwordNeedsALetterAndADigit() {
        assertFalse(PasswordRules.hasDigit("abcdefgh"));
        assertFalse(PasswordRules.hasLetter("12345678"));
        assertTrue(PasswordRules.hasLetter("1234567a") && PasswordRules.hasDigit("1234567a"));
        // A null password yields false rather than an exception.
        assertFalse(PasswordRules.hasLetter(null));
    }
}
