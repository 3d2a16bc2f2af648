package com.obvivex.appnest;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvivex.appnest.activity.login.NSLoginActivity;
import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMDBHelper;
import com.obvivex.appnest.more.fragment.NSAboutFragment;
import com.obvivex.appnest.more.fragment.NSAccountSecureFragment;
import com.obvivex.appnest.more.fragment.NSBindChangeFragment;
import com.obvivex.appnest.more.fragment.NSBindCodeFragment;
import com.obvivex.appnest.more.fragment.NSBindNewFragment;
import com.obvivex.appnest.more.fragment.NSMoreFeedbackFragment;
import com.obvivex.appnest.more.fragment.NSClientBarcodeFragment;
import com.obvivex.appnest.more.fragment.NSLanguageFragment;
import com.obvivex.appnest.more.fragment.NSMoreDevelopFragment;
import com.obvivex.appnest.more.fragment.NSMyBarcodeFragment;
import com.obvivex.appnest.more.fragment.NSNoticeFragment;
import com.obvivex.appnest.more.fragment.NSSettingFragment;
import com.obvivex.appnest.more.fragment.NSSystemSettingFragment;
import com.obvivex.appnest.more.fragment.NSTabSettingFragment;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Me tab's settings pages, with alice logged in against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NSMeSettingsTest {
    private CasServer server;
    private NSMainActivity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("alice", "alice123");
        main = (NSMainActivity) NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private View settings() {
        return NSAppDriver.open(main, main.findViewById(R.id.ns_more_setting_rl), NSSystemSettingFragment.class);
    }

    private static String qrText(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theClientDownloadQrCodeCarriesTheServersAddress() throws Exception {
        View page = NSAppDriver.open(main, main.findViewById(R.id.ns_more_fragment_download_rl), NSClientBarcodeFragment.class);
        ImageView image = page.findViewById(R.id.ns_more_client_barcode_fragment_image);
        NSAppDriver.waitUntil(() -> image.getDrawable() != null);
        assertEquals("https://appnest.example.org/download/client", qrText(image));
    }

    @Test
    public void myQrCodeCarriesMyVcard() throws Exception {
        // the main screen fetches the card once it is up
        NSAppDriver.waitUntil(() -> !NSActivityUtil.getPreference(main, "vcard", "").isEmpty());
        View page = NSAppDriver.open(main, main.findViewById(R.id.ns_more_avatar_user_qr), NSMyBarcodeFragment.class);
        assertEquals("Alice Wang", text(page.findViewById(R.id.ns_more_barcode_fragment_user_name)));
        String vcard = qrText(page.findViewById(R.id.ns_more_barcode_fragment_image));
        assertTrue(vcard, vcard.startsWith("BEGIN:VCARD") && vcard.contains("FN:Alice Wang") && vcard.contains("TEL:13800000001"));
    }

    @Test
    public void theBoundPhoneIsChangedWithThePasswordAndTheSmsCode() {
        View account = NSAppDriver.open(main, settings().findViewById(R.id.ns_more_system_setting_account_rl), NSAccountSecureFragment.class);
        assertEquals("13800000001", text(account.findViewById(R.id.ns_more_account_and_secure_phone_value)));
        View change = NSAppDriver.open(main, account.findViewById(R.id.ns_more_account_and_secure_phone_rl), NSBindChangeFragment.class);
        change.findViewById(R.id.ns_more_bind_change_fragment_change).performClick();
        android.support.v7.app.AlertDialog password = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((android.widget.FrameLayout) password.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("alice123");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> main.getTopFragment() instanceof NSBindNewFragment);
        View phone = ((Fragment) main.getTopFragment()).getView();
        ((EditText) phone.findViewById(R.id.ns_more_bind_new_phone)).setText("13900000001");
        phone.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> main.getTopFragment() instanceof NSBindCodeFragment);
        View code = ((Fragment) main.getTopFragment()).getView();
        ((EditText) code.findViewById(R.id.ns_more_bind_code_edit)).setText(server.identifyCode("13900000001"));
        code.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> main.getTopFragment() instanceof NSAccountSecureFragment);
        assertEquals("13900000001", NSGlobalSet.getLoginInfo().getBindphonenumber());
        assertEquals("13900000001", text(account.findViewById(R.id.ns_more_account_and_secure_phone_value)));
    }

    @Test
    public void feedbackWithTwoImagesIsSentWithBothAndThePageCloses() throws Exception {
        View form = NSAppDriver.open(main, main.findViewById(R.id.ns_more_fragment_feedback_rl), NSMoreFeedbackFragment.class);
        form.findViewById(R.id.ns_more_feedback_img_add).performClick();
        // the picker hands the choice to the host's own picker, where the user picks two pictures
        ShadowActivity host = Shadows.shadowOf((Activity) main);
        ShadowActivity.IntentForResult picker = NSMeProfileTest.nextForResult(host);
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, picker.intent).setup().get();
        ShadowActivity.IntentForResult gallery = NSMeProfileTest.nextForResult(Shadows.shadowOf(selector));
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(NSMeProfileTest.picture(new File(main.getExternalFilesDir(null), "one.jpg"), 300)));
        clip.addItem(new ClipData.Item(Uri.fromFile(NSMeProfileTest.picture(new File(main.getExternalFilesDir(null), "two.jpg"), 400))));
        picked.setClipData(clip);
        Shadows.shadowOf(selector).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        host.receiveResult(picker.intent, Activity.RESULT_OK, Shadows.shadowOf(selector).getResultIntent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ns_more_feedback_img2).getVisibility());
        ((EditText) form.findViewById(R.id.ns_more_about_feedback_value)).setText("Screens attached");
        form.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> !(main.getTopFragment() instanceof NSMoreFeedbackFragment));
        NSAppDriver.waitUntil(() -> server.feedback("alice").size() == 1);
        assertEquals("Screens attached", server.feedback("alice").get(0).getString("content"));
        assertEquals(2, server.feedback("alice").get(0).getJSONArray("fileids").size());
    }

    @Test
    public void settingsShowTheDefaultTabAndNoticesSwitchPushOff() {
        View hub = settings();
        assertEquals("Workbench", text(hub.findViewById(R.id.ns_more_system_setting_tab_text)));
        // the policy does not hide the server settings
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ns_more_system_setting_service_rl).getVisibility());
        View notices = NSAppDriver.open(main, hub.findViewById(R.id.ns_more_system_setting_push_rl), NSNoticeFragment.class);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.ns_more_notice_detail_ll).getVisibility());
        notices.findViewById(R.id.ns_more_notice_push_checkbox).performClick();
        // sound, vibration and the quiet period go with push
        assertEquals(View.GONE, notices.findViewById(R.id.ns_more_notice_detail_ll).getVisibility());
        assertFalse(NSGlobal.getInstance().getOaSetInfo().isPush());
    }

    @Test
    public void pushSwitchedOffStaysOffOnTheNextStart() throws Exception {
        NSAppDriver.open(main, settings().findViewById(R.id.ns_more_system_setting_push_rl), NSNoticeFragment.class)
                .findViewById(R.id.ns_more_notice_push_checkbox).performClick();
        NSAppDriver.launch();
        main = (NSMainActivity) NSAppDriver.nextActivity();
        View notices = NSAppDriver.open(main, settings().findViewById(R.id.ns_more_system_setting_push_rl), NSNoticeFragment.class);
        assertFalse(((CompoundButton) notices.findViewById(R.id.ns_more_notice_push_checkbox)).isChecked());
    }

    @Test
    public void aChangedServerIsCheckedSavedAndTheOldSessionEnded() throws Exception {
        View page = NSAppDriver.open(main, settings().findViewById(R.id.ns_more_system_setting_service_rl), NSSettingFragment.class);
        // no VPN in this build (qmxcenable is off): its fields stay hidden
        assertEquals(View.GONE, page.findViewById(R.id.ns_layout_vpn).getVisibility());
        assertEquals("127.0.0.1", text(page.findViewById(R.id.ns_more_setting_ip_value)));
        EditText ecid = page.findViewById(R.id.ns_more_setting_ec_value);
        ecid.setText("nobody");
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> "Unknown enterprise id".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(main.getTopFragment() instanceof NSSettingFragment);

        ecid.setText("appnest");
        ((EditText) page.findViewById(R.id.ns_more_setting_ip_value)).setText("localhost");
        NSAppDriver.waitUntil(() -> page.findViewById(R.id.ns_sdk_righttitle).isEnabled());
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
        assertTrue(NSAppDriver.nextActivity() instanceof NSLoginActivity);
        assertEquals("localhost", NSGlobal.getInstance().getOaSetInfo().getIp());
        // the session on the old address has ended: a new start asks for the login
        NSAppDriver.launch();
        assertTrue(NSAppDriver.nextActivity() instanceof NSLoginActivity);
    }

    @Test
    public void choosingChineseReloadsTheAppInChinese() throws Exception {
        View page = NSAppDriver.open(main, settings().findViewById(R.id.ns_more_system_setting_language_rl), NSLanguageFragment.class);
        page.findViewById(R.id.ns_more_language_fragment_cn_layout).performClick();
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
        // the app starts again from its welcome screen, back to the main screen
        NSAppDriver.nextActivity();
        NSMainActivity again = (NSMainActivity) NSAppDriver.nextActivity();
        assertEquals("cn", NSActivityUtil.getPreference(again, "language", ""));
        assertEquals("cn", NSGlobal.getInstance().getOaSetInfo().getLanguage());
        assertEquals(Locale.SIMPLIFIED_CHINESE, again.getResources().getConfiguration().locale);
    }

    @Test
    public void theChosenDefaultTabOpensOnTheNextStart() throws Exception {
        View hub = settings();
        View page = NSAppDriver.open(main, hub.findViewById(R.id.ns_more_system_setting_tab_rl), NSTabSettingFragment.class);
        final View[] row = new View[1];
        NSAppDriver.waitUntil(() -> (row[0] = rowNamed(page, "Me")) != null);
        row[0].performClick();
        NSAppDriver.waitUntil(() -> "Me".equals(text(hub.findViewById(R.id.ns_more_system_setting_tab_text))));
        NSAppDriver.launch();
        NSMainActivity again = (NSMainActivity) NSAppDriver.nextActivity();
        NSBottomBar bottomBar = again.findViewById(R.id.ns_main_bottomBar);
        // alice's tabs: today, workbench, me
        assertEquals(2, bottomBar.getCurrentItemPosition());
    }

    private static View rowNamed(View page, String name) {
        ArrayList<View> texts = new ArrayList<>();
        page.findViewsWithText(texts, name, View.FIND_VIEWS_WITH_TEXT);
        for (View view : texts) {
            if (view.getId() == R.id.ns_more_tab_setting_item_text && text(view).equals(name)) {
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }

    @Test
    public void clearingChatRecordsDeletesTheChatDatabase() {
        // alice's chat store, as the IM engine opens it
        String chats = NSIMDBHelper.getInstance().getDatabaseName();
        NSIMDBHelper.getInstance().getWritableDatabase();
        assertTrue(Arrays.asList(main.databaseList()).contains(chats));
        main.findViewById(R.id.ns_more_clear_rl).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the wait ends when the engine is done
        NSAppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(Arrays.asList(main.databaseList()).contains(chats));
    }

    @Test
    public void fiveQuickLogoTapsOpenTheDeveloperOptions() {
        View about = NSAppDriver.open(main, main.findViewById(R.id.ns_more_about_rl), NSAboutFragment.class);
        View develop = about.findViewById(R.id.ns_more_about_fragment_develop_ll);
        assertEquals(View.GONE, develop.getVisibility());
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.ns_more_about_fragment_logo).performClick();
            // lets the click debounce re-enable without moving the clock
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Developer options on", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, develop.getVisibility());
        View page = NSAppDriver.open(main, develop, NSMoreDevelopFragment.class);
        page.findViewById(R.id.ns_more_develop_debug_toggle).performClick();
        assertTrue(NSGlobal.getInstance().getOaSetInfo().isWebViewDebug());
    }
}
