// Stand-in: replaces com.tencent.tauth.UiError of the QQ Open SDK (vendor SDK, not served by a registry).
// Only the member the app reads: the error text.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
