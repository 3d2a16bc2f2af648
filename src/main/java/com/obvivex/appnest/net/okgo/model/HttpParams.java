package com.obvivex.appnest.net.okgo.model;

/**
 * Form/query parameters of a request. No request of the app adds any yet.
 */
public class HttpParams {
}
