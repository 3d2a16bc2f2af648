/*
 * Shows one file's name and type icon and lets the user download it into the favourites path,
 * pause or resume the download, and open the file when it is done. initView reads fileId and
 * fileName from the bundle info, and it must run before findBaseView because the title is built
 * from fileName. onDownloadViewClicked asks the download manager for a task and handles the task's
 * state at once. The observer registered in initData then matches later updates by item id and
 * drives the same progress, pause and complete UI. The downloading flag decides which icon shows
 * and what the pause button does; downloaded makes onResume close the page after the file was
 * opened.
 */
package com.obvivex.appnest.more.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.R2;
import com.obvivex.appnest.more.info.NSFileDetailBundleInfo;

import java.io.File;

/**
 * The router opens this fragment by this path string.
 */
@Route(path = "/more/appnest/more/file_detail/fragment")
public class NSFileDetailFragment extends NSBaseBackFragment {

  /**
   * Name of the preference file in which each fileId is mapped to its saved local path once a
   * download completes.
   */
  public static final String FILE_NAME = "com.obvivex.appnest.more.fragment.download_file_preferences";

  @BindView(R2.id.file_type_image)
  ImageView fileTypeImage;
  @BindView(R2.id.file_name_text)
  TextView fileNameText;
  @BindView(R2.id.download_view)
  TextView downloadView;
  @BindView(R2.id.progress_text)
  TextView progressText;
  @BindView(R2.id.loading_view)
  ProgressBar loadingView;
  @BindView(R2.id.download_or_pause_view)
  ImageView downloadOrPauseView;

  /**
   * True while the stop icon shows; onDownloadOrPauseViewClicked reads it to choose between pause
   * and start.
   */
  private boolean downloading = false;
  /**
   * Set when a download completes and the file is passed to openFile; onResume then closes this
   * page, so returning from the viewer leaves the detail screen.
   */
  private boolean downloaded = false;
  /**
   * Null until the first download click; the observer and both pause and resume helpers do nothing
   * while it is null.
   */
  private NSDownloadTask downloadTask;
  private String fileId;
  private String fileName;

  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View inflate = layoutInflater.inflate(
        R.layout.ns_more_fragment_file_detail, viewGroup, false);

    // initView sets fileName before findBaseView reads it for the title, and it binds the views
    // that the observer created in initData later updates.
    initView(inflate);
    findBaseView(inflate);
    initData();

