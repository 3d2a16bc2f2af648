package com.obvivex.appnest.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Drop-down list of text items shown under a view; the item at checkedPosition starts checked.
 * The listener gets the taps and dismisses the menu itself.
 */
public class NSPopMenu {

    private PopupWindow popupWindow;

    public NSPopMenu(Activity activity, int screenWidth, int screenHeight,
                     AdapterView.OnItemClickListener listener, ArrayList<String> items, int checkedPosition) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        listView.setItemChecked(checkedPosition, true);
        listView.setOnItemClickListener(listener);
        popupWindow = new PopupWindow(listView, screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - popupWindow.getWidth()) / 2, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
