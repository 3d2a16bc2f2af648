/*
 * Shows a server-rendered preview of a document one page at a time in a WebView. After the view is
 * built, initData checks the passed bundle, registers a download observer and posts a message that
 * sends the preview URL request. The response handler stores the page ids, sets up the page
 * counter and picker, and starts on page 0. Each page is fetched as a zip through the shared
 * download manager. The observer unzips each finished zip into the preview folder and shows the
 * page if it is still current. Page ids are used only when they resolve inside that folder.
 */
package com.obvivex.appnest.document.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.liangmutian.mypicker.DataPickerDialog;
import com.obvivex.appnest.base.db.dao.NSDBDownloadManagerTools;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.util.NSFileUtils;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.R2;
import com.obvivex.appnest.document.bean.NSPreviewBundle;
import com.obvivex.appnest.document.net.NSGetDocPreviewUrlReqEvent;
import com.obvivex.appnest.document.net.NSGetDocPreviewUrlRsp;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NSDoPreviewFragment extends NSBaseBackFragment {

	/**
	 * Page ids from the preview response, in page order; each id names both a zip download and the
	 * folder it is unzipped into. Empty until the response arrives.
	 */
	public ArrayList<String> previewurl = new ArrayList<String>();

	NSPreviewBundle nsPreviewBundle;
	DownloadObserver downloadObserver;
	/**
	 * Zero-based index of the page shown or being fetched; the counter text shows it plus one.
	 */
	int currentPageIndex = 0;
	Unbinder unbinder;
	@BindView(R2.id.ns_sdk_preview_pre)
	TextView nsSdkPreviewPre;
	@BindView(R2.id.ns_sdk_preview_next)
	TextView nsSdkPreviewNext;
	@BindView(R2.id.ns_sdk_preview_webview)
	WebView nsSdkPreviewWebview;
	@BindView(R2.id.ns_sdk_priview_spinner)
	TextView nsSdkPriviewSpinner;
	@BindView(R2.id.ns_sdk_preview_bottom)
	RelativeLayout nsSdkPreviewBottom;
	private Dialog chooseDialog;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies a true visibility hint on resume; a false hint is left alone.
		boolean userVisibleHint = getUserVisibleHint();
		if (userVisibleHint) {
			setUserVisibleHint(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isUserVisibleHint) {
		super.setUserVisibleHint(isUserVisibleHint);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ns_docment_fragment_preview, container, false);
		// Binding comes first because initView reads the bound WebView. initData runs last because
		// the request it starts leads to handler code that uses the bound counter, bottom bar and
		// WebView.
		unbinder = ButterKnife.bind(this, rootView);
		initView(rootView);
		findBaseView(rootView);
		initClickEvent();
		initData();
		return attachToSwipeBack(rootView);
	}

	private void initView(View rootView) {
		WebSettings ws = nsSdkPreviewWebview.getSettings();

		ws.setDefaultTextEncodingName("UTF-8");

		ws.setAllowFileAccess(true);

		//设置javascript 启用
		ws.setJavaScriptEnabled(true);
		//设置不允许file URL中的脚本访问其他文件
		ws.setAllowFileAccessFromFileURLs(false);
		ws.setDisplayZoomControls(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		// This later call wins over the earlier true, so pinch zoom works without on-screen zoom
		// buttons.
		ws.setDisplayZoomControls(false);

		nsSdkPreviewWebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				if (url.startsWith("file:///")) {
					view.loadUrl(url);
					return true;
				}
				return super.shouldOverrideUrlLoading(view, request);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load rather than proceeding.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// The watermark is drawn only when a login exists and its policies enable document
				// watermarks. The loaded page has to define apn_watermark, which is called after
				// every finished load.
				if (NSGlobalSet.getLoginInfo() != null
						&& NSGlobalSet.getLoginInfo().getPolicies() != null
						&& NSGlobalSet.getLoginInfo().getPolicies().isDocWatermarkEnabled()) {
					NSGlobalSet.getLoginInfo();
					// the label is quoted as a JS string literal so it cannot break out of the script
					view.evaluateJavascript("apn_watermark({ watermark_txt:" + JSONObject.quote(NSUtils.getWaterMarkLabel(mActivity)) + " })", null);
				}
			}
		});
	}

	@Override
	protected void findBaseView(View rootView) {
		super.findBaseView(rootView);
		hideRightBtnLayout();
	}

	public void initClickEvent() {
		backImageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) getContext()).finish();
			}
		});

		nsSdkPreviewPre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous stops at the first page and next at the last: with 3 pages, next at
				// index 2 returns because 2 >= 3 - 1. Both update the counter before fetching the
				// new page.
				if (currentPageIndex <= 0) return;
				currentPageIndex--;
				setShowText();
				downloadPreviewPage(currentPageIndex);
			}
		});
		nsSdkPreviewNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentPageIndex >= previewurl.size() - 1) return;
				currentPageIndex++;
				setShowText();
				downloadPreviewPage(currentPageIndex);
			}
		});

	}

	void setShowText() {
		// The int sum is done before the strings are joined, so index 0 of 5 pages shows 1 / 5.
		nsSdkPriviewSpinner.setText(currentPageIndex + 1 + " / " + previewurl.size());
	}

	protected void initData() {
		// The bundle comes from the base class. Without a file id and file name there is nothing
		// to request, so the fragment closes before any observer is registered.
		nsPreviewBundle = (NSPreviewBundle) mNSBaseBundleInfo;
		if (nsPreviewBundle == null || NSStringUtils.isEmpty(nsPreviewBundle.fileId)
				|| NSStringUtils.isEmpty(nsPreviewBundle.fileName)) {
			closeFragment();
			return;
		}
		setTitleText(nsPreviewBundle.fileName);
		sendHandlerMessage(DOCUMENTPREVIEW);

		downloadObserver = new DownloadObserver() {
			@Override
			public void update(NSDownloadTask nsDownloadTask) {
				// Reacts only to completed downloads whose id is one of this document's pages and
				// resolves inside the preview folder. Updates for other ids or unfinished states
				// are ignored.
				if (previewurl.contains(nsDownloadTask.nsDownloadItemInfo.fileId)
						&& nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.COMPLETE
						&& isInPreviewFolder(nsDownloadTask.nsDownloadItemInfo.fileId)) {
					hideProgressBar();

					// Each page zip is unpacked into its own folder named after the page id, which
					// is where showPreviewPage looks for 1.html.
					NSFileUtils.unZipFile(
							nsDownloadTask.nsDownloadItemInfo.saveFileFullPath,
							NSUserFileAccessor.PREVIEW_PATH + nsDownloadTask.nsDownloadItemInfo.fileId + "/"
					);
					// A page that finishes in the background is unzipped but shown only if it
					// matches the current index, so an older request finishing late does not
					// replace the page the user moved to.
					if (currentPageIndex < previewurl.size()
							&& nsDownloadTask.nsDownloadItemInfo.fileId.equals(previewurl.get(currentPageIndex))) {
						showPreviewPage(nsDownloadTask.nsDownloadItemInfo.fileId);
					}
				}
			}
		};
		NSDownloadManager.getInstance().addObserver(downloadObserver);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The observer is registered in initData and removed only when the fragment itself is
		// destroyed.
		NSDownloadManager.getInstance().removeObserver(downloadObserver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void initHandler(Message msg) {
		switch (msg.what) {
			// Sent from initData with the whole bundle as the request; the next case reads a
			// response of this type from msg.obj.
			case DOCUMENTPREVIEW: {
				NSGetDocPreviewUrlRsp nsGetDocPreviewUrlRsp = new NSGetDocPreviewUrlRsp();
				sendHttpMsg(new NSGetDocPreviewUrlReqEvent(nsPreviewBundle), nsGetDocPreviewUrlRsp);
				break;
			}
			case 1504: {
				// A successful reply without a page list is dropped without feedback. A failed one
				// shows the server's message, or the generic preview failure text when that
				// message is empty.
				if (msg.obj instanceof NSGetDocPreviewUrlRsp) {
					NSGetDocPreviewUrlRsp nsGetDocPreviewUrlRsp = (NSGetDocPreviewUrlRsp) msg.obj;
					if (nsGetDocPreviewUrlRsp.isOK()) {
						if (nsGetDocPreviewUrlRsp.nsGetDocPreviewUrlRspInfo == null ||
								nsGetDocPreviewUrlRsp.nsGetDocPreviewUrlRspInfo.previewurl == null) {
							break;
						}
						// Replaces the list wholesale, so earlier indexes no longer apply; data
						// holds one picker label per page, numbered from 1.
						previewurl = nsGetDocPreviewUrlRsp.nsGetDocPreviewUrlRspInfo.previewurl;
						final ArrayList<String> data = new ArrayList<>();
						for (int i = 1; i <= previewurl.size(); i++) {
							data.add("第" + i + "页");
						}

						// With no pages the activity finishes, and the later
						// downloadPreviewPage(0) returns at once because 0 is not below size 0.
						// One page hides the navigation bar. More pages reset to the first page
						// and show the counter, for example 1 / 4.
						if (previewurl.size() == 0) {
							showToast(getContext(), R.string.ns_document_preview_fail);
							getActivity().finish();
						} else if (previewurl.size() == 1) {
							nsSdkPreviewBottom.setVisibility(View.GONE);
						} else {
							currentPageIndex = 0;
							setShowText();
						}
						nsSdkPriviewSpinner.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showChooseDialog(data);
							}
						});
						downloadPreviewPage(0);

					} else {
						String resultMessage = nsGetDocPreviewUrlRsp.getResultMessage();
						if (NSStringUtils.isEmpty(resultMessage)) {
							resultMessage = getContext().getString(R.string.ns_document_preview_fail);
						}
						showToast(resultMessage);
					}
				}
				break;
			}
			default: {
				super.initHandler(msg);
			}
		}
	}

	private void showChooseDialog(List<String> data) {
		// The picker opens on the current page.
		chooseDialog = new DataPickerDialog.Builder(getContext())
				.setData(data)
				.setSelection(currentPageIndex)
				.setTitle(getString(R.string.ns_sdk_str_cancel))
				.setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
					@Override
					public void onDataSelected(String s, int index) {
						// downloadPreviewPage runs first because it sets currentPageIndex to the
						// chosen index, which setShowText then reads.
						downloadPreviewPage(index);
						setShowText();
					}

					@Override
					public void onCancel() {

					}
				}).create();

		chooseDialog.show();
	}


	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
	}


	/**
	 * Resolves both paths with getCanonicalPath so '..' parts and links are followed, then
	 * requires the page folder to start with the preview folder plus a separator. For example, abc
	 * resolves under it and passes, while ../abc resolves beside it and fails. A null id or an I/O
	 * error counts as outside.
	 */
	private static boolean isInPreviewFolder(String fileId) {
		if (fileId == null) {
			return false;
		}
		try {
			String base = new File(NSUserFileAccessor.PREVIEW_PATH).getCanonicalPath();
			String dir = new File(NSUserFileAccessor.PREVIEW_PATH + fileId).getCanonicalPath();
			return dir.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private void showPreviewPage(String fileId) {
		if (!isInPreviewFolder(fileId)) {
			return;
		}

		// Each page folder is expected to hold 1.html as its entry page.
		String indexpath = NSUserFileAccessor.PREVIEW_PATH + fileId + "/1.html";
		File file = new File(indexpath);
		if (file.exists()) {
			String fileUrl = "file://" + file.getAbsolutePath();
			nsSdkPreviewWebview.loadUrl(fileUrl);
		} else {
			// Without 1.html the folder counts as broken. It is deleted, and the page's download
			// task is removed from the manager's running and completed lists and from the download
			// database.
			String parent = NSUserFileAccessor.PREVIEW_PATH + fileId + "/";
			NSFileUtils.deleteFolder(new File(parent));
			NSDownloadTask taskByFileId = NSDownloadManager.getInstance().getTaskByFileId(fileId, NSUserFileAccessor.PREVIEW_PATH);
			if (taskByFileId != null) {
				NSDownloadManager.getInstance().removeDownloadTask(taskByFileId);
				NSDownloadManager.getInstance().removeCompleteTask(taskByFileId);
				if (taskByFileId.nsDownloadItemInfo != null) {
					NSDBDownloadManagerTools.getInstance().delete(taskByFileId.nsDownloadItemInfo);
				}
			}
		}
	}

	private void downloadPreviewPage(int pageIndex) {
		// The index is stored before the bounds check, so an out-of-range index still becomes
		// current even though nothing loads.
		currentPageIndex = pageIndex;
		if (pageIndex >= previewurl.size()) {
			return;
		}
		String fileId = previewurl.get(pageIndex);
		if (!isInPreviewFolder(fileId)) {
			return;
		}

		// A page already unzipped is shown straight away without a new download.
		String indexPath = NSUserFileAccessor.PREVIEW_PATH + fileId + "/1.html";
		File file = new File(indexPath);
		if (file.exists()) {
			showPreviewPage(fileId);

		} else {
			// Any partial folder is cleared first; then the zip named after the page id is
			// requested into the preview folder.
			String parent = NSUserFileAccessor.PREVIEW_PATH + fileId + "/";
			NSFileUtils.deleteFolder(new File(parent));

			NSDownloadTask task = NSDownloadManager.getInstance().downloadFile(fileId, fileId + ".zip", NSUserFileAccessor.PREVIEW_PATH);
			// If the manager already reports the task complete, the page is shown at once.
			// Otherwise the observer shows it when the download finishes, and only the first page
			// shows a progress bar while waiting.
			if (task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
				showPreviewPage(fileId);
			} else if (pageIndex == 0) {
				showProgressBar();
			}
		}
	}
}
