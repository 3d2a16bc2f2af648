/*
 * Passes the call-phone handler name, its add, remove and get method names, the package extra key
 * and a filter-set key to AbstractFilterHandler.
 */
package com.nq.space.sdk.handler;

public class CallPhoneHandler extends AbstractFilterHandler {

    CallPhoneHandler() {
        super("CallPhoneHandler",
                "METHOD_CALL_PHONE_ADD_FILTER",
                "METHOD_CALL_PHONE_REMOVE_FILTER",
                "METHOD_CALL_PHONE_GET_FILTER",
                "PARAMS_CALL_PHONE_PACKAGE",
                "call_phone.filter.set");
    }
}
