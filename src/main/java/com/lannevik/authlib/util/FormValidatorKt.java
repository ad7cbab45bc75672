package com.lannevik.authlib.util;

import kotlin.text.Regex;

public final class FormValidatorKt {
    // ISD code such as "+91", a dash, then 7 to 15 digits of number
    public static final Regex mobileNumberRegex;

    static {
        // matches() checks the whole string, so nothing may follow the digits.
        Regex regex = new Regex("^(\\+\\d{1,3})-(\\d{7,15})");
        mobileNumberRegex = regex;
    }
}
