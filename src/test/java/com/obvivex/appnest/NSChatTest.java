package com.obvivex.appnest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.leon.lfilepickerlibrary.NSFilePickerActivity;
import com.obvivex.appnest.activity.interceptor.NSContactShareInterceptorActivity;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSSendDocumentObject;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.message.engine.NSSdkIMEngine;
import com.obvivex.appnest.maplocation.bean.NSLocationInfo;

import casserver.CasServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.obvivex.appnest.NSMessageTest.FILE_ASSISTANT;
import static com.obvivex.appnest.NSMessageTest.conversations;
import static com.obvivex.appnest.NSMessageTest.createGroup;
import static com.obvivex.appnest.NSMessageTest.messages;
import static com.obvivex.appnest.NSMessageTest.openFileAssistant;
import static com.obvivex.appnest.NSMessageTest.row;
import static com.obvivex.appnest.NSMessageTest.select;
import static com.obvivex.appnest.NSMessageTest.shareText;
import static com.obvivex.appnest.NSMessageTest.shown;
import static com.obvivex.appnest.NSMessageTest.top;
import static com.obvivex.appnest.NSMessageTest.type;
import static com.obvivex.appnest.NSMessageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen's input bar (image, file, location, card), what a chat
 * and its conversation row show, deleting, forwarding and saving messages, group notices, and shares
 * from other apps; mina (IM and contacts) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NSChatTest {
    private CasServer server;
    private Activity main;

    @Before
    public void logIn() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("mina", "mina123");
        main = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(NSSdkIMEngine::isLogined);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Opens the bar's "+" panel and taps an action of it. */
    static void barAction(Activity chat, int action) {
        chat.findViewById(R.id.ns_im_msg_chat_more).performClick();
        chat.findViewById(action).performClick();
    }

    /** The last text the conversation list shows for a conversation. */
    private String lastText(String conversation) {
        return ((TextView) row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, conversation)
                .findViewById(R.id.ns_im_swipe_message_content)).getText().toString();
    }

    private static File file(String name, String text) throws Exception {
        File file = new File(Files.createTempDirectory("shared").toFile(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The bar's file action: the file picker, where the user picks a file of this name (its text "notes"). */
    static void pickFile(Activity chat, String name) throws Exception {
        pickFile(chat, name, "notes");
    }

    static void pickFile(Activity chat, String name, String text) throws Exception {
        barAction(chat, R.id.ns_im_msg_chat_file);
        Activity picker = NSAppDriver.nextActivity();
        assertEquals(NSFilePickerActivity.class, picker.getClass());
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(name, text))));
    }

    /** The bar's image action: the image selector, where the user picks a 40 x 30 picture. */
    static void pickImage(Activity chat) throws Exception {
        barAction(chat, R.id.ns_im_msg_chat_image);
        ShadowActivity.IntentForResult select = shadowOf(chat).getNextStartedActivityForResult();
        Activity selector = NSAppDriver.nextActivity();
        ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(Files.createTempDirectory("photos").toFile(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(selector).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(chat).receiveResult(select.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void anImagePickedInTheChatIsSentAndItsRowSaysImage() throws Exception {
        Activity chat = openFileAssistant();
        pickImage(chat);
        waitFor(() -> messages(chat), Collections.singletonList("[Image]"));
        NSAppDriver.waitUntil(() -> conversations(main).contains(FILE_ASSISTANT));
        assertEquals("[Image]", lastText(FILE_ASSISTANT));
    }

    @Test
    public void aFilePickedInTheChatIsSentWithItsName() throws Exception {
        Activity chat = openFileAssistant();
        pickFile(chat, "agenda.txt");
        waitFor(() -> messages(chat), Collections.singletonList("[File] agenda.txt"));
        NSAppDriver.waitUntil(() -> conversations(main).contains(FILE_ASSISTANT));
        assertEquals("[File] agenda.txt", lastText(FILE_ASSISTANT));
    }

    @Test
    public void aPlaceChosenInTheLocationPickerIsSentToTheChat() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity chat = openFileAssistant();
        barAction(chat, R.id.ns_im_msg_chat_location);
        Activity picker = NSAppDriver.nextActivity();
        ListView places = NSMomentsTest.placesAtThePier(picker);
        // the device's own row is named by its street
        assertEquals("2 Pier Road", ((NSLocationInfo) places.getAdapter().getItem(0)).getName());
        NSMomentsTest.tap(places, 2);
        picker.findViewById(R.id.ns_sdk_righttitle).performClick();
        waitFor(() -> messages(chat), Collections.singletonList("[Location] City Library"));
        NSAppDriver.waitUntil(() -> conversations(main).contains(FILE_ASSISTANT));
        assertEquals("[Location] City Library", lastText(FILE_ASSISTANT));
    }

    @Test
    public void theCardPageSendsMyCardToTheChat() throws Exception {
        NSAppDriver.waitUntil(() -> !NSActivityUtil.getPreference(main, "vcard", "").isEmpty());
        Activity chat = openFileAssistant();
        barAction(chat, R.id.ns_im_msg_chat_card);
        Activity card = NSAppDriver.nextActivity();
        card.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(card::isFinishing);
        waitFor(() -> messages(chat), Collections.singletonList("[Card] Mina Zhou"));
    }

    @Test
    public void deletingTheNewestMessageGivesItsRowTheMessageBefore() throws Exception {
        Activity chat = openFileAssistant();
        type(chat, "first");
        type(chat, "second");
        waitFor(() -> messages(chat), Arrays.asList("first", "second"));
        select(chat, "second");
        chat.findViewById(R.id.ns_im_moremsg_del).performClick();
        waitFor(() -> messages(chat), Collections.singletonList("first"));
        waitFor(() -> lastText(FILE_ASSISTANT), "first");
    }

    @Test
    public void aCloudFileIsForwardedToAnotherConversation() throws Exception {
        // a document sent from the documents tab to Nina
        NSSendDocumentObject send = new NSSendDocumentObject();
        send.nsDocument = new NSDocument();
        send.nsDocument.documentname = "plan.docx";
        send.nsDocument.fileid = "f-plan";
        send.memberInfo = new NSMemberInfo();
        send.memberInfo.setImAccount(1006);
        send.memberInfo.setUsername("Nina Wu");
        EventBus.getDefault().post(send);
        NSAppDriver.waitUntil(() -> conversations(main).contains("Nina Wu"));
        row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, "Nina Wu").performClick();
        Activity nina = NSAppDriver.nextActivity();
        waitFor(() -> messages(nina), Collections.singletonList("[File] plan.docx"));
        select(nina, "[File] plan.docx");
        nina.findViewById(R.id.ns_im_moremsg_resend).performClick();
        NSAppDriver.waitUntil(() -> nina.findViewById(R.id.recycler_view) != null
                && shown(nina.findViewById(R.id.recycler_view), R.id.session_name).contains(FILE_ASSISTANT));
        row(nina.findViewById(R.id.recycler_view), R.id.session_name, FILE_ASSISTANT).performClick();
        Activity assistant = openFileAssistant();
        waitFor(() -> messages(assistant), Collections.singletonList("[File] plan.docx"));
    }

    @Test
    public void aSharedFileIsSavedToTheFavouritesAsAFile() throws Exception {
        Activity chat = openFileAssistant();
        pickFile(chat, "minutes.txt");
        NSAppDriver.waitUntil(() -> messages(chat).contains("[File] minutes.txt"));
        select(chat, "[File] minutes.txt");
        chat.findViewById(R.id.ns_im_moremsg_store).performClick();
        NSAppDriver.waitUntil(() -> server.favouritesOf("mina").size() == 1);
        JSONObject saved = server.favouritesOf("mina").getJSONObject(0);
        assertEquals(3, saved.getIntValue("collectiontype"));
        assertEquals("minutes.txt", saved.getJSONObject("content").getString("filename"));
    }

    @Test
    public void anEditedGroupNoticeReplacesTheNotice() throws Exception {
        Activity group = createGroup(main);
        group.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_chat_setting_notice_ll) != null);
        top(group).findViewById(R.id.ns_im_group_chat_setting_notice_ll).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_notice_list_recy) != null);
        View notices = top(group);
        RecyclerView list = notices.findViewById(R.id.ns_im_group_notice_list_recy);
        writeNotice(group, notices.findViewById(R.id.ns_sdk_righttitle), "Launch day");
        waitFor(() -> shown(list, R.id.ns_im_group_notice_list_item_title), Collections.singletonList("Launch day"));
        row(list, R.id.ns_im_group_notice_list_item_title, "Launch day").performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_group_notice_detail_content) != null);
        top(group).findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        ArrayList<View> edit = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(edit,
                group.getString(R.string.ns_im_group_notice_detail_edit), View.FIND_VIEWS_WITH_TEXT);
        writeNotice(group, edit.get(0), "Launch moved");
        NSAppDriver.waitUntil(() -> top(group) == notices);
        waitFor(() -> shown(list, R.id.ns_im_group_notice_list_item_title), Collections.singletonList("Launch moved"));
    }

    /** Taps what opens the notice page and saves the notice with this title. */
    private static void writeNotice(Activity group, View open, String title) {
        open.performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_modify_group_notice_title_value) != null);
        ((EditText) top(group).findViewById(R.id.ns_im_modify_group_notice_title_value)).setText(title);
        ((EditText) top(group).findViewById(R.id.ns_im_modify_group_notice_value)).setText("We ship on Friday at noon.");
        top(group).findViewById(R.id.ns_sdk_righttitle).performClick();
    }

    @Test
    public void aFileSharedFromAnotherAppGoesToThePersonPickedAndNotToASystemRow() throws Exception {
        shareText(1006, "Nina Wu", "see you");
        NSAppDriver.waitUntil(() -> conversations(main).containsAll(Arrays.asList("Nina Wu", "Notices", "Subscriptions")));
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file("report.pdf", "%PDF")));
        Robolectric.buildActivity(NSContactShareInterceptorActivity.class, send).setup();
        Activity picker = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> picker.findViewById(R.id.recycler_view) != null
                && !shown(picker.findViewById(R.id.recycler_view), R.id.session_name).isEmpty());
        assertEquals(Arrays.asList(FILE_ASSISTANT, "Nina Wu"), shown(picker.findViewById(R.id.recycler_view), R.id.session_name));
        row(picker.findViewById(R.id.recycler_view), R.id.session_name, "Nina Wu").performClick();
        NSAppDriver.waitUntil(picker::isFinishing);
        row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, "Nina Wu").performClick();
        Activity nina = NSAppDriver.nextActivity();
        waitFor(() -> messages(nina), Arrays.asList("see you", "[File] report.pdf"));
    }
}
