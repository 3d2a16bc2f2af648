/*
 * Binds NSTileInfo tiles to the selected tile layout and shows each tab name. The icon is loaded
 * from the download base URL plus iconUrl only when both are non-null. The delete button is
 * registered as a child click target, so the host receives delete taps through the child click
 * listener.
 */
package com.obvivex.appnest.today.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.today.R;
import com.obvivex.appnest.today.entity.NSTileInfo;

import java.util.List;

public class NsTileSelAdapter extends BaseQuickAdapter<NSTileInfo, BaseViewHolder> {
    String mBaseUrl;

    public NsTileSelAdapter(@Nullable List<NSTileInfo> data) {
        super(R.layout.ns_tile_item_select, data);
        // Read once when the adapter is built, so a base URL that changes later is not seen here.
        mBaseUrl = NSDownloadManager.getDownloadBaseUrl();
    }

    @Override
    protected void convert(BaseViewHolder helper, NSTileInfo item) {
        helper.setText(R.id.ns_tile_item_sel_txt_name, item.tabName);
        // If the base URL or iconUrl is null, no image call is made and the icon view is left as
        // it is.
        if (null != mBaseUrl && null != item.iconUrl)
            NSImageUtil.setAppIcon(mContext, mBaseUrl + item.iconUrl, (ImageView) helper
                    .getView(R.id.ns_tile_sel_img_app_icon));
        // Registered on every bind, so recycled rows still route delete taps to the adapter's
        // child click callback.
        helper.addOnClickListener(R.id.ns_tile_item_img_delete);
    }
}
