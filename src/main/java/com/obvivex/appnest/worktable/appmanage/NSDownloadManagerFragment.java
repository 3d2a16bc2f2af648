package com.obvivex.appnest.worktable.appmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理: the app downloads of the download manager with their progress. A tap pauses a running
 * download and resumes a paused or failed one.
 */
@Route(path = "/worktable/appnest/worktable/downloadmanager/fragment")
public class NSDownloadManagerFragment extends NSBaseBackFragment {

    @BindView(R2.id.listView_filelist)
    ListView listViewFilelist;

    @BindView(R2.id.ns_document_emptyview)
    LinearLayout nsDocumentEmptyview;

    Unbinder unbinder;

    private List<NSDownloadTask> tasks = new ArrayList<>();
    private TaskAdapter adapter = new TaskAdapter();

    private DownloadObserver observer = new DownloadObserver() {
        @Override
        public void update(NSDownloadTask task) {
            if (task.nsDownloadItemInfo.appid != null) {
                loadTasks();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_worktable_fragment_downloadmanager, container, false);
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        setTitleText(getString(R.string.ns_worktable_string_download_manager));
        hideRightBtnLayout();
        backImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        listViewFilelist.setAdapter(adapter);
        listViewFilelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NSDownloadTask task = tasks.get(position);
                if (task.downloadState == NSDownloadTask.NSDownloadState.START
                        || task.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING) {
                    task.pause();
                } else if (task.downloadState != NSDownloadTask.NSDownloadState.COMPLETE) {
                    task.start();
                }
            }
        });
        loadTasks();
        NSDownloadManager.getInstance().addObserver(observer);
        return attachToSwipeBack(view);
    }

    /**
     * The app tasks of the manager (document downloads carry no appid and are left out).
     */
    private void loadTasks() {
        tasks.clear();
        for (NSDownloadTask task : NSDownloadManager.getInstance().getNsDownloadTasksList()) {
            if (task.nsDownloadItemInfo.appid != null) {
                tasks.add(task);
            }
        }
        nsDocumentEmptyview.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        listViewFilelist.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NSDownloadManager.getInstance().removeObserver(observer);
        unbinder.unbind();
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_worktable_string_download_manager);
    }

    private class TaskAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ns_worktable_listitem_download, parent, false);
            }
            ImageView icon = convertView.findViewById(R.id.ns_worktable_download_icon);
            TextView name = convertView.findViewById(R.id.ns_worktable_download_name);
            TextView state = convertView.findViewById(R.id.ns_worktable_download_state);
            ProgressBar progress = convertView.findViewById(R.id.ns_worktable_download_progress);

            NSDownloadTask task = tasks.get(position);
            String appid = task.nsDownloadItemInfo.appid;
            NSApplicationInfo info = NSAppManager.getInstance().getApplicationInfoById(appid);
            NSDeskApp deskApp = NSAppManager.getInstance().getDeskAppById(appid);
            String artworkurl = info != null ? info.artworkurl : deskApp != null ? deskApp.artworkurl : null;
            String appname = info != null ? info.appname : deskApp != null ? deskApp.appname : appid;
            name.setText(appname);
            Glide.with(parent.getContext())
                    .load(NSDownloadManager.getDownloadBaseUrl() + artworkurl)
                    .apply(NSImageUtil.requestOptionsIcon)
                    .into(icon);
            progress.setProgress(task.nsDownloadItemInfo.getProgress());
            switch (task.downloadState) {
                case COMPLETE:
                    state.setText(R.string.ns_worktable_string_download_complete);
                    break;
                case PAUSE:
                    state.setText(R.string.ns_worktable_string_download_paused);
                    break;
                case ERROR:
                    state.setText(R.string.ns_worktable_string_download_failed);
                    break;
                default:
                    state.setText(getString(R.string.ns_worktable_string_downloading,
                            task.nsDownloadItemInfo.getProgressPercent()));
                    break;
            }
            return convertView;
        }
    }
}
