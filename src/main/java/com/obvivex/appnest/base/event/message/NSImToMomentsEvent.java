package com.obvivex.appnest.base.event.message;

/**
 * IM received a moments system message: the moments module refreshes its state.
 */
public class NSImToMomentsEvent {
}
