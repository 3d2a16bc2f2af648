package com.obvivex.appnest;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.base.bean.NSAgendaInfo;
import com.obvivex.appnest.base.event.calendar.NSCalendarAssistantToImEvent;
import com.obvivex.appnest.base.event.calendar.NSImToCalendarAssistantEvent;
import com.obvivex.appnest.base.view.bottombar.NSBottomBar;
import com.obvivex.appnest.calendar.fragment.NSCalendarDetailFragment;
import com.obvivex.appnest.calendar.fragment.NSCalendarHomeFragment;
import com.obvivex.appnest.calendar.fragment.NSCalendarSyncSettingFragment;
import com.obvivex.appnest.calendar.fragment.NSCreateCalendarFragment;
import com.obvivex.appnest.host.NSAppDriver;

import casserver.CasServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The calendar tab, with erin logged in against the server stand-in. Her calendar holds a daily
 * stand-up (reminder at its start) and a monthly close that runs from the 1st to the 28th.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")   // a phone's height: the month grid leaves room for the day list
public class NSCalendarTest {
    private CasServer server;
    private NSMainActivity main;
    private NSCalendarHomeFragment home;

    @Before
    public void openCalendar() throws Exception {
        server = new CasServer().start();
        NSAppDriver.logIn("erin", "erin123");
        main = (NSMainActivity) NSAppDriver.nextActivity();
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).setCurrentItem(1);
        home = (NSCalendarHomeFragment) find(main.getSupportFragmentManager(), NSCalendarHomeFragment.class);
        row(home.getView(), "Daily stand-up");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            Fragment found = type.isInstance(f) ? f : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The day list's row of this agenda, once it is shown. */
    private static View row(View page, String content) {
        final View[] found = new View[1];
        NSAppDriver.waitUntil(() -> (found[0] = findRow(page, content)) != null);
        return found[0];
    }

    private static View findRow(View page, String content) {
        ArrayList<View> views = new ArrayList<>();
        page.findViewsWithText(views, content, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.getId() == R.id.text_item_listview_title && content.equals(((TextView) view).getText().toString())) {
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        return null;
    }

    private static View tapText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    private View newAgendaPage() {
        RecyclerView list = home.getView().findViewById(R.id.ns_calendar_home_recyclerview);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        NSAppDriver.waitUntil(() -> list.findViewById(R.id.line_item_listview_add) != null);
        list.findViewById(R.id.line_item_listview_add).performClick();
        return NSAppDriver.open(main, tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "My agenda"), NSCreateCalendarFragment.class);
    }

