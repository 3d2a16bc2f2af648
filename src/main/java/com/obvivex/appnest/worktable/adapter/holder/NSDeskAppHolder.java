/*
 * Binds one desk-app cell of the worktable grid. It shows the app's name and icon, either a to-do
 * badge or edit-mode delete/prohibit markers, and a round progress bar while the app's download
 * runs or is paused. Edit mode is a flag on the shared adapter. A long press on any cell flips it,
 * and a tap while editing turns it off instead of opening the app. Delete taps and app or
 * app-store opens go out through the adapter's action listener, which may be null. Binding also
 * writes download sizes back into the bound NSDeskApp.
 */
package com.obvivex.appnest.worktable.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSDeskAppItem;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSDeskApp;
import com.obvivex.appnest.worktable.view.RoundProgressBar;

public class NSDeskAppHolder extends NSWorktableVH {

    private TextView tv_name;
    private TextView tv_ns_worktable_todo_number;
    private View delete;
    private View prohibit;

    private ImageView iv_icon;
    private ImageView iv_icon_cover;

    private RoundProgressBar roundProgressBar;

    public NSDeskAppHolder(@NonNull View itemView, NSWorktableItemAdapter adapter) {
        super(itemView, adapter);
        tv_name = itemView.findViewById(R.id.txt_appname);
        delete = itemView.findViewById(R.id.delete);
        prohibit = itemView.findViewById(R.id.prohibit);

        iv_icon = itemView.findViewById(R.id.img_grid_icon);
        tv_ns_worktable_todo_number = itemView.findViewById(R.id.ns_worktable_todo_number);

        iv_icon_cover = itemView.findViewById(R.id.img_grid_icon_cover);
        roundProgressBar = itemView.findViewById(R.id.ns_worktable_roundProgressBar);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no click fires after it.
                adapter.setDeskAppEditMode(!adapter.isDeskAppEditMode());
                return true;
            }
        });
    }

    @Override
    public void bindView(final NSWorktableItem worktableItem, int pos) {
        // The cast expects the adapter to route only NSDeskAppItem here; a fresh click listener on
        // every bind makes taps act on the currently bound item, not one from an earlier recycle.
        final NSDeskAppItem item = (NSDeskAppItem) worktableItem;
        itemView.setOnClickListener(new OnItemClickListener(item));
        NSDeskApp deskApp = item.getDeskApp();

        if (adapter.isDeskAppEditMode()) {
            //编辑状态
            tv_ns_worktable_todo_number.setVisibility(View.GONE);
            // Only an app that NSAppManager reports as local and whose installflag equals 2 gets
            // the delete marker; every other app shows the prohibit marker.
            if ((NSAppManager.getInstance().isLocal(deskApp.appid)) && deskApp.installflag == 2) {//本地应用且已安装
                //可以删除角标
                delete.setVisibility(View.VISIBLE);
                prohibit.setVisibility(View.GONE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter.getActionListener() != null) {
                            adapter.getActionListener().onAppDelete(item);
                        }
                    }
                });

            } else {
                //不可以删除加禁止标志
                delete.setVisibility(View.GONE);
                prohibit.setVisibility(View.VISIBLE);
            }

            //处理 待办角标
        } else {

            // A count of 0 or less hides the badge; 5 shows "5", 42 shows " 42 " padded with
            // spaces, and 150 is capped as " 99+ ".
            if (deskApp.toDoNumber > 0) {

                tv_ns_worktable_todo_number.setVisibility(View.VISIBLE);
                if (deskApp.toDoNumber > 99) {
                    tv_ns_worktable_todo_number.setText(" 99+ ");
                } else if (deskApp.toDoNumber > 9) {//如果是2位数的
                    tv_ns_worktable_todo_number.setText(" " + deskApp.toDoNumber + " ");
                } else {
                    tv_ns_worktable_todo_number.setText("" + deskApp.toDoNumber);
                }


            } else {
                tv_ns_worktable_todo_number.setVisibility(View.GONE);
            }

            //常规状态
            delete.setVisibility(View.GONE);
            prohibit.setVisibility(View.GONE);

        }

        //下载中或暂停的要显示进度条
        NSDownloadTask task = NSDownloadManager.getInstance().getTaskByAppid(deskApp.appid);
        // The bar shows only for a DOWNLOADING or PAUSE task; no task or any other state hides it.
        if (task != null && (task.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING || task.downloadState == NSDownloadTask.NSDownloadState.PAUSE)) {
            // A non-positive stored size is filled from the task's total so the percentage has a
            // divisor, while currentSize is refreshed on every bind.
            if (deskApp.filesize <=0) {
                deskApp.filesize = task.nsDownloadItemInfo.getTotalSize();
            }

            deskApp.currentSize = task.nsDownloadItemInfo.getDownloadedSize();

            roundProgressBar.setVisibility(View.VISIBLE);
            if (deskApp.filesize > 0) {
                // Multiplying before dividing keeps integer precision: currentSize 3000 with
                // filesize 12000 gives 300000 / 12000 = 25. A result of 0, as at the start of a
                // download, or above 100 hides the bar again.
                int progress = (int) ((deskApp.currentSize * 100) / deskApp.filesize);
                if (progress > 0 && progress <= 100) {
                    roundProgressBar.setProgress(progress);
                } else {
                    roundProgressBar.setVisibility(View.GONE);
                }
            } else {
                // With no known size even after the task lookup, the bar stays visible at 0.
                roundProgressBar.setProgress(0);
            }
        } else {
            roundProgressBar.setVisibility(View.GONE);
        }

        final Context context = iv_icon.getContext();

        // The listed built-in appids load bundled drawables, and appids starting with "add" get
        // the add icon. Any other app loads its artworkurl appended to the download base URL. All
        // of them use the same Glide request options.
        if (deskApp.appid.equals("innerapp.contact")) {
            //通讯录
            Glide.with(context)
                    .load(R.drawable.ns_ic_worktable_contact)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else if (deskApp.appid.equals("innerapp.moments")) {
            //朋友圈
            Glide.with(context)
                    .load(R.drawable.ns_ic_worktable_moments)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else if (deskApp.appid.equals("innerapp.content")) {
            //文件
            Glide.with(context)
                    .load(R.drawable.ns_ic_worktable_document)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else if (deskApp.appid.equals("innerapp.email")) {
            //邮件
            Glide.with(context)
                    .load(R.drawable.ns_ic_worktable_mail)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else if (deskApp.appid.equals("innerapp.schedule")) {
            //日程
            Glide.with(context)
                    .load(R.drawable.ns_ic_worktable_schedule)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else if (deskApp.appid.equals("innerapp.scan")) {
            //扫一扫
            Glide.with(context)
                    .load(R.drawable.ns_ic_scan)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else if (deskApp.appid.startsWith("add")) {
            //添加
            Glide.with(context)
                    .load(R.drawable.ns_ic_worktable_add)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        } else {
            Glide.with(context)
                    .load(NSDownloadManager.getInstance().getDownloadBaseUrl() + deskApp.artworkurl)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(iv_icon);
        }

        tv_name.setText(deskApp.appname);
    }

    /**
     * A new instance is built on each bind, so mClickTime starts at 0 again whenever the cell is
     * rebound.
     */
    private class OnItemClickListener implements View.OnClickListener {

        private NSDeskAppItem item;
        private long mClickTime = 0;

        public OnItemClickListener(NSDeskAppItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // A tap while editing only leaves edit mode and opens nothing.
            if (adapter.isDeskAppEditMode()) {
                adapter.setDeskAppEditMode(false);
            } else {
                // ignore repeated clicks within one second
                long time = mClickTime;
                mClickTime = System.currentTimeMillis();
                // The first tap compares against 0 and passes. A second tap 800 ms later is
                // dropped. A dropped tap still updates mClickTime, so taps kept under a second
                // apart go on being ignored.
                if (mClickTime - time <= 1000)
                    return;
                if (adapter.getActionListener() != null) {
                    // An appid starting with "add" opens the app store instead of an app; with no
                    // action listener the tap does nothing.
                    if (item.getDeskApp() != null && item.getDeskApp().appid.startsWith("add")) {
                        adapter.getActionListener().onOpenAppstore(item);
                    } else {
                        adapter.getActionListener().onOpenApp(item);
                    }
                }
            }
        }
    }
}
