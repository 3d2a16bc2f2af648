// Stand-in: replaces com.tencent.tauth.IUiListener of the QQ Open SDK (vendor SDK, not served by a registry).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
