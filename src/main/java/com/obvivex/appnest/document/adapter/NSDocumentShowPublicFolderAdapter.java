package com.obvivex.appnest.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.fragment.NSDocumentPublicFileFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level public folders (then any documents). A folder the user manages (folderrole 1)
 * shows a settings button that opens the folder's permission settings.
 */
public class NSDocumentShowPublicFolderAdapter extends BaseAdapter {

    private NSDocumentPublicFileFragment nsDocumentPublicFileFragment;
    private Context context;
    private ArrayList<NSBaseBundleInfo> filelist = new ArrayList<>();

    public NSDocumentShowPublicFolderAdapter(NSDocumentPublicFileFragment nsDocumentPublicFileFragment) {
        this.nsDocumentPublicFileFragment = nsDocumentPublicFileFragment;
        this.context = nsDocumentPublicFileFragment.getContext();
    }

    /**
     * Replaces the rows; null lists count as empty.
     */
    public void setData(List<NSFolder> folderlist, List<NSDocument> documentlist) {
        filelist.clear();
        if (folderlist != null) {
            filelist.addAll(folderlist);
        }
        if (documentlist != null) {
            filelist.addAll(documentlist);
        }
    }

    public NSBaseBundleInfo getData(int position) {
        return filelist.get(position);
    }

    @Override
    public int getCount() {
        return filelist.size();
    }

    @Override
    public Object getItem(int position) {
        return filelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.ns_document_simple_filelist_item_layout, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        NSBaseBundleInfo file = getData(position);
        holder.iv_share_icon_bg.setVisibility(View.GONE);
        if (file instanceof NSDocument) {
            NSDocument doc = (NSDocument) file;
            holder.txt_share_file_name.setText(doc.documentname);
            holder.iv_share_icon.setImageResource(NSFileUtils.getFileResourceByName(doc.documentname));
            holder.txt_share_file_time.setVisibility(View.VISIBLE);
            holder.txt_share_file_time.setText(doc.getCreateTimeAndSizeString());
            holder.img_setting.setVisibility(View.GONE);
        } else {
            final NSFolder folder = (NSFolder) file;
            holder.txt_share_file_name.setText(folder.foldername);
            holder.iv_share_icon.setImageResource(R.drawable.ns_document_icon_folder);
            holder.txt_share_file_time.setVisibility(View.GONE);
            holder.img_setting.setVisibility(folder.folderrole == 1 ? View.VISIBLE : View.GONE);
            holder.img_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nsDocumentPublicFileFragment.getFolderSetting(folder.folderid);
                }
            });
        }
        return v;
    }

    class ViewHolder {
        TextView txt_share_file_name;
        TextView txt_share_file_time;
        ImageView iv_share_icon;
        ImageView iv_share_icon_bg;
        ImageView img_setting;

        ViewHolder(View v) {
            txt_share_file_name = v.findViewById(R.id.txt_share_file_name);
            txt_share_file_time = v.findViewById(R.id.txt_share_file_time);
            iv_share_icon = v.findViewById(R.id.iv_share_icon);
            iv_share_icon_bg = v.findViewById(R.id.iv_share_icon_bg);
            img_setting = v.findViewById(R.id.img_folder_setting);
        }
    }
}
