package com.obvivex.appnest.document.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.document.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks of NSDownloadManager: file name, progress and state.
 */
public class NSDocumentDownloadAdapter extends BaseAdapter {

    private Context context;
    private List<NSDownloadTask> taskList = new ArrayList<>();

    public NSDocumentDownloadAdapter(Context context, List<NSDownloadTask> taskList) {
        this.context = context;
        setData(taskList);
    }

    /**
     * Keeps a copy, so the manager may change its list while this one is shown.
     */
    public void setData(List<NSDownloadTask> taskList) {
        this.taskList = new ArrayList<>(taskList);
    }

    @Override
    public int getCount() {
        return taskList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.ns_document_transmit_item_layout, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        NSDownloadTask task = taskList.get(position);
        String name = task.nsDownloadItemInfo.fileName;
        int progress = task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE ? 100 : task.nsDownloadItemInfo.getProgress();
        String state;
        switch (task.downloadState) {
            case DOWNLOADING:
            case START:
                state = task.nsDownloadItemInfo.getProgressPercent() + "%";
                break;
            case COMPLETE:
                state = context.getString(R.string.ns_document_str_downloaded);
                break;
            case ERROR:
                state = context.getString(R.string.ns_document_str_fail);
                break;
            default:
                state = context.getString(R.string.ns_document_str_paused);
                break;
        }
        holder.txt_transmit_name.setText(name);
        holder.iv_transmit_icon.setImageResource(NSFileUtils.getFileResourceByName(name));
        holder.pb_transmit.setProgress(progress);
        holder.txt_transmit_state.setText(state);
        return v;
    }

    class ViewHolder {
        ImageView iv_transmit_icon;
        TextView txt_transmit_name;
        TextView txt_transmit_state;
        ProgressBar pb_transmit;

        ViewHolder(View v) {
            iv_transmit_icon = v.findViewById(R.id.iv_transmit_icon);
            txt_transmit_name = v.findViewById(R.id.txt_transmit_name);
            txt_transmit_state = v.findViewById(R.id.txt_transmit_state);
            pb_transmit = v.findViewById(R.id.pb_transmit);
        }
    }
}
