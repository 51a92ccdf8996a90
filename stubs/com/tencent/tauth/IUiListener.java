/* Stand-in for the QQ open SDK (QQ sign-in): result listener of Tencent.login and UserInfo. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
