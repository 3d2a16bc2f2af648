/*
 * Reports which view inside a list item was clicked, with the item data and position.
 */
package com.obvivex.appnest.base.listener;

import android.view.View;

/**
 * item各个控件点击事件监听
 */

public interface NSOnItemViewClickListener {

    void onItemViewClick(Object obj, View v, int position);

}
