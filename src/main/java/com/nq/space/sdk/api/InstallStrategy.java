package com.nq.space.sdk.api;

/**
 * Install strategy flags. Each flag is a single bit, so several may be combined with a bitwise OR.
 *
 * @see #COMPARE_VERSION
 * @see #DEPEND_SYSTEM_IF_EXIST
 * @see #IGNORE_NEW_VERSION
 * @see #SKIP_DEX_OPT
 * @see #UPDATE_IF_EXIST
 */
public interface InstallStrategy {
    /**
     * Flags can be ORed together, e.g. UPDATE_IF_EXIST | COMPARE_VERSION = 0b1100 = 12.
     */
    int TERMINATE_IF_EXIST = 0b10;

    int UPDATE_IF_EXIST = 0b100;

    int COMPARE_VERSION = 0b1000;

    int IGNORE_NEW_VERSION = 0b10000;

    int DEPEND_SYSTEM_IF_EXIST = 0b100000;

    int SKIP_DEX_OPT = 0b1000000;

}