    @Test
    public void aNewAgendaIsSavedAndListedOnItsDay() {
        View page = newAgendaPage();
        ((EditText) page.findViewById(R.id.ns_calendar_et_content)).setText("Budget review");
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> "Agenda added".equals(ShadowToast.getTextOfLatestToast()));
        row(home.getView(), "Budget review");
    }

    @Test
    public void anAgendaTheServerRefusesIsNotReportedAsAdded() {
        View page = newAgendaPage();
        // text of blanks only: the server wants a text
        ((EditText) page.findViewById(R.id.ns_calendar_et_content)).setText("   ");
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.ns_calendar_add_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(main.getTopFragment() instanceof NSCreateCalendarFragment);
    }

    @Test
    public void aStartPickedAfterTheEndIsRefusedAndTheAgendaIsStillAdded() {
        View page = newAgendaPage();
        ((EditText) page.findViewById(R.id.ns_calendar_et_content)).setText("Budget review");
        TextView start = page.findViewById(R.id.ns_calendar_start_date);
        String before = start.getText().toString();
        // the next day at the same time: after the end, which is an hour after the start
        page.findViewById(R.id.ns_calendar_layout_start_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker day = date.getDatePicker();
        Calendar next = Calendar.getInstance();
        next.set(day.getYear(), day.getMonth(), day.getDayOfMonth());
        next.add(Calendar.DAY_OF_MONTH, 1);
        day.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> main.getString(R.string.ns_calendar_end_time_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, start.getText().toString());
        page.findViewById(R.id.ns_sdk_righttitle).performClick();
        NSAppDriver.waitUntil(() -> "Agenda added".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDeletedAgendaLeavesTheDayList() throws Exception {
        row(home.getView(), "Daily stand-up").findViewById(R.id.delete).performClick();
        NSAppDriver.waitUntil(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        // the next start reads the calendar back from the server
        NSAppDriver.launch();
        main = (NSMainActivity) NSAppDriver.nextActivity();
        ((NSBottomBar) main.findViewById(R.id.ns_main_bottomBar)).setCurrentItem(1);
        View again = find(main.getSupportFragmentManager(), NSCalendarHomeFragment.class).getView();
        row(again, "Month-end close");
        assertNull(findRow(again, "Daily stand-up"));
    }

    @Test
    public void aSecondTapOnDeleteWhileTheRowLeavesDeletesNothingMore() {
        View delete = row(home.getView(), "Daily stand-up").findViewById(R.id.delete);
        delete.performClick();
        delete.performClick();
        NSAppDriver.waitUntil(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        row(home.getView(), "Month-end close");
    }

    /** On the agenda's detail page the user sets its reminder to 30 minutes before, and it is saved. */
    private static void remindHalfAnHourBefore(View detail) {
        detail.findViewById(R.id.ns_calendar_layout_tip).performClick();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(4, null, choices), 4, 4);
        NSAppDriver.waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aChangedReminderIsSavedOnTheServer() {
        View detail = NSAppDriver.open(main, row(home.getView(), "Daily stand-up").findViewById(R.id.ns_calendar_item_layout), NSCalendarDetailFragment.class);
        assertEquals("At start time", ((TextView) detail.findViewById(R.id.ns_calendar_tip)).getText().toString());
        remindHalfAnHourBefore(detail);
        main.onBackPressed();
        // the day list is reloaded from the server when the calendar shows again
        NSAppDriver.waitUntil(() -> home.getDeleteAgenda(901) != null && home.getDeleteAgenda(901).remindtype == 30);
        View again = NSAppDriver.open(main, row(home.getView(), "Daily stand-up").findViewById(R.id.ns_calendar_item_layout), NSCalendarDetailFragment.class);
        assertEquals("30 minutes before", ((TextView) again.findViewById(R.id.ns_calendar_tip)).getText().toString());
    }

    @Test
    public void anAgendaDeletedFromItsDetailWhileTheCalendarReloadsLeavesIt() {
        NSAppDriver.open(main, row(home.getView(), "Daily stand-up").findViewById(R.id.ns_calendar_item_layout), NSCalendarDetailFragment.class);
        main.onBackPressed();
        // the calendar reloads half a second after it shows again
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View detail = NSAppDriver.open(main, row(home.getView(), "Daily stand-up").findViewById(R.id.ns_calendar_item_layout), NSCalendarDetailFragment.class);
        detail.findViewById(R.id.ns_sdk_topbar_layout_right).performClick();
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
        NSAppDriver.waitUntil(() -> "Deleted".equals(ShadowToast.getTextOfLatestToast()));
        NSAppDriver.waitUntil(() -> findRow(home.getView(), "Daily stand-up") == null);
    }

    private View syncSettings() {
        NSAppDriver.waitUntil(() -> home.nsCollectionAppListRspInfo != null);
        home.getView().findViewById(R.id.ns_sdk_topbar_layout_right).performClick();
        return NSAppDriver.open(main, tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sync settings"),
                NSCalendarSyncSettingFragment.class);
    }

    /** The sync switch of this calendar app on the sync settings page. */
    private static CompoundButton syncSwitch(View page, String app) {
        return (CompoundButton) ((View) tapText(page, app).getParent()).findViewById(R.id.ns_calendar_sync_setting_item_switch);
    }

    @Test
    public void aCalendarAppsSyncTurnedOffIsKeptAndItsAgendasLeave() {
        // erin's Leave app adds a daily review to her calendar
        row(home.getView(), "Leave requests to review");
        View settings = syncSettings();
        assertFalse(syncSwitch(settings, "Device calendar").isChecked());
        syncSwitch(settings, "Leave").performClick();
        NSAppDriver.waitUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        main.onBackPressed();
        NSAppDriver.waitUntil(() -> findRow(home.getView(), "Leave requests to review") == null);
        row(home.getView(), "Daily stand-up");
        assertFalse(syncSwitch(syncSettings(), "Leave").isChecked());
    }

    /** Stands in for the IM list, which asks for the assistant's latest reminder. */
    public static class ImList {
        NSCalendarAssistantToImEvent answer;

        @Subscribe
        public void onAnswer(NSCalendarAssistantToImEvent event) {
            answer = event;
        }
    }

    @Test
    public void theAssistantReportsTheLatestDueReminder() {
        // a weekly review that began a week ago at this minute is due again now, after today's stand-up
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        String[] start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(weekAgo.getTime()).split(" ");
        server.addAgenda("erin", new JSONObject().fluentPut("agendaid", 7702).fluentPut("content", "Weekly review")
                .fluentPut("startdate", start[0]).fluentPut("enddate", start[0]).fluentPut("starttime", start[1]).fluentPut("endtime", start[1])
                .fluentPut("remindtype", 0).fluentPut("repeattype", 2).fluentPut("appcode", "phone"));
        ImList im = new ImList();
        EventBus.getDefault().register(im);
        try {
            EventBus.getDefault().post(new NSImToCalendarAssistantEvent());
            NSAppDriver.waitUntil(() -> im.answer != null);
            assertTrue(im.answer.isNewMessage());
            assertEquals("Weekly review", im.answer.getTitle());
        } finally {
            EventBus.getDefault().unregister(im);
        }
    }

    @Test
    public void aMonthlyAgendaOfFourWeeksShowsOnEachOfItsDays() {
        NSAppDriver.waitUntil(() -> home.nsCollectionAppListRspInfo != null);
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 20, 10, 0);
        boolean shown = false;
        for (NSAgendaInfo agenda : home.getPhoneAgendaInfosByDate(day)) {
            shown |= "Month-end close".equals(agenda.content);
        }
        assertTrue(shown);
    }

    @Test
    public void aReminderFallingDueShowsItsBannerWhoseTapOpensTheAgendaInItsApp() throws Exception {
        NSAppDriver.waitUntilImOnline(server);
        // the stand-up (at midnight) is now reminded half an hour before: that time has passed, and no banner comes
        remindHalfAnHourBefore(NSAppDriver.open(main, row(home.getView(), "Daily stand-up").findViewById(R.id.ns_calendar_item_layout),
                NSCalendarDetailFragment.class));
        while (!"appnest.client.calendar.updateagenda".equals(server.takeRequest().getHeader("Appnest_Method"))) {
        }
        NSAppDriver.waitUntilImOnline(server);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ImList im = new ImList();
        EventBus.getDefault().register(im);
        // the Leave app puts an agenda into erin's calendar that starts now, reminded at its start
        String[] now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()).split(" ");
        server.addAgenda("erin", new JSONObject().fluentPut("agendaid", 7701).fluentPut("content", "Approve Grace's leave")
                .fluentPut("startdate", now[0]).fluentPut("enddate", now[0]).fluentPut("starttime", now[1]).fluentPut("endtime", now[1])
                .fluentPut("remindtype", 0).fluentPut("repeattype", 0).fluentPut("appcode", "leave").fluentPut("param", "leave/review?id=7701"));
        PopupWindow[] banner = new PopupWindow[1];
        NSAppDriver.waitUntil(() -> (banner[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && banner[0].isShowing());
        assertEquals("Approve Grace's leave", ((TextView) banner[0].getContentView().findViewById(R.id.ns_sdk_schedule_pop_title)).getText().toString());
        // the message list's calendar assistant row is told the new latest reminder
        NSAppDriver.waitUntil(() -> im.answer != null && "Approve Grace's leave".equals(im.answer.getTitle()));
        EventBus.getDefault().unregister(im);
        // Leave is not on the device: the first tap installs it, the next opens the agenda in it
        banner[0].getContentView().performClick();
        NSAppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NSAppDriver.waitUntil(() -> main.getString(R.string.ns_worktable_string_install_start).equals(ShadowToast.getTextOfLatestToast()));
        banner[0].getContentView().performClick();
        WebView app = NSWorkbenchTest.webView(NSAppDriver.nextActivity());
        assertEquals("https://oa.example.org/leave/review?id=7701", Shadows.shadowOf(app).getLastLoadedUrl());
    }
}
