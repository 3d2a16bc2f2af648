// Stand-in for the sandbox engine's sandbox account service: holds no account (stubs/, see README)
package com.nq.space.sdk.server.accounts;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IAccountService;

public class AccountService extends Binder implements IAccountService {
    private static final AccountService instance = new AccountService();

    public static AccountService get() {
        return instance;
    }

    public static void init() {
    }
}
