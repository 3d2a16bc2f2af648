/*
 * Shows one day's agendas in a RecyclerView: a date header, the local agendas, then the phone
 * agendas, and finally an add row (when there are no agendas) or a footer. Callers supply the two
 * lists through the setters, which copy and sort them by time, and the shown date through setDate.
 * Adapter positions map onto the two lists by offset, and binding and click handling use the same
 * index arithmetic. Taps open a detail screen, post an open-app event, delete an agenda through
 * the home fragment, or ask the create listener for a new agenda.
 */
package com.obvivex.appnest.calendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnest.calendar.R;
import com.bumptech.glide.Glide;
import com.obvivex.appnest.base.bean.NSAgendaInfo;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.agendamessages.bean.NSCalendarAppInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSImageUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.calendar.fragment.NSCalendarDetailFragment;
import com.obvivex.appnest.calendar.fragment.NSCalendarHomeFragment;
import com.obvivex.appnest.calendar.listener.NSOnCreateCanendarListener;
import com.obvivex.appnest.calendar.util.NSCalendarUtils;
import com.obvivex.appnest.calendar.util.NSDateTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class NSCalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * value makes onCreateViewHolder return null.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private int ITEM_TYPE_ADD = 2;
    private int ITEM_TYPE_FOOTER = 3;

    /**
     * Supplies resources, strings and the app list used on taps; deleted agendas are passed to its
     * deleteAdenda.
     */
    public NSCalendarHomeFragment nsCalendarHomeFragment;
    /**
     * Copies owned by the adapter and filled by the setters; local items take adapter positions 1
     * to the local size, and phone items follow them.
     */
    public ArrayList<NSAgendaInfo> nsLocalAgendaInfos = new ArrayList<>();
    public ArrayList<NSAgendaInfo> nsPhoneAgendaInfos = new ArrayList<>();
    /**
     * Called by both the add row and the footer; it must be set before either is tapped, or the
     * tap throws a NullPointerException.
     */
    NSOnCreateCanendarListener createCanendarListener;
    private Context mContext;
    /**
     * Read only by the header row, to show the month and day.
     */
    private Calendar currentDate;

    /**
     * The context is read from the fragment once here and reused to inflate rows and for Glide.
     */
    public NSCalendarListAdapter(NSCalendarHomeFragment nsCalendarHomeFragment, Calendar currentDate) {
        this.nsCalendarHomeFragment = nsCalendarHomeFragment;
        this.mContext = nsCalendarHomeFragment.getContext();
        this.currentDate = currentDate;
    }

    /**
     * Both setters replace the list contents with a sorted copy but don't notify RecyclerView of
     * the change; passing null makes addAll throw.
     */
    public void setLocalAgendaInfos(ArrayList<NSAgendaInfo> localAgendaInfos) {
        nsLocalAgendaInfos.clear();
        nsLocalAgendaInfos.addAll(localAgendaInfos);
        invertOrderList(nsLocalAgendaInfos);
    }

    public void setPhoneAgendaInfos(ArrayList<NSAgendaInfo> phoneAgendaInfos) {
        nsPhoneAgendaInfos.clear();
        nsPhoneAgendaInfos.addAll(phoneAgendaInfos);
        invertOrderList(nsPhoneAgendaInfos);
    }

    // Sorts the agendas by start date and time (end time when no start time is set)
    private void invertOrderList(ArrayList<NSAgendaInfo> adendaInfos) {
        // Only a holder for the swap; this instance is overwritten before it is read.
        NSAgendaInfo nsAgendaInfo = new NSAgendaInfo();

        // For each slot i, every later item j is compared with the item now at i and swapped in
        // when it is earlier, so slot i ends up holding the earliest remaining item. Lists of zero
        // or one item skip the loop. Keys are rebuilt for every j because slot i may have changed.
        for (int i = 0; i < adendaInfos.size() - 1; i++) {
            for (int j = i + 1; j < adendaInfos.size(); j++) {
                // An item with an empty starttime is keyed by its end time instead: startdate D,
                // an empty starttime and endtime 18:00 give the key "D 18:00".
                String startDate = adendaInfos.get(i).startdate + " " + adendaInfos.get(i).starttime;
                if (NSStringUtils.isEmpty(adendaInfos.get(i).starttime)) {
                    startDate = adendaInfos.get(i).startdate + " " + adendaInfos.get(i).endtime;
                }

                String startDate_next = adendaInfos.get(j).startdate + " " + adendaInfos.get(j).starttime;
                if (NSStringUtils.isEmpty(adendaInfos.get(j).starttime)) {
                    startDate_next = adendaInfos.get(j).startdate + " " + adendaInfos.get(j).endtime;
                }
                // A positive result means item i sorts after item j, so the two trade places.
                if (NSDateTimeUtil.compare_date_time(startDate, startDate_next) > 0) {
                    nsAgendaInfo = adendaInfos.get(i);
                    adendaInfos.set(i, adendaInfos.get(j));
                    adendaInfos.set(j, nsAgendaInfo);
                }
            }

        }
    }

    public void setOnCreateCanendarListener(NSOnCreateCanendarListener createCanendarListener) {
        this.createCanendarListener = createCanendarListener;
    }

    public void setDate(Calendar currentDate) {
        this.currentDate = currentDate;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row type has its own layout and holder. onBindViewHolder fills only NormalHolder
        // and HeadHolder, so add and footer rows keep their inflated content.
        if (viewType == ITEM_TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ns_calendaritem_recycle_header, parent, false);
            HeadHolder holder = new HeadHolder(view);
            return holder;
        } else if (viewType == ITEM_TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ns_calendaritem_recycler, parent, false);
            NormalHolder holder = new NormalHolder(view);
            return holder;
        } else if (viewType == ITEM_TYPE_ADD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ns_calendaritem_recycle_add, parent, false);
            AddHolder holder = new AddHolder(view);
            return holder;
        } else if (viewType == ITEM_TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ns_calendaritem_recycle_footer, parent, false);
            FooterHolder holder = new FooterHolder(view);
            return holder;
        }
        return null;
    }

    /**
     * Combined size of both lists; adapter positions 1 through this number are agenda rows.
     */
    int getAgendaSize() {
        return nsLocalAgendaInfos.size() + nsPhoneAgendaInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 local agendas and 1 phone agenda there are 5 items: 0 is the header, 1 to 3 are
        // normal rows and 4 is the footer. With no agendas there are 2 items: 0 is the header and
        // 1 is the add row.
        if (position == 0) {
            return ITEM_TYPE_HEADER;
        } else {
            if (position == 1 && getAgendaSize() == 0) {
                return ITEM_TYPE_ADD;
            } else if (getAgendaSize() > 0 && (position == (getItemCount() - 1))) {
                return ITEM_TYPE_FOOTER;
            } else {
                return ITEM_TYPE_NORMAL;
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalHolder) {
            NormalHolder normalHolder = (NormalHolder) holder;
            int localSize = nsLocalAgendaInfos.size();
            // Reset first, because a recycled holder may still carry the highlight color set below
            // for an item with no start time.
            normalHolder.text_item_listview_endtime.setTextColor(nsCalendarHomeFragment.getResources().getColor(R.color.ns_sdk_color_second_title));
            // Adapter position p maps to local index p - 1 while p <= the local size, and
            // otherwise to phone index p - local size - 1; with 2 local items, position 3 is phone
            // index 0.
            if (position <= localSize) {
                NSAgendaInfo nsAgendainfo = nsLocalAgendaInfos.get(position - 1);
                normalHolder.text_item_listview_starttime.setText(nsAgendainfo.starttime);
                normalHolder.text_item_listview_endtime.setText(nsAgendainfo.endtime);

                normalHolder.text_item_listview_title.setText(nsAgendainfo.content);
                normalHolder.imageview_item_icon.setImageResource(R.drawable.ns_ic_agenda_phone);
            } else {
                NSAgendaInfo nsAgendainfo = nsPhoneAgendaInfos.get(position - localSize - 1);
                // Phone-list items whose appcode equals AppCodePhone use a fixed drawable; items
                // with other app codes take their icon from the app info.
                if (nsAgendainfo.appcode.equalsIgnoreCase(NSAgendaInfo.AppCodePhone)) {
                    normalHolder.text_item_listview_starttime.setText(nsAgendainfo.starttime);
                    normalHolder.text_item_listview_endtime.setText(nsAgendainfo.endtime);
                    if (NSStringUtils.areNotEmpty(nsAgendainfo.status)) {
                        // When a status is present, it is formatted through ns_calendar_status_str
                        // and placed in front of the content.
                        String statusStr = NSUtils.getString(NSGlobal.getInstance().getContext(), R.string.ns_calendar_status_str, nsAgendainfo.status);
                        normalHolder.text_item_listview_title.setText(statusStr + nsAgendainfo.content);
                    } else
                        normalHolder.text_item_listview_title.setText(nsAgendainfo.content);

                    normalHolder.imageview_item_icon.setImageResource(R.drawable.ns_ic_agenda_app);
                } else {
                    if (NSStringUtils.isNotEmpty(nsAgendainfo.starttime)) {
                        normalHolder.text_item_listview_starttime.setText(nsAgendainfo.starttime);
                        normalHolder.text_item_listview_endtime.setText(nsAgendainfo.endtime);
                    } else {
                        normalHolder.text_item_listview_starttime.setText(nsAgendainfo.endtime);
                        normalHolder.text_item_listview_endtime.setText(R.string.ns_calendar_endto);
                        normalHolder.text_item_listview_endtime.setTextColor(nsCalendarHomeFragment.getResources().getColor(R.color.ns_text_highlight_color));
                    }
                    if (NSStringUtils.areNotEmpty(nsAgendainfo.status)) {
                        String statusStr = NSUtils.getString(NSGlobal.getInstance().getContext(), R.string.ns_calendar_status_str, nsAgendainfo.status);
                        normalHolder.text_item_listview_title.setText(statusStr + nsAgendainfo.content);
                    } else
                        normalHolder.text_item_listview_title.setText(nsAgendainfo.content);

                    // The icon is looked up in NSGlobal's app info by appcode and loaded with
                    // Glide from the photo URL of its image code.
                    NSCalendarAppInfo nsCalendarAppInfo = NSGlobal.getInstance().getNSCalendarAppInfoByAppcode(nsAgendainfo.appcode);
                    Glide.with(mContext).load(NSConstants.getPhotoUrlByFileId(nsCalendarAppInfo.getImagecode())).apply(NSImageUtil.requestOptionsIcon).into(normalHolder.imageview_item_icon);
                }
            }
        } else if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // Calendar.MONTH counts from 0, hence the + 1. In the English branch the two ints are
            // added before "/" is appended, so month 0 and day 5 show as 1/5.
            if (NSCalendarUtils.isEnglish(nsCalendarHomeFragment.getContext()))
                headHolder.text_item_listview_title.setText(currentDate.get(Calendar.MONTH) + 1 + "/" + currentDate.get(Calendar.DAY_OF_MONTH));
            else
                headHolder.text_item_listview_title.setText((currentDate.get(Calendar.MONTH) + 1) + "月" + currentDate.get(Calendar.DAY_OF_MONTH) + "日");
        }
    }

    @Override
    public int getItemCount() {
        // Two rows beyond the agendas: the header, plus either the add row (no agendas) or the
        // footer.
        return getAgendaSize() + 2;
    }

    /**
     * Agenda row. The delete button and the row body share one click handler, which tells them
     * apart by view id.
     */
    class NormalHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView text_item_listview_title;
        private TextView text_item_listview_status;
        private TextView text_item_listview_starttime;
        private TextView text_item_listview_endtime;
        private RelativeLayout ns_calendar_item_layout;

        private ImageView imageview_item_icon;

        NormalHolder(View itemView) {
            super(itemView);
            imageview_item_icon = (ImageView) itemView.findViewById(R.id.imageview_item_icon);
            text_item_listview_title = (TextView) itemView.findViewById(R.id.text_item_listview_title);
            text_item_listview_status = (TextView) itemView.findViewById(R.id.text_item_listview_status);
            ns_calendar_item_layout = (RelativeLayout) itemView.findViewById(R.id.ns_calendar_item_layout);
            text_item_listview_starttime = (TextView) itemView.findViewById(R.id.text_item_listview_starttime);
            text_item_listview_endtime = (TextView) itemView.findViewById(R.id.text_item_listview_endtime);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            ns_calendar_item_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row already being removed (a second quick tap) has no adapter position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Index into the combined agenda order (local first, then phone), since row 0 is the
            // header.
            final int curposition = getAdapterPosition() - 1;
            if (v.getId() == R.id.delete) {
                // The item is removed from its own list before notifyItemRemoved, so the counts
                // RecyclerView reads already exclude it. curposition + 1 converts the index back
                // to the adapter position.
                if (curposition < nsLocalAgendaInfos.size()) {
                    NSAgendaInfo nsAgendaInfo = nsLocalAgendaInfos.get(curposition);
                    nsLocalAgendaInfos.remove(nsAgendaInfo);
                    nsCalendarHomeFragment.deleteAdenda(nsAgendaInfo);
                    notifyItemRemoved(curposition + 1);
                } else {
                    NSAgendaInfo nsAgendaInfo = nsPhoneAgendaInfos.get(curposition - nsLocalAgendaInfos.size());
                    nsPhoneAgendaInfos.remove(nsAgendaInfo);
                    nsCalendarHomeFragment.deleteAdenda(nsAgendaInfo);
                    notifyItemRemoved(curposition + 1);
                }
            } else if (v.getId() == R.id.ns_calendar_item_layout) {

                // Local items, and phone items with AppCodePhone, open the detail screen. The home
                // fragment is handed over through a static field on NSCalendarDetailFragment
                // before routing.
                if (curposition < nsLocalAgendaInfos.size()) {
                    NSAgendaInfo nsAgendaInfo = nsLocalAgendaInfos.get(curposition);
                    NSCalendarDetailFragment.nsCalendarHomeFragmentInstance = nsCalendarHomeFragment;
                    NSRouter.navigateToFragment("/calendar/appnest/detail/fragment", nsAgendaInfo);
                } else {
                    NSAgendaInfo nsAgendaInfo = nsPhoneAgendaInfos.get(curposition - nsLocalAgendaInfos.size());
                    if (nsAgendaInfo.appcode.equalsIgnoreCase(NSAgendaInfo.AppCodePhone)) {
                        NSCalendarDetailFragment.nsCalendarHomeFragmentInstance = nsCalendarHomeFragment;
                        NSRouter.navigateToFragment("/calendar/appnest/detail/fragment", nsAgendaInfo);
                    } else {
                        // Other items look up the app with the same appcode in the fragment's app
                        // list and post an open-app event that carries the agenda's param as its
                        // scheme. The first match ends the search, and no match does nothing.
                        for (NSCalendarAppInfo appInfo : nsCalendarHomeFragment.nsCollectionAppListRspInfo.calendarappinfos) {
                            if (appInfo.getAppcode().equals(nsAgendaInfo.appcode)) {
                                NSOpenAppEvent event = new NSOpenAppEvent();
                                event.appid = appInfo.getAppid();
                                event.appname = appInfo.getAppname();
                                event.scheme = nsAgendaInfo.param;
                                event.apptype = appInfo.getApptype();
                                event.context = nsCalendarHomeFragment.getContext();
                                event.installTip = appInfo.getAppname() + nsCalendarHomeFragment.getString(R.string.ns_app_install_success);

                                EventBus.getDefault().post(event);
                                return;
                            }

                        }
                    }

                }
            }
        }

        @Override
        public boolean onLongClick(View v) {

            return false;
        }
    }

    /**
     * Header row showing the current date; it is filled in onBindViewHolder.
     */
    class HeadHolder extends RecyclerView.ViewHolder {
        private TextView text_item_listview_title;

        HeadHolder(View itemView) {
            super(itemView);
            text_item_listview_title = (TextView) itemView.findViewById(R.id.text_item_listview_title);
        }
    }

    /**
     * Shown only when both agenda lists are empty; its button asks createCanendarListener to
     * create an agenda.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        private Button btn_item_listview_add;

        AddHolder(View itemView) {
            super(itemView);
            btn_item_listview_add = (Button) itemView.findViewById(R.id.btn_item_listview_add);
            btn_item_listview_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createCanendarListener.onCreate();
                }
            });
        }
    }

    /**
     * Last row whenever agendas exist; tapping it calls the same listener as the add row.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        private LinearLayout line_item_listview_add;

        FooterHolder(View itemView) {
            super(itemView);
            line_item_listview_add = (LinearLayout) itemView.findViewById(R.id.line_item_listview_add);
            line_item_listview_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createCanendarListener.onCreate();
                }
            });
        }
    }


}
