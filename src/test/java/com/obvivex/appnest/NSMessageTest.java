package com.obvivex.appnest;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.activity.interceptor.NSContactShareInterceptorActivity;
import com.obvivex.appnest.base.activity.NSSupportActivity;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.observable.bean.NSBaseCallBackBean;
import com.obvivex.appnest.host.NSAppDriver;
import com.obvivex.appnest.message.engine.NSSdkIMEngine;
import com.obvivex.appnest.message.fragment.NSImListFragment;

import casserver.CasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static com.obvivex.appnest.NSMeProfileTest.nextForResult;
import static com.obvivex.appnest.NSMeProfileTest.picture;
import static com.obvivex.appnest.NSMeProfileTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Messages, logged in against the server stand-in: dave (IM ability, a message tab) and mina (IM and contact
 * abilities, tabs messages, contacts and me; her login names the word list mina_words.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class NSMessageTest {
    private CasServer server;
    private Activity main;

    @Before
    public void startServer() throws Exception {
        server = new CasServer().start();
    }

    private void logIn(String loginId) throws Exception {
        NSAppDriver.logIn(loginId, loginId + "123");
        main = NSAppDriver.nextActivity();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    static final String FILE_ASSISTANT = "File transfer assistant";

    /** The module entry the app's features use to open the file assistant chat. */
    static Activity openFileAssistant() throws Exception {
        NSAppDriver.waitUntil(NSSdkIMEngine::isLogined);
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/openFeature"));
        return NSAppDriver.nextActivity();
    }

    static void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.ns_im_msg_chat_input)).setText(text);
        chat.findViewById(R.id.ns_im_msg_chat_send).performClick();
    }

    /** Waits until actual gives expected; says what it gives if it never does. */
    static <T> void waitFor(Supplier<T> actual, T expected) {
        try {
            NSAppDriver.waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }

    /** What the rows of a list show in their text view textId, once laid out. */
    static List<String> shown(ViewGroup list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    static List<String> messages(Activity chat) {
        return shown(chat.findViewById(R.id.ns_im_msg_chat_list), R.id.ns_im_chat_item_content);
    }

    /** The names the conversation list of the main screen shows. */
    static List<String> conversations(Activity main) {
        return shown(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name);
    }

    /** The rows the notice and subscription (channel) modules give the message list. */
    private static final List<String> SYSTEM_ROWS = Arrays.asList("Notices", "Subscriptions");

    /** The conversation list without those rows. */
    private List<String> chats() {
        List<String> chats = conversations(main);
        chats.removeAll(SYSTEM_ROWS);
        return chats;
    }

    /** The row of a list whose text view textId shows text, or null. */
    static View findRow(ViewGroup list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the conversation list (or chat list) whose text view textId shows text. */
    static View row(ViewGroup list, int textId, String text) {
        View row = findRow(list, textId, text);
        if (row == null) {
            throw new AssertionError("no row " + text);
        }
        return row;
    }

    /** Long press on a chat message: the multi-select bar opens with it selected. */
    static void select(Activity chat, String text) {
        ListView list = chat.findViewById(R.id.ns_im_msg_chat_list);
        View item = row(list, R.id.ns_im_chat_item_content, text);
        int position = list.getPositionForView(item);
        list.getOnItemLongClickListener().onItemLongClick(list, item, position, list.getItemIdAtPosition(position));
    }

    /** Picks an item of the dialog the app shows last. */
    private static void chooseInDialog(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** A text sent the way the contact pages share to a user (module event sendTextMessageUI). */
    static void shareText(long account, String name, String text) {
        NSSendMessageInfo info = new NSSendMessageInfo();
        info.setReceiver(account);
        info.setReceivername(name);
        info.setText(text);
        NSSendMessageCallBack bean = new NSSendMessageCallBack(4097, "/message/nssdkimengine/sendTextMessageUI");
        bean.setMessageList(Collections.singletonList(info));
        NSSDKApplication.getInstance().onModuleEventCallBack(bean);
    }


    /** The view of the fragment on top of the activity's stack. */
    static View top(Activity activity) {
        return ((Fragment) ((NSSupportActivity) activity).getTopFragment()).getView();
    }

    /** Taps an item of the drop-down menu the app shows last. */
    static void chooseInPopup(String item) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ArrayList<View> found = new ArrayList<>();
        popup.getContentView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
    }

    /** The message tab's "+" menu (the first right button opens the contacts). */
    static void openAddMenu(Activity main, String item) {
        ((Fragment) find(((FragmentActivity) main).getSupportFragmentManager(), NSImListFragment.class)).getView()
                .findViewById(R.id.ns_sdk_img_rigthimage2).performClick();
        chooseInPopup(item);
    }

    static Object find(android.support.v4.app.FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Object found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the members in the contact selector on top of the activity (its recent contacts). */
    static void pickContacts(Activity activity, String... names) {
        NSAppDriver.waitUntil(() -> {
            RecyclerView list = top(activity) == null ? null : top(activity).findViewById(R.id.rv_contact_select);
            if (list == null) {
                return false;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shown(list, R.id.tv_staff).containsAll(Arrays.asList(names));
        });
        for (String name : names) {
            row(top(activity).findViewById(R.id.rv_contact_select), R.id.tv_staff, name).performClick();
        }
    }

    /** Mina creates a group with Erin and Grace from the "+" menu; returns the group's chat. */
    static Activity createGroup(Activity main) throws Exception {
        shareText(5001, "Erin Xu", "hi Erin");
        shareText(5003, "Grace Lin", "hi Grace");
        NSAppDriver.waitUntil(() -> conversations(main).containsAll(Arrays.asList("Erin Xu", "Grace Lin")));
        return createGroupWith(main, "Erin Xu", "Grace Lin");
    }

    /** "+" -> create group chat, with these members picked from the recent contacts; returns the chat it opens. */
    static Activity createGroupWith(Activity main, String... members) throws Exception {
        openAddMenu(main, "Create group chat");
        pickContacts(main, members);
        top(main).findViewById(R.id.ns_contact_ok).performClick();
        return NSAppDriver.nextActivity();
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.ns_sdk_topbar_centertitle)).getText().toString();
    }

    private static boolean shows(android.support.v4.app.FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) || shows(f.getChildFragmentManager(), type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theWelcomeStartRegistersTheImModuleSoTheLoginStartsIm() throws Exception {
        logIn("dave");
        // the login posts "initAndLoginIm" to module 4097: it reaches NSIMApplication only when the welcome
        // activity registered it
        NSAppDriver.waitUntil(NSSdkIMEngine::isLogined);
        NSAppDriver.waitUntil(() -> shows(((FragmentActivity) main).getSupportFragmentManager(), NSImListFragment.class));
    }

    @Test
    public void aTextSentToTheFileAssistantIsShownInTheChat() throws Exception {
        logIn("dave");
        NSAppDriver.waitUntil(NSSdkIMEngine::isLogined);
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/openFeature"));
        Activity chat = NSAppDriver.nextActivity();
        ((EditText) chat.findViewById(R.id.ns_im_msg_chat_input)).setText("minutes attached");
        chat.findViewById(R.id.ns_im_msg_chat_send).performClick();
        ListView list = chat.findViewById(R.id.ns_im_msg_chat_list);
        NSAppDriver.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.ns_im_chat_item_content);
                if (content != null && "minutes attached".equals(content.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(((EditText) chat.findViewById(R.id.ns_im_msg_chat_input)).getText().toString().isEmpty());
    }

    @Test
    public void theConversationListShowsTheChatAndPinsAndDeletesIt() throws Exception {
        logIn("mina");
        type(openFileAssistant(), "agenda for monday");
        waitFor(this::chats, Collections.singletonList(FILE_ASSISTANT));
        shareText(1006, "Nina Wu", "see you");
        waitFor(this::chats, Arrays.asList("Nina Wu", FILE_ASSISTANT));
        RecyclerView list = main.findViewById(R.id.ns_im_messagelist_list);
        assertEquals("agenda for monday", ((TextView) row(list, R.id.ns_im_swipe_message_name, FILE_ASSISTANT)
                .findViewById(R.id.ns_im_swipe_message_content)).getText().toString());
        row(list, R.id.ns_im_swipe_message_name, FILE_ASSISTANT).performLongClick();
        chooseInDialog("Pin conversation");
        waitFor(this::chats, Arrays.asList(FILE_ASSISTANT, "Nina Wu"));
        row(list, R.id.ns_im_swipe_message_name, "Nina Wu").performLongClick();
        chooseInDialog("Delete conversation");
        waitFor(this::chats, Collections.singletonList(FILE_ASSISTANT));
        // the rows of the notice and subscription modules are shown by name
        NSAppDriver.waitUntil(() -> conversations(main).containsAll(SYSTEM_ROWS));
    }

    @Test
    public void theMenuOfAPressedChatDeletesThatChatAfterAnotherMovedToTheTop() throws Exception {
        logIn("mina");
        Activity assistant = openFileAssistant();
        type(assistant, "agenda for monday");
        waitFor(this::chats, Collections.singletonList(FILE_ASSISTANT));
        shareText(1006, "Nina Wu", "see you");
        waitFor(this::chats, Arrays.asList("Nina Wu", FILE_ASSISTANT));
        row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, "Nina Wu").performLongClick();
        // while the menu is open, a new message moves the file assistant to the top
        type(assistant, "and tuesday");
        waitFor(this::chats, Arrays.asList(FILE_ASSISTANT, "Nina Wu"));
        chooseInDialog("Delete conversation");
        waitFor(this::chats, Collections.singletonList(FILE_ASSISTANT));
    }

    @Test
    public void aRowOfTheListOpensItsChat() throws Exception {
        logIn("mina");
        shareText(1006, "Nina Wu", "see you");
        NSAppDriver.waitUntil(() -> conversations(main).contains("Nina Wu"));
        row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, "Nina Wu").performClick();
        Activity chat = NSAppDriver.nextActivity();
        waitFor(() -> messages(chat), Collections.singletonList("see you"));
        assertEquals("Nina Wu", ((TextView) chat.findViewById(R.id.ns_sdk_topbar_centertitle)).getText().toString());
    }

    @Test
    public void selectedMessagesAreDeletedFromTheChat() throws Exception {
        logIn("mina");
        Activity chat = openFileAssistant();
        type(chat, "first");
        type(chat, "second");
        waitFor(() -> messages(chat), Arrays.asList("first", "second"));
        select(chat, "first");
        chat.findViewById(R.id.ns_im_moremsg_del).performClick();
        waitFor(() -> messages(chat), Collections.singletonList("second"));
        assertEquals(View.GONE, chat.findViewById(R.id.ns_im_msg_more_bottom).getVisibility());
        // the store no longer has it: a new chat screen shows only the second
        chat.finish();
        Activity again = openFileAssistant();
        waitFor(() -> messages(again), Collections.singletonList("second"));
    }

    @Test
    public void selectedMessagesAreSavedToTheFavouritesOnTheServer() throws Exception {
        logIn("mina");
        Activity chat = openFileAssistant();
        type(chat, "budget draft");
        NSAppDriver.waitUntil(() -> messages(chat).contains("budget draft"));
        select(chat, "budget draft");
        chat.findViewById(R.id.ns_im_moremsg_store).performClick();
        NSAppDriver.waitUntil(() -> "Saved to favourites".equals(ShadowToast.getTextOfLatestToast()));
        NSAppDriver.waitUntil(() -> chat.findViewById(R.id.ns_im_msg_more_bottom).getVisibility() == View.GONE);
        JSONObject saved = server.favouritesOf("mina").getJSONObject(0);
        assertEquals(6, saved.getIntValue("collectiontype"));
        assertEquals("budget draft", saved.getJSONObject("content").getString("text"));
        assertEquals("Mina Zhou", saved.getString("fromusername"));
    }

    @Test
    public void selectedMessagesAreForwardedToAConversationPickedFromTheList() throws Exception {
        logIn("mina");
        shareText(1006, "Nina Wu", "see you");
        Activity chat = openFileAssistant();
        type(chat, "minutes attached");
        NSAppDriver.waitUntil(() -> messages(chat).contains("minutes attached"));
        select(chat, "minutes attached");
        chat.findViewById(R.id.ns_im_moremsg_resend).performClick();
        // the session picker opens on the chat screen, listing the conversations
        NSAppDriver.waitUntil(() -> chat.findViewById(R.id.recycler_view) != null
                && shown(chat.findViewById(R.id.recycler_view), R.id.session_name).contains("Nina Wu"));
        row(chat.findViewById(R.id.recycler_view), R.id.session_name, "Nina Wu").performClick();
        NSAppDriver.waitUntil(() -> chat.findViewById(R.id.ns_im_msg_more_bottom).getVisibility() == View.GONE);
        row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, "Nina Wu").performClick();
        Activity nina = NSAppDriver.nextActivity();
        waitFor(() -> messages(nina), Arrays.asList("see you", "minutes attached"));
    }

    @Test
    public void aSecretChatIsStartedFromTheSecretChatListAndKeptApart() throws Exception {
        logIn("mina");
        shareText(5001, "Erin Xu", "hi Erin");
        NSAppDriver.waitUntil(() -> conversations(main).contains("Erin Xu"));
        openAddMenu(main, "Secret chat");
        Activity secretList = NSAppDriver.nextActivity();
        secretList.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        pickContacts(secretList, "Erin Xu");
        Activity secret = NSAppDriver.nextActivity();
        type(secret, "burn after reading");
        waitFor(() -> messages(secret), Collections.singletonList("burn after reading"));
        // secret messages cannot be saved to the favourites
        select(secret, "burn after reading");
        assertEquals(View.GONE, secret.findViewById(R.id.ns_im_moremsg_store).getVisibility());
        NSAppDriver.waitUntil(() -> shown(secretList.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name)
                .equals(Collections.singletonList("Erin Xu")));
        // the normal conversation with Erin does not get it
        row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, "Erin Xu").performClick();
        Activity chat = NSAppDriver.nextActivity();
        waitFor(() -> messages(chat), Collections.singletonList("hi Erin"));
    }

    @Test
    public void aGroupCreatedFromTheContactSelectorIsRenamedGetsAPhotoAndANoticeAndIsLeft() throws Exception {
        logIn("mina");
        Activity group = createGroup(main);
        assertEquals("Mina Zhou、Erin Xu、Grace Lin", title(top(group)));
        type(group, "welcome all");
        NSAppDriver.waitUntil(() -> messages(group).contains("welcome all"));
        // rename in the group settings
        group.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_chat_setting_groupname_rl) != null);
        View settings = top(group);
        settings.findViewById(R.id.ns_im_group_chat_setting_groupname_rl).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_modify_group_name_value) != null);
        ((EditText) top(group).findViewById(R.id.ns_im_modify_group_name_value)).setText("Launch team");
        top(group).findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> "Launch team".equals(((TextView) settings.findViewById(R.id.ns_im_group_chat_setting_groupname_value)).getText().toString()));
        NSAppDriver.waitUntil(() -> conversations(main).contains("Launch team"));
        // a picture from the album, cropped, is the group's photo: the avatar shows it instead of the name
        Shadows.shadowOf(group.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup avatar = settings.findViewById(R.id.ns_im_group_chat_setting_info_image);
        avatar.performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                group.getString(R.string.ns_im_group_chat_setting_select_image_from_album)).performClick();
        ShadowActivity host = Shadows.shadowOf(group);
        ShadowActivity.IntentForResult album = nextForResult(host);
        host.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(new File(group.getExternalFilesDir(null), "team.jpg"), 800))));
        ShadowActivity.IntentForResult crop = nextForResult(host);
        picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 240);
        host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        NSAppDriver.waitUntil(() -> avatar.getChildAt(0).getVisibility() == View.GONE);
        // a notice: created from the notice list, then read in its detail
        settings.findViewById(R.id.ns_im_group_chat_setting_notice_ll).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_notice_list_recy) != null);
        View notices = top(group);
        notices.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_modify_group_notice_title_value) != null);
        ((EditText) top(group).findViewById(R.id.ns_im_modify_group_notice_title_value)).setText("Launch day");
        ((EditText) top(group).findViewById(R.id.ns_im_modify_group_notice_value)).setText("We ship on Friday at noon.");
        top(group).findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> shown(notices.findViewById(R.id.ns_im_group_notice_list_recy), R.id.ns_im_group_notice_list_item_title)
                .equals(Collections.singletonList("Launch day")));
        row(notices.findViewById(R.id.ns_im_group_notice_list_recy), R.id.ns_im_group_notice_list_item_title, "Launch day").performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_group_notice_detail_content) != null
                && "We ship on Friday at noon.".equals(((TextView) top(group).findViewById(R.id.ns_group_notice_detail_content)).getText().toString()));
        // leave: the group's conversation goes and its chat closes
        ((NSSupportActivity) group).onBackPressedSupport();
        ((NSSupportActivity) group).onBackPressedSupport();
        NSAppDriver.waitUntil(() -> top(group) == settings);
        settings.findViewById(R.id.ns_im_group_chat_setting_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> !conversations(main).contains("Launch team"));
        NSAppDriver.waitUntil(group::isFinishing);
    }

    @Test
    public void aGroupOfOnePickedContactIsAOneToOneChat() throws Exception {
        logIn("mina");
        shareText(5001, "Erin Xu", "hi Erin");
        NSAppDriver.waitUntil(() -> conversations(main).contains("Erin Xu"));
        Activity chat = createGroupWith(main, "Erin Xu");
        assertEquals("Erin Xu", title(top(chat)));
        waitFor(() -> messages(chat), Collections.singletonList("hi Erin"));
    }

    @Test
    public void theGroupListShowsTheGroupAndOpensItsChat() throws Exception {
        logIn("mina");
        createGroup(main).finish();
        // contacts (the message tab's first right button), then its group chats entry
        ((Fragment) find(((FragmentActivity) main).getSupportFragmentManager(), NSImListFragment.class)).getView()
                .findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        NSAppDriver.waitUntil(() -> top(main).findViewById(R.id.rl_group_chat) != null);
        top(main).findViewById(R.id.rl_group_chat).performClick();
        NSAppDriver.waitUntil(() -> top(main).findViewById(R.id.ns_im_group_listtype_congress_recy) != null
                && shown(top(main).findViewById(R.id.ns_im_group_listtype_congress_recy), R.id.ns_im_group_list_item_name)
                .equals(Collections.singletonList("Mina Zhou、Erin Xu、Grace Lin")));
        row(top(main).findViewById(R.id.ns_im_group_listtype_congress_recy), R.id.ns_im_group_list_item_name, "Mina Zhou、Erin Xu、Grace Lin").performClick();
        Activity chat = NSAppDriver.nextActivity();
        assertEquals("Mina Zhou、Erin Xu、Grace Lin", title(top(chat)));
    }

    @Test
    public void theGlobalSearchFindsMessagesAndGroups() throws Exception {
        logIn("mina");
        createGroup(main).finish();
        shareText(5002, "Frank Zhou", "the Grace report is late");
        NSAppDriver.waitUntil(() -> conversations(main).contains("Frank Zhou"));
        main.findViewById(R.id.ns_im_add_fragment_edit_search).performClick();
        NSAppDriver.waitUntil(() -> top(main).findViewById(R.id.et_search) != null);
        View search = top(main);
        ((EditText) search.findViewById(R.id.et_search)).setText("Grace");
        NSAppDriver.waitUntil(() -> {
            ArrayList<View> rows = new ArrayList<>();
            search.findViewsWithText(rows, "Grace", View.FIND_VIEWS_WITH_TEXT);
            List<String> texts = new ArrayList<>();
            for (View row : rows) {
                texts.add(((TextView) row).getText().toString());
            }
            return texts.contains("Mina Zhou、Erin Xu、Grace Lin") && texts.contains("Frank Zhou\nthe Grace report is late");
        });
        ArrayList<View> found = new ArrayList<>();
        search.findViewsWithText(found, "Frank Zhou\nthe Grace report is late", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Activity chat = NSAppDriver.nextActivity();
        assertEquals("Frank Zhou", title(top(chat)));
        waitFor(() -> messages(chat), Collections.singletonList("the Grace report is late"));
    }

    @Test
    public void textSharedFromAnotherAppGoesToTheConversationPickedInTheSessionPicker() throws Exception {
        logIn("mina");
        shareText(1006, "Nina Wu", "see you");
        NSAppDriver.waitUntil(() -> conversations(main).contains("Nina Wu"));
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Release notes https://news.example.org/release");
        Robolectric.buildActivity(NSContactShareInterceptorActivity.class, send).setup();
        Activity picker = NSAppDriver.nextActivity();
        NSAppDriver.waitUntil(() -> picker.findViewById(R.id.recycler_view) != null
                && shown(picker.findViewById(R.id.recycler_view), R.id.session_name).containsAll(Arrays.asList(FILE_ASSISTANT, "Nina Wu")));
        row(picker.findViewById(R.id.recycler_view), R.id.session_name, "Nina Wu").performClick();
        NSAppDriver.waitUntil(picker::isFinishing);
        row(main.findViewById(R.id.ns_im_messagelist_list), R.id.ns_im_swipe_message_name, "Nina Wu").performClick();
        Activity chat = NSAppDriver.nextActivity();
        waitFor(() -> messages(chat), Arrays.asList("see you", "[Link] Release notes"));
    }

    @Test
    public void aTextIsSentUpTo2000CharactersAndNoLonger() throws Exception {
        logIn("mina");
        Activity chat = openFileAssistant();
        char[] text = new char[2001];
        Arrays.fill(text, 'a');
        type(chat, new String(text));
        assertEquals("A text message can have at most 2000 characters", ShadowToast.getTextOfLatestToast());
        type(chat, new String(text, 0, 2000));
        waitFor(() -> messages(chat), Collections.singletonList(new String(text, 0, 2000)));
    }

    @Test
    public void sensitiveWordsOfTheLoginsWordListAreMaskedWhenSent() throws Exception {
        logIn("mina");
        NSAppDriver.waitUntil(NSSdkIMEngine::isLogined);
        // the word list named by the login policy arrives: the IM module is told to load it
        Files.write(new File(NSUserFileAccessor.getSenitivewordsPath(), "mina_words.txt").toPath(),
                "secret plan\n\nbudget\n".getBytes(StandardCharsets.UTF_8));
        NSSDKApplication.getInstance().onModuleEventCallBack(new NSBaseCallBackBean(4097, "/message/nssdkimengine/loadsensitivefile"));
        Activity chat = openFileAssistant();
        type(chat, "The Secret Plan needs budget");
        waitFor(() -> messages(chat), Collections.singletonList("The *********** needs ******"));
    }

    @Test
    public void aGroupNoticeNeedsATitleOf4To30AndAContentOf15To300Characters() throws Exception {
        logIn("mina");
        Activity group = createGroup(main);
        group.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_chat_setting_notice_ll) != null);
        top(group).findViewById(R.id.ns_im_group_chat_setting_notice_ll).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_notice_list_recy) != null);
        View notices = top(group);
        notices.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_modify_group_notice_title_value) != null);
        View edit = top(group);
        EditText title = edit.findViewById(R.id.ns_im_modify_group_notice_title_value);
        EditText content = edit.findViewById(R.id.ns_im_modify_group_notice_value);
        String[][] refused = {{"Day", "Fifteen chars.."}, {"Launch", "Fourteen chars"},
                {"A title that has thirty-one chs", "Fifteen chars.."}, {"Launch", new String(new char[301]).replace('\0', 'x')}};
        for (String[] notice : refused) {
            title.setText(notice[0]);
            content.setText(notice[1]);
            edit.findViewById(R.id.ns_sdk_righttitle).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(top(group) == edit);
        }
        title.setText("Days");
        content.setText(new String(new char[300]).replace('\0', 'x'));
        edit.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> shown(notices.findViewById(R.id.ns_im_group_notice_list_recy), R.id.ns_im_group_notice_list_item_title)
                .equals(Collections.singletonList("Days")));
    }

    @Test
    public void theGroupAdminsPageOpensFromTheGroupManagement() throws Exception {
        logIn("mina");
        Activity group = createGroup(main);
        group.findViewById(R.id.ns_sdk_img_rigthimage).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_chat_setting_manage_rl) != null);
        top(group).findViewById(R.id.ns_im_group_chat_setting_manage_rl).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_chat_setting_admin_rl) != null);
        top(group).findViewById(R.id.ns_im_group_chat_setting_admin_rl).performClick();
        NSAppDriver.waitUntil(() -> top(group).findViewById(R.id.ns_im_group_change_admin_main_fragment_recy) != null);
        // the new group has no admin yet
        assertEquals(View.VISIBLE, top(group).findViewById(R.id.ns_im_listview_loading_empty_view).getVisibility());
        assertEquals(group.getString(R.string.ns_im_group_no_manager),
                ((TextView) top(group).findViewById(R.id.ns_im_shapeLoadingView_tip)).getText().toString());
    }
}
