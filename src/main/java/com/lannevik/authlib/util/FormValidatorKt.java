package com.lannevik.authlib.util;

import kotlin.text.Regex;

public final class FormValidatorKt {
    // ISD code such as "+91", a dash, then 7 to 15 characters of number
    public static final Regex mobileNumberRegex;

    static {
        // Anchored only at the start, and the number part accepts any characters, not only digits.
        Regex regex = new Regex("^(\\+\\d{1,3})-(.{7,15})");
        mobileNumberRegex = regex;
    }
}
