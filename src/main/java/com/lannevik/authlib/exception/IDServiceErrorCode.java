package com.lannevik.authlib.exception;

/**
 * Read back through IdServiceException.errorCode; UNKNOWN_ERROR is what the defaulting constructor
 * substitutes when no code is given.
 */
public enum IDServiceErrorCode {

    /**
     * The OTP value entered by the user is incorrect
     */
    INCORRECT_OTP,

    /**
     * Identity i.e email, phone is already present in ID service
     */
    IDENTITY_ALREADY_EXISTS,

    /**
     * Identity i.e email, phone is not present in ID service
     */
    IDENTITY_NOT_FOUND,

    /**
     * Server returned an unrecognised http error
     */
    UNKNOWN_HTTP_ERROR,

    /**
     * Non http error encountered while ID service api call made
     */
    UNKNOWN_ERROR

}
