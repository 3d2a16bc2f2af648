/*
 * Binds one tab-setting row: the name text, plus a checkbox that is visible only while the item is
 * selected. A tap does not change the selection here; it posts an NSTabSettingEvent carrying the
 * row position on the default EventBus, and whichever subscriber receives it decides what happens.
 */
package com.obvivex.appnest.more.hold;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.holder.NSBaseViewHolder;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.event.NSTabSettingEvent;
import com.obvivex.appnest.more.info.NSTabSettingInfo;

import org.greenrobot.eventbus.EventBus;

public class NSTabSettingHolder extends NSBaseViewHolder<NSTabSettingInfo> {

    @BindView(R2.id.ns_more_tab_setting_item_checkbox)
    CheckBox nsMoreTabSettingItemCheckbox;
    @BindView(R2.id.ns_more_tab_setting_item_text)
    TextView nsMoreTabSettingItemText;

    Context mContext;

    public NSTabSettingHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.ns_more_tab_setting_item);
        ButterKnife.bind(this, itemView);
        mContext = viewGroup.getContext();
    }

    @Override
    public void setData(NSTabSettingInfo info, int pos) {
        super.setData(info, pos);
        // The checkbox acts as a visible marker and is hidden with GONE, not unchecked, so an
        // unselected row takes no space for it.
        if (info.isSelected()) {
            nsMoreTabSettingItemCheckbox.setVisibility(View.VISIBLE);
        } else {
            nsMoreTabSettingItemCheckbox.setVisibility(View.GONE);
        }
        nsMoreTabSettingItemText.setText(info.getName());
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
    }

    @Override
    public void onItemViewClick(NSTabSettingInfo data, int pos) {
        super.onItemViewClick(data, pos);
        // Only the position is sent, so the subscriber must look the item up in its own list.
        NSTabSettingEvent event = new NSTabSettingEvent();
        event.position = pos;
        EventBus.getDefault().post(event);
    }
}
