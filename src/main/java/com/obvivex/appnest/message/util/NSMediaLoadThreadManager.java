/*
 * Queues media items and, on a background thread, creates a thumbnail file for each video or GIF
 * item in turn, then tells one registered listener about items whose thumbnail was not on disk.
 * doTask appends to the shared task list and starts a worker thread only when the running flag is
 * false. The worker takes the head item, passes it to creatThumb, removes it, and calls run again
 * until the list is empty, then clears the flag. creatThumb is synchronized on the instance and
 * reuses the shared file field, which it resets to null when it finishes.
 */
package com.obvivex.appnest.message.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.msg.NSMediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体处理线程管理器
 */
public class NSMediaLoadThreadManager
{
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static NSMediaLoadThreadManager mInstance;
    
    /*是否正在运行*/
    private boolean running = false;
    
    /**
     * Points at the thumbnail path of the item that creatThumb is handling.
     */
    private File file;
    
    /**
     * Queue in arrival order; the head item stays at index 0 while creatThumb works on it and is
     * removed only afterwards.
     */
    private List<NSMediaItem> tasks = new ArrayList<>();
    
    /**
     * Only one listener is held; a later setTaskListener call replaces the earlier one.
     */
    private TaskFinishCallback mTaskListener;
    
    /**
     * 默认的私有的构造函数
     */
    private NSMediaLoadThreadManager()
    {
    }
    
    public static NSMediaLoadThreadManager getInstance()
    {
        // The outer check avoids taking the lock once the instance exists; the inner check stops a
        // second instance when two threads pass the outer check together.
        if (mInstance == null)
        {
            synchronized (NSMediaLoadThreadManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new NSMediaLoadThreadManager();
                }
            }
        }
        return mInstance;
    }
    
    /**
     * 设置回调监听事件
     */
    public void setTaskListener(TaskFinishCallback listener)
    {
        mTaskListener = listener;
    }
    
    /**
     * 执行任务
     */
    public void doTask(NSMediaItem item)
    {
        tasks.add(item);
        // Later calls while a worker runs only append, and the worker picks the new items up
        // because it rereads the list on every pass; three quick calls give one thread handling
        // three items in order.
        if (!running)
        {
            running = true;
            startTask();
        }
    }
    
    /**
     * 运行任务
     */
    private void startTask()
    {
        new Thread()
        {
            public void run()
            {
                
                // Each pass handles one item and then calls run again on the same thread, so n
                // queued items give n+1 nested calls before they unwind.
                if (tasks.size() > 0)
                {
                    NSMediaItem item = tasks.get(0);
                    // A null entry is dropped with no thumbnail and no callback.
                    if (item == null)
                    {
                        tasks.remove(0);
                        run();// 递归
                        return;
                    }
                    creatThumb(item);
                    tasks.remove(0);
                    run();// 递归
                }
                else
                {
                    // Clearing the flag lets the next doTask start a fresh worker thread.
                    running = false;
                }
                
            };
        }.start();
    }
    
    /**
     * 生成当前视频/gif第一帧的缩略图
     */
    @TargetApi(10)
    public synchronized void creatThumb(NSMediaItem item)
    {
        // Set only when the thumbnail file did not exist on entry; an existing file means the
        // listener is not called.
        boolean finishLock = false;
        file = new File(item.thumbnailPath);
        if (item.type == NSMediaItem.TYPE.VIDEO)
        {
            if (!file.exists())
            {
                finishLock = true;
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try
                {
                    // If the source cannot be set, the exception is ignored and frame extraction
                    // below still runs.
                    mmr.setDataSource(item.mediaPath);
                }
                catch (Exception e)
                {
                }
                // Asks for the frame closest to 1 microsecond into the video, which is the first
                // frame.
                NSIMUtil.saveBitmapToFile(mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST),
                        item.thumbnailPath,
                        100,
                        500.0F);
            }
            
            // Fallback when the first step left no file or an empty one, using the MediaStore
            // micro thumbnail for the item's cursorId; a non-numeric cursorId makes Long.parseLong
            // throw.
            if (!file.exists() || file.length() == 0)
            {
                Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(NSIMGlobal.getInstance().getContext()
                        .getContentResolver(),
                        Long.parseLong(item.cursorId),
                        MediaStore.Video.Thumbnails.MICRO_KIND,
                        new BitmapFactory.Options());
                
                NSIMUtil.saveBitmapToFile(bitmap,
                        item.thumbnailPath,
                        100,
                        500.0F);
            }
        }
        else if (item.type == NSMediaItem.TYPE.GIF)
        {
            // GIF items get one attempt and no fallback check on the result.
            if (!file.exists())
            {
                finishLock = true;
                NSIMUtil.compressBitmapWithLibJpegTurbo(true, false, item.mediaPath, item.thumbnailPath);
            }
        }
        // When reached from the queue, the callback runs on the worker thread, not the UI thread.
        if (finishLock)
        {
            if (mTaskListener != null)
            {
                mTaskListener.onTaskFinish(item);
            }
        }
        
        file = null;
    }
    
    // 回调接口
    public interface TaskFinishCallback
    {
        void onTaskFinish(NSMediaItem item);
    }
}
