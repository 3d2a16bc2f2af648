package com.obvivex.appnest.contact.model;

/**
 * Body of the starred contacts request: empty, the server answers for the logged-in user.
 */
public class NSSearchStarContactReqInfo {
}
