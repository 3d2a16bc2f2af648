/*
 * Sets up the shared filter-handler base with the record method names and preference key.
 * RecordChecker lets the current process ask, by its own process name, whether a record filter
 * applies to it.
 */
package com.nq.space.sdk.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.nq.space.sdk.api.CoreStaticProxy;
import com.nq.space.sdk.helper.utils.L;

/**
 * Record handler
 */
public class RecordHandler extends AbstractFilterHandler {

    RecordHandler() {
        super("RecordHandler",
                "METHOD_RECORD_ADD_FILTER",
                "METHOD_RECORD_REMOVE_FILTER",
                "METHOD_RECORD_GET_FILTER",
                "PARAMS_RECORD_PACKAGE",
                "record.filter.set");
    }

    public static class RecordChecker {

        public static boolean isRecordFiltered() {
            String pn = CoreStaticProxy.getProcessName();
            if (!TextUtils.isEmpty(pn)) {
                Bundle getData = new Bundle();
                getData.putString("PARAMS_RECORD_PACKAGE", pn);
                // The get-filter call is made with the record method name and the process name as
                // the package parameter.
                Bundle result = HandlerCallCompat.call(CoreStaticProxy.getContext(), "METHOD_RECORD_GET_FILTER", null, getData);
                // Only a null reply means not filtered; the contents of the reply are never read,
                // so any returned bundle counts as filtered.
                if (result != null) {
                    L.i("RecordHandler", "Record filter " + pn);
                    return true;
                }
            }
            return false;
        }

    }
}
