/*
 * Shows the user's stored food reservations in a swipeable list and sends a reserve-state change
 * when a row is swiped. onCreateView wires the views and creates one items list that it hands to
 * ReserveAdapter. It then fills that list from the local database through refreshItem(-1) and
 * starts FoodPlanReserveTask for a network load. refreshItems rebuilds the shared list in place
 * from DatabaseHelper, and setItemLoading and refreshItem mark a row busy or redraw it by
 * position. A swipe serializes a single state change and passes it with the row position to
 * ReserveChangeTask, or shows a toast and undoes the busy mark when offline or when the balance
 * check fails.
 */
package com.dravetor.daneshjo.reserve;

import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravetor.daneshjo.MyCustomObject.MaterialObject.ButtonFlat;
import com.dravetor.daneshjo.MyCustomObject.MyTextView;
import com.dravetor.daneshjo.MyCustomObject.ListDividerDecoration;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.ParentFragment;
import com.dravetor.daneshjo.adapter.ReserveAdapter;
import com.dravetor.daneshjo.dialog.IconResolver;
import com.dravetor.daneshjo.dialog.ReserveColors;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.model.FoodReserve;
import com.dravetor.daneshjo.model.ReserveItem;
import com.dravetor.daneshjo.swipelistview.SwipeListView;
import com.dravetor.daneshjo.swipelistview.SwipeListener;
import com.dravetor.daneshjo.task.FoodPlanReserveTask;
import com.dravetor.daneshjo.task.ReserveChangeTask;
import com.dravetor.daneshjo.tools.DatabaseHelper;
import com.dravetor.daneshjo.tools.DateHelper;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.IntegerSettings;
import com.dravetor.daneshjo.tools.JsonUtil;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.PersianDate;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ScreenUtil;
import com.dravetor.daneshjo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OtoReserveFragment extends Fragment {

    /**
     * Display density scale, replaced in onCreateView by the device value. Being static, it holds
     * the value from the most recently created view for any reader.
     */
    public static float density = 2.0f;
    public SwipeListView reserveList;
    public LinearLayout errorLayout;
    /**
     * Raw list of ReserveItem shared by reference with ReserveAdapter. refreshItems clears and
     * refills this same object, so the adapter only sees the new rows if the reference stays the
     * one passed to it in onCreateView.
     */
    List items;
    private RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    private ButtonFlat retryButton;
    private MyTextView errorText;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancellable when the state is 1, or when the stored "oto_charging" value covers the item's
     * food price. That value defaults to 0, so with nothing stored only state-1 items or items with
     * a non-positive food price pass.
     */
    private boolean isCancellable(FoodReserve item) {
        long balance = PrefsHelper.getLongPref(getActivity(), "MainSetting", "oto_charging", 0);
        // Example: with a stored value of 30000 and a food price of 25000, 30000 - 25000 = 5000 >=
        // 0, so the item passes even when its state is not 1.
        return (item.getReserveState() == 1 || (balance - item.getFoodPrice()) >= 0);
    }

    /**
     * Rebuilds items from the database but notifies nothing, so callers must follow it with an
     * adapter notify call for the list to redraw, as refreshItem and setItemLoading do.
     */
    public void refreshItems() {
        DatabaseHelper db = new DatabaseHelper(getActivity());
        List<FoodReserve> result = db.getAllFoodReserves();
        // The list is cleared before the empty check, so an empty database leaves no stale rows
        // behind.
        items.clear();
        if (result.size() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            reserveList.setVisibility(View.GONE);
            // When the setting equals 4, the error text is replaced and the retry button is
            // hidden, so the user cannot start another load from this screen.
            if (IntegerSettings.getSetting(getActivity()).equals(4)) {
                errorText.setText(getActivity().getString(R.string.not_allow_oto_use));
                retryButton.setVisibility(View.GONE);
            }
        } else {
            reserveList.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < result.size(); i++) {
            FoodReserve d = result.get(i);
            // This flag becomes the row's changeable state, which getSwipeType reads to decide how
            // the row may be swiped.
            boolean isVisibleCancel = DateHelper.isPastCutoff(d.getDate());
            PersianDate date = DateHelper.parseDate(d.getDate());
            Calendar calendar = DateHelper.parseCalendar(d.getDate());
            ReserveItem reserveItem = new ReserveItem();
            // The stored food price is shown divided by ten with a currency suffix, e.g. 25000 is
            // displayed as 2500.
            reserveItem.setPrice(DigitUtils.normalize((d.getFoodPrice() / 10) + "  تومان"));
            reserveItem.setWeekDay(DigitUtils.normalize(StringResources.getWeekName(getActivity(), calendar.get(Calendar.DAY_OF_WEEK))));
            reserveItem.setPersianDate(DigitUtils.normalize(date.getYear() + "/" + date.getMonth() + "/" + date.getDay()));
            reserveItem.setFoodName(DigitUtils.normalize(d.getFoodName()));
            reserveItem.setFoodState(DigitUtils.normalize(StringResources.getFoodState(getActivity(), d.getReserveState())));
            reserveItem.setStatusColor(getResources().getColor(ReserveColors.reserveStatusColor(d.getReserveState())));
            reserveItem.setBackgroundColor(getResources().getColor(ReserveColors.reserveBackgroundColor(d.getReserveState())));
            reserveItem.setHint(DigitUtils.normalize(StringResources.getReserveStatus(getActivity(), d.getReserveState())));
            reserveItem.setStatusBackground(IconResolver.statusBackground(d.getReserveState()));
            reserveItem.setChangeable(isVisibleCancel);
            // The source FoodReserve is kept on the row so that swipes and setItemLoading can read
            // its plan id and reserve state later.
            reserveItem.setFoodReserve(d);
            items.add(reserveItem);
        }
    }

    /**
     * Position -1 redraws the whole list. Any other value redraws only that row, even though
     * refreshItems has rebuilt every row object.
     */
    public void refreshItem(int position) {
        refreshItems();
        if (position == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * While loading, the hint is the R.string.whiling text, a space, the status text and " ...".
     * Clearing the flag restores the plain status text. Any exception, such as an out-of-range
     * position, is only printed.
     */
    public void setItemLoading(int position, boolean loading) {
        try {
            ReserveItem item = (ReserveItem) items.get(position);
            item.setLoading(loading);
            if (loading) {
                item.setHint(DigitUtils.normalize(getResources().getString(R.string.whiling) + " " + StringResources.getReserveStatus(getActivity(), item.getFoodReserve().getReserveState()) + " ..."));
            } else {
                item.setHint(DigitUtils.normalize(StringResources.getReserveStatus(getActivity(), item.getFoodReserve().getReserveState())));
            }
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oto, container, false);
        reserveList = (SwipeListView) rootView.findViewById(R.id.recyclerview_oto_reserve);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_oto_reserve_error);
        retryButton = (ButtonFlat) rootView.findViewById(R.id.button_oto_reserve_error);
        errorText = (MyTextView) rootView.findViewById(R.id.text_error_otoFragment);

        reserveList.setFocusable(true);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReservations();
            }
        });
        //swipe config
        Point screenSize = ScreenUtil.getScreenSize(getActivity());
        // Density is read before the offset is set so that 200 dp becomes pixels. For example, a
        // 1080-pixel-wide screen at density 3 gives 1080 - 600 = 480.
        density = getResources().getDisplayMetrics().density;
        reserveList.setOffsetRight(screenSize.x - (200 * density));

        layoutManager = new LinearLayoutManager(getActivity());
        reserveList.setLayoutManager(layoutManager);
        // The refreshLayout in ParentFragment gets the same LinearLayoutManager instance as this
        // list.
        ParentFragment.refreshLayout.setLayoutManager((LinearLayoutManager) layoutManager);

        // items and the adapter must exist before refreshItem(-1) below, because that call fills
        // the list and notifies the adapter.
        items = new ArrayList<>();
        adapter = new ReserveAdapter(this, items);
        reserveList.addItemDecoration(new ListDividerDecoration(getActivity()));
        reserveList.setAdapter(adapter);

        // Rows from the local database are shown first, then the network load is started.
        refreshItem(-1);
        loadReservations();

        //swipe list
        reserveList.setSwipeListViewListener(new SwipeListener() {
            @Override
            public void onOpened(int position, boolean toRight) {

            }

            @Override
            public void onClosed(int position) {

            }

            @Override
            public void onListChanged() {

            }

            @Override
            public void onSwipeAction(int position, boolean toRight) {
                // The request carries a single new FoodReserve holding only the plan id and the
                // target state.
                List buffer = new ArrayList<FoodReserve>();
                FoodReserve selectedItem = ((ReserveItem) items.get(position)).getFoodReserve();
                FoodReserve changedItem = new FoodReserve();
                changedItem.setPlanId(selectedItem.getPlanId());
                // The row is marked busy before the request is built. Both failure branches below
                // clear the mark again.
                setItemLoading(position, true);
                // State -1 or 3 becomes 1, and state 1 becomes 3. Any other state sends the
                // FoodReserve's default reserve state.
                if (selectedItem.getReserveState() == -1 || selectedItem.getReserveState() == 3) {
                    changedItem.setReserveState(1);
                } else if (selectedItem.getReserveState() == 1) {
                    changedItem.setReserveState(3);
                }
                buffer.add(changedItem);
                // result is the serialized form of the one-element buffer and is what
                // ReserveChangeTask receives, together with the row position.
                String result = JsonUtil.serializeReserveStates(buffer);
                if (NetworkUtil.isOnline(getActivity())) {
                    if (isCancellable(selectedItem)) {
                        // From HONEYCOMB on, plain execute runs AsyncTasks one at a time, so the
                        // thread pool executor lets this task run alongside other tasks.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                            new ReserveChangeTask(OtoReserveFragment.this, result, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        else
                            new ReserveChangeTask(OtoReserveFragment.this, result, position).execute();
                    } else {
                        // Failure cleanup: close the swiped row, rebuild items from the database,
                        // then clear the busy mark, whose notifyItemChanged redraws the row.
                        ToastUtils.showLongToast(getActivity(), R.string.noMojodi);
                        reserveList.closeItem(position);
                        refreshItems();
                        setItemLoading(position, false);
                    }
                } else {
                    // Offline: the same cleanup as the branch above with a no-internet message,
                    // and no request is sent.
                    ToastUtils.showLongToast(getActivity(), R.string.noInternet);
                    reserveList.closeItem(position);
                    refreshItems();
                    setItemLoading(position, false);
                }
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
            }

            @Override
            public void onScroll(int position, float xOffset) {
            }

            @Override
            public void onListCleared() {

            }

            @Override
            public int getSwipeType(int position) {
                // Changeable rows report -1 and all others 0. SwipeListView interprets these values.
                return ((ReserveItem) items.get(position)).isChangeable() ? -1 : 0;
            }

            @Override
            public void onClickFrontView(int position) {
            }

            @Override
            public void onChoiceStarted() {

            }

            @Override
            public void onChoiceEnded(int position, boolean checked) {

            }

            @Override
            public void onChoiceChanged(int position, boolean selected) {

            }
        });
        return rootView;
    }

    /**
     * Runs FoodPlanReserveTask with position -1, the same value that refreshItem treats as
     * whole-list. When offline it only shows a toast.
     */
    final void loadReservations() {
        if (NetworkUtil.isOnline(getActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                new FoodPlanReserveTask(this, -1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                new FoodPlanReserveTask(this, -1).execute();
        } else {
            ToastUtils.showLongToast(getActivity(), R.string.noInternet);
        }
    }
}
