/*
 * Drives a RecyclerView that lists contacts under a search bar, with optional selection of
 * members. Position 0 is always the search header, and every later position maps to mMemberList at
 * position minus one. Text typed in the header goes through mTextWatcher, which rebuilds
 * mMemberList from mOriginalMemberList via filterMemberInfo and filterUser, then refreshes the
 * list and reports the outcome through OnItemClickListener. In MULTIPLE_SELECT mode, row clicks
 * toggle membership in mSelectedMemberSet. The number selected is capped by mMaxPeople, and the
 * count also includes selected departments and default-selected members.
 */
package com.obvivex.appnest.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.model.NSConstants;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.util.NSColorUtils;
import com.obvivex.appnest.base.view.NSPortraitLayout;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.contact.R;
import com.obvivex.appnest.contact.util.NSContactUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class NSStarContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the search bar layout
     * for HEADER and the member row layout for any other type.
     */
    private static final int HEADER = 1;
    private static final int ITEM = 2;
    private ITEM_TYPE mItemType;
    private Context mContext;
    private Set<NSMemberInfo> mSelectedMemberSet;
    private List<NSMemberInfo> mMemberList;
    /**
     * Unfiltered contacts that every search filters from; mMemberList holds the rows currently
     * shown and may be a filtered list, the caller's list, or null.
     */
    private List<NSMemberInfo> mOriginalMemberList;
    /**
     * Members selected by default: a row whose getImAccount matches one of these is locked, and
     * the set's size counts toward mMaxPeople.
     */
    private Set<NSGetMemberRspInfo> mDefaultSelectedMemberSet;
    private Set<NSDepartmentInfo> mSelectedDepartmentSet;
    /**
     * Upper bound on selected people, unlimited until setMaxPeople sets a positive value;
     * canSelectMorePeople compares against it.
     */
    private int mMaxPeople;
    private String mErrorMessage;
    private OnItemClickListener mOnItemClickListener;

    private boolean isAdminMode;

    /**
     * The trimmed current search text and whether it is non-empty are both set by mTextWatcher;
     * together they decide the header's clear icon and whether row names are highlighted.
     */
    private String mTextSearched;
    private boolean mShowClearImage;

    public NSStarContactAdapter(Context context, ITEM_TYPE itemType) {
        mContext = context;
        mItemType = itemType;
        mOriginalMemberList = new ArrayList<>();
        mMemberList = new ArrayList<>();
        mSelectedMemberSet = new HashSet<>();
        mDefaultSelectedMemberSet = new HashSet<>();
        mMaxPeople = Integer.MAX_VALUE;
    }

    public void setData(List<NSMemberInfo> memberList, Set<NSMemberInfo> selectedMemberSet,
                        Set<NSGetMemberRspInfo> defaultSelectedMemberSet,
                        Set<NSDepartmentInfo> selectedDepartmentSet) {
        // A null or empty list resets the unfiltered list, while a non-empty one is appended to
        // whatever that list already holds.
        if (memberList == null || memberList.size() <= 0) {
            mOriginalMemberList = new ArrayList<>();
        } else {
            mOriginalMemberList.addAll(memberList);
        }

        // The shown list and the three sets are kept by reference, not copied, so later removals
        // and selection toggles change the caller's objects; mMemberList may be null here, which
        // leaves only the header.
        mMemberList = memberList;
        mSelectedMemberSet = selectedMemberSet;
        mDefaultSelectedMemberSet = defaultSelectedMemberSet;
        mSelectedDepartmentSet = selectedDepartmentSet;
        notifyDataSetChanged();
    }


    public void setAdminMode(boolean adminMode) {
        isAdminMode = adminMode;
    }

    /**
     * Removes from the unfiltered list and from the rows shown, filtered or not.
     */
    public void deleteContact(NSMemberInfo memberInfo) {
        // Nothing is removed or refreshed unless the member is in the unfiltered list.
        if (mOriginalMemberList != null && memberInfo != null && mOriginalMemberList.contains(memberInfo)) {
            mOriginalMemberList.remove(memberInfo);
            if (mMemberList != null) {
                mMemberList.remove(memberInfo);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the unfiltered list, and to the rows shown when no filter is set or it matches.
     */
    public void addContact(NSMemberInfo memberInfo) {
        mOriginalMemberList.add(memberInfo);
        // While a search is active, the new member only appears when filterUser matches its
        // abbreviation, full pinyin or name; the contains check keeps the shown list free of
        // duplicates.
        if (TextUtils.isEmpty(mTextSearched) || filterUser(mTextSearched, memberInfo.getJianPin(),
                memberInfo.getQuanPin(), memberInfo.getUsername())) {
            if (mMemberList == null) {
                mMemberList = new ArrayList<>();
            }
            if (!mMemberList.contains(memberInfo)) {
                mMemberList.add(memberInfo);
            }
        }
        notifyDataSetChanged();
    }

    public void setMaxPeople(int maxPeople, String errorMessage) {
        // Non-positive limits are ignored, leaving the previous limit and error message in place.
        if (maxPeople > 0) {
            mMaxPeople = maxPeople;
            mErrorMessage = errorMessage;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ns_sdk_item_search_bar, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ns_contact_item_delete_member, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Removing the watcher before adding it keeps a rebound header from accumulating
            // several copies of the same watcher.
            headerViewHolder.mSearchEditText.removeTextChangedListener(mTextWatcher);
            headerViewHolder.mSearchEditText.addTextChangedListener(mTextWatcher);
            headerViewHolder.mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            if (mShowClearImage) {
                headerViewHolder.mClearImage.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.mClearImage.setVisibility(View.GONE);
            }

            headerViewHolder.mClearImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires mTextWatcher, which restores the full list and hides
                    // this icon.
                    headerViewHolder.mSearchEditText.setText("");
                }
            });
        } else if (holder instanceof ItemViewHolder) {
            if (mMemberList == null || mMemberList.size() == 0) {
                return;
            }

            if (NSGlobalSet.getLoginInfo().getPolicies() != null
                    && NSGlobalSet.getLoginInfo().getPolicies().isContactWatermarkEnabled()) {
                holder.itemView.setBackgroundResource(R.drawable.ns_sdk_list_item_onclick_with_alpha);
            }

            // Position 0 is the header, so row position 3 shows mMemberList index 2.
            int memberPosition = position - 1;

            final NSMemberInfo memberInfo = mMemberList.get(memberPosition);
            if (memberInfo == null) {
                return;
            }

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            String jianPin = memberInfo.getJianPin();
            String username = memberInfo.getUsername();
            itemViewHolder.mUsernameText.setText(username);
            // While a search is active, the name is highlighted where the search text matched,
            // including matches through pinyin; otherwise the default color is set again, because
            // holders are reused across rows.
            if (mShowClearImage) {
                Context context = itemViewHolder.itemView.getContext();
                int highlightColor = NSColorUtils.getHighlightColor(context);
                NSColorUtils.highlightWithPinyin(mTextSearched, username, jianPin, memberInfo.getQuanPin(),
                        memberInfo.getPinyindesc(), highlightColor, itemViewHolder.mUsernameText);
            } else {
                itemViewHolder.mUsernameText.setTextColor(Color.parseColor("#333333"));
            }
            // The portrait URL is derived from the member's IM account id turned into a string.
            String iconUrl = NSConstants.getPhotoUrlByAccountId(memberInfo.getImAccount() + "");
            itemViewHolder.mPortraitLayout.setData(jianPin, username, iconUrl);

            if (mItemType == ITEM_TYPE.MULTIPLE_SELECT) {
                itemViewHolder.mOptionIcon.setVisibility(View.VISIBLE);
                initMemberOption(itemViewHolder, memberInfo);

                boolean isDefaultSelected = false;
                // A member counts as default-selected when any default entry has the same
                // getImAccount value, compared with ==.
                if (mDefaultSelectedMemberSet != null && mDefaultSelectedMemberSet.size() > 0) {
                    for (NSGetMemberRspInfo defaultSelectedMember : mDefaultSelectedMemberSet) {
                        if (memberInfo.getImAccount() == defaultSelectedMember.getImAccount()) {
                            isDefaultSelected = true;
                            break;
                        }
                    }
                }



                // Default-selected rows show the read-only icon, and admins in admin mode show the
                // disabled icon; both are disabled so taps do not fire the click listener. Other
                // rows are re-enabled because holders are recycled.
                if (isDefaultSelected) {
                    itemViewHolder.mOptionIcon.setImageResource(R.drawable.ns_ic_selected_only_read);
                    holder.itemView.setEnabled(false);
                } else if (isAdminMode && NSContactUtil.isAdmin(memberInfo)) {
                    itemViewHolder.mOptionIcon.setImageResource(R.drawable.ns_ic_disable_selected);
                    holder.itemView.setEnabled(false);
                } else {
                    holder.itemView.setEnabled(true);
                }
            } else {
                itemViewHolder.mOptionIcon.setVisibility(View.GONE);
            }

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelected first holds the state before the tap, which toggleMemberOption
                    // needs in order to decide whether to add or remove.
                    boolean isSelected = false;
                    if (mSelectedMemberSet != null && mSelectedMemberSet.contains(memberInfo)) {
                        isSelected = true;
                    }

                    if (mItemType == ITEM_TYPE.MULTIPLE_SELECT) {
                        toggleMemberOption((ItemViewHolder) holder, memberInfo, isSelected);

                        // The state is read again after toggling, so the listener gets the new
                        // state; when the limit blocked a selection it stays false.
                        if (mSelectedMemberSet != null && mSelectedMemberSet.contains(memberInfo)) {
                            isSelected = true;
                        } else {
                            isSelected = false;
                        }
                    }

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(memberInfo, isSelected, mItemType);
                    }
                }
            });

            itemViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemTouched();
                    }

                    // Returning false leaves the touch unconsumed, so onItemTouched is notified of
                    // touch events and click handling still runs.
                    return false;
                }
            });
        }
    }

    /**
     * Sets the option icon to selected or deselected from mSelectedMemberSet; with a null set
     * every row shows as deselected.
     */
    private void initMemberOption(ItemViewHolder itemViewHolder, NSMemberInfo memberInfo) {
        boolean isSelected = mSelectedMemberSet != null && mSelectedMemberSet.contains(memberInfo);

        if (isSelected) {
            itemViewHolder.mOptionIcon.setImageResource(R.drawable.ns_ic_selected);
        } else {
            itemViewHolder.mOptionIcon.setImageResource(R.drawable.ns_ic_deselected);
        }
    }

    /**
     * Removes a selected member, or adds an unselected one when canSelectMorePeople allows, and
     * updates the icon to match. When the limit is reached, the set and the icon stay unchanged
     * and mErrorMessage is shown as a toast. With no selection set, nothing happens.
     */
    private void toggleMemberOption(ItemViewHolder itemViewHolder, NSMemberInfo memberInfo, boolean isSelected) {
        if (mSelectedMemberSet == null) {
            return;
        }

        if (isSelected) {
            itemViewHolder.mOptionIcon.setImageResource(R.drawable.ns_ic_deselected);
            mSelectedMemberSet.remove(memberInfo);
        } else {

            if (canSelectMorePeople()) {
                itemViewHolder.mOptionIcon.setImageResource(R.drawable.ns_ic_selected);
                mSelectedMemberSet.add(memberInfo);
            } else {
                Toast.makeText(itemViewHolder.itemView.getContext(), mErrorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks whether one more person fits: with mMaxPeople 5 and 4 already counted, 4 + 1 = 5 is
     * allowed, but at 5 counted the result is 6, which exceeds the limit.
     */
    private boolean canSelectMorePeople() {
        int countOfselected = calculatePeopleSelected();
        countOfselected += 1;
        return countOfselected <= mMaxPeople;
    }

    /**
     * Sums the member count of each selected department, the selected members and the
     * default-selected members; for example, departments of 3 and 2, one selected member and one
     * default give 7.
     */
    private int calculatePeopleSelected() {
        int total = 0;

        if (mSelectedDepartmentSet != null && mSelectedDepartmentSet.size() > 0) {
            for (NSDepartmentInfo selectedDepartment : mSelectedDepartmentSet) {
                total += selectedDepartment.getMemberSize();
            }
        }

        if (mSelectedMemberSet != null) {
            total += mSelectedMemberSet.size();
        }

        if (mDefaultSelectedMemberSet != null) {
            total += mDefaultSelectedMemberSet.size();
        }

        return total;
    }

    @Override
    public int getItemCount() {
        // The count adds one slot for the header, so with no list the adapter still shows the
        // search bar alone.
        if (mMemberList != null) {
            return mMemberList.size() + 1;
        }
        return 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_bar)
        NSSearchEditText mSearchEditText;
        @BindView(R.id.clear_image)
        ImageView mClearImage;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_icon)
        ImageView mOptionIcon;
        @BindView(R.id.portrait_layout)
        NSPortraitLayout mPortraitLayout;
        @BindView(R.id.username_text)
        TextView mUsernameText;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * DISPLAY and SINGLE_SELECT hide the option icon and only report clicks; MULTIPLE_SELECT also
     * shows the icon and toggles selection.
     */
    public enum ITEM_TYPE {
        DISPLAY,
        SINGLE_SELECT,
        MULTIPLE_SELECT
    }

    /**
     * onItemFound receives whether any row remains after a search and whether the search text was
     * empty.
     */
    public interface OnItemClickListener {

        void onItemClicked(NSMemberInfo memberInfo, boolean isSelected, ITEM_TYPE itemType);

        void onItemFound(boolean finded, boolean isDefaultResult);

        void onItemTouched();
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text becomes the filter, so a search made only of spaces counts as
            // empty.
            String text = s.toString().trim();
            mTextSearched = text;
            mShowClearImage = !TextUtils.isEmpty(text);

            // An empty search refills mMemberList in place with the unfiltered contents, or sets
            // it to null when there are none, which leaves only the header.
            if (TextUtils.isEmpty(text)) {
                if (mOriginalMemberList != null && mOriginalMemberList.size() > 0) {
                    if (mMemberList != null) {
                        mMemberList.clear();
                    } else {
                        mMemberList = new ArrayList<>();
                    }

                    mMemberList.addAll(mOriginalMemberList);
                } else {
                    mMemberList = null;
                }

                notifyDataSetChanged();
            } else {
                filterMemberInfo();
                notifyDataSetChanged();
            }



            if (mOnItemClickListener != null) {
                // finded is false for both a null list and an empty list.
                boolean finded = mMemberList != null && mMemberList.size() != 0;
                mOnItemClickListener.onItemFound(finded, TextUtils.isEmpty(text));
            }
        }
    };

    /**
     * Builds a new list of the unfiltered contacts that filterUser accepts for mTextSearched,
     * keeping their original order, and shows it in place of mMemberList.
     */
    private void filterMemberInfo() {
        if (mOriginalMemberList == null) {
            return;
        }

        List<NSMemberInfo> tempList = new ArrayList<>();
        for (NSMemberInfo contact : mOriginalMemberList) {
            String jianPins = contact.getJianPin();
            String quanPins = contact.getQuanPin();
            String userName = contact.getUsername();

            if (filterUser(mTextSearched, jianPins, quanPins, userName)) {
                tempList.add(contact);
            }
        }

        mMemberList = tempList;
    }


    /**
     * Decides whether searchText matches a contact, trying three sources in order: any
     * comma-separated piece of jianPin, then the name itself, then the full pinyin mapped back to
     * name characters. It returns false for an empty search or when all three fields are empty.
     * The pattern is compiled as literal text, so regex characters in the search have no special
     * meaning.
     */
    private boolean filterUser(String searchText, String jianPin, String quanPin, String userName) {
        if (TextUtils.isEmpty(searchText) || (TextUtils.isEmpty(jianPin) && TextUtils.isEmpty(quanPin) && TextUtils.isEmpty(userName))) {
            return false;
        }

        searchText = searchText.toLowerCase();
        boolean result = false;
        // startMatch and endMatch record the matched span; only the final range check reads them.
        int startMatch = 0;
        int endMatch = 1;

        Pattern pattern = Pattern.compile(searchText, Pattern.LITERAL);

        Matcher matcher;
        jianPin = jianPin == null ? "" : jianPin.trim().toLowerCase();
        userName = userName == null ? "" : userName;

        // For example, jianPin "zs,zc" searched with "zc" fails on the first piece and matches the
        // second, with a span from 0 to 2.
        String[] jianPins = jianPin.split(",");

        if (jianPins.length > 0) {
            for (String piece : jianPins) {
                if (TextUtils.isEmpty(piece)) {
                    continue;
                }
                piece = piece.trim();
                matcher = pattern.matcher(piece);
                if (matcher.find()) {
                    result = true;
                    startMatch = matcher.start();
                    endMatch = matcher.end();
                    break;
                }
            }
        }

        if (!result) {
            // The name is lowercased before matching, so Latin letters match regardless of case.
            matcher = pattern.matcher(userName.trim().toLowerCase());
            if (matcher.find()) {
                result = true;
                startMatch = matcher.start();
                endMatch = matcher.end();
            }
        }

        // Match against the full pinyin and map the match back onto the characters of the name
        if (!result) {
            // userPingYin becomes the first comma-separated full pinyin containing the search, or
            // stays empty; when it is empty, every character below is skipped and result stays
            // false.
            String userPingYin = "";
            if (quanPin != null) {
                String[] quanPins = quanPin.trim().split(",");
                if (quanPins.length > 0) {
                    for (String personPinyin : quanPins) {
                        if (TextUtils.isEmpty(personPinyin)) {
                            continue;
                        }

                        if (personPinyin.contains(searchText.trim())) {
                            userPingYin = personPinyin;
                            break;
                        }
                    }
                }
            }

            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            // startSearch and endSearch bound the search within the chosen pinyin; for example,
            // "gsa" in "zhangsan" spans 4 to 7.
            int startSearch = userPingYin.indexOf(searchText);
            int endSearch = startSearch + searchText.length();

            int startSearchFinded = 0;
            char beforePinyin = ' ';
            // Walks the name, finding where each character's pinyin sits in userPingYin.
            // Continuing the example with syllables "zhang" and "san", the first character ends at
            // 5, which is past 4, so startMatch is 0. The second starts at 5 and ends at 8,
            // reaching 7, so endMatch is 2 and the whole name is the match.
            for (int i = 0; i < userName.length(); i++) {
                char itemChar = userName.charAt(i);
                String tempPinyin = getFullName(String.valueOf(itemChar));

                int index = -1;
                // A character with several readings comes back joined by underscores, such as a_b,
                // and the first reading found in userPingYin is kept.
                if (itemChar != '_' && tempPinyin.indexOf("_") > 0) {
                    String[] allPinyins = tempPinyin.split("_");
                    for (String pinyin : allPinyins) {
                        index = userPingYin.indexOf(pinyin);
                        if (index >= 0) {
                            tempPinyin = pinyin;
                            break;
                        }
                    }
                } else {
                    index = userPingYin.indexOf(tempPinyin);
                }

                // When a character repeats the one immediately before it, its pinyin is placed
                // right after the first occurrence, so the second copy does not map onto the same
                // span.
                if (String.valueOf(beforePinyin).equals(String.valueOf(userName.charAt(i)))) {
                    index = userPingYin.indexOf(tempPinyin) + tempPinyin.length();
                }

                beforePinyin = userName.charAt(i);

                if (!userPingYin.contains(searchText)) {
                    continue;
                }

                if (index + tempPinyin.length() > startSearch && startSearchFinded == 0) {
                    startMatch = i;
                    startSearchFinded = 1;
                }

                if (index + tempPinyin.length() >= endSearch) {
                    endMatch = i + 1;
                    result = true;
                    break;
                }
            }
        }

        // The span is checked against the name's length even when it came from a jianPin piece, so
        // a match ending beyond the name's length is rejected; with an empty name, any match
        // ending after 0 fails.
        if (startMatch <= userName.length() && endMatch <= userName.length()) {
            return result;
        }

        return false;
    }


    /**
     * Converts text to toneless lowercase pinyin, with ü written as v. Each character in the range
     * U+4E00 to U+9FA5 becomes its reading, several readings are joined with underscores, and any
     * other character is copied as is. If pinyin4j rejects the format, the text built so far is
     * returned.
     */
    private String getFullName(String name) {
        char[] chars = name.toCharArray();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);

        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        StringBuilder sb = new StringBuilder();
        try {
            for (char aChar : chars) {
                if (Character.toString(aChar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] strArr = PinyinHelper.toHanyuPinyinStringArray(aChar, format);
                    if (strArr.length == 1) {
                        sb.append(strArr[0]);
                    } else {
                        for (int i = 0; i < strArr.length; i++) {
                            sb.append(strArr[i]);
                            if (i < strArr.length - 1) {
                                sb.append("_");
                            }
                        }
                    }
                } else {
                    sb.append(Character.toString(aChar));
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            e1.printStackTrace();
        }

        return sb.toString();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a member row.
        if (position == 0) {
            return HEADER;
        }

        return ITEM;
    }
}
