package com.obvivex.appnest.worktable.net;

import com.obvivex.appnest.base.appmanager.NSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the desk app request: the locally installed apps.
 */
public class NSGetDeskAppReqInfo {
    public List<NSApplication> applications = new ArrayList<>();
}
