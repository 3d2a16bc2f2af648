package com.obvivex.appnest.base.event.todo;

/**
 * The to-do state of apps changed: the workbench updates its app items.
 */
public class NSToDoToWorkbenchEvent {
}
