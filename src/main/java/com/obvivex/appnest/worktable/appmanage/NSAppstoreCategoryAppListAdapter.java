/*
 * Backs a sectioned ListView of store apps grouped by category, where rows of type 0 show a
 * section title and rows of type 1 show one app with its icon, name, type and size text and an
 * action button that is swapped for a circular progress ring while a download runs. The
 * constructor mirrors the category items into a flat application list and registers a download
 * observer with the shared download manager, and release must be called later to remove it. When a
 * task reports a change, updateDownloadState finds the matching row and redraws it in place
 * through updateSingleRow, which calls getView again on the visible child. In search mode the app
 * name is highlighted by a direct substring match or, failing that, by matching the key against
 * the name's pinyin.
 */
package com.obvivex.appnest.worktable.appmanage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.appmanager.NSApplicationTools;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadItemInfo;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.util.NSColorUtils;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.worktable.R;
import com.obvivex.appnest.worktable.adapter.data.NSappCategoryItem;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;
import com.obvivex.appnest.worktable.view.NSWorktableCustomCircleProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.greenrobot.eventbus.EventBus;

/**
 * "下载" - listview的adapter
 *  
 *
 */
public class NSAppstoreCategoryAppListAdapter extends BaseAdapter {
	
    /**
     * Keeps the given list itself, not a copy, so getCount follows later changes to it, while the
     * flat list is built only once here and is not rebuilt afterwards.
     */
    public NSAppstoreCategoryAppListAdapter(Context context,
			List<NSappCategoryItem> categoryitems,
			int type) {
		super();
		
		this.categoryitems = categoryitems;
		this.context = context;
		CategorysToNSApplicationInfos();

		// The observer is kept in a field so that release can pass this same instance to
		// removeObserver.
		observer = new DownloadObserver() {

			@Override
			public void update(NSDownloadTask downloadtaskinfo) {
				updateDownloadState(downloadtaskinfo);
			}
		};
		NSDownloadManager.getInstance().addObserver(observer);
	}

	/**
	 * Only the first row whose app id equals the task's id, ignoring case, is handled. On COMPLETE
	 * the model alone is updated, taking the version from the task when it has one and marking the
	 * app local unless apptype is 1, and no redraw is done. Any other state redraws that row.
	 */
	private void updateDownloadState(NSDownloadTask downloadtaskinfo) {
		
		String appid = downloadtaskinfo.nsDownloadItemInfo.appid;
		// A task without an app id cannot be matched to any row.
		if (TextUtils.isEmpty(appid))
			return;

		for (int i = 0; i < categoryitems.size(); i++) {
		
			NSappCategoryItem item = categoryitems.get(i);

			if (item.item != null) {

				// Every row with a non-null item must hold an NSApplicationInfo, or this cast
				// throws ClassCastException.
				NSApplicationInfo applicationInfo = (NSApplicationInfo)item.item;

			if (applicationInfo.appid != null
					&& applicationInfo.appid.equalsIgnoreCase(appid)) {

				if (downloadtaskinfo.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
					//当前application下载完成, 从下载信息中拿version
					if(NSStringUtils.isNotEmpty(downloadtaskinfo.nsDownloadItemInfo.appversion))
						applicationInfo.appversion = downloadtaskinfo.nsDownloadItemInfo.appversion;
					
					if(applicationInfo.apptype != 1)
						applicationInfo.isLocalApp = true;
				} else {
					// mListView is set only in getView, so a callback that arrives before the
					// first bind passes null and nothing is redrawn.
					updateSingleRow(mListView, i);
				}

				return;
			}
		}
		}
	}
	
	/**
	 * 刷新主界面进度
	 *  
	 * @param listView
	 * @param position
	 */
	public void updateSingleRow(ListView listView, int position) {
		// The adapter position becomes a child index relative to the first visible row. For
		// example, position 12 with first visible 10 gives child 2, which is rebound only when at
		// least 3 children exist. Off-screen rows are skipped, and the view getView returns is
		// ignored because it rebinds the existing child in place.
		if (listView != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int lastVisiblePosition = listView.getChildCount();
			int index = position - firstVisiblePosition;
			if (index >= 0 && index < lastVisiblePosition) {
				View convertView = listView.getChildAt(index);
				getView(position, convertView, listView);
			}
		}
	}

    

