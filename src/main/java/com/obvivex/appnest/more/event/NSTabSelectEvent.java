package com.obvivex.appnest.more.event;

/**
 * Posted when the user picked the default bottom tab: the alias of its page ("" = default).
 */
public class NSTabSelectEvent {
    public String pageAlias;
}
