// Stand-in for the sandbox engine's sandbox account manager: the sandbox holds no account (stubs/, see README)
package com.nq.space.sdk.client.ipc;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class AccountManagerProxy {
    private static final AccountManagerProxy instance = new AccountManagerProxy();

    public static AccountManagerProxy get() {
        return instance;
    }

    public AuthenticatorDescription[] getAuthenticatorTypes() {
        return new AuthenticatorDescription[0];
    }

    public Account[] getAccounts(int userId, String type) {
        return new Account[0];
    }

    public AccountManagerFuture<Bundle> addAccount(int userId, String accountType, String authTokenType, String[] requiredFeatures,
                                                   Bundle addAccountOptions, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return null;
    }
}
