package com.tencent.tauth;

/**
 * STAND-IN for QQ's sign-in SDK (not served anywhere): the listener of a sign-in.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
