/*
 * Reports whether mail accounts are set up; it always answers false.
 */
package com.obvivex.appnest.bemail;

public final class BmAccountManager {

    public static boolean isSetup() {
        return false;
    }
}
