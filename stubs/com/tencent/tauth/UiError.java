package com.tencent.tauth;

/**
 * STAND-IN for QQ's sign-in SDK (not served anywhere): a failed sign-in.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
}
