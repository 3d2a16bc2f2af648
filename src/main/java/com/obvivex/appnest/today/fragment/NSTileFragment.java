/*
 * Tile configuration page with two lists: the selected tiles, which can be reordered by long-press
 * drag and removed through a swipe menu, and the available tiles, each with an add button. When
 * the view is created, initData builds both lists from the tab config response carried in the page
 * bundle and from the selection saved in NSTileManager. It drops selected tiles the manager
 * reports as invalid and available tiles it reports as already configured. Adding or removing a
 * tile moves that object from one backing list to the other and then notifies both adapters. Done
 * stores the selection through the manager, posts a TileConfigChangeEvent on EventBus and closes
 * the page; Cancel closes without saving.
 */
package com.obvivex.appnest.today.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.today.R;
import com.obvivex.appnest.today.R2;
import com.obvivex.appnest.today.adapter.NsTileDefAdapter;
import com.obvivex.appnest.today.adapter.NsTileSelAdapter;
import com.obvivex.appnest.today.entity.NSTileInfo;
import com.obvivex.appnest.today.entity.NSTodayConstants;
import com.obvivex.appnest.today.entity.TileConfigChangeEvent;
import com.obvivex.appnest.today.manager.NSTileManager;
import com.obvivex.appnest.today.net.NSGetTabConfigsResponseInfo;
import com.obvivex.appnest.today.view.SpacesItemDecoration;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * tile config page
 */

@Route(path = "/today/appnest/tile_config/fragment")
public class NSTileFragment extends NSBaseBackFragment implements View.OnClickListener, OnItemMoveListener, OnItemStateChangedListener {

    /**
     * Holds the view binding made in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R2.id.top_bar_divider)
    public View topBarDivider;
    @BindView(R2.id.rcv_ns_tile_selected)
    public SwipeRecyclerView mSelectedListView;
    @BindView(R2.id.rcv_ns_tile_def)
    public SwipeRecyclerView mDefListView;
    @BindView(R2.id.sr_refresh)
    public RefreshLayout srRefresh;

    /**
     * Tiles still available to add, shown in the lower list; initData replaces this list each time
     * it runs.
     */
    List<NSTileInfo> nsTileInfoList = new ArrayList<>();
    /**
     * Selected tiles in display order; initData replaces it with the manager's list, and Done
     * saves whatever it holds at that point.
     */
    private List<NSTileInfo> mSelTileList = new ArrayList<>();

