/*
 * Reuses AbstractFilterHandler's filter logic, supplying the media method names, package extra key
 * and preference key.
 */
package com.nq.space.sdk.handler;

public class MediaHandler extends AbstractFilterHandler {

  MediaHandler() {
    super("MediaHandler",
        "METHOD_MEDIA_ADD_FILTER",
        "METHOD_MEDIA_REMOVE_FILTER",
        "METHOD_MEDIA_GET_FILTER",
        "PARAMS_MEDIA_PACKAGE",
        "media.filter.set");
  }

}
