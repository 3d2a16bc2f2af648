package com.obvivex.appnest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.document.NSDocumentHomeFragment;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.more.fragment.NSMoreFeedbackFragment;
import com.obvivex.appnest.more.fragment.NSNicknameFragment;
import com.obvivex.appnest.more.fragment.NSPersonEnumFragment;
import com.obvivex.appnest.more.fragment.NSPersonFragment;
import com.obvivex.appnest.more.fragment.NSPersonSettingFragment;
import com.obvivex.appnest.more.fragment.NSPersonSettingSingleFragment;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The Me tab's own page, personal info, nickname, update check and feedback, with alice logged in. */
@RunWith(RobolectricTestRunner.class)
public class NSMeProfileTest {
    private CasServer server;
    private NSMainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("alice", "alice123");
        main = (NSMainActivity) NSAppDriver.nextActivity();
        // the Me tab
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).getItem(2).performClick();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The view showing exactly this text under root, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this text, once it is shown. */
    static void tapRow(View root, String text) {
        NSAppDriver.waitUntil(() -> withText(root, text) != null);
        View row = withText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private View page(Class<?> type) {
        NSAppDriver.waitUntil(() -> type.isInstance(main.getTopFragment()));
        return ((Fragment) main.getTopFragment()).getView();
    }

    private View personPage() {
        main.findViewById(R.id.ns_more_avatar_user_name).performClick();
        return page(NSPersonFragment.class);
    }

    @Test
    public void anAppInMyAppsOpensFromMe() {
        tapRow(main.findViewById(R.id.ns_more_app_recycle), "Documents");
        page(NSDocumentHomeFragment.class);
    }

    @Test
    public void anUpdateIsOfferedOnlyWhenTheServerHasANewerVersion() {
        main.findViewById(R.id.ns_more_fragment_update_rl).performClick();
        String upToDate = main.getString(R.string.ns_more_about_update_new);
        NSAppDriver.waitUntil(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
        server.release("1.1", 1, "Faster sync");
        main.findViewById(R.id.ns_more_fragment_update_rl).performClick();
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster sync", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() {
        server.release("2.0", 2, "Security fix");
        main.findViewById(R.id.ns_more_fragment_update_rl).performClick();
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(Shadows.shadowOf((Dialog) forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void feedbackReachesTheServerAndBlankFeedbackIsNotSent() {
        main.findViewById(R.id.ns_more_fragment_feedback_rl).performClick();
        View form = page(NSMoreFeedbackFragment.class);
        ((EditText) form.findViewById(R.id.ns_more_about_feedback_value)).setText("   ");
        form.findViewById(R.id.ns_sdk_righttitle).performClick();
        assertTrue(main.getTopFragment() instanceof NSMoreFeedbackFragment);
        ((EditText) form.findViewById(R.id.ns_more_about_feedback_value)).setText("The calendar is slow");
        form.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> server.feedback("alice").size() == 1);
        assertEquals("The calendar is slow", server.feedback("alice").get(0).getString("content"));
        assertEquals(main.getString(R.string.ns_more_feedback_submit_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedItemIsSavedOnTheServerAndShownInTheList() {
        View list = personPage();
        tapRow(list, "Address");
        View editor = page(NSPersonSettingFragment.class);
        EditText value = editor.findViewById(R.id.ns_more_person_setting_value);
        assertEquals("1 Main St", value.getText().toString());
        value.setText("8 Harbour Rd");
        editor.findViewById(R.id.ns_sdk_righttitle).performClick();
        View after = page(NSPersonFragment.class);
        NSAppDriver.waitUntil(() -> withText(after, "8 Harbour Rd") != null);
        assertEquals("8 Harbour Rd", server.personInfo("alice", "address"));
    }

    @Test
    public void eachKindOfItemOpensItsOwnEditorAndFixedItemsNone() {
        View list = personPage();
        tapRow(list, "Mobile");
        EditText phone = page(NSPersonSettingSingleFragment.class).findViewById(R.id.ns_more_person_setting_value);
        assertEquals(InputType.TYPE_CLASS_PHONE, phone.getInputType());
        main.onBackPressed();
        tapRow(page(NSPersonFragment.class), "Gender");
        page(NSPersonEnumFragment.class);
        main.onBackPressed();
        View again = page(NSPersonFragment.class);
        ((RecyclerView) again.findViewById(R.id.ns_more_person_fragment_recy)).scrollToPosition(4);
        tapRow(again, "Employee no.");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.getTopFragment() instanceof NSPersonFragment);
    }

    @Test
    public void aChosenOptionIsSavedOnTheServer() {
        tapRow(personPage(), "Gender");
        View options = page(NSPersonEnumFragment.class);
        tapRow(options, "Male");
        options.findViewById(R.id.ns_sdk_righttitle).performClick();
        View after = page(NSPersonFragment.class);
        NSAppDriver.waitUntil(() -> withText(after, "Male") != null);
        assertEquals("Male", server.personInfo("alice", "gender"));
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedAndUploaded() throws Exception {
        // the gallery needs storage access alone, not the camera
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View list = personPage();
        NSAppDriver.waitUntil(() -> list.findViewById(R.id.ns_more_person_header_portrait_rl) != null);
        list.findViewById(R.id.ns_more_person_header_portrait_rl).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(menu, main.getString(R.string.ns_more_person_photo_gallery)).performClick();
        // the gallery: the user picks a picture
        ShadowActivity host = Shadows.shadowOf((Activity) main);
        ShadowActivity.IntentForResult gallery = nextForResult(host);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = picture(new File(main.getExternalFilesDir(null), "picked.jpg"), 800);
        host.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // the system crop writes its output where the app asked
        ShadowActivity.IntentForResult crop = nextForResult(host);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(240, crop.intent.getIntExtra("outputX", 0));
        Uri output = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        picture(new File(output.getPath()), 240);
        host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        NSAppDriver.waitUntil(() -> server.photo("alice") != null
                && NSGlobalSet.getLoginInfo().getUserinfo().getPhotoid() != null);
        assertTrue(server.photo("alice").length > 0);
    }

    static ShadowActivity.IntentForResult nextForResult(ShadowActivity host) {
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        NSAppDriver.waitUntil(() -> (next[0] = host.getNextStartedActivityForResult()) != null);
        return next[0];
    }

    static File picture(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aNewNicknameCanBeTakenOnceAndTheNextChangeWaits() {
        View list = personPage();
        NSAppDriver.waitUntil(() -> withText(list, "Alice") != null);
        list.findViewById(R.id.ns_more_person_header_nickname_rl).performClick();
        View page = page(NSNicknameFragment.class);
        TextView name = page.findViewById(R.id.ns_more_nick_fragment_name);
        NSAppDriver.waitUntil(() -> "Alice".equals(name.getText().toString()));
        assertTrue(page.findViewById(R.id.ns_more_nick_fragment_change).isClickable());
        page.findViewById(R.id.ns_more_nick_fragment_change).performClick();
        NSAppDriver.waitUntil(() -> !"Alice".equals(name.getText().toString()));
        String generated = name.getText().toString();
        assertFalse(page.findViewById(R.id.ns_more_nick_fragment_change).isClickable());
        page.findViewById(R.id.ns_more_nick_fragment_change_new).performClick();
        NSAppDriver.waitUntil(() -> page.findViewById(R.id.ns_more_nick_fragment_change_ll).getVisibility() == View.GONE);
        // back on the personal info page, the header shows the new nickname from the server
        main.onBackPressed();
        View header = page(NSPersonFragment.class);
        NSAppDriver.waitUntil(() -> withText(header, generated) != null);
        assertNotEquals("Alice", generated);
    }
}
