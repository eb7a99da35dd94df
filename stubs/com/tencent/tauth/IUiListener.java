/*
 * Stand-in for Tencent's QQ sign-in SDK, which no registry serves: the listener the app
 * implements for sign-in and profile answers.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
