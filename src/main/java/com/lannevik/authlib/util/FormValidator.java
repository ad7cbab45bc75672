/*
 * Checks whether a phone string matches the ISD-prefixed pattern held in FormValidatorKt.
 */
package com.lannevik.authlib.util;

public final class FormValidator {
    public static final FormValidator INSTANCE = new FormValidator();

    public static final boolean isValidMobileNumberWithISD(String token) {
        return FormValidatorKt.mobileNumberRegex.matches(token);
    }
}
