package com.obvivex.appnest.document.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.util.NSColorUtils;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFile;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.fragment.NSDocumentSearchFragment;
import com.obvivex.appnest.document.fragment.NSDocumentShareFileListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Files shared with the user, shown by the shared folder list and by the shared file search: the
 * folders first, then the documents. A tap opens a folder or a document, the right arrow opens the
 * item menu; in the folder list a long press starts multi-select. isMyShare tells the list page
 * that the folder shown is one the user shared.
 * Rows of downloaded or downloading documents say so, kept current by a download observer that
 * release() removes.
 */
public class NSDocumentShareFileListAdapter extends BaseAdapter {

    private NSDocumentShareFileListFragment nsDocumentShareFileListFragment;
    private NSDocumentSearchFragment nsDocumentSearchFragment;
    private Context context;
    private ArrayList<NSFile> filelist = new ArrayList<>();
    public boolean isSelectMode;// 多选模式
    public boolean isMyShare;//当前目录是自己分享的
    public String mTextSearched;

    private final DownloadObserver downloadObserver = new DownloadObserver() {
        @Override
        public void update(NSDownloadTask task) {
            notifyDataSetChanged();
        }
    };

    public NSDocumentShareFileListAdapter(NSDocumentShareFileListFragment nsDocumentShareFileListFragment) {
        this.nsDocumentShareFileListFragment = nsDocumentShareFileListFragment;
        context = nsDocumentShareFileListFragment.getContext();
        NSDownloadManager.getInstance().addObserver(downloadObserver);
    }

    public NSDocumentShareFileListAdapter(NSDocumentSearchFragment nsDocumentSearchFragment) {
        this.nsDocumentSearchFragment = nsDocumentSearchFragment;
        context = nsDocumentSearchFragment.getContext();
        NSDownloadManager.getInstance().addObserver(downloadObserver);
    }

    public void release() {
        NSDownloadManager.getInstance().removeObserver(downloadObserver);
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

    public NSFile getData(int position) {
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
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.ns_document_personal_filelist_item_layout, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        initClickEvent(holder, position);

        NSFile file = getData(position);
        holder.cb_choose.setChecked(file.itemSelect);
        holder.cb_choose.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        holder.img_icon_right.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);

        String name;
        int isshare;
        if (file instanceof NSDocument) {
            NSDocument doc = (NSDocument) file;
            name = doc.documentname;
            isshare = doc.isshare;
            holder.iv_share_icon.setImageResource(NSFileUtils.getFileResourceByName(doc.documentname));
            holder.txt_share_file_time.setText(doc.getCreateTimeAndSizeString());
            NSDownloadTask task = NSDownloadManager.getInstance().getTaskByFileId(doc.fileid, NSUserFileAccessor.DOCUMENT_PATH);
            if (task == null) {
                holder.txt_download_state.setVisibility(View.GONE);
            } else {
                holder.txt_download_state.setVisibility(View.VISIBLE);
                holder.txt_download_state.setText(task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE
                        ? R.string.ns_document_str_downloaded : R.string.ns_document_str_downloading);
            }
        } else {
            NSFolder folder = (NSFolder) file;
            name = folder.foldername;
            isshare = folder.isshare;
            holder.iv_share_icon.setImageResource(R.drawable.ns_document_icon_folder);
            holder.txt_share_file_time.setText("");
            holder.txt_download_state.setVisibility(View.GONE);
        }
        holder.iv_share_icon_bg.setVisibility(isshare == 1 ? View.VISIBLE : View.GONE);
        holder.txt_share_file_name.setText(highlight(name));
        return v;
    }

    /**
     * The searched text, if any, coloured in the name (case-insensitive match).
     */
    private CharSequence highlight(String name) {
        if (name == null || NSStringUtils.isEmpty(mTextSearched)) {
            return name;
        }
        int beginIndex = name.toLowerCase().indexOf(mTextSearched.toLowerCase());
        if (beginIndex < 0) {
            return name;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(name);
        sb.setSpan(new ForegroundColorSpan(NSColorUtils.getHighlightColor(context)), beginIndex,
                beginIndex + mTextSearched.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void initClickEvent(ViewHolder holder, final int position) {
        holder.layout_share_file_item_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSFile file = getData(position);
                if (isSelectMode) {
                    file.itemSelect = !file.itemSelect;
                    nsDocumentShareFileListFragment.refreshBottomMenuState();
                    notifyDataSetChanged();
                } else if (file instanceof NSDocument) {
                    if (nsDocumentShareFileListFragment != null) {
                        nsDocumentShareFileListFragment.clickDoc((NSDocument) file);
                    } else {
                        nsDocumentSearchFragment.clickDoc((NSDocument) file);
                    }
                } else {
                    openFolder((NSFolder) file);
                }
            }
        });
        holder.layout_share_file_item_top.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 搜索页没有多选
                if (!isSelectMode && nsDocumentShareFileListFragment != null) {
                    for (NSFile file : filelist) {
                        file.itemSelect = false;
                    }
                    nsDocumentShareFileListFragment.setSelectMode(true);
                    nsDocumentShareFileListFragment.refreshBottomMenuState();
                }
                return true;
            }
        });
        holder.layout_right_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMode) {
                    return; // 多选模式下不弹菜单
                }
                if (nsDocumentShareFileListFragment != null) {
                    nsDocumentShareFileListFragment.showMoremMenu(getData(position));
                } else {
                    nsDocumentSearchFragment.showShareMoremMenu(getData(position));
                }
            }
        });
    }

    private void openFolder(NSFolder folder) {
        if (nsDocumentShareFileListFragment != null) {
            nsDocumentShareFileListFragment.openNewFolder(folder.folderid, folder.foldername);
        } else {
            nsDocumentSearchFragment.openNewFolder(folder.folderid, folder.foldername);
        }
    }

    /**
     * The selected folders and documents, in list order.
     */
    public ArrayList<NSFile> getSelectFilelist() {
        ArrayList<NSFile> selectFiles = new ArrayList<>();
        for (NSFile file : filelist) {
            if (file.itemSelect) {
                selectFiles.add(file);
            }
        }
        return selectFiles;
    }

    class ViewHolder {
        TextView txt_share_file_name;
        TextView txt_share_file_time;
        TextView txt_download_state;
        ImageView iv_share_icon;
        ImageView iv_share_icon_bg;
        ImageView img_icon_right;
        RelativeLayout layout_right_click;
        RelativeLayout layout_share_file_item_top;
        CheckBox cb_choose;

        ViewHolder(View v) {
            txt_share_file_name = v.findViewById(R.id.txt_share_file_name);
            txt_share_file_time = v.findViewById(R.id.txt_share_file_time);
            txt_download_state = v.findViewById(R.id.txt_download_state);
            iv_share_icon = v.findViewById(R.id.iv_share_icon);
            iv_share_icon_bg = v.findViewById(R.id.iv_share_icon_bg);
            img_icon_right = v.findViewById(R.id.img_icon_right);
            layout_right_click = v.findViewById(R.id.layout_right_click);
            layout_share_file_item_top = v.findViewById(R.id.layout_share_file);
            cb_choose = v.findViewById(R.id.cb_choose);
        }
    }
}
