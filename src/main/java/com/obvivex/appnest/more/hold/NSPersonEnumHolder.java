package com.obvivex.appnest.more.hold;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.base.holder.NSBaseViewHolder;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.event.NSPersonEnumEvent;
import com.obvivex.appnest.more.info.NSPersonEnumInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Row of the enum option list: the option name, with a check mark on the chosen option. A tap
 * posts the row position as an NSPersonEnumEvent.
 */
public class NSPersonEnumHolder extends NSBaseViewHolder<NSPersonEnumInfo> {

    TextView nsMorePersonEnumItemName;

    ImageView nsMorePersonEnumItemCheck;

    public NSPersonEnumHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.ns_more_person_setting_enum_item);
        nsMorePersonEnumItemName = itemView.findViewById(R.id.ns_more_person_enum_item_name);
        nsMorePersonEnumItemCheck = itemView.findViewById(R.id.ns_more_person_enum_item_check);
    }

    @Override
    public void setData(NSPersonEnumInfo data, int position) {
        super.setData(data, position);
        nsMorePersonEnumItemName.setText(data.getName());
        nsMorePersonEnumItemCheck.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemViewClick(NSPersonEnumInfo data, int pos) {
        super.onItemViewClick(data, pos);
        NSPersonEnumEvent event = new NSPersonEnumEvent();
        event.position = pos;
        EventBus.getDefault().post(event);
    }
}