    /**
     * Replaces only the list that getApplication reads, while getCount, getItem and getView keep
     * reading categoryitems, so the shown rows do not change.
     */
    public void setData(List<NSApplicationInfo> infos) {
        this.appInfoArrayList = infos;
    }
    
    /**
     * When isSearchAdapter is true and searchData is not empty, getView highlights the key inside
     * each app name.
     */
    public boolean isSearchAdapter;
    public String searchData;
 
    /**
     * Parallel to categoryitems by index, so an entry is null wherever a row has no item.
     */
    List<NSApplicationInfo> appInfoArrayList = new ArrayList<NSApplicationInfo>();
    List<NSappCategoryItem> categoryitems = new ArrayList<>();
    DownloadObserver observer;

	/**
	 * Clears and refills the flat list so that index i matches categoryitems index i. A null item
	 * adds a null entry and keeps the indices aligned.
	 */
	private void CategorysToNSApplicationInfos() {

		if (categoryitems == null)
			return;

		if (appInfoArrayList.size() > 0) {
			appInfoArrayList.clear();
		}

		for (NSappCategoryItem categoryitem : categoryitems) {

			appInfoArrayList.add((NSApplicationInfo) categoryitem.item);
		}

	}
    
    /**
     * An adapter-wide override: when true, every app row shows open, and a click opens the app
     * instead of downloading it.
     */
    public boolean isLocalApp;

    Context context;

    @Override
    public int getCount() {
        // Headers and app rows are both counted, because each one is a list row.
        return categoryitems.size();
    }
    
