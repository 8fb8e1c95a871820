package com.dravetor.daneshjo.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravetor.daneshjo.MyCustomObject.ItemsDividerDecoration;
import com.dravetor.daneshjo.MyCustomObject.MaterialProgressBar.CircleProgressBar;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.adapter.WeeklyListAdapter;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.model.CourseInfo;
import com.dravetor.daneshjo.model.UserProfile;
import com.dravetor.daneshjo.task.WeeklyTipsTask;
import com.dravetor.daneshjo.tools.DatabaseHelper;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.tools.ScreenUtil;
import com.dravetor.daneshjo.tools.ListSorter;
import com.zalvotor.header.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows the weekly class schedule
 *
 */
public class WeeklyScheduleFragment extends Fragment
{
    //Declare components
    private RecyclerView.LayoutManager layoutManager;
    /**
     * This list is created in onViewCreated and shared with the adapter, so loadSchedule must not
     * run before onViewCreated.
     */
    private List items;
    private WeeklyListAdapter adapter;
    /**
     * These are static, so every onCreateView and onViewCreated overwrites them with the newest
     * fragment's views.
     */
    public static RecyclerView recyclerView;
    public static LinearLayout emptyLayout;
    public static CircleProgressBar progressBar;

    int[] spanSizes = new int[]{1, 1, 1, 2, 2, 3, 4, 4};

    /**
     * Reload the schedule items from the database and sort them
     */
    public void loadSchedule()
    {
        // The list is cleared first so that a reload replaces the earlier rows instead of
        // appending to them.
        items.clear();

        //Open database helper for read weekly schedule
        DatabaseHelper db = new DatabaseHelper(getActivity());
        // The database is closed right after reading, and the rows are built only from the
        // returned list.
        List weekly = db.getAllCurriculum();
        db.close();

        //Fill the items and sort them
        for (int i = 0; i < weekly.size(); i++)
        {
            UserProfile profile = new UserProfile();
            CourseInfo courseInfo = (CourseInfo) weekly.get(i);

            // The day number groups and orders the rows under their weekday headers.
            String value = courseInfo.getDayId();
            profile.setDay(Integer.parseInt(value));

            value = DigitUtils.normalize(courseInfo.getCourseName());
            profile.setName(value);

            value = DigitUtils.normalize(courseInfo.getTeacherName());
            profile.setTeacher(value);

            //Start and end time in one line
            value = DigitUtils.normalize(courseInfo.getStartTime() + "-" + courseInfo.getEndTime());
            // For example, start "08:00" and end "10:00" become "08:00-10:00" before normalizing.
            profile.setTime(value);

            //Get the place and number of class combined
            value = DigitUtils.normalize(courseInfo.getClassPlace() + " " + courseInfo.getClassNumber());
            profile.setLocation(value);

            //Take the exam time, and the exam date in one line.
            value = DigitUtils.normalize(courseInfo.getExamTime() + " - " + courseInfo.getExamDate()) + " ";
            // The trailing space is added after normalizing, so it stays in the stored exam text.
            profile.setExam(value);

            items.add(profile);
        }

        // sort the items
        items = ListSorter.sortScheduleItems(items);

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        //Initial the basic view
        View view = inflater.inflate(R.layout.fragment_weekly_schedule, container, false);
        // These views are assigned to static fields, so the latest created view replaces those of
        // any earlier instance.
        emptyLayout = (LinearLayout) view.findViewById(R.id.linear_layout_without_weekly_schedule);
        progressBar = (CircleProgressBar) view.findViewById(R.id.progresswheel_weekly);
        progressBar.setColorSchemeResources(R.color.emerald, R.color.cpb_red, R.color.button_color, R.color.purple);
        return view;
    }

    /**
     * Initial all needed components
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_weekly);

        //Initial the attributes for the schedule list
        int left = (int) (ScreenUtil.density * 2.0F);
        int right = (int) (ScreenUtil.density * 5.0F);
        int top = (int) (ScreenUtil.density * 2.0F);
        int bottom = (int) (ScreenUtil.density * 5.0F);

        //Set up the adapter of the list
        items = new ArrayList<>();
        adapter = new WeeklyListAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        //Create the layout manager to manage showing the items
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //Add the decoration built from the adapter
        StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decor);

        //Set the space b/w items of list
        recyclerView.addItemDecoration(new ItemsDividerDecoration(getActivity(), left, right, top, bottom));

        //Get the type of user
        DatabaseHelper db = new DatabaseHelper(getActivity());
        String personType = db.getInfoByKey("PersonTypeName").getValue();
        db.close();

        //Check the type of user
        if (!(personType.equals(getString(R.string.daneshjo))))
        {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyLayout.setVisibility(View.GONE);

            //Load the schedule from the server
            if (NetworkUtil.isOnline(getActivity()))
            {
                // From Honeycomb on, execute() is serial, so the thread pool keeps this task from
                // waiting behind other tasks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    new WeeklyTipsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    new WeeklyTipsTask(this).execute();
            }
            else
                ToastUtils.showShortToast(getActivity(), getString(R.string.noInternet));

            //Show the schedule if it is already stored
            loadSchedule();
        }
    }
}