    return super.attachToSwipeBack(inflate);
  }

  private void initView(View view) {
    ButterKnife.bind(this, view);
    // With any other bundle info type, fileId and fileName stay null and the name, icon and
    // download button are left as the layout has them.
    if (super.mNSBaseBundleInfo instanceof NSFileDetailBundleInfo) {
      NSFileDetailBundleInfo baseBundleInfo = (NSFileDetailBundleInfo) super.mNSBaseBundleInfo;
      fileId = baseBundleInfo.getFileId();
      fileName = baseBundleInfo.getFillName();
      if (fileName != null) {
        fileTypeImage.setImageResource(NSFileUtils.getFileResourceByName(fileName));
        fileNameText.setText(fileName);
      }
      downloadView.setVisibility(View.VISIBLE);

    }
  }

  @Override
  protected void findBaseView(View view) {
    super.findBaseView(view);
    initButtonCallBack();
    if (fileName != null) {
      // The title drops only the last extension: "report.final.pdf" gives index 12 and the title
      // "report.final". A name with no dot is used whole, and ".bashrc" gives index 0 and an empty
      // title.
      int ext = fileName.lastIndexOf(".");
      if (ext > -1) {
        setTitleText(fileName.substring(0, ext));
      } else {
        setTitleText(fileName);
      }
    }

  }

  public void onResume() {
    super.onResume();
    if (getUserVisibleHint()) {
      setUserVisibleHint(true);
    }
    if(downloaded){
      closeFragment();
    }
  }

  public void onDestroyView() {
    super.onDestroyView();
    // Unregistering the same instance stops the manager singleton from calling update on this
    // fragment after its views are gone.
    if (downloadObserver != null) {
      NSDownloadManager.getInstance().removeObserver(downloadObserver);
    }
  }

  protected void initData() {

    // The observer takes updates for any task. It ignores them until this fragment has a task,
    // then acts only on an update whose item id matches, and it reads the state from this
    // fragment's own downloadTask.
    downloadObserver = new DownloadObserver() {
      @Override
      public void update(NSDownloadTask downloadTasks) {
        if (downloadTask == null) {
          return;
        }
        if (downloadTask.nsDownloadItemInfo.id.equals(downloadTasks.nsDownloadItemInfo.id)) {
          // On an error the start icon is shown and downloading is cleared, so the next tap on
          // that icon calls start.
          if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.ERROR) {
            NSLog.d(NSFileDetailFragment.class.getSimpleName() + "_initData: fail to download file.");
            showToast(getString(R.string.ns_im_message_file_download_fail));
            downloadOrPauseView.setImageResource(R.drawable.ns_im_message_filedownload_begin);
            downloading = false;
          } else if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING) {
            progressText.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            downloadOrPauseView.setVisibility(View.VISIBLE);
            downloadOrPauseView.setImageResource(R.drawable.ns_im_message_filedownload_stop);
            downloading = true;
            long downloadedSize = downloadTask.nsDownloadItemInfo.downloadedSize;
            long totalSize = downloadTask.nsDownloadItemInfo.getTotalSize();
            refreshDownloadProgressText(downloadedSize, totalSize);
            int progress = 0;
            // The product is computed in long before the cast, so large sizes do not overflow;
            // 3145728 of 12582912 bytes gives 314572800 / 12582912 = 25. A total of zero or less
            // leaves the progress at 0 and avoids dividing by zero.
            if (downloadTask.nsDownloadItemInfo.getTotalSize() > 0) {
              progress = (int) (downloadedSize * 100 / totalSize);
            }
            loadingView.setProgress(progress);
          } else if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
            progressText.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            downloadOrPauseView.setVisibility(View.GONE);
            downloadView.setVisibility(View.GONE);
            downloaded = true;
            // The saved path is stored under fileId before the file is opened.
            NSActivityUtil.savePreference(mActivity, fileId, downloadTask.nsDownloadItemInfo.getSaveFileFullPath()
            , FILE_NAME);
            openFile(downloadTask.nsDownloadItemInfo.getSaveFileFullPath());
          }
        }
      }
    };
    NSDownloadManager.getInstance().addObserver(downloadObserver);
  }

  private void refreshDownloadProgressText(long downloadedSize, long totalSize) {
    // Each part falls back to "0B" when its size is not positive or formatting throws; 0 bytes of
    // an unknown total gives "0B/0B", which is inserted into the progress string resource.
    String downloadedSizeString = "0B";
    if (downloadedSize > 0) {
      try {
        downloadedSizeString = NSFileUtils.formatFileSize(downloadedSize);
      } catch (NumberFormatException e) {
        downloadedSizeString = "0B";
      }
    }
    String downloadedTotal = null;
    if (totalSize > 0) {
      try {
        downloadedTotal = downloadedSizeString + "/" + NSFileUtils.formatFileSize(totalSize);
      } catch (NumberFormatException e) {
        downloadedTotal = downloadedSizeString + "/" + "0B";
      }
    } else {
      downloadedTotal = downloadedSizeString + "/" + "0B";
    }
    progressText.setVisibility(View.VISIBLE);

    progressText
        .setText(getString(R.string.ns_sdk_download_file_progress, downloadedTotal));
  }

  @OnClick(R2.id.download_view)
  public void onDownloadViewClicked() {
    // The in-progress UI is shown before downloadFile returns; the COMPLETE branch below hides it
    // again.
    downloadView.setVisibility(View.GONE);
    progressText.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.VISIBLE);
    downloadOrPauseView.setVisibility(View.VISIBLE);
    downloadOrPauseView.setImageResource(R.drawable.ns_im_message_filedownload_stop);
    downloading = true;

    // The returned task may already be complete, downloading or paused, so its current state is
    // handled here and the observer handles later changes.
    downloadTask = NSDownloadManager.getInstance().downloadFile(fileId, fileName, NSUserFileAccessor.FAVOURITES_PATH);
    if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
      progressText.setVisibility(View.GONE);
      loadingView.setVisibility(View.GONE);
      downloadOrPauseView.setVisibility(View.GONE);
      downloadView.setVisibility(View.GONE);
      downloaded = true;
      NSActivityUtil.savePreference(mActivity, fileId, downloadTask.nsDownloadItemInfo.getSaveFileFullPath()
      ,FILE_NAME);
      openFile(downloadTask.nsDownloadItemInfo.getSaveFileFullPath());
    } else if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING) {
      progressText.setVisibility(View.VISIBLE);
      loadingView.setVisibility(View.VISIBLE);
      downloadOrPauseView.setVisibility(View.VISIBLE);
      downloadOrPauseView.setImageResource(R.drawable.ns_im_message_filedownload_stop);
      downloading = true;
      long downloadedSize = downloadTask.nsDownloadItemInfo.downloadedSize;
      long totalSize = downloadTask.nsDownloadItemInfo.getTotalSize();
      refreshDownloadProgressText(downloadedSize, totalSize);
      int progress = 0;
      if (downloadTask.nsDownloadItemInfo.getTotalSize() > 0) {
        progress = (int) (downloadedSize * 100 / totalSize);
      }
      loadingView.setProgress(progress);
    } else if (downloadTask.downloadState == NSDownloadTask.NSDownloadState.PAUSE) {
      // A paused task is resumed with start, and downloading is set only if start reports success.
      boolean start = downloadTask.start();
      if (start) {
        downloading = true;
      }
    }

  }

  private void openFile(String filePath) {
    // An empty path or a file that is not on disk opens nothing, but downloaded stays set.
    if (!TextUtils.isEmpty(filePath)) {
      File file = new File(filePath);
      if (file.exists()) {
        NSNativeUtil.openFile(mActivity, file.getAbsolutePath());
      }
    }
  }

  @OnClick(R2.id.download_or_pause_view)
  public void onDownloadOrPauseViewClicked() {
    // The flag changes only when the call reports success, so a failed pause leaves both the stop
    // icon and the flag as they were.
    if (downloading) {
      boolean stopped = stopDownLoad();
      if (stopped) {
        downloading = false;
      }
    } else {
      boolean started = restartDownload();
      if (started) {
        downloading = true;
      }
    }
  }

  /**
   * Returns false when there is no task yet, and the icon switches to start only after a
   * successful pause.
   */
  private boolean stopDownLoad() {
    if (downloadTask != null) {
      boolean paused = downloadTask.pause();
      if (paused) {
        downloadOrPauseView.setImageResource(R.drawable.ns_im_message_filedownload_begin);
      }
      return paused;
    }
    return false;

  }

  /**
   * Mirrors stopDownLoad: false with no task, and the stop icon only after start succeeds.
   */
  private boolean restartDownload() {
    if (downloadTask != null) {
      boolean started = downloadTask.start();
      if (started) {
        downloadOrPauseView.setImageResource(R.drawable.ns_im_message_filedownload_stop);
      }
      return started;
    }
    return false;
  }

  /**
   * Created in initData and registered with the manager; kept so onDestroyView can remove this
   * same instance.
   */
  private DownloadObserver downloadObserver;
}
