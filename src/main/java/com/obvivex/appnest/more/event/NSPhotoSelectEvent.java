/*
 * Event carrying an eventType, with CAMERA (1) and GALLERY (2) as the defined values.
 */
package com.obvivex.appnest.more.event;

public class NSPhotoSelectEvent {

    public static int CAMERA = 1;
    public static int GALLERY = 2;

    public int eventType;

}
