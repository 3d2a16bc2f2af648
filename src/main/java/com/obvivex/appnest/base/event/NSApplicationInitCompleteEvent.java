package com.obvivex.appnest.base.event;

/**
 * Posted once the application has finished its start-up initialisation.
 */
public class NSApplicationInitCompleteEvent {
}
