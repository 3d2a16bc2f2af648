/*
 * Event that carries a single tab position, fixed at construction.
 */
package com.obvivex.appnest.base.event;

public class NSTabSelectedEvent {
    public int position;

    public NSTabSelectedEvent(int pos){
        position = pos;
    }
}
