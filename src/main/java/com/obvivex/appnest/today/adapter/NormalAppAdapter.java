/*
 * Binds NSTodayAppInfo items to app item views, showing each app's name and icon. Six built-in
 * apps, identified by fixed appid strings, get drawables from the worktable module. The expand and
 * put_up entries get local mipmaps from this module. Every other app loads its artwork from the
 * download base URL joined with its artworkurl. The icon view is registered as a child click
 * target, so the host's item-child click listener receives icon taps.
 */
package com.obvivex.appnest.today.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.today.R;
import com.obvivex.appnest.today.entity.NSTodayAppInfo;

import java.util.List;

public class NormalAppAdapter extends BaseQuickAdapter<NSTodayAppInfo, BaseViewHolder> {


    public NormalAppAdapter(List<NSTodayAppInfo> data) {
        super(R.layout.ns_today_normal_app_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NSTodayAppInfo item) {
        helper.setText(R.id.ns_today_normal_app_name, item.appname);
        // Read on every bind, whereas the tile adapters read it once in their constructors.
        String mBaseUrl = NSDownloadManager.getDownloadBaseUrl();
        ImageView img_logo = helper.getView(R.id.ns_today_normal_app_icon);
        // equals is called on appid directly, so appid must be non-null. The chain compares appid
        // against each fixed id in turn.
        if (item.appid.equals("innerapp.contact")) {
            NSImageUtil.setAppIconFromLocal(mContext, com.obvivex.appnest.worktable.R.drawable.ns_ic_worktable_contact, img_logo);
        } else if (item.appid.equals("innerapp.moments")) {
            NSImageUtil.setAppIconFromLocal(mContext, com.obvivex.appnest.worktable.R.drawable.ns_ic_worktable_moments, img_logo);
        } else if (item.appid.equals("innerapp.content")) {
            NSImageUtil.setAppIconFromLocal(mContext, com.obvivex.appnest.worktable.R.drawable.ns_ic_worktable_document, img_logo);
        } else if (item.appid.equals("innerapp.email")) {
            NSImageUtil.setAppIconFromLocal(mContext, com.obvivex.appnest.worktable.R.drawable.ns_ic_worktable_mail, img_logo);
        } else if (item.appid.equals("innerapp.schedule")) {
            NSImageUtil.setAppIconFromLocal(mContext, com.obvivex.appnest.worktable.R.drawable.ns_ic_worktable_schedule, img_logo);
        } else if (item.appid.equals("innerapp.scan")) {
            NSImageUtil.setAppIconFromLocal(mContext, com.obvivex.appnest.worktable.R.drawable.ns_ic_scan, img_logo);
        } else {
            // Remote path, used for any appid other than the six built-ins, expand and put_up. For
            // example, a base URL of B and an artworkurl of a.png load Ba.png.
            if (!item.appid.equals("expand") && !item.appid.equals("put_up")) {
                NSImageUtil.setAppIcon(mContext, mBaseUrl + item.artworkurl, img_logo);
            }
            // expand and put_up use local mipmaps only and never load an image from the network.
            if (item.appid.equals("expand")) {
                NSImageUtil.setAppIconFromLocal(mContext, R.mipmap.ns_ic_today_expand, img_logo);
            }
            if (item.appid.equals("put_up")) {
                NSImageUtil.setAppIconFromLocal(mContext, R.mipmap.ns_is_today_put_up, img_logo);
            }
        }

        // Registered on every bind, so recycled holders keep routing icon taps to the adapter's
        // child click callback.
        helper.addOnClickListener(R.id.ns_today_normal_app_icon);
    }
}
