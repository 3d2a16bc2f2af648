/*
 * Handles content that another app shares into this one. share() reads the intent's text and
 * stream URIs into mText, filePaths and isImage, keeping only readable paths that lie outside the
 * app's own data directory. toNextPage later reads that state and forwards it to the contact
 * picker or the article publish screen, depending on the hosting fragment, so share must run
 * first. toNextPage runs at once when a main activity exists, and otherwise only after the login
 * interactor calls gotoMainPage. A content URI whose provider lacks a data column aborts the share
 * with a toast and closes the activity.
 */
package com.obvivex.appnest.mvp.presenter.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.obvivex.appnest.R;
import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.mvp.NSBasePresenterImpl;
import com.obvivex.appnest.base.mvp.api.NSILoginDelegate;
import com.obvivex.appnest.base.mvp.bean.NSLoginBean;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.util.NSShareUtil;
import com.obvivex.appnest.fragment.interceptor.NSContactShareInterceptorFragment;
import com.obvivex.appnest.fragment.interceptor.NSMomentsShareInterceptorFragment;
import com.obvivex.appnest.mvp.presenter.NSShareInterceptorPresenter;
import com.obvivex.appnest.mvp.view.fragment_view.NSShareInterceptorFragmentView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NSShareInterceptorPresenterImpl extends NSBasePresenterImpl<NSShareInterceptorFragmentView> implements NSShareInterceptorPresenter {
    private NSLoginFragmentInteractor mInteractor;

    /**
     * Only gotoLoginPage and gotoMainPage act; every other callback is ignored. gotoMainPage is
     * the route by which the collected share state reaches toNextPage when the app was not already
     * running.
     */
    private NSILoginDelegate<NSLoginBean> mLoginDelegate = new NSILoginDelegate<NSLoginBean>() {
        @Override
        public void gotoLoginPage() {
            mPresenterView.toLoginPage();
        }

        @Override
        public void gotoMainPage() {
            toNextPage();
        }

        @Override
        public void initData() {

        }

        @Override
        public void loginSuccess(Object value) {

        }

        @Override
        public void loginError(Object value) {

        }

        @Override
        public void gotoModifyPasswordPage() {

        }

        @Override
        public void backLastPage() {

        }

        @Override
        public void getIdentifyCodeError(Object value) {

        }

        @Override
        public void getIdentifyCodeSuccess(Object value) {

        }

        @Override
        public void releaseLoginButtonClick(boolean isEnable) {

        }

        @Override
        public void startWelcome() {

        }
    };

    private NSBaseFragment mBaseFragment;

    /**
     * Holds the last EXTRA_TEXT that was seen. It is never reset, and a later intent without text
     * keeps the old value.
     */
    private String mText;
    /**
     * Is only ever set to true, never back to false.
     */
    private boolean isImage;
    /**
     * Stays null until a stream handler runs, then holds a new list each time, which may be empty;
     * lists are replaced, not merged.
     */
    private List<String> filePaths;

    public NSShareInterceptorPresenterImpl(NSBaseFragment baseFragment) {
        mBaseFragment = baseFragment;
        mInteractor = new NSLoginFragmentInteractor(baseFragment, mLoginDelegate);
    }

    @Override
    public void share(Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        String type = intent.getType();

        boolean showLoginPage = false;
        try {
            // A single send reads both the text and one stream.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("text/")) {
                    handleIntent(intent);
                    showLoginPage = true;
                } else if (type.startsWith("image/")) {
                    handleIntent(intent);
                    isImage = true;
                    showLoginPage = true;
                } else if (type.startsWith("audio/")) {
                    handleIntent(intent);
                    showLoginPage = true;
                } else if (type.startsWith("video/")) {
                    handleIntent(intent);
                    showLoginPage = true;
                } else if (type.startsWith("application/")) {
                    handleIntent(intent);
                    showLoginPage = true;
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                if (type.startsWith("text/")) {
                    handleMultipleStream(intent);
                    showLoginPage = true;
                } else if (type.startsWith("image/")) {
                    handleMultipleStream(intent);
                    isImage = true;
                    showLoginPage = true;
                } else if (type.startsWith("audio/")) {
                    handleMultipleStream(intent);
                    showLoginPage = true;
                } else if (type.startsWith("video/")) {
                    handleMultipleStream(intent);
                    showLoginPage = true;
                } else if (type.startsWith("application/")) {
                    handleMultipleStream(intent);
                    showLoginPage = true;
                } else if (type.startsWith("*/")) {
                    handleMultipleStream(intent);
                    showLoginPage = true;
                }
            } else {
                // Any other intent still continues to the next step
                showLoginPage = true;
            }
        } catch (FileNotFoundException e) {
            NSLog.e(e.getMessage());
            quitApp();
            return;
        }

        if (showLoginPage) {
            // With a main activity present, the share goes straight on. Otherwise it is handed to
            // the interactor's welcome init, and the delegate's gotoMainPage callback continues
            // it.
            if (NSActivityManager.getScreenManager().getMainActivity() != null) {
                toNextPage();
            } else {
                mInteractor.welcomInitData();
            }
        }
    }

    /**
     * Text is read before the stream, and both may end up set from one intent.
     */
    private void handleIntent(Intent intent) throws FileNotFoundException {
        handleText(intent);
        handleStream(intent);
    }

    private void handleText(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (text != null) {
            mText = text;
        }
    }

    private void handleStream(Intent intent) throws FileNotFoundException {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // With no stream extra, filePaths keeps its previous value, which is null on a first
        // share.
        if (imageUri == null) {
            return;
        }

        String filePath = handleUri(mBaseFragment.mActivity, imageUri);

        // An unresolvable URI yields an empty list rather than null. toNextPage tests only for
        // null, so it still calls the contact picker, with no files.
        List<String> paths = new ArrayList<>();
        if (filePath != null) {
            paths.add(filePath);
        }

        filePaths = paths;
    }

    private void handleMultipleStream(Intent intent) throws FileNotFoundException {
        List<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

        List<String> paths = new ArrayList<>();

        // A null or empty URI list still replaces filePaths with an empty list.
        if (imageUris != null && !imageUris.isEmpty()) {
            for (Uri imageUri : imageUris) {
                String filePath = handleUri(mBaseFragment.mActivity, imageUri);
                if (filePath != null) {
                    paths.add(filePath);
                }
            }
        }

        filePaths = paths;
    }

    /**
     * Returns a readable path or null. For content URIs it queries the data column and takes the
     * first row whose path is non-null, lies outside the app data directory, exists and can be
     * read. For file URIs it accepts the path if it lies outside app data, without checking that
     * the file exists. Any other scheme gives null.
     */
    private String handleUri(Context ctx, Uri uri) throws FileNotFoundException {
        if (uri == null) {
            return null;
        }

        String filePath = null;

        if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = ctx.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A missing column makes the whole share fail; the cursor is closed first
                    // because the throw skips the close after the loop.
                    if (columnIndex < 0) {
                        cursor.close();
                        throw new FileNotFoundException();
                    }

                    String path = cursor.getString(columnIndex);
                    if (path == null || isInsideAppData(ctx, path)) {
                        continue;
                    }
                    File file = new File(path);
                    if (file.exists() && file.canRead()) {
                        filePath = path;
                        break;
                    }
                }

                cursor.close();
            }
        } else if (Objects.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
            String path = uri.getPath();
            if (path != null && !isInsideAppData(ctx, path)) {
                filePath = path;
            }
        }

        return filePath;
    }

    /**
     * Both paths are made canonical, so ".." segments and symlinks are resolved before comparing.
     * With dataDir "/data/user/0/pkg", "/data/user/0/pkg/files/a.jpg" counts as inside, while
     * "/data/user/0/pkg2/x" does not, thanks to the appended separator. If canonicalising fails,
     * the path is treated as inside and is therefore rejected.
     */
    private static boolean isInsideAppData(Context ctx, String path) {
        try {
            String dataDir = new File(ctx.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Shows the unsupported-type toast and clears the third-party flag. With no main activity the
     * whole task is closed, using finishAndRemoveTask on Lollipop and above and finishAffinity
     * below; otherwise only this activity finishes and the task moves to the back.
     */
    private void quitApp() {
        Toast.makeText(mBaseFragment.mActivity,
                mBaseFragment.mActivity.getString(R.string.error_not_support_this_type),
                Toast.LENGTH_SHORT)
                .show();

        NSLoginFragmentInteractor.sFromThirdPartyApp = false;
        if (NSActivityManager.getScreenManager().getMainActivity() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBaseFragment.mActivity.finishAndRemoveTask();
            } else {
                mBaseFragment.mActivity.finishAffinity();
            }
        } else {
            mBaseFragment.mActivity.finish();
            mBaseFragment.mActivity.moveTaskToBack(true);
        }
    }

    @Override
    public void initHandler(Message msg) {
        mInteractor.initHandler(msg);
    }

    @Override
    public void toNextPage() {
        // Text goes to the contact picker or the article publish screen depending on the fragment
        // class; any other fragment class drops it.
        if (mText != null) {
            String subject = NSShareUtil.getSubject(mText);
            String url = NSShareUtil.getUrl(mText);
            int textType = NSShareUtil.getType(mText);
            if (mBaseFragment instanceof NSContactShareInterceptorFragment) {
                toContactSelectPage(subject, url, textType);
            } else if (mBaseFragment instanceof NSMomentsShareInterceptorFragment) {
                toArticlePublishPage(subject, url, textType);
            }
        }

        // Files are forwarded only from the contact fragment, so the moments fragment ignores
        // shared files. A single send carrying both text and a stream opens the contact picker
        // twice.
        if (filePaths != null && mBaseFragment instanceof NSContactShareInterceptorFragment) {
            toContactSelectPage(filePaths, isImage);
        }
    }

    private void toContactSelectPage(String text, String url, int type) {
        mPresenterView.toContactSelectPage(text, url, type);
    }

    private void toContactSelectPage(List<String> filePaths, boolean isImage) {
        mPresenterView.toContactSelectPage(filePaths, isImage);
    }

    private void toArticlePublishPage(String text, String url, int type) {
        mPresenterView.toArticlePublishPage(text, url, type);
    }
}
