/*
 * Sets up the shared filter-handler base with the print method names, package parameter key and
 * preference key.
 */
package com.nq.space.sdk.handler;

/**
 * Print handler
 */
public class PrintHandler extends AbstractFilterHandler {

    PrintHandler() {
        super("PrintHandler",
                "METHOD_PRINT_ADD_FILTER",
                "METHOD_PRINT_REMOVE_FILTER",
                "METHOD_PRINT_GET_FILTER",
                "PARAMS_PRINT_PACKAGE",
                "print.filter.set");
    }
}
