/* Stand-in for the QQ SDK's IUiListener (not served by the registry): told how a share or sign-in ended. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
