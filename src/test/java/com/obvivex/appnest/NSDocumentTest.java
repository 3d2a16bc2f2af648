package com.obvivex.appnest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.leon.lfilepickerlibrary.NSFilePickerActivity;
import com.obvivex.appnest.application.NSAppnestApplication;
import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.contact.fragment.NSContactSelectFragment;
import com.obvivex.appnest.document.fragment.NSChatFileSearchFragment;
import com.obvivex.appnest.document.fragment.NSDocumentLocalFileFragment;
import com.obvivex.appnest.document.fragment.NSDocumentPublicFileSearchFragment;
import com.obvivex.appnest.document.fragment.NSDocumentPublicFilelistFragment;
import com.obvivex.appnest.document.fragment.NSDocumentShareFileListFragment;
import com.obvivex.appnest.document.fragment.NSDocumentTransmitFragment;
import com.obvivex.appnest.document.fragment.NSFolderControlSettingFragment;
import com.obvivex.appnest.document.fragment.NSFolderMemberSelectFragment;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The document module ("cloud disk"), with doris (tabs documents, workbench and me; upload cap 2048 MB) logged in
 * against the server stand-in. Her files: folder Reports (Q1 report.docx), plan.docx, report.final.pdf;
 * bob shares his folder Designs with her; public folders Handbooks (she manages it) and Board (no rights);
 * her workbench has the Leave web app.
 */
@RunWith(RobolectricTestRunner.class)
public class NSDocumentTest {
    private CasServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        // a device has an id (Robolectric's has none); the login keeps it as the handset id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f9a2b7c3d4e60");
        NSAppDriver.logIn("doris", "doris123");
        main = NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Taps a row of the documents tab's hub. */
    private Activity openMyFiles() throws ClassNotFoundException {
        main.findViewById(R.id.layout_personal_file).performClick();
        return NSAppDriver.nextActivity();
    }

    private static View page(Activity activity) {
        return ((Fragment) ((NSSupportActivity) activity).getTopFragment()).getView();
    }

    private static <T> T waitFor(java.util.function.Supplier<T> what) {
        ArrayList<T> found = new ArrayList<>();
        NSAppDriver.waitUntil(() -> {
            T value = what.get();
            return value != null && found.add(value);
        });
        return found.get(0);
    }

