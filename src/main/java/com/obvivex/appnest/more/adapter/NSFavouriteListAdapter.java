package com.obvivex.appnest.more.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.net.bean.NSCollectionInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Favourites list. Outside search mode the first row is a search bar and a long press asks to
 * delete a favourite; in search mode the searched text is highlighted in the rows.
 * Content keys by collection type: image {fileid}; video {video, snapshot}; file {fileid, filename,
 * size}; article {articleid, title}; location {lng, lat, addressname, address}; text {text};
 * voice {path, duration}; contact card {userid, name, mobile}; share {title, link, linkImage: an
 * address, or the name of a drawable of the app for a link shared from another app}.
 */
public class NSFavouriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SEARCH_BAR = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public interface OnItemClickListener {
        void searchBarClicked();

        void imageViewClicked(String fileId, ImageView imageView);

        void videoLayoutClicked(String videoPath, String coverPath);

        void voiceViewClicked(String path, ImageView imageView);

        void articleViewClicked(String articleId);

        void itemTouched();

        void contactCardClicked(String userId, String mobile);

        void textViewClicked(CharSequence text);

        void locationViewClicked(double longitude, double latitude, String addressName, String address);

        void fileViewClicked(String fileId, String fileName);

        void shareViewClicked(String url);

        void deleteActionClicked(String collectionId);
    }

    public interface OnNoDataListener {
        void onNoData();
    }

    private final Context context;
    private final boolean searchMode;
    private final List<NSCollectionInfo> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private String searchedText;

    public NSFavouriteListAdapter(Context context, boolean searchMode) {
        this.context = context;
        this.searchMode = searchMode;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<NSCollectionInfo> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendData(List<NSCollectionInfo> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void deleteData(String collectionId, OnNoDataListener onNoDataListener) {
        Iterator<NSCollectionInfo> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getCollectionId(), collectionId)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        if (dataList.isEmpty()) {
            onNoDataListener.onNoData();
        }
    }

    public void setSearchedText(String searchedText) {
        this.searchedText = searchedText;
        notifyDataSetChanged();
    }

    /**
     * Called when the page's view goes: the adapter drops the page's listener.
     */
    public void removeObserver() {
        onItemClickListener = null;
    }

    private int headerCount() {
        return searchMode ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? VIEW_TYPE_SEARCH_BAR : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return headerCount() + dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_SEARCH_BAR) {
            return new SearchBarHolder(inflater.inflate(R.layout.ns_more_item_favourite_search_bar, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.ns_more_item_favourite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchBarHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.searchBarClicked();
                    }
                }
            });
            return;
        }
        bindItem((ItemHolder) holder, dataList.get(position - headerCount()));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindItem(final ItemHolder holder, final NSCollectionInfo info) {
        final JSONObject content = NSJsonUtil.string2JsonObject(info.getContent());
        holder.fromText.setText(highlight(info.getFromUserName()));
        holder.timeText.setText(DateFormat.format("yyyy-MM-dd", new Date(info.getCollectionTime())));
        holder.iconView.setVisibility(View.VISIBLE);
        holder.detailText.setVisibility(View.VISIBLE);
        Glide.with(context).clear(holder.iconView);
        holder.iconView.setImageDrawable(null);

        String title = "";
        String detail = "";
        switch (info.getCollectionType()) {
            case NSCollectionInfo.TYPE_IMAGE:
                title = context.getString(R.string.ns_more_type_image);
                Glide.with(context).load(NSConstants.getPhotoUrlByFileId(NSJsonUtil.getString(content, "fileid"))).into(holder.iconView);
                break;
            case NSCollectionInfo.TYPE_VIDEO:
                title = context.getString(R.string.ns_more_type_video);
                Glide.with(context).load(NSJsonUtil.getString(content, "snapshot")).into(holder.iconView);
                break;
            case NSCollectionInfo.TYPE_VOICE:
                title = context.getString(R.string.ns_more_type_voice);
                detail = NSJsonUtil.getInt(content, "duration") + "\"";
                holder.iconView.setImageResource(R.drawable.ns_more_favourite_voice);
                break;
            case NSCollectionInfo.TYPE_ARTICLE:
                title = NSJsonUtil.getString(content, "title");
                detail = context.getString(R.string.ns_more_type_article);
                holder.iconView.setVisibility(View.GONE);
                break;
            case NSCollectionInfo.TYPE_CONTACT_CARD:
                title = NSJsonUtil.getString(content, "name");
                detail = NSJsonUtil.getString(content, "mobile");
                holder.iconView.setImageResource(R.drawable.ns_more_favourite_card);
                break;
            case NSCollectionInfo.TYPE_LOCATION:
                title = NSJsonUtil.getString(content, "addressname");
                detail = NSJsonUtil.getString(content, "address");
                holder.iconView.setImageResource(R.drawable.ns_more_favourite_location);
                break;
            case NSCollectionInfo.TYPE_FILE:
                title = NSJsonUtil.getString(content, "filename");
                detail = Formatter.formatFileSize(context, NSJsonUtil.getLong(content, "size", 0));
                holder.iconView.setImageResource(R.drawable.ns_more_favourite_file);
                break;
            case NSCollectionInfo.TYPE_SHARE:
                title = NSJsonUtil.getString(content, "title");
                detail = NSJsonUtil.getString(content, "link");
                String linkImage = NSJsonUtil.getString(content, "linkImage");
                int drawable = context.getResources().getIdentifier(linkImage, "drawable", context.getPackageName());
                if (drawable != 0) {
                    holder.iconView.setImageResource(drawable);
                } else {
                    Glide.with(context).load(linkImage).into(holder.iconView);
                }
                break;
            default:
                title = NSJsonUtil.getString(content, "text");
                holder.iconView.setVisibility(View.GONE);
                holder.detailText.setVisibility(View.GONE);
                break;
        }
        holder.titleText.setText(highlight(title));
        holder.detailText.setText(highlight(detail));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClicked(info, content, holder);
                }
            }
        });
        holder.itemView.setOnLongClickListener(searchMode ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.deleteActionClicked(info.getCollectionId());
                }
                return true;
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && onItemClickListener != null) {
                    onItemClickListener.itemTouched();
                }
                return false;
            }
        });
    }

    private void onItemClicked(NSCollectionInfo info, JSONObject content, ItemHolder holder) {
        switch (info.getCollectionType()) {
            case NSCollectionInfo.TYPE_IMAGE:
                onItemClickListener.imageViewClicked(NSJsonUtil.getString(content, "fileid"), holder.iconView);
                break;
            case NSCollectionInfo.TYPE_VIDEO:
                onItemClickListener.videoLayoutClicked(NSJsonUtil.getString(content, "video"),
                        NSJsonUtil.getString(content, "snapshot"));
                break;
            case NSCollectionInfo.TYPE_VOICE:
                onItemClickListener.voiceViewClicked(NSJsonUtil.getString(content, "path"), holder.iconView);
                break;
            case NSCollectionInfo.TYPE_ARTICLE:
                onItemClickListener.articleViewClicked(NSJsonUtil.getString(content, "articleid"));
                break;
            case NSCollectionInfo.TYPE_CONTACT_CARD:
                onItemClickListener.contactCardClicked(NSJsonUtil.getString(content, "userid"),
                        NSJsonUtil.getString(content, "mobile"));
                break;
            case NSCollectionInfo.TYPE_LOCATION:
                onItemClickListener.locationViewClicked(content.optDouble("lng"),
                        content.optDouble("lat"), NSJsonUtil.getString(content, "addressname"),
                        NSJsonUtil.getString(content, "address"));
                break;
            case NSCollectionInfo.TYPE_FILE:
                onItemClickListener.fileViewClicked(NSJsonUtil.getString(content, "fileid"),
                        NSJsonUtil.getString(content, "filename"));
                break;
            case NSCollectionInfo.TYPE_SHARE:
                onItemClickListener.shareViewClicked(NSJsonUtil.getString(content, "link"));
                break;
            default:
                onItemClickListener.textViewClicked(NSJsonUtil.getString(content, "text"));
                break;
        }
    }

    /**
     * In search mode, marks each occurrence of the searched text (ignoring case).
     */
    private CharSequence highlight(String text) {
        if (text == null) {
            return "";
        }
        if (!searchMode || TextUtils.isEmpty(searchedText)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lower = text.toLowerCase();
        String key = searchedText.toLowerCase();
        int color = context.getResources().getColor(R.color.ns_text_highlight_color);
        int index = lower.indexOf(key);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lower.indexOf(key, index + key.length());
        }
        return spannable;
    }

    static class SearchBarHolder extends RecyclerView.ViewHolder {
        SearchBarHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleText;
        final TextView detailText;
        final TextView fromText;
        final TextView timeText;

        ItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ns_more_favourite_icon);
            titleText = itemView.findViewById(R.id.ns_more_favourite_title);
            detailText = itemView.findViewById(R.id.ns_more_favourite_detail);
            fromText = itemView.findViewById(R.id.ns_more_favourite_from);
            timeText = itemView.findViewById(R.id.ns_more_favourite_time);
        }
    }
}
