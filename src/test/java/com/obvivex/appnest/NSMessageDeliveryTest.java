package com.obvivex.appnest;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvivex.appnest.activity.login.NSLoginActivity;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.imsdk.net.impl.code.NStxConstant;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.obvivex.appnest.NSChatTest.pickFile;
import static com.obvivex.appnest.NSChatTest.pickImage;
import static com.obvivex.appnest.NSMessageTest.createGroupWith;
import static com.obvivex.appnest.NSMessageTest.findRow;
import static com.obvivex.appnest.NSMessageTest.messages;
import static com.obvivex.appnest.NSMessageTest.shareText;
import static com.obvivex.appnest.NSMessageTest.shown;
import static com.obvivex.appnest.NSMessageTest.top;
import static com.obvivex.appnest.NSMessageTest.type;
import static com.obvivex.appnest.NSMessageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Messages between two users through the IM server stand-in: dave (IM) and mina (IM and contacts) log in
 * one after the other on the device, as the app's users do.
 */
@RunWith(RobolectricTestRunner.class)
public class NSMessageDeliveryTest {
    private CasServer server;
    private Activity main;

    @Before
    public void startServer() throws Exception {
        server = new CasServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private void logIn(String loginId) throws Exception {
        NSAppDriver.logIn(loginId, loginId + "123");
        main = NSAppDriver.nextActivity();
    }

    /** Me -> system settings -> log out; then the other user logs in on the login screen. */
    private void logOutAndLogIn(String loginId) throws Exception {
        tab("Me").performClick();
        main.findViewById(R.id.ns_more_setting_rl).performClick();
        NSAppDriver.waitUntil(() -> main.findViewById(R.id.ns_more_system_setting_loginout_rl) != null);
        main.findViewById(R.id.ns_more_system_setting_loginout_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = NSAppDriver.nextActivity();
        ((EditText) login.findViewById(R.id.ns_login_loginid)).setText(loginId);
        ((EditText) login.findViewById(R.id.ns_login_password)).setText(loginId + "123");
        login.findViewById(R.id.ns_login_button).performClick();
        main = NSAppDriver.nextActivity();
    }

    private RecyclerView conversationList() {
        return main.findViewById(R.id.ns_im_messagelist_list);
    }

    /** The conversation row's text view textId, once the row is there. */
    private String conversation(String name, int textId) {
        NSAppDriver.waitUntil(() -> findRow(conversationList(), R.id.ns_im_swipe_message_name, name) != null);
        TextView text = findRow(conversationList(), R.id.ns_im_swipe_message_name, name).findViewById(textId);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private Activity openConversation(String name) throws Exception {
        conversation(name, R.id.ns_im_swipe_message_name);
        findRow(conversationList(), R.id.ns_im_swipe_message_name, name).performClick();
        return NSAppDriver.nextActivity();
    }

    /** The main screen's tab of that title. */
    private View tab(String title) {
        ArrayList<View> titles = new ArrayList<>();
        main.findViewById(R.id.ns_main_bottomBar).findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) titles.get(0).getParent().getParent();
    }

    /** The number on the message tab. */
    private String tabUnread() {
        TextView count = tab("Messages").findViewById(R.id.ns_sdk_tab_unread_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private static List<String> states(Activity chat) {
        return shown(chat.findViewById(R.id.ns_im_msg_chat_list), R.id.ns_im_chat_item_state);
    }

    /** The message tab's search finds the colleague; his card's "send message" opens the chat. */
    private Activity chatWith(String name) throws Exception {
        main.findViewById(R.id.ns_im_add_fragment_edit_search).performClick();
        NSAppDriver.waitUntil(() -> top(main).findViewById(R.id.et_search) != null);
        View search = top(main);
        ((EditText) search.findViewById(R.id.et_search)).setText(name.split(" ")[0]);
        ArrayList<View> found = new ArrayList<>();
        NSAppDriver.waitUntil(() -> {
            search.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        found.get(0).performClick();
        Activity card = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> name.equals(((TextView) card.findViewById(R.id.tv_contact_name)).getText().toString()));
        card.findViewById(R.id.send_message_layout).performClick();
        Activity chat = NSAppDriver.nextActivity();
        NSAppDriver.finish(card);
        return chat;
    }

    @Test
    public void aMessageReachesTheOtherUserWhenHeLogsIn() throws Exception {
        logIn("mina");
        Activity chat = chatWith("Dave Sun");
        type(chat, "Quarterly numbers are in");
        type(chat, "Lunch at noon?");
        // the server took both: they are no longer sending
        waitFor(() -> states(chat), Arrays.asList("Unread", "Unread"));
        NSAppDriver.finish(chat);
        logOutAndLogIn("dave");
        assertEquals("Lunch at noon?", conversation("Mina Zhou", R.id.ns_im_swipe_message_content));
        waitFor(() -> conversation("Mina Zhou", R.id.ns_im_swipe_message_unread), "2");
        waitFor(this::tabUnread, "2");
        Activity received = openConversation("Mina Zhou");
        waitFor(() -> messages(received), Arrays.asList("Quarterly numbers are in", "Lunch at noon?"));
        waitFor(() -> conversation("Mina Zhou", R.id.ns_im_swipe_message_unread), "");
        waitFor(this::tabUnread, "");
    }

    @Test
    @Config(qualifiers = "h720dp")   // the chat shows its three messages
    public void anImageAndAFileReachTheReceiverWhoOpensTheImageAndDownloadsTheFile() throws Exception {
        logIn("mina");
        Activity chat = chatWith("Dave Sun");
        pickImage(chat);
        waitFor(() -> states(chat), Collections.singletonList("Unread"));
        pickFile(chat, "tyre-pressure-log.csv");
        waitFor(() -> states(chat), Arrays.asList("Unread", "Unread"));
        // an empty file is not sent
        pickFile(chat, "blank-checklist.txt", "");
        waitFor(() -> states(chat), Arrays.asList("Unread", "Unread", "Not sent"));
        NSAppDriver.finish(chat);
        logOutAndLogIn("dave");
        Activity received = openConversation("Mina Zhou");
        waitFor(() -> messages(received), Arrays.asList("[Image]", "[File] tyre-pressure-log.csv"));
        // the chat's settings: its images, loaded by their file ids, and its files
        received.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        NSAppDriver.waitUntil(() -> top(received).findViewById(R.id.ns_im_chat_setting_image_rl) != null);
        View settings = top(received);
        settings.findViewById(R.id.ns_im_chat_setting_image_rl).performClick();
        Activity images = NSAppDriver.nextActivity();
        GridView grid = images.findViewById(R.id.ns_im_group_image_grid);
        NSAppDriver.waitUntil(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        NSAppDriver.finish(images);
        settings.findViewById(R.id.ns_im_chat_setting_file_rl).performClick();
        NSAppDriver.waitUntil(() -> top(received).findViewById(R.id.ns_im_chat_file_main_fragment_recy) != null
                && findRow(top(received).findViewById(R.id.ns_im_chat_file_main_fragment_recy), R.id.ns_im_chat_file_item_name, "tyre-pressure-log.csv") != null);
        findRow(top(received).findViewById(R.id.ns_im_chat_file_main_fragment_recy), R.id.ns_im_chat_file_item_name, "tyre-pressure-log.csv").performClick();
        File downloaded = new File(NSUserFileAccessor.IMFILE_PATH, "tyre-pressure-log.csv");
        NSAppDriver.waitUntil(() -> top(received).findViewById(R.id.ns_im_message_filedownload_open) != null
                && top(received).findViewById(R.id.ns_im_message_filedownload_bottom).getVisibility() == View.VISIBLE);
        assertEquals("notes", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aMessageArrivesWhileTheReceiverIsLoggedIn() throws Exception {
        logIn("dave");
        NSAppDriver.waitUntil(() -> NStxConstant.isLoginSuc);
        server.imSend("mina", "dave", "Are you free at three?");
        assertEquals("Are you free at three?", conversation("Mina Zhou", R.id.ns_im_swipe_message_content));
        waitFor(() -> conversation("Mina Zhou", R.id.ns_im_swipe_message_unread), "1");
        Activity chat = openConversation("Mina Zhou");
        server.imSend("mina", "dave", "Room 4B");
        waitFor(() -> messages(chat), Arrays.asList("Are you free at three?", "Room 4B"));
    }

    @Test
    public void aMessageToAnAccountTheServerDoesNotKnowIsNotSent() throws Exception {
        logIn("mina");
        shareText(1006, "Nina Wu", "see you");
        Activity chat = openConversation("Nina Wu");
        waitFor(() -> states(chat), Collections.singletonList("Not sent"));
    }

    @Test
    public void theSenderSeesThatHerMessageWasRead() throws Exception {
        logIn("mina");
        Activity chat = chatWith("Dave Sun");
        type(chat, "Draft attached");
        waitFor(() -> states(chat), Collections.singletonList("Unread"));
        NSAppDriver.finish(chat);
        logOutAndLogIn("dave");
        Activity received = openConversation("Mina Zhou");
        waitFor(() -> messages(received), Collections.singletonList("Draft attached"));
        NSAppDriver.finish(received);
        logOutAndLogIn("mina");
        Activity again = openConversation("Dave Sun");
        waitFor(() -> states(again), Collections.singletonList("Read"));
    }

    @Test
    public void aGroupAndItsMessagesReachAMember() throws Exception {
        logIn("mina");
        shareText(1004, "Dave Sun", "hi Dave");
        shareText(5001, "Erin Xu", "hi Erin");
        NSAppDriver.waitUntil(() -> findRow(conversationList(), R.id.ns_im_swipe_message_name, "Erin Xu") != null);
        Activity group = createGroupWith(main, "Dave Sun", "Erin Xu");
        String groupName = ((TextView) top(group).findViewById(R.id.ns_sdk_topbar_centertitle)).getText().toString();
        type(group, "Kick-off at ten");
        waitFor(() -> states(group), Collections.singletonList(""));
        NSAppDriver.finish(group);
        logOutAndLogIn("dave");
        assertEquals("Kick-off at ten", conversation(groupName, R.id.ns_im_swipe_message_content));
        Activity received = openConversation(groupName);
        waitFor(() -> messages(received), Collections.singletonList("Kick-off at ten"));
        assertEquals(Collections.singletonList("Mina Zhou"), shown(received.findViewById(R.id.ns_im_msg_chat_list), R.id.ns_im_chat_item_name));
        // dave's message reaches the group's other members
        type(received, "I will be there");
        waitFor(() -> states(received), Arrays.asList("", ""));
        NSAppDriver.finish(received);
        logOutAndLogIn("mina");
        Activity back = openConversation(groupName);
        waitFor(() -> messages(back), Arrays.asList("Kick-off at ten", "I will be there"));
    }

    @Test
    public void aLoginOfTheAccountElsewhereEndsThisOne() throws Exception {
        logIn("dave");
        NSAppDriver.waitUntil(() -> NStxConstant.isLoginSuc);
        server.imLoginElsewhere("dave");
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(NSAppDriver.nextActivity() instanceof NSLoginActivity);
    }
}
