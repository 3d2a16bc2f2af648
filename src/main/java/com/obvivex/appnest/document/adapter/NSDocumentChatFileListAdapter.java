/*
 * Backs a list of received documents for one of two owners: the chat-file fragment or the
 * chat-file search fragment, whichever constructor was used. setData copies the given documents,
 * sorts them newest first by createtime and, in select mode with folders excluded, takes each
 * row's checked state from the chat-file fragment. getView binds recycled rows: checkbox or arrow
 * by isSelectMode, the search term highlighted in the name, a Glide thumbnail for images, and at
 * most one open action bar tracked by currentExpendIndex. Row taps toggle selection or forward to
 * the owner's open, save, send and delete handlers. Deletion removes local files on a worker
 * thread, then asks the owner to refresh.
 */
package com.obvivex.appnest.document.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obvivex.appnest.base.util.NSColorUtils;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.recyclerview.view.NSGlideImageView;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.fragment.NSChatFileSearchFragment;
import com.obvivex.appnest.document.fragment.NSDocumentChatFileFragment;
import com.obvivex.appnest.document.fragment.NSDocumentPersonalFileFragment;
import com.obvivex.appnest.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class NSDocumentChatFileListAdapter extends BaseAdapter {

    /**
     * Set only by the first constructor and null on the search page; most listeners test it to
     * choose which fragment receives an action.
     */
    NSDocumentChatFileFragment nsDocumentChatFileFragment;
    /**
     * Set only by the second constructor, so only one of the two fragment fields is non-null.
     */
    NSChatFileSearchFragment nsChatFileSearchFragment;
    /**
     * The adapter's own list: setData refills it rather than keeping the caller's list, so sorting
     * never reorders the caller's data.
     */
    private ArrayList<NSDocument> documentlist = new ArrayList<NSDocument>();
    Context context;
    public boolean isSelectMode;// 多选模式
    /**
     * Both constructors set this to true; only when it is false does select mode apply the
     * selection cap and report choices to the fragment.
     */
    public boolean canSelectDir;//是否可选择文件夹
    /**
     * Position of the single row whose save, send and delete bar is open, or -1 for none; setData
     * and deleteFiles reset it to -1.
     */
    int currentExpendIndex = -1;//当前展开位置
    /**
     * Shared Glide options for thumbnails: the file-image icon shows while loading and on error,
     * and disk caching is off, so each bind reads the local file again.
     */
    RequestOptions ro = new RequestOptions().error(R.drawable.ns_sdk_icon_file_image).skipMemoryCache(false)
            .placeholder(R.drawable.ns_sdk_icon_file_image).diskCacheStrategy(DiskCacheStrategy.NONE);
    /**
     * Text to highlight in names; null or empty shows names plain.
     */
    public String mTextSearched;

    /**
     * The fragment should already be attached, since getContext supplies the context used to
     * inflate rows and build dialogs.
     */
    public NSDocumentChatFileListAdapter(NSDocumentChatFileFragment nsDocumentChatFileFragment) {
        this.canSelectDir = true;
        this.nsDocumentChatFileFragment = nsDocumentChatFileFragment;
        context = nsDocumentChatFileFragment.getContext();
    }

    public NSDocumentChatFileListAdapter(NSChatFileSearchFragment nsChatFileSearchFragment) {
        this.canSelectDir = true;
        this.nsChatFileSearchFragment = nsChatFileSearchFragment;
        context = nsChatFileSearchFragment.getContext();
    }


    /**
     * A null list is ignored and the old rows stay. The method does not call notifyDataSetChanged,
     * so the caller must redraw.
     */
    public void setData(ArrayList<NSDocument> documentlist) {
        if (documentlist == null) {
            return;
        }
        currentExpendIndex = -1;
        this.documentlist.clear();
        // Copied into an array so Arrays.sort can order it with the newest-first comparator before
        // the rows are re-added.
        NSDocument[] docs = new NSDocument[documentlist.size()];
        for (int i = 0; i < documentlist.size(); i++) {
            docs[i] = documentlist.get(i);
        }
        Arrays.sort(docs, new CompratorByLastModified());
        for (NSDocument doc : docs) {
            this.documentlist.add(doc);
        }

        // Here the selection lives in the fragment, so rows rebuilt from new objects get their
        // checked state from isDocSelected by documentid. In other modes itemSelect is kept as it
        // arrives.
        if (isSelectMode && !canSelectDir) {//选中状态从fragment同步
            for (NSDocument item : this.documentlist) {
                if (nsDocumentChatFileFragment != null && nsDocumentChatFileFragment.isDocSelected(item.documentid)) {
                    item.itemSelect = true;
                } else {
                    item.itemSelect = false;
                }
            }
        }
    }

    /**
     * Listeners read rows through this, so a position past the end throws
     * IndexOutOfBoundsException.
     */
    public NSDocument getData(int position) {
        return documentlist.get(position);
    }

    @Override
    public int getCount() {
        return documentlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        ViewHolder holder = null;
        // A row is inflated once and its holder stored as the tag; recycled views reuse that
        // holder.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(com.obvivex.appnest.document.R.layout.ns_document_chat_filelist_item_layout, null, true);
            holder = new ViewHolder();
            initView(holder, v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Listeners are rebound on every bind because they capture position, and a recycled view
        // may have shown another row.
        initClickEvent(holder, position);

        NSDocument doc = getData(position);
        // Set even when the checkbox is hidden, so a recycled view never keeps another row's
        // check.
        holder.cb_choose.setChecked(doc.itemSelect);
        if (isSelectMode) {
            holder.cb_choose.setVisibility(View.VISIBLE);
            holder.img_icon_right.setVisibility(View.GONE);
        } else {
            holder.img_icon_right.setVisibility(View.VISIBLE);
            holder.cb_choose.setVisibility(View.GONE);
        }
        if (doc.isshare == 1) { //是否被分享
            holder.iv_share_icon_bg.setVisibility(View.VISIBLE);
        } else {
            holder.iv_share_icon_bg.setVisibility(View.GONE);
        }
        String appName = doc.documentname;
        // Only the first match is coloured. Example: name "Report.pdf", search "port": indexOf in
        // "report.pdf" gives 2, endIndex is 2 + 4 = 6, so "port" is coloured in the original text,
        // keeping its case.
        if (NSStringUtils.isNotEmpty(mTextSearched)) {
            String smLoweredAppName = appName.toLowerCase();
            String smLoweredSearchString = mTextSearched.toLowerCase();
            int beginIndex = smLoweredAppName.indexOf(smLoweredSearchString);
            if (beginIndex >= 0) {
                int endIndex = beginIndex + mTextSearched.length();
                // 设置匹配部分的样式
                SpannableStringBuilder sb = new SpannableStringBuilder(appName);
                int color = NSColorUtils.getHighlightColor(context);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);// 需要改变的颜色
                sb.setSpan(colorSpan, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txt_share_file_name.setText(sb);
            } else {
                holder.txt_share_file_name.setText(appName);
            }
        } else {
            holder.txt_share_file_name.setText(appName);
        }
        // 设置文件图标和时间大小
        if (doc.isshare == 0) {
            holder.iv_share_icon.setCornerRadius(6);
        } else {
            holder.iv_share_icon.setCornerRadius(6);
        }
        // Image type is judged from the name; images load from docLocalPath through Glide, while
        // other files get a fixed type icon.
        if (NSFileUtils.isImage(doc.documentname)) { //图片文件
            Glide.with(context).load(doc.docLocalPath).apply(ro).into(holder.iv_share_icon);
        } else {
            holder.iv_share_icon.setImageResource(NSFileUtils.getFileResourceByName(doc.documentname));
        }
        holder.txt_share_file_time.setText(doc.getCreateTimeAndSizeString());
        // Every row other than currentExpendIndex is hidden explicitly, so a recycled view does
        // not carry an open bar.
        if (currentExpendIndex == position) {
            holder.showMenus();
        } else {
            holder.hideMenus();
        }
        return v;
    }


    /**
     * Looks up each child view once per inflated row; the ids come from the document module's R.
     */
    private void initView(ViewHolder holder, View v) {
        holder.txt_share_file_name = (TextView) v.findViewById(com.obvivex.appnest.document.R.id.txt_share_file_name);
        holder.txt_share_file_time = (TextView) v.findViewById(com.obvivex.appnest.document.R.id.txt_share_file_time);
        holder.iv_share_icon = (NSGlideImageView) v.findViewById(com.obvivex.appnest.document.R.id.iv_share_icon);
        holder.iv_share_icon_bg = (ImageView) v.findViewById(com.obvivex.appnest.document.R.id.iv_share_icon_bg);
        holder.img_icon_right = (ImageView) v.findViewById(com.obvivex.appnest.document.R.id.img_icon_right);
        holder.layout_right_click = (RelativeLayout) v.findViewById(com.obvivex.appnest.document.R.id.layout_right_click);
        holder.layout_share_file_item_top = (RelativeLayout) v.findViewById(com.obvivex.appnest.document.R.id.layout_share_file);
        holder.layout_share_file_operate = (LinearLayout) v.findViewById(com.obvivex.appnest.document.R.id.layout_share_file_operate);
        holder.layout_item_save = (LinearLayout) v.findViewById(com.obvivex.appnest.document.R.id.layout_item_save);
        holder.img_item_save = (ImageView) v.findViewById(com.obvivex.appnest.document.R.id.img_item_save);
        holder.layout_item_send = (LinearLayout) v.findViewById(com.obvivex.appnest.document.R.id.layout_item_send);
        holder.img_item_send = (ImageView) v.findViewById(com.obvivex.appnest.document.R.id.img_item_send);
        holder.layout_item_delete = (LinearLayout) v.findViewById(com.obvivex.appnest.document.R.id.layout_item_delete);
        holder.img_item_delete = (ImageView) v.findViewById(com.obvivex.appnest.document.R.id.img_item_delete);
        holder.cb_choose = (CheckBox) v.findViewById(com.obvivex.appnest.document.R.id.cb_choose);

    }

    private void initClickEvent(ViewHolder holder, final int position) {
        holder.layout_share_file_item_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSDocument sharedoc = getData(position);
                // In select mode a tap toggles the row instead of opening it.
                if (isSelectMode) {
                    if (!canSelectDir) {
                        // The cap is read from the shared static list on
                        // NSDocumentPersonalFileFragment; once it holds maxSelectSize entries the
                        // tap returns before toggling.
                        if (NSDocumentPersonalFileFragment.selectDocList.size() == NSDocumentPersonalFileFragment.maxSelectSize) {//达到总选择数时，不能选择
                            return;
                        }
                        sharedoc.itemSelect = !sharedoc.itemSelect;
                        // Reports the new state so the fragment's selected set and count match the
                        // row.
                        nsDocumentChatFileFragment.setSelectNumber(sharedoc, sharedoc.itemSelect);
                    } else {
                        // With folders selectable the state lives only on the row, and
                        // getSelectDoclist collects it later.
                        sharedoc.itemSelect = !sharedoc.itemSelect;
                    }
                    // Redraws so the checkbox shows the new state.
                    notifyDataSetChanged();
                } else if (nsDocumentChatFileFragment != null) {
                    nsDocumentChatFileFragment.clickDoc(sharedoc);
                } else {
                    nsChatFileSearchFragment.clickDoc(sharedoc);
                }
            }
        });
        // Entering select mode first clears every row's selection. isSelectMode itself is switched
        // by the fragment, not here; the search page has no select mode. Returning true consumes
        // the long press so the click listener does not also fire.
        holder.layout_share_file_item_top.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isSelectMode && nsDocumentChatFileFragment != null) {
                    for (int i = 0; i < documentlist.size(); i++) {
                        NSDocument doc = documentlist.get(i);
                        doc.itemSelect = false;
                    }
                    nsDocumentChatFileFragment.setSelectMode(!isSelectMode);
                }
                return true;
            }
        });
        // The more button on the row's right side; ignored in select mode.
        holder.layout_right_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMode) {
                    return; // 如果是多选模式 什么都不做
                }
                if (nsDocumentChatFileFragment != null) {
                    // The chat-file page shows its own menu for the document instead of the inline
                    // bar.
                    nsDocumentChatFileFragment.showMoremMenu(getData(position));
                } else {
                    // The search page opens the row's own save, send and delete bar instead.
                    currentExpendIndex = currentExpendIndex == position ? -1 : position;
                    notifyDataSetChanged();
                }
            }
        });
        holder.layout_item_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NSDocument doc = getData(position);
                if (nsDocumentChatFileFragment != null) {
                    // Wrapped in a one-item list because saveToCloud takes a batch.
                    ArrayList<NSDocument> docs = new ArrayList<>();
                    docs.add(doc);
                    nsDocumentChatFileFragment.saveToCloud(docs);
                } else if (nsChatFileSearchFragment != null) {
                    ArrayList<NSDocument> docs = new ArrayList<>();
                    docs.add(doc);
                    nsChatFileSearchFragment.saveToCloud(docs);
                }
            }
        });

        holder.layout_item_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NSDocument doc = getData(position);
                if (nsDocumentChatFileFragment != null) {
                    nsDocumentChatFileFragment.sendTo(doc);
                } else if (nsChatFileSearchFragment != null) {
                    nsChatFileSearchFragment.sendTo(doc);
                }
            }
        });
        holder.layout_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NSDocument doc = getData(position);
                ArrayList<NSDocument> docs = new ArrayList<>();
                docs.add(doc);
                // Delete goes through the confirmation dialog, the same path used for batch
                // deletes.
                deleteFiles(docs);
            }
        });
    }

    /**
     * Shows a confirm dialog; on OK, a new thread clears currentExpendIndex, deletes each
     * document's docLocalPath file and then asks the owning fragment to refreshCurrentFolder. The
     * adapter's list is not edited here, so rows go away only when the owner reloads the data.
     * Cancel just closes the dialog.
     */
    public void deleteFiles(final ArrayList<NSDocument> files) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(com.obvivex.appnest.document.R.string.ns_document_str_tip).setMessage(com.obvivex.appnest.document.R.string.ns_document_str_confirm_delete)
                .setPositiveButton(com.obvivex.appnest.document.R.string.ns_document_str_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                currentExpendIndex = -1;
                                for (NSDocument doc : files) {
                                    File file = new File(doc.docLocalPath);
                                    file.delete();
                                }
                                if (nsDocumentChatFileFragment != null) {
                                    nsDocumentChatFileFragment.refreshCurrentFolder();
                                } else if (nsChatFileSearchFragment != null) {
                                    nsChatFileSearchFragment.refreshCurrentFolder();
                                }
                            }
                        }).start();

                        // Runs right after start(), so the dialog closes without waiting for the
                        // deletes.
                        dialog.cancel();
                    }
                }).setNegativeButton(com.obvivex.appnest.document.R.string.ns_document_str_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sorts newest first. Example: lhs.createtime 200 and rhs.createtime 100 give a result of 100,
     * which is positive, so -1 and lhs comes first. Equal times return 0 and keep their input
     * order, because Arrays.sort on objects is stable.
     */
    class CompratorByLastModified implements Comparator<NSDocument> {

        @Override
        public int compare(NSDocument lhs, NSDocument rhs) {
            long result = lhs.createtime - rhs.createtime;
            if (result > 0) {
                return -1;
            } else if (result == 0) {
                return 0;
            } else {
                return 1;
            }
        }


    }

    /**
     * Returns a new list of rows with itemSelect set, in display order; empty when none are
     * checked. Only rows in the current data are included.
     */
    public ArrayList<NSDocument> getSelectDoclist() {
        ArrayList<NSDocument> selectDocs = new ArrayList<>();
        for (NSDocument doc : documentlist) {
            if (doc.itemSelect) {
                selectDocs.add(doc);
            }
        }
        return selectDocs;
    }

    /**
     * Same filter as getSelectDoclist, returning a separate new list.
     */
    public ArrayList<NSDocument> getSelectFilelist() {
        ArrayList<NSDocument> selectDocs = new ArrayList<>();
        for (NSDocument doc : documentlist) {
            if (doc.itemSelect) {
                selectDocs.add(doc);
            }
        }
        return selectDocs;
    }

    /**
     * Caches one row's child views so getView does not search for them again.
     */
    class ViewHolder {
        public TextView txt_share_file_name;
        public TextView txt_share_file_time;
        public NSGlideImageView iv_share_icon;
        public ImageView iv_share_icon_bg;
        public ImageView img_icon_right;
        public LinearLayout layout_share_file_operate;
        public RelativeLayout layout_right_click;
        public RelativeLayout layout_share_file_item_top;
        public LinearLayout layout_item_save;
        public LinearLayout layout_item_delete;
        public LinearLayout layout_item_send;
        public ImageView img_item_save;
        public ImageView img_item_delete;
        public ImageView img_item_send;
        public CheckBox cb_choose;

        /**
         * Shows the row's save, send and delete bar; getView calls this only for
         * currentExpendIndex.
         */
        public void showMenus() {
            layout_share_file_operate.setVisibility(View.VISIBLE);
        }

        public void hideMenus() {
            layout_share_file_operate.setVisibility(View.GONE);
        }
    }

}
