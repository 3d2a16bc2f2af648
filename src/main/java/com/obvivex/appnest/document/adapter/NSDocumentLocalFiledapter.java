/*
 * Lists documents stored under NSUserFileAccessor.DOCUMENT_PATH, each row showing an icon, the
 * name and a time and size line. A row's path is that folder plus the document name. When
 * iconTable has no drawable for the path, Glide loads the path; the result is stored in iconTable
 * and the list is redrawn, so the next bind uses the cached drawable instead of the type icon.
 * Tapping the name area or the icon opens the file. The delete button leads through a pop-up menu
 * and a confirmation to removing the row and the download manager's completed task for that path.
 */
package com.obvivex.appnest.document.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.bean.NSDocument;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class NSDocumentLocalFiledapter extends BaseAdapter {
	/**
	 * Held by reference: the constructor and setData keep the caller's list, so a delete here also
	 * removes the item from the caller's list.
	 */
	List<NSDocument> loaclDocmentList = new ArrayList<NSDocument>();
	Context context;
	/**
	 * Icon cache keyed by full file path; Hashtable is synchronized, and entries are written from
	 * Glide callbacks.
	 */
	public Hashtable<String, Drawable> iconTable = new Hashtable<String,Drawable>();
	public String appcategoryname; //应用分类名称
	public boolean isLocalApp;//是否是本地应用分类数据

	public NSDocumentLocalFiledapter(Context context) {
		this.context = context;
	}
	/**
	 * Keeps the given list itself rather than a copy.
	 */
	public NSDocumentLocalFiledapter(Context context, List<NSDocument> loaclDocmentList) {
		this.context = context; this.loaclDocmentList = loaclDocmentList;
	}
	/**
	 * Replaces the list without notifyDataSetChanged; the caller must redraw.
	 */
	public void setData(List<NSDocument> localDocList) {
		this.loaclDocmentList = localDocList;
	}
	
	@Override
	public int getCount() {
		return loaclDocmentList.size();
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
		final ViewHolder holder;
		if(v==null){
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.ns_document_listitem_localfile, null, true);
			holder.text_item_listview_filename = (TextView)v.findViewById(R.id.text_item_listview_filename);
			holder.text_item_listview_filesize = (TextView)v.findViewById(R.id.text_item_listview_filesize);
			holder.imageview_item_listview_appicon = (ImageView)v.findViewById(R.id.imageview_item_listview_appicon);
			holder.btn_item_delete = (FrameLayout)v.findViewById(R.id.btn_item_delete);
			holder.ns_rel_root = (RelativeLayout)v.findViewById(R.id.ns_rel_root);
			holder.ns_line_left = (LinearLayout)v.findViewById(R.id.ns_line_left);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		final NSDocument doc = loaclDocmentList.get(position);
		// The same path expression is used for icons, opening and the download-task delete, so all
		// of them point to one file.
		final String filePath = NSUserFileAccessor.DOCUMENT_PATH+
				doc.documentname;
		// Icons are set as the view's background, not its image, both from the cache and from the
		// type icon.
		Drawable iconcache =  iconTable.get(filePath);
		if (  iconcache!=null  ){
			holder.imageview_item_listview_appicon.setBackground(  iconcache );
		}else{
			holder.imageview_item_listview_appicon.setBackgroundResource(NSFileUtils.getFileResourceByName(filePath));
		}

		// If Glide cannot decode the path, onResourceReady never runs, so the type icon stays and
		// the load is tried again on the next bind.
		if (iconcache == null) {
		Glide.with(context).load(filePath).apply(NSImageUtil.requestOptionsPhotoIcon).into(new SimpleTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				iconTable.put( filePath, resource  );
				// Redraws the list so this row rebinds and finds its drawable in the cache.
				notifyDataSetChanged();
			}
		});
		}
		holder.text_item_listview_filename.setText(doc.documentname);
		holder.text_item_listview_filesize.setText(doc.getCreateTimeAndSizeString());
		// The file opens on a click, when the finger is released without scrolling.
		holder.ns_line_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					final String filePath = NSUserFileAccessor.DOCUMENT_PATH+
							doc.documentname;
					NSNativeUtil.openFile(context, filePath);
			}
		});
		holder.imageview_item_listview_appicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					final String filePath = NSUserFileAccessor.DOCUMENT_PATH+
							doc.documentname;
					NSNativeUtil.openFile(context, filePath);
			}
		});
		holder.btn_item_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The context must be an Activity here, because the pop-up builder is given it
					// cast to Activity.
					final NSPopWindow.Builder builder = new NSPopWindow.Builder((Activity)context);
					builder.setStyle(NSPopWindow.PopWindowStyle.PopUp);

					builder.addItemAction(new NSPopItemAction(context.getString(R.string.ns_document_str_delete), NSPopItemAction.PopItemStyle.Warning, new NSPopItemAction.OnClickListener() {
						@Override
						public void onClick() {
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setTitle(R.string.ns_sdk_str_tip_title).setMessage(R.string.ns_document_str_confirm_delete)
									.setPositiveButton(R.string.ns_sdk_str_ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											// The row is looked up by the position captured when
											// the view was bound. Removing the row also deletes
											// the download manager's completed task for its path,
											// and the redraw drops the row from the list.
											NSDocument doc = loaclDocmentList.get(position);
											loaclDocmentList.remove(doc);
											NSDownloadManager.getInstance().deleteCompleteTaskByFilepath(NSUserFileAccessor.DOCUMENT_PATH+
													doc.documentname);
											notifyDataSetChanged();
											dialog.cancel();
										}
									}).setNegativeButton(R.string.ns_sdk_str_cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}));
					builder.addItemAction(new NSPopItemAction(context.getString(R.string.ns_document_str_cancel), NSPopItemAction.PopItemStyle.Cancel));
					NSPopWindow menu = builder.create();
					menu.show();
			}
		});
		return v;
	}
	
	class ViewHolder{
		public TextView text_item_listview_filename;
		public TextView text_item_listview_filesize;
		public ImageView imageview_item_listview_appicon;
		public FrameLayout btn_item_delete;
		public RelativeLayout ns_rel_root;
		public LinearLayout ns_line_left;
	}

	/**
	 * Call only once the list will not be drawn again: iconTable is null afterwards, and getView
	 * and the Glide callback both use it.
	 */
	public void release(){
		iconTable.clear();
		iconTable=null;
	}
}