    /** The list row of the top page that shows this name, or null. */
    private static View rowOf(Activity activity, String name) {
        ArrayList<View> texts = new ArrayList<>();
        page(activity).findViewsWithText(texts, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : texts) {
            if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
                while (view.getParent() instanceof View && !isList(view.getParent())) {
                    view = (View) view.getParent();
                }
                if (isList(view.getParent())) {
                    return view;
                }
            }
        }
        return null;
    }

    private static boolean isList(Object view) {
        return view instanceof AbsListView || view instanceof RecyclerView;
    }

    private static View row(Activity activity, String name) {
        return waitFor(() -> rowOf(activity, name));
    }

    private static void open(Activity activity, String name) {
        View row = row(activity, name);
        View top = row.findViewById(R.id.layout_share_file);
        if (top != null) {
            top.performClick();
        } else {
            ListView list = (ListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /** Opens the row's menu and taps the item with this text. */
    private static void menu(Activity activity, String name, int item) {
        row(activity, name).findViewById(R.id.layout_right_click).performClick();
        tap(ShadowDialog.getLatestDialog(), activity.getString(item));
    }

    private static boolean has(Dialog dialog, String text) {
        ArrayList<View> texts = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(texts, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : texts) {
            if (text.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void tap(Dialog dialog, String text) {
        ArrayList<View> texts = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(texts, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : texts) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text box of the dialog on top. */
    private static EditText dialogText() {
        return editText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Makes a folder in the open folder through its add button, opens it, and waits until it shows empty. */
    private static Activity newFolder(Activity in, String name) throws Exception {
        page(in).findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        dialogText().setText(name);
        ok();
        open(in, name);
        Activity folder = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> page(folder).findViewById(R.id.ns_document_emptyview).isShown());
        return folder;
    }

    /** Taps the OK button of the dialog on top. */
    private static void ok() {
        // the dialog's show listener (which may set the button's action) runs first
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
    }

    private static void gone(Activity activity, String name) {
        NSAppDriver.waitUntil(() -> rowOf(activity, name) == null);
    }

    @Test
    public void theDocumentsTabOpensMyFilesFolderByFolder() throws Exception {
        // no IM ability: the row of files received in chats is hidden
        assertEquals(View.GONE, main.findViewById(R.id.layout_chat_file).getVisibility());
        Activity top = openMyFiles();
        row(top, "plan.docx");
        open(top, "Reports");
        Activity reports = NSAppDriver.nextActivity();
        row(reports, "Q1 report.docx");
        assertNull(rowOf(reports, "plan.docx"));
        assertEquals(View.VISIBLE, page(reports).findViewById(R.id.ns_document_nv_hierarchy).getVisibility());
        // a folder in Reports: its breadcrumb goes back to Reports
        Activity audit = newFolder(reports, "Audit");
        ArrayList<View> crumbs = new ArrayList<>();
        page(audit).findViewById(R.id.ns_document_nv_hierarchy).findViewsWithText(crumbs, "Reports", View.FIND_VIEWS_WITH_TEXT);
        crumbs.get(0).performClick();
        assertTrue(audit.isFinishing());
        assertFalse(reports.isFinishing());
        // the breadcrumb goes back to my files
        crumbs.clear();
        page(reports).findViewById(R.id.ns_document_nv_hierarchy).findViewsWithText(crumbs,
                top.getString(R.string.ns_document_personal_file), View.FIND_VIEWS_WITH_TEXT);
        crumbs.get(0).performClick();
        assertTrue(reports.isFinishing());
        assertFalse(top.isFinishing());
    }

    @Test
    public void aNewFolderIsMadeInTheOpenFolder() throws Exception {
        newFolder(openMyFiles(), "Minutes");
    }

    @Test
    public void aRenamedFolderKeepsItsNewName() throws Exception {
        Activity files = openMyFiles();
        menu(files, "Reports", R.string.ns_document_str_rename);
        assertEquals("Reports", dialogText().getText().toString());
        dialogText().setText("Reports 2026");
        ok();
        row(files, "Reports 2026");
        assertNull(rowOf(files, "Reports"));
    }

    @Test
    public void renamingADocumentEditsTheNameAndKeepsTheExtension() throws Exception {
        Activity files = openMyFiles();
        menu(files, "report.final.pdf", R.string.ns_document_str_rename);
        assertEquals("report.final", dialogText().getText().toString());
        dialogText().setText("summary");
        ok();
        row(files, "summary.pdf");
        // an empty name is refused and the dialog stays
        menu(files, "summary.pdf", R.string.ns_document_str_rename);
        dialogText().setText("");
        ok();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDocumentMovedIntoAFolderIsListedThere() throws Exception {
        Activity files = openMyFiles();
        menu(files, "plan.docx", R.string.ns_document_str_move);
        Activity picker = NSAppDriver.nextActivity();
        open(picker, "Reports");
        NSAppDriver.waitUntil(() -> rowOf(picker, "Reports") == null);
        page(picker).findViewById(R.id.txt_save).performClick();
        NSAppDriver.waitUntil(picker::isFinishing);
        gone(files, "plan.docx");
        open(files, "Reports");
        row(NSAppDriver.nextActivity(), "plan.docx");
    }

    @Test
    public void aDeletedDocumentLeavesTheList() throws Exception {
        Activity files = openMyFiles();
        menu(files, "plan.docx", R.string.ns_document_str_delete);
        ok();
        gone(files, "plan.docx");
        row(files, "Reports");
    }

    @Test
    public void aPickedFileIsUploadedAndListed() throws Exception {
        File agenda = new File(RuntimeEnvironment.getApplication().getCacheDir(), "agenda.txt");
        Files.write(agenda.toPath(), "1. budget".getBytes(StandardCharsets.UTF_8));
        Activity files = openMyFiles();
        page(files).findViewById(R.id.ns_sdk_img_rigthimage2).performClick();
        tap(ShadowDialog.getLatestDialog(), files.getString(R.string.ns_document_str_select_file));
        Activity picker = NSAppDriver.nextActivity();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(agenda)));
        row(files, "agenda.txt");
    }

    @Test
    public void thePickersAreCappedAtThePolicysUploadLimit() throws Exception {
        long cap = 2048L * 1024 * 1024;
        Activity files = openMyFiles();
        page(files).findViewById(R.id.ns_sdk_img_rigthimage2).performClick();
        tap(ShadowDialog.getLatestDialog(), files.getString(R.string.ns_document_str_select_file));
        Intent picker = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(NSFilePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(cap, picker.getLongExtra("file_size", 0));
        page(files).findViewById(R.id.ns_sdk_img_rigthimage2).performClick();
        tap(ShadowDialog.getLatestDialog(), files.getString(R.string.ns_document_str_select_album));
        Intent album = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(cap, album.getLongExtra("max_size", 0));
    }

    /** Downloads plan.docx from my files and goes back to the hub. */
    private void downloadPlan() throws Exception {
        Activity files = openMyFiles();
        menu(files, "plan.docx", R.string.ns_document_str_download);
        TextView state = row(files, "plan.docx").findViewById(R.id.txt_download_state);
        NSAppDriver.waitUntil(() -> files.getString(R.string.ns_document_str_downloaded).equals(state.getText().toString()));
        files.finish();
    }

    @Test
    public void aDownloadedDocumentIsInDownloadedFiles() throws Exception {
        downloadPlan();
        assertEquals("Plan for 2027", new String(Files.readAllBytes(new File(NSUserFileAccessor.DOCUMENT_PATH, "plan.docx").toPath()), StandardCharsets.UTF_8));
        main.findViewById(R.id.layout_downloaded_file).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentLocalFileFragment);
        row(main, "plan.docx");
    }

    @Test
    public void theTransferListShowsTheDownload() throws Exception {
        downloadPlan();
        main.findViewById(R.id.layout_transmit_file).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentTransmitFragment);
        page(main).findViewById(R.id.line_dingdan_b).performClick();
        View download = row(main, "plan.docx");
        assertEquals(main.getString(R.string.ns_document_str_downloaded),
                ((TextView) download.findViewById(R.id.txt_transmit_state)).getText().toString());
    }

    @Test
    public void publicFoldersAreBrowsedAndSearched() throws Exception {
        main.findViewById(R.id.layout_public_file).performClick();
        row(main, "Board");
        open(main, "Handbooks");
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentPublicFilelistFragment);
        row(main, "Leave policy.txt");
        page(main).findViewById(R.id.ns_document_search_btn).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentPublicFileSearchFragment);
        ((EditText) page(main).findViewById(R.id.et_search)).setText("MINUTES");
        row(main, "Board minutes.docx");
        assertNull(rowOf(main, "Leave policy.txt"));
    }

    @Test
    public void publicFolderRightsDecideTheActionsShown() throws Exception {
        main.findViewById(R.id.layout_public_file).performClick();
        open(main, "Board");
        row(main, "Board minutes.docx");
        // no upload right: no new folder / upload buttons; no download or manage rights: no such items
        assertFalse(page(main).findViewById(R.id.ns_sdk_img_rigthimage).isShown());
        row(main, "Board minutes.docx").findViewById(R.id.layout_right_click).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        for (int item : new int[]{R.string.ns_document_str_download, R.string.ns_document_str_rename, R.string.ns_document_str_delete}) {
            assertFalse(has(board, main.getString(item)));
        }
        board.dismiss();
        ((NSSupportActivity) main).onBackPressed();
        open(main, "Handbooks");
        row(main, "Leave policy.txt").findViewById(R.id.layout_right_click).performClick();
        Dialog handbooks = ShadowDialog.getLatestDialog();
        for (int item : new int[]{R.string.ns_document_str_download, R.string.ns_document_str_rename, R.string.ns_document_str_delete}) {
            assertTrue(has(handbooks, main.getString(item)));
        }
        assertTrue(page(main).findViewById(R.id.ns_sdk_img_rigthimage).isShown());
    }

    @Test
    public void filesSharedWithMeAreListedBySharer() throws Exception {
        main.findViewById(R.id.layout_share_file).performClick();
        open(main, "Bob Li");
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentShareFileListFragment);
        open(main, "Designs");
        row(main, "logo.svg");
    }

    @Test
    public void aSharedFolderIsTitledWithItsName() throws Exception {
        main.findViewById(R.id.layout_share_file).performClick();
        open(main, "Bob Li");
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentShareFileListFragment);
        open(main, "Designs");
        row(main, "logo.svg");
        assertEquals("Designs", ((TextView) page(main).findViewById(R.id.ns_sdk_topbar_centertitle)).getText().toString());
    }

    @Test
    public void aDocumentSharedWithAColleagueIsMarkedShared() throws Exception {
        Activity files = openMyFiles();
        menu(files, "plan.docx", R.string.ns_document_str_share);
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) files).getTopFragment() instanceof NSContactSelectFragment);
        Object company = ((NSSupportActivity) files).getTopFragment();
        row(files, "Finance");
        page(files).findViewById(R.id.rl_my_department).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) files).getTopFragment() != company);
        row(files, "Henry Ma").performClick();
        page(files).findViewById(R.id.ns_contact_ok).performClick();
        // back on my files the server lists it as shared by me, with the menu offering to cancel the share
        NSAppDriver.waitUntil(() -> rowOf(files, "plan.docx") != null
                && rowOf(files, "plan.docx").findViewById(R.id.iv_share_icon_bg).getVisibility() == View.VISIBLE);
        row(files, "plan.docx").findViewById(R.id.layout_right_click).performClick();
        assertTrue(has(ShadowDialog.getLatestDialog(), files.getString(R.string.ns_document_str_cancel_share)));
    }

    @Test
    public void aDocumentSharedAfterASearchIsMarkedShared() throws Exception {
        Activity files = openMyFiles();
        row(files, "plan.docx");
        page(files).findViewById(R.id.ns_document_edit_search).performClick();
        Activity search = NSAppDriver.nextActivity();
        search.onBackPressed();
        // the driver pauses my files only when the user leaves the app: it resumes on the return
        NSAppDriver.leaveApp();
        assertSame(files, NSAppDriver.returnToApp());
        menu(files, "plan.docx", R.string.ns_document_str_share);
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) files).getTopFragment() instanceof NSContactSelectFragment);
        Object company = ((NSSupportActivity) files).getTopFragment();
        row(files, "Finance");
        page(files).findViewById(R.id.rl_my_department).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) files).getTopFragment() != company);
        row(files, "Henry Ma").performClick();
        page(files).findViewById(R.id.ns_contact_ok).performClick();
        NSAppDriver.waitUntil(() -> rowOf(files, "plan.docx") != null
                && rowOf(files, "plan.docx").findViewById(R.id.iv_share_icon_bg).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPublicDocumentWithoutExtensionIsRenamedWholeFromTheSearch() throws Exception {
        main.findViewById(R.id.layout_public_file).performClick();
        open(main, "Handbooks");
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentPublicFilelistFragment);
        page(main).findViewById(R.id.ns_document_search_btn).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSDocumentPublicFileSearchFragment);
        ((EditText) page(main).findViewById(R.id.et_search)).setText("org");
        menu(main, "Org chart", R.string.ns_document_str_rename);
        assertEquals("Org chart", dialogText().getText().toString());
        dialogText().setText("Org structure");
        ok();
        row(main, "Org structure");
    }

    /** The Leave web app of the workbench tab. */
    private Activity leaveApp() throws ClassNotFoundException {
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).getItem(1).performClick();
        NSAppDriver.waitUntil(() -> NSAppManager.getInstance().isLocal("web.leave"));
        row(main, "Leave").performClick();
        return NSAppDriver.nextActivity();
    }

    /** The page asks the app for up to two cloud documents (bridge call 5): the picker opens. */
    private static Activity pickFor(Activity page) throws Exception {
        WebView web = page.findViewById(R.id.ns_worktable_webview);
        NSAppDriver.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("'resume'"));
        Object nativeObj = shadowOf(web).getJavascriptInterface("NativeObj");
        Method nativeCall = nativeObj.getClass().getMethod("nativeCall", String.class, int.class, String.class);
        nativeCall.setAccessible(true);
        nativeCall.invoke(nativeObj, "document_selectFileUI", 5, "{\"max\":2}");
        return NSAppDriver.nextActivity();
    }

    /** The app's answer to the page's call 5. */
    private static String answer(Activity page) {
        WebView web = page.findViewById(R.id.ns_worktable_webview);
        return waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("Bridge.callJS(5, 0, ")
                ? shadowOf(web).getLastEvaluatedJavascript() : null);
    }

    @Test
    public void documentsPickedForAWebPageReachItAndItIsOnTopAgain() throws Exception {
        Activity page = leaveApp();
        Activity picker = pickFor(page);
        open(picker, "plan.docx");
        page(picker).findViewById(R.id.txt_send).performClick();
        assertTrue(answer(page).contains("plan.docx"));
        assertTrue(picker.isFinishing());
        assertFalse(page.isFinishing());
        assertSame(page, NSActivityManager.getScreenManager().currentActivity());
    }

    @Test
    public void aFolderFoundBySearchingThePickerStaysInPickerMode() throws Exception {
        Activity page = leaveApp();
        Activity picker = pickFor(page);
        page(picker).findViewById(R.id.ns_document_edit_search).performClick();
        Activity search = NSAppDriver.nextActivity();
        ((EditText) page(search).findViewById(R.id.et_search)).setText("Rep");
        open(search, "Reports");
        Activity reports = NSAppDriver.nextActivity();
        // a tap picks the document (it does not ask to download it)
        open(reports, "Q1 report.docx");
        page(reports).findViewById(R.id.txt_send).performClick();
        assertTrue(answer(page).contains("Q1 report.docx"));
        assertTrue(picker.isFinishing() && search.isFinishing() && reports.isFinishing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void anAdministratorIsAddedFromTheFirstPageOfUsers() throws Exception {
        main.findViewById(R.id.layout_public_file).performClick();
        row(main, "Handbooks").findViewById(R.id.img_folder_setting).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSFolderControlSettingFragment);
        AdapterView<?> admins = waitFor(() -> page(main).findViewById(R.id.ns_im_group_chat_setting_grid));
        // doris, then the tile that adds
        admins.performItemClick(null, 1, 1);
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSFolderMemberSelectFragment);
        row(main, "Henry Ma").performClick();
        page(main).findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSFolderControlSettingFragment
                && rowOf(main, "Henry Ma") != null);
    }

    @Test
    public void aChatFileFoundBySearchOpensAndShowsItsActions() throws Exception {
        Files.write(new File(NSUserFileAccessor.IMFILE_PATH, "minutes.txt").toPath(), "Minutes".getBytes(StandardCharsets.UTF_8));
        // no page of the app opens the search yet: it is reached by its route
        NSRouter.navigateToFragment("/document/appnest/document/chatfilesearch/fragment", null);
        NSAppDriver.waitUntil(() -> ((NSSupportActivity) main).getTopFragment() instanceof NSChatFileSearchFragment);
        ((EditText) page(main).findViewById(R.id.et_search)).setText("minutes");
        open(main, "minutes.txt");
        Intent view = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        row(main, "minutes.txt").findViewById(R.id.layout_right_click).performClick();
        NSAppDriver.waitUntil(() -> row(main, "minutes.txt").findViewById(R.id.layout_item_save).isShown());
    }

    @Test
    public void theRecordedPageAndClickEventsReachTheServerAtTheNextStart() throws Exception {
        // the Me tab is seen (a page), then a folder of my files is opened (a click)
        NSBottomBar tabs = main.findViewById(R.id.ns_main_bottomBar);
        tabs.getItem(2).performClick();
        tabs.getItem(0).performClick();
        NSAppDriver.waitUntil(() -> main.findViewById(R.id.layout_personal_file).isShown());
        open(openMyFiles(), "Reports");
        // the next start of the app (a new process) uploads what this one recorded: its start's last step
        Context app = RuntimeEnvironment.getApplication();
        Method upload = NSAppnestApplication.class.getDeclaredMethod("uploadUaaEvent", Context.class);
        upload.setAccessible(true);
        upload.invoke(app, app);
        String device = NSActivityUtil.getPreference(app, "Appnest_handsetid", "");
        NSAppDriver.waitUntil(() -> !server.useractions(device).isEmpty());
        JSONObject events = server.useractions(device).getJSONObject(0);
        assertTrue(events.getJSONArray("pageevent").stream().anyMatch(e -> "Me".equals(((JSONObject) e).getString("pagelable"))));
        assertTrue(events.getJSONArray("customevents").stream()
                .anyMatch(e -> "cloud_newCloudFile".equals(((JSONObject) e).getString("eventid"))));
    }
}
