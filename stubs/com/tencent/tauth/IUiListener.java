// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.IUiListener): the callback of QQ
// sign-in and share calls. Not the real SDK; see Tencent in this folder.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
