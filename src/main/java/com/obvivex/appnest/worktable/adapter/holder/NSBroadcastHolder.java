package com.obvivex.appnest.worktable.adapter.holder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSBroadcastItem;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;
import com.obvivex.appnest.worktable.net.NSGetTemplateRsp;

import java.util.List;

/**
 * The broadcast row: its texts shown in turn (every 3 s); a tap opens the link of the text shown.
 */
public class NSBroadcastHolder extends NSWorktableVH {

    private ViewFlipper flipper;

    public NSBroadcastHolder(@NonNull View itemView, NSWorktableItemAdapter adapter) {
        super(itemView, adapter);
        flipper = itemView.findViewById(R.id.ns_worktable_broadcast_flipper);
        flipper.setFlipInterval(3000);
    }

    @Override
    public void bindView(NSWorktableItem worktableItem, int pos) {
        flipper.stopFlipping();
        flipper.removeAllViews();
        List<NSGetTemplateRsp.BroadcastItem> items = ((NSBroadcastItem) worktableItem).getBroadcastInfo().items;
        if (items == null) {
            return;
        }
        for (final NSGetTemplateRsp.BroadcastItem broadcastItem : items) {
            TextView textView = new TextView(flipper.getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(broadcastItem.title);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adapter.getActionListener() != null) {
                        adapter.getActionListener().onBroadcastClick(broadcastItem.link);
                    }
                }
            });
            flipper.addView(textView);
        }
        if (items.size() > 1) {
            flipper.startFlipping();
        }
    }
}
