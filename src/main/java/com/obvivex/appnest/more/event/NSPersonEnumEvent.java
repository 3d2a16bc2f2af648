/*
 * Event object that carries a single row position to whoever receives it.
 */
package com.obvivex.appnest.more.event;

public class NSPersonEnumEvent {

    public int position;

}
