/*
 * Plain holder of a context and a to-do item, both public fields.
 */
package com.obvivex.appnest.base.event.todo;

import android.content.Context;

import com.obvivex.appnest.base.net.gettodolist.bean.NSToDoInfo;

public class NSOpenTodoAppEvent {
    public Context context;
    public NSToDoInfo nsToDoInfo;
}
