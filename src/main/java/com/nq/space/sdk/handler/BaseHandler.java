/*
 * Defines what every policy handler must provide: accepts says whether it answers a method name,
 * and handle runs that method. Each operation lives in an Action subclass, and all Actions share
 * one lazily opened preferences file. stripSuffix turns a process name into the package name used
 * as the key.
 */
package com.nq.space.sdk.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.api.CoreStaticProxy;

public abstract class BaseHandler {

    /**
     * Held by HandlerCallCompat.call for the whole handle call. Actions of one handler therefore
     * run one at a time, while different handlers don't block each other.
     */
    final Object lock = new Object();

    abstract boolean accepts(String method);

    abstract Bundle handle(String method, String arg, Bundle extras);

    /**
     * 执行实际的逻辑
     */
    abstract static class Action {

        private SharedPreferences preferences;

        SharedPreferences getPreferences() {

            // The file is opened on first use and cached per Action instance. This returns null
            // while CoreStaticProxy has no context, so every caller must check for null.
            if (preferences == null) {
                Context context = CoreStaticProxy.getContext();
                if (context == null) {
                    return null;
                }
                preferences = context.getSharedPreferences("Space.SettingSwitchDef.db", Context.MODE_PRIVATE);
            }
            return preferences;
        }

        abstract Bundle run(String arg, Bundle extras);
    }

    /**
     * 去掉进程名中 ":" 之后的部分
     */
    static String stripSuffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String[] split = name.split(":");
        // Example: "com.app:remote" splits into two parts and yields "com.app". "a:b:c" (three
        // parts) and "com.app:" (one part after split drops the trailing empty string) come back
        // unchanged.
        if (split.length == 2) {
            return split[0];
        }
        return name;
    }

    static class HandlerEntry {
        private String name;
        private Action action;

        HandlerEntry(String name, Action action) {
            this.name = name;
            this.action = action;
        }

        public String getName() {
            return name;
        }

        public Action getAction() {
            return action;
        }
    }
}
