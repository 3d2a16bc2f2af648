package com.obvivex.appnest.more.hold;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.holder.NSBaseViewHolder;
import com.obvivex.appnest.base.listener.NSOnItemViewClickListener;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.event.NSPhotoSelectEvent;
import com.obvivex.appnest.more.fragment.NSPersonFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Header row of the personal info list: portrait, name, nickname and signature. A tap on the
 * portrait offers camera or gallery (posted as NSPhotoSelectEvent); the nickname and signature rows
 * open their edit pages.
 */
public class NSPersonHeaderHolder extends NSBaseViewHolder<NSGetMemberRspInfo> {

    NSPortraitLayout nsMorePersonHeaderPortrait;
    TextView nsMorePersonHeaderName;
    TextView nsMorePersonHeaderNickname;
    TextView nsMorePersonHeaderSignature;

    NSOnItemViewClickListener onItemViewClickListener;

    public NSPersonHeaderHolder(ViewGroup viewGroup, NSOnItemViewClickListener itemViewClickListener) {
        super(viewGroup, R.layout.ns_more_person_fragment_item_header);
        onItemViewClickListener = itemViewClickListener;
        nsMorePersonHeaderPortrait = itemView.findViewById(R.id.ns_more_person_header_portrait);
        nsMorePersonHeaderName = itemView.findViewById(R.id.ns_more_person_header_name);
        nsMorePersonHeaderNickname = itemView.findViewById(R.id.ns_more_person_header_nickname);
        nsMorePersonHeaderSignature = itemView.findViewById(R.id.ns_more_person_header_signature);

        itemView.findViewById(R.id.ns_more_person_header_portrait_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoMenu((Activity) v.getContext());
            }
        });
        itemView.findViewById(R.id.ns_more_person_header_nickname_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSRouter.navigateToFragment("/more/appnest/more/avatar/nickname/fragment", null);
            }
        });
        itemView.findViewById(R.id.ns_more_person_header_signature_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 tells NSPersonAdapter.updateUserParamInfo that this is the signature.
                NSUserParam param = new NSUserParam();
                param.setParamName(NSPersonFragment.PERSON_SIGN);
                param.setParamValue(mData != null && mData.getSignature() != null ? mData.getSignature().trim() : "");
                param.setPosition(0);
                NSRouter.navigateToFragment("/more/appnest/more/avatar/signature/fragment", param);
            }
        });
    }

    @Override
    public void setData(NSGetMemberRspInfo data, int position) {
        super.setData(data, position);
        String photoId = data.getPhotoId();
        if (NSStringUtils.isNotEmpty(photoId)) {
            nsMorePersonHeaderPortrait.setData(null, data.getUsername(), NSConstants.getPhotoUrlByPhotoId(photoId));
        } else {
            nsMorePersonHeaderPortrait.setData(null, data.getUsername(), null);
        }
        nsMorePersonHeaderName.setText(data.getUsername());
        nsMorePersonHeaderNickname.setText(data.getNickname());
        nsMorePersonHeaderSignature.setText(data.getSignature());
    }

    private void showPhotoMenu(Activity activity) {
        new NSPopWindow.Builder(activity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addItemAction(new NSPopItemAction(activity.getString(R.string.ns_more_person_photo_camera),
                        NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        postPhotoSelect(NSPhotoSelectEvent.CAMERA);
                    }
                }))
                .addItemAction(new NSPopItemAction(activity.getString(R.string.ns_more_person_photo_gallery),
                        NSPopItemAction.PopItemStyle.Normal, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        postPhotoSelect(NSPhotoSelectEvent.GALLERY);
                    }
                }))
                .addItemAction(new NSPopItemAction(activity.getString(R.string.ns_more_person_photo_cancel),
                        NSPopItemAction.PopItemStyle.Cancel))
                .create()
                .show();
    }

    private void postPhotoSelect(int eventType) {
        NSPhotoSelectEvent event = new NSPhotoSelectEvent();
        event.eventType = eventType;
        EventBus.getDefault().post(event);
    }
}