	public NSApplicationInfo getApplication(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position < 0 || position >= appInfoArrayList.size()) {
			return null;
		}
		return appInfoArrayList.get(position);
	}
	
	/**
     * 根据position获取对应的APP
     *
     */
    public NSApplicationInfo getAppInfo(int position){
        // Not bounds-checked, so an out-of-range position throws from List.get.
        if (categoryitems.get(position).item != null) {
            return (NSApplicationInfo) categoryitems.get(position).item;
        } else {
            return null;
        }
        
    }

    @Override
    public Object getItem(int position) {
        return categoryitems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {

        // The item's own type field chooses the layout, and it must be 0 or 1 to stay within
        // getViewTypeCount.
        return ((NSappCategoryItem)getItem(position)).type;
    }
    
    @Override
    public int getViewTypeCount() {
        // There are two layouts, matching the two cases in getView.
        return 2;
    }
    
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// The parent is kept so that download callbacks can find visible rows, and it must be a
    	// ListView or this cast throws.
    	mListView = (ListView) parent;

    	int type = getItemViewType(position);
	    //获取当前数据
	    NSappCategoryItem item = (NSappCategoryItem)getItem(position);
        
        switch (type) {
        case 0:
        	CategoryHeader header = null;
            if (convertView == null)
            {
            	header = new CategoryHeader();
                convertView = LayoutInflater.from(context).inflate(
                		R.layout.ns_appstore_item_category, null);
                header.mCategoryTitle = (TextView)convertView.findViewById(R.id.title);
                convertView.setTag(header);
            }
            else
            {
            	// A recycled header view carries its holder as its tag, so no lookup by id is
            	// needed.
            	header = (CategoryHeader)convertView.getTag();
            }
            //分类栏数据设置
            header.mCategoryTitle.setText(item.section);
            break;
            
        case 1:
        	// 存储实例化的控件
        	
        	final ViewHolder mHolder;

             if (convertView == null) {
                mHolder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.ns_worktable_listitem_appmanage,
                        null, true);
                mHolder.text_item_listview_appname = (TextView)convertView.findViewById(R.id.text_item_listview_appname);
                mHolder.text_item_listview_apptype = (TextView)convertView.findViewById(R.id.text_item_listview_apptype);
                mHolder.imageview_item_listview_appicon = (ImageView)convertView.findViewById(R.id.imageview_item_listview_appicon);
                mHolder.btn_item_listview_appoperate = (Button)convertView.findViewById(R.id.btn_item_listview_appoperate);
                mHolder.circleProgress = (NSWorktableCustomCircleProgress) convertView.findViewById(R.id.circleProgress);
                convertView.setTag(mHolder);
                
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
             // setTextSize with one argument uses scaled pixels, and it applies when the language
             // code contains "en".
             if(context.getResources().getConfiguration().locale.getLanguage().contains("en")){
             	mHolder.btn_item_listview_appoperate.setTextSize(10);
             }
            
            // 读取当前position的数据
          
            final NSApplicationInfo nsApplicationInfo = (NSApplicationInfo)item.getItem();

    		// The local flag is recomputed from the app manager on every bind, so it overrides
    		// values set earlier by updateDownloadState or by a click.
    		if(NSAppManager.getInstance().isLocal(nsApplicationInfo.appid)) {
    			nsApplicationInfo.isLocalApp = true;
    		}else{
    			nsApplicationInfo.isLocalApp = false;
    		}
    		
            // Decides between acquiring and opening the app. The download or install path runs
            // unless the adapter-wide flag is set, or unless the app is local with updateflag 2.
            mHolder.btn_item_listview_appoperate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {

            		//设备上有该版本的应用,更新成已经下载.
					NSApplication localapp = NSAppManager.getInstance().getLocalAppById(nsApplicationInfo.appid);

					// Versions are compared as exact strings, so "1.0" and "1.0.0" count as
					// different and leave updateflag unchanged.
					if (localapp != null && localapp.appversion.equals(nsApplicationInfo.appversion))
            			nsApplicationInfo.updateflag = 2;
            			
    				// For example, a local app whose installed version differs and whose
    				// updateflag is not 2 takes this branch and is downloaded again as an update.
    				if(!isLocalApp && (!nsApplicationInfo.isLocalApp || nsApplicationInfo.updateflag != 2))
    				{
    					// If checkAndroidApk with true returns true, the click ends here before
    					// any progress is shown.
    					if(NSAppManager.getInstance().checkAndroidApk(nsApplicationInfo.appid, true)){
    	            		return;
    	            	}
    					
    					
    					// The button is swapped for a ring at 0 before the app type is checked, so
    					// the apptype 3 branch immediately swaps them back.
    					mHolder.circleProgress.setStatus(NSWorktableCustomCircleProgress.Status.Starting);
                		v.setVisibility(View.GONE);
                		mHolder.circleProgress.setProgress(0);
                		mHolder.circleProgress.setVisibility(View.VISIBLE);

    					
						// apptype 3 needs no download. The app is inserted as local, the local app
						// cache is refreshed, and a NotifyAppChangeEvent with 0 is posted on the
						// default EventBus.
						if (nsApplicationInfo.apptype == 3) {
							//h5的应用,直接添加到数据库 
							nsApplicationInfo.isLocalApp = true;
							NSApplicationTools.getInstance().insert(nsApplicationInfo.toLocalApplication(), true);
							NSAppManager.getInstance().refreshLocalApps();
    						
							//发通知刷新应用界面
							NotifyAppChangeEvent event = new NotifyAppChangeEvent(0);
							EventBus.getDefault().post(event);
							
							//按钮设置为打开, 进度停止
							mHolder.circleProgress.setStatus(NSWorktableCustomCircleProgress.Status.End);
							mHolder.circleProgress.setVisibility(View.GONE);
							v.setVisibility(View.VISIBLE);
							((Button) v).setText(R.string.ns_worktable_string_open);
							
    					} else {
    					
	    					// The download goes to the user app directory. The app id and version
	    					// are copied onto the item so that updateDownloadState can match the
	    					// task to this row and carry the version over on completion.
	    					NSDownloadItemInfo nsDownloadItemInfo = new NSDownloadItemInfo(
	    							nsApplicationInfo.downloadurl,
	    							NSUserFileAccessor.APP_PATH);
	    					nsDownloadItemInfo.appid = nsApplicationInfo.appid;
	    					nsDownloadItemInfo.appversion = nsApplicationInfo.appversion;
	    					NSDownloadManager.getInstance().downloadApp(nsDownloadItemInfo, false);
    					}
    					
    					
    				}

    			else {

    				// Otherwise the app is opened through the app manager with an event for its
    				// id.
    				NSOpenAppEvent event = new NSOpenAppEvent();
    				event.appid = nsApplicationInfo.appid;
    				event.cleanMesage = true;

    				NSAppManager.getInstance().openApp(context, event);
    			}
    		}
    });
            
            // A click on the ring toggles the task. While the ring is Starting it pauses the task
            // and shows End, otherwise it restarts the task and shows Starting, and the status
            // changes only when pause or start returns true.
            mHolder.circleProgress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NSDownloadTask downloadTaskInfo = NSDownloadManager
							.getInstance().getTaskByAppid(nsApplicationInfo.appid);
					if (downloadTaskInfo == null)
						return;

					if (mHolder.circleProgress.getStatus() == NSWorktableCustomCircleProgress.Status.Starting) {
						if (downloadTaskInfo.pause())
							mHolder.circleProgress.setStatus(NSWorktableCustomCircleProgress.Status.End);
					} else {
						if (downloadTaskInfo.start())
							mHolder.circleProgress.setStatus(NSWorktableCustomCircleProgress.Status.Starting);
					}
				}
			});
            
            //获取下载管理器中的任务，更新内容
            NSDownloadTask downloadTaskInfo = NSDownloadManager.getInstance().getTaskByAppid(nsApplicationInfo.appid);

            // With no task, the button shows install when checkAndroidApk with false is true, open
            // when updateflag is 2 or the installed version equals this one, update for other
            // local apps, and download for apps that are not local.
            if (downloadTaskInfo == null) {

            	if (nsApplicationInfo.isLocalApp ||  NSAppManager.getInstance().checkAndroidApk(nsApplicationInfo.appid, false))
                {
            		mHolder.circleProgress.setProgress(0);
                	mHolder.circleProgress.setVisibility(View.GONE);
                	mHolder.btn_item_listview_appoperate.setVisibility(View.VISIBLE);
            		NSApplication localapp = NSAppManager.getInstance().getLocalAppById(nsApplicationInfo.appid);

            		if (NSAppManager.getInstance().checkAndroidApk(nsApplicationInfo.appid, false))
                		mHolder.btn_item_listview_appoperate.setText(R.string.ns_worktable_string_install);
                	else if (nsApplicationInfo.updateflag == 2 || (localapp != null && localapp.appversion.equals(nsApplicationInfo.appversion)))
                		mHolder.btn_item_listview_appoperate.setText(R.string.ns_worktable_string_open);
                	else
                		mHolder.btn_item_listview_appoperate.setText(R.string.ns_worktable_string_update);
                }
                else
                {
                	mHolder.btn_item_listview_appoperate.setVisibility(View.VISIBLE);
                	mHolder.circleProgress.setVisibility(View.GONE);
                	mHolder.btn_item_listview_appoperate.setText(R.string.ns_worktable_string_download);
                }

            } else {

                // 有,更新内容
                	mHolder.btn_item_listview_appoperate.setVisibility(View.GONE);
                	mHolder.circleProgress.setVisibility(View.VISIBLE);
                    // The task's total size is overwritten with the catalogue file size on every
                    // bind, before its progress is read.
                    downloadTaskInfo.nsDownloadItemInfo.setTotalSize(nsApplicationInfo.filesize);
                    NSLog.e("更新进度:"+downloadTaskInfo.nsDownloadItemInfo.getProgress());
                    mHolder.circleProgress.setProgress(downloadTaskInfo.nsDownloadItemInfo.getProgress());
                  
                    // DOWNLOADING shows the running ring. COMPLETE hides the ring and shows open.
                    // Any other state leaves the ring visible, with its current progress, in End
                    // status.
                    if(downloadTaskInfo.downloadState == NSDownloadTask.NSDownloadState.DOWNLOADING){
                    	mHolder.circleProgress.setStatus(NSWorktableCustomCircleProgress.Status.Starting);
                    } else{
                    	if(downloadTaskInfo.downloadState == NSDownloadTask.NSDownloadState.COMPLETE){
                    		mHolder.circleProgress.setProgress(0);
                    		mHolder.circleProgress.setVisibility(View.GONE);
                    		mHolder.btn_item_listview_appoperate.setVisibility(View.VISIBLE);
                    		mHolder.btn_item_listview_appoperate.setText(R.string.ns_worktable_string_open);
                    	}
                    	mHolder.circleProgress.setStatus(NSWorktableCustomCircleProgress.Status.End);
                    }
                  
            }

            // The name is first matched as a lowercase substring. For example, name "WeMeet" with
            // key "mee" gives start 2 and end 5, which colours "Mee". The offsets come from the
            // lowercased name but are applied to the original text.
            if (isSearchAdapter && NSStringUtils.areNotEmpty(searchData)) {
                String appName =nsApplicationInfo.appname;
                appName = appName.toLowerCase();
                String key = searchData.toLowerCase();
                int start = appName.indexOf(key);
                if (start >= 0) {
                    int end = start + searchData.length();
                    SpannableStringBuilder style = new SpannableStringBuilder(nsApplicationInfo.appname);
                    int highlightColor = NSColorUtils.getHighlightColor(context);
                    style.setSpan(new ForegroundColorSpan(highlightColor),start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    
	                mHolder.text_item_listview_appname.setText(style);
                } else {
                    // When the name holds no substring match, highlighting falls back to the
                    // pinyin matcher.
                    int highlightColor = NSColorUtils.getHighlightColor(context);
                    highlightMember(searchData, nsApplicationInfo.appnamepy, nsApplicationInfo.appname, highlightColor, mHolder.text_item_listview_appname);
                }
            } else {
                mHolder.text_item_listview_appname.setText(nsApplicationInfo.appname);
            }
            mHolder.text_item_listview_apptype.setText(nsApplicationInfo.getTypeAndSize());

            
            // The adapter-wide flag overrides whatever label the download state chose above.
            if(isLocalApp){
                mHolder.btn_item_listview_appoperate.setText(R.string.ns_worktable_string_open);
            }
            
            // The icon URL is the download manager's base URL joined directly to the app's artwork
            // path.
            Glide.with(context).load(NSDownloadManager.getInstance().getDownloadBaseUrl() + nsApplicationInfo.artworkurl).apply(NSImageUtil.requestOptionsIcon).into(mHolder.imageview_item_listview_appicon);
            break;
        }
        return convertView;
    }

	/**
     * 高亮搜索的部分。 描述：
     *
     * @param key            (搜索的关键字)
     * @param appNamePy      (应用名称拼音)
     * @param appName        (应用名称)
     * @param highCheckColor (高亮颜色)
     * @param appNameView    (显示应用名称的控件)
     *  
     */
	private void highlightMember(String key, String appNamePy, String appName, int highCheckColor, TextView appNameView) {
        // Picks the first space-separated token of appNamePy that contains the lowercased key,
        // finds the key's span s..e inside it, then walks the name and places each character's
        // pinyin in that token. For example, with token "weixin" and key "xin", s is 3 and e is 6.
        // A first character whose reading "wei" ends at 3 does not pass s. A second character
        // whose reading "xin" is found at 3 ends at 6, which sets minIndex to 1 and maxIndex to 2.
        String appNamel = "";
        key = key.toLowerCase();
        Pattern.compile(key, Pattern.LITERAL);
        if (appNamePy != null) {
            String fullPinyin[] = appNamePy.trim().split(" ");
            if (fullPinyin.length > 0) {
                for (String pingying : fullPinyin) {
                    if (!TextUtils.isEmpty(appNamePy) && pingying.contains(key)) {
                        // 满足搜索IgnoreCase，使用以下算法匹配
                        appNamel = pingying;
                        break;
                    }
                }
            }
        }

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // If no token contains the key, appNamel stays empty and contains(key) is false, so
        // parttern stays false and the name is shown plain.
        int s = Math.max(appNamel.indexOf(key), 0);
        int e = s + key.length();
        int minIndex = 0, maxIndex = 0;
        char lastchar = ' ';
        char temp;
        boolean freed = false;
        boolean parttern = false;
        for (int i = 0; i < appName.length(); i++) {
            temp = appName.charAt(i);
            String fullName = getFullName((String.valueOf(temp)));
            int fullCount;
            // getFullName joins a polyphone's readings with "_", and the first reading found in
            // the token is used. An underscore in the name yields "_" at index 0 and is not split.
            if (temp != '_' && fullName.indexOf("_") > 0) {
                // 多音字，取拼音中能匹配到的读音
                String cont[] = fullName.split("_");
                fullCount = -1;
                for (String content : cont) {
                    fullCount = appNamel.indexOf(content);
                    if (fullCount >= 0) {
                        fullName = content;
                        break;
                    }
                }
            } else {
                fullCount = appNamel.indexOf(fullName);
            }

            // A character that repeats the previous one is placed just after the first occurrence
            // of its reading, so a doubled character maps to the next position.
            if (String.valueOf(lastchar).equals(String.valueOf(appName.charAt(i)))) {
                fullCount = appNamel.indexOf(fullName) + fullName.length();
            }

            if (appNamel.contains(key)) {

                // The first character whose reading ends past s opens the span. freed stops later
                // characters from moving minIndex.
                if (fullCount + fullName.length() > s && !freed) {
                    minIndex = i;
                    freed = true;
                }
                // The first character whose reading reaches e closes the span, making it exclusive
                // of i + 1, and ends the walk.
                if (fullCount + fullName.length() >= e) {
                    maxIndex = i + 1;
                    parttern = true;
                    break;
                }
            }
            lastchar = appName.charAt(i);
        }

        SpannableStringBuilder style = new SpannableStringBuilder(appName);
        // The span is applied only when a closing character was found. A numeric key is
        // highlighted only when the whole name is numeric too.
        if ((minIndex <= appName.length() && maxIndex <= appName.length()
                && ((NSStringUtils.isNumeric(appName) && NSStringUtils
                .isNumeric(key)) || !NSStringUtils.isNumeric(key)) && parttern)) {
            style.setSpan(
                    new ForegroundColorSpan(highCheckColor),
                    minIndex, maxIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            appNameView.setText(style);
        } else {
            appNameView.setText(appName);
        }
    }
    
    
	/**
	 * Converts each character in U+4E00–U+9FA5 to lowercase pinyin without tones, with ü written
	 * as v, and copies other characters unchanged. Several readings of one character are joined
	 * with "_", so a character with readings x and y gives "x_y". On a format exception the text
	 * built so far is returned.
	 */
	private String getFullName(String s) {
		char[] nameChar = s.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder fullName = new StringBuilder();
		try {
			for (int i = 0; i < nameChar.length; i++) {
				if (Character.toString(nameChar[i]).matches(
						"[\\u4E00-\\u9FA5]+")) {
					String[] mPinyin = PinyinHelper
							.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					if (mPinyin.length == 1) {
						fullName.append(mPinyin[0].toString());
					} else {
						for (int m = 0; m < mPinyin.length; m++) {
							fullName.append(mPinyin[m]);
							if (m < mPinyin.length - 1) {
								fullName.append("_");
							}
						}
					}
				} else {
					fullName.append(Character.toString(nameChar[i]));
				}
			}

		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		
		return fullName.toString();
	}

    /**
     * Must be called when the adapter is discarded, so the download manager stops calling this
     * adapter's observer.
     */
    public void release() {
    	NSDownloadManager.getInstance().removeObserver(observer);
    }
    
    public String appcategoryname;
	
	/**
	 * Holds the views of an app row and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		
		/**
		 * 应用版本类型大小
		 */
		public TextView text_item_listview_apptype;

		/**
		 * 应用图标
		 */
		public ImageView imageview_item_listview_appicon;

		/**
		 * 应用名
		 */
		public TextView text_item_listview_appname;

		/**
		 * 应用下载更新按钮
		 */
		public Button btn_item_listview_appoperate;
		
		/**
		 * 自定义环形进度条
		 */
		public NSWorktableCustomCircleProgress circleProgress;
	}

	/**
     * 分类信息栏
     *
     */
    class CategoryHeader {
        /**
         * Held as a header row's tag.
         */
        TextView mCategoryTitle;
    }
	/**
	 * The last parent that getView received, which is null until the first row is bound.
	 */
	ListView mListView;
}
