// Stand-in: replaces com.leon.lfilepickerlibrary.NSFilePicker of a modified copy of the LFilePicker
// library (not served by a registry). Only the members the app calls. start() opens
// NSFilePickerActivity, which lets the user choose files with the host's picker; the chosen files'
// paths are posted on the default EventBus as an ArrayList<String>, as the library did.
package com.leon.lfilepickerlibrary;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class NSFilePicker {

    private Fragment fragment;
    private int maxNum = 9;
    private long fileSize;

    public NSFilePicker withSupportFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public NSFilePicker withMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /**
     * @param fileSize largest size in bytes a chosen file may have (0 = no limit)
     */
    public NSFilePicker withFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public void start() {
        Intent intent = new Intent(fragment.getActivity(), NSFilePickerActivity.class);
        intent.putExtra(NSFilePickerActivity.KEY_MAX_NUM, maxNum);
        intent.putExtra(NSFilePickerActivity.KEY_FILE_SIZE, fileSize);
        fragment.startActivity(intent);
    }
}