    /**
     * The page bundle cast to the tab config response; set only when a bundle is present.
     */
    private NSGetTabConfigsResponseInfo nsGetTabConfigsResponseInfo;
    private NsTileSelAdapter mSelAdapter;
    private NsTileDefAdapter mDefAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the visibility hint again on each resume while the page is visible; the override
        // below only forwards it to the base class.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ns_tile_fragment_layout, container, false);
        // Registration is paired with the unregister call in onDestroy rather than onDestroyView.
        EventBus.getDefault().register(this);
        // Binding must come first, because initListView and initData use srRefresh and both list
        // fields.
        unbinder = ButterKnife.bind(this, root);
        initListView(root);
        findBaseView(root);
        initData();
        // Must run after initData, which is where mSelAdapter and mDefAdapter are created; calling
        // it earlier would dereference null adapters.
        initItemClick();
        return attachToSwipeBack(root);
    }

    private void initListView(View root) {
        // The refresh layout is used only for bounce scrolling: refresh and load-more are both
        // switched off.
        srRefresh.setEnableRefresh(false);
        srRefresh.setEnableLoadMore(false);
        srRefresh.setEnablePureScrollMode(true);
        srRefresh.setEnableOverScrollBounce(true);
        srRefresh.setEnableOverScrollDrag(true);
        srRefresh.setEnableNestedScroll(true);

        // Long press starts a drag, and item swipe is off, so a tile leaves the selected list only
        // through the swipe menu's remove item. Move and drag-state events come back to this
        // fragment.
        mSelectedListView.setLongPressDragEnabled(true);
        mSelectedListView.setItemViewSwipeEnabled(false);
        mSelectedListView.setOnItemMoveListener(this);
        mSelectedListView.setOnItemStateChangedListener(this);
        mSelectedListView.setItemViewSwipeEnabled(false);
        mSelectedListView.setSwipeMenuCreator(mSwipeMenuCreator);
        mSelectedListView.setOnItemMenuClickListener(mItemMenuClickListener);
        mSelectedListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectedListView.addItemDecoration(new SpacesItemDecoration(24));

        // The available list has no drag or swipe menu, only the same layout and spacing as the
        // selected list.
        mDefListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDefListView.addItemDecoration(new SpacesItemDecoration(24));
    }

    private void initItemClick() {
        mSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete icon does not remove the tile itself; it opens the right swipe menu,
                // and mItemMenuClickListener removes the tile when the menu item is tapped.
                if (view.getId() == R.id.ns_tile_item_img_delete) {
                    mSelectedListView.smoothOpenRightMenu(position);
                }

            }
        });

        mDefAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ns_tile_item_img_add) {
                    // Uses the adapter position directly as the index into the available list.
                    NSTileInfo info = nsTileInfoList.get(position);
                    // Blocks adding once the selected list holds exactly DEFAULT_TILE_COUNT tiles.
                    // For example, with 5 selected a toast appears and nothing moves; with 4
                    // selected the tile moves over.
                    if (mSelTileList.size() == NSTodayConstants.DEFAULT_TILE_COUNT) {
                        showToast(getResources().getString(R.string.ns_tile_config_tip));
                        return;
                    }
                    // The new tile goes to the end of the selected list, so that list is refreshed
                    // in full, while the available list animates the single removal at the tapped
                    // position.
                    mSelTileList.add(info);
                    mSelAdapter.notifyDataSetChanged();
                    nsTileInfoList.remove(info);
                    mDefAdapter.notifyItemRemoved(position);
                }

            }
        });

    }

    @Override
    protected void findBaseView(View root) {
        super.findBaseView(root);
        // The top bar shows Cancel and Done as text in place of the left icon button; taps reach
        // onLeftButtonClick and onRightButtonClick once the callbacks are set up.
        hideLeftBtnLayout();
        showRightBtnLayout();

        showLeftText(getResources().getString(R.string.ns_today_cancel));
        showRightTxt(getResources().getString(R.string.ns_today_done));

        setRightTextColor(getResources().getColor(R.color.tile_item));
        setLeftTextColor(getResources().getColor(R.color.tile_item));
        initRightButtonCallBack();
        initButtonCallBack();
    }

    /**
     * the method use to init data
     */
    protected void initData() {
        nsTileInfoList = new ArrayList<>();

        // A non-null bundle is cast to the tab config response, so a bundle of any other type
        // throws ClassCastException here. Its tabConfigs become the available list and are also
        // passed to the manager.
        if (null != mNSBaseBundleInfo) {
            nsGetTabConfigsResponseInfo = (NSGetTabConfigsResponseInfo) mNSBaseBundleInfo;
            nsTileInfoList.addAll(nsGetTabConfigsResponseInfo.tabConfigs);
            NSTileManager.getInstance().setNsTileInfoList(nsTileInfoList);
        }
        // The saved selection from the manager, which may be null or empty.
        mSelTileList = NSTileManager.getInstance().loadNsTileInfo();
        boolean hasSelected = false;
        boolean hasTiles = false;
        if (null != mSelTileList && mSelTileList.size() > 0) {
            hasSelected = true;
        }
        if (null != nsTileInfoList && nsTileInfoList.size() > 0) {
            hasTiles = true;
        }
        // Reconciliation runs only when both lists are non-empty. With no saved selection, every
        // tile stays available and the selected list is used as loaded.
        if (hasSelected && hasTiles) {
            NSTileManager.getInstance().setNsSelTileInfoList(mSelTileList);
            NSTileManager.getInstance().setNsTileInfoList(nsTileInfoList);
            // The manager returns the selection it has brought in line with the current configs,
            // and that list replaces mSelTileList.
            mSelTileList = NSTileManager.getInstance().updateTileConfigs();

            //step 1: remove invalid tile data from selected list
            Iterator<NSTileInfo> iterator = mSelTileList.iterator();
            while (iterator.hasNext()) {
                NSTileInfo tileInfo = iterator.next();
                // Drops any selected tile whose uuid the manager reports as invalid.
                if (!NSTileManager.getInstance().checkTileDataValidity(tileInfo.tabUuid)) {
                    iterator.remove();
                }
            }

            //step 2: remove duplicate tiles from the default list
            Iterator<NSTileInfo> iterator1 = nsTileInfoList.iterator();
            while (iterator1.hasNext()) {
                NSTileInfo tileInfo = iterator1.next();
                // Removes any tile the manager reports as configured, so it does not show in both
                // lists. For example, available A, B, C with B selected leaves A and C.
                if (NSTileManager.getInstance().hasConfigs(tileInfo.tabUuid)) {
                    iterator1.remove();
                }
            }
        }

        // Adapters are created only once; if initData runs again, the existing adapters are kept
        // and are not built from the new lists.
        if (null == mDefAdapter) {
            mDefAdapter = new NsTileDefAdapter(nsTileInfoList);
        }
        if (null == mSelAdapter) {
            mSelAdapter = new NsTileSelAdapter(mSelTileList);
        }

        // Attaching the adapters here is what lets initItemClick run afterwards.
        mDefListView.setAdapter(mDefAdapter);
        mSelectedListView.setAdapter(mSelAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void initHandler(Message msg) {
        // No message types are handled.
        switch (msg.what) {

            default:
                break;
        }
    }

    @Override
    protected void onRightButtonClick(View view) {
        //save data and notify the today model
        NSTileManager.getInstance().setNsSelTileInfoList(mSelTileList);
        NSTileManager.getInstance().saveNsTileInfo(mSelTileList);
        notifyChange();
        closeFragment();
    }

    @Override
    protected void onLeftButtonClick() {
        closeFragment();
    }

    @Subscribe
    public void notifyAppChanged(NotifyAppChangeEvent event) {
    }

    /**
     * notify the today model of the tile config change
     */
    private void notifyChange() {
        // changeType keeps its default of 0.
        TileConfigChangeEvent event = new TileConfigChangeEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    protected String getPageName() {
        // The page name comes from a string resource.
        return NSUtils.getString(R.string.ns_sdk_event_today_tile);
    }

    //region drag and move
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        // A move between different view types is refused, and returning false leaves the list
        // unchanged.
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
            return false;
        }
        // Subtracting the header count turns adapter positions into list indexes. For example,
        // with 1 header, adapter positions 2 and 3 swap list items 1 and 2.
        int fromPosition = srcHolder.getAdapterPosition() - mSelectedListView.getHeaderCount();
        int toPosition = targetHolder.getAdapterPosition() - mSelectedListView.getHeaderCount();
        // The drag calls this once for each item it passes, so repeated adjacent swaps move the
        // tile to where it is dropped, while notifyItemMoved animates each step.
        Collections.swap(mSelTileList, fromPosition, toPosition);
        mSelAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The item's root layout, whose selected state gives the highlight while dragging.
        LinearLayout ll_item = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_item);
        switch (actionState) {
            case ItemTouchHelper.ACTION_STATE_SWIPE:
                break;
            case ItemTouchHelper.ACTION_STATE_DRAG:
                // While dragging, over-scroll and nested scrolling are turned off so the refresh
                // layout does not take over the gesture.
                srRefresh.setEnableOverScrollBounce(false);
                srRefresh.setEnableOverScrollDrag(false);
                mSelectedListView.setNestedScrollingEnabled(false);
                ll_item.setSelected(true);
                break;
            case ItemTouchHelper.ACTION_STATE_IDLE:
                // Returning to idle turns back on what the drag turned off and clears the
                // highlight.
                srRefresh.setEnableOverScrollBounce(true);
                srRefresh.setEnableOverScrollDrag(true);
                mSelectedListView.setNestedScrollingEnabled(true);
                ll_item.setSelected(false);
                break;
        }
    }

    //endregion

    //region delete

    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The menu width comes from a dimension resource, and the height matches the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackground(R.drawable.selector_red)
                    .setText(getString(R.string.ns_tile_remove))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Only a right menu is created, so the click listener acts only on RIGHT_DIRECTION.
            rightMenu.addMenuItem(deleteItem);

        }
    };

    private OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed first, before the row it belongs to is removed.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int position = menuBridge.getPosition();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // Indexes the selected list directly with adapterPosition.
                NSTileInfo info = mSelTileList.get(adapterPosition);
                // The removed tile is appended to the end of the available list, which is
                // refreshed in full, while the selected list animates the single removal.
                nsTileInfoList.add(info);
                mDefAdapter.notifyDataSetChanged();
                mSelTileList.remove(info);
                mSelAdapter.notifyItemRemoved(adapterPosition);
            }
        }
    };

    //endregion

}
