/*
 * Shows the student profile as a list. onCreateView stores the activity and the two message header
 * titles, then starts ProfileLoadTask. On a worker thread the task calls loadInfoItems, which
 * reads stored info from DatabaseHelper and builds the static listAdapter; back on the main thread
 * it attaches the adapter and swaps the progress bar for the list. The fragment is retained across
 * configuration changes, and each new view starts another load.
 */
package com.dravetor.daneshjo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravetor.daneshjo.MyCustomObject.MaterialProgressBar.CircleProgressBar;
import com.dravetor.daneshjo.adapter.DetailItem;
import com.dravetor.daneshjo.adapter.HeaderItem;
import com.dravetor.daneshjo.adapter.ItemArrayAdapter;
import com.dravetor.daneshjo.adapter.MessageItem;
import com.dravetor.daneshjo.adapter.ProfileItem;
import com.dravetor.daneshjo.dialog.IconResolver;
import com.dravetor.daneshjo.model.NumberedTitle;
import com.dravetor.daneshjo.model.ScoredItem;
import com.dravetor.daneshjo.tools.DatabaseHelper;
import com.dravetor.daneshjo.tools.DigitUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfoFragment extends Fragment {

    /**
     * Holds two header titles, public at index 0 and private at index 1, and is set in
     * onCreateView before the load starts.
     */
    private String[] messageTitles;

    /**
     * Five placeholder rows listed under the first message header.
     */
    private  String[] placeholderRowsFirst = {

            "بدون مقدار",
            "بدون مقدار",
            "بدون مقدار",
            "بدون مقدار",
            "بدون مقدار",
    };

    /**
     * Four placeholder rows listed under the second message header.
     */
    private  String[] placeholderRowsSecond = {

            "بدون مقدار",
            "بدون مقدار",
            "بدون مقدار",
            "بدون مقدار",

    };

    /**
     * Static; written by loadInfoItems on the worker thread and read by
     * ProfileLoadTask.onPostExecute on the main thread.
     */
    public static ItemArrayAdapter listAdapter;

    ListView listView;

    CircleProgressBar progressBar;

    /**
     * The activity of the latest view, taken on the main thread: the worker thread may run while
     * a configuration change has detached this retained fragment, when getActivity is null.
     */
    private Context context;

    /**
     * Runs inside doInBackground, off the main thread, so it only builds the adapter and touches
     * no views. It needs messageTitles and context, which onCreateView sets before starting the
     * task.
     */
    final void loadInfoItems()
    {

        DatabaseHelper db = new DatabaseHelper(context);

        List<ScoredItem> infoObjects = db.getAllInfo();

        List infoItems = new ArrayList<>();

        // The full name is the first name and the family name joined by one space, then
        // normalised.
        String name = db.getInfoByKey("PersonName").getValue() + " " + db.getInfoByKey("PersonFamily").getValue();
        name = DigitUtils.normalize(name);

        String studentCode = DigitUtils.normalize(db.getInfoByKey("StudentCode").getValue());
        String studentType = DigitUtils.normalize(db.getInfoByKey("PersonTypeName").getValue());

        String studentGrade = DigitUtils.normalize(db.getInfoByKey("EducationLevelName").getValue()+ " " + db.getInfoByKey("MajorName").getValue());

        // The profile row comes first, with icon 0, followed by type, code and grade rows, each
        // with its own drawable.
        NumberedTitle profileTitle = new NumberedTitle(0 , name);
        NumberedTitle typeTitle = new NumberedTitle(R.drawable.ic_info_type , studentType);
        NumberedTitle codeTitle = new NumberedTitle( R.drawable.ic_info_code, studentCode);
        NumberedTitle gradeTitle = new NumberedTitle( R.drawable.ic_info_grade, studentGrade);

        ProfileItem profileItem = new ProfileItem(context , profileTitle);
        DetailItem typeItem = new DetailItem(context , typeTitle);
        DetailItem codeItem = new DetailItem(context , codeTitle);
        DetailItem gradeItem = new DetailItem(context , gradeTitle);

        infoItems.add(profileItem);
        infoItems.add(typeItem);
        infoItems.add(codeItem);
        infoItems.add(gradeItem);

        // For example, stored entries with show flags 1, 0, 1 add two rows after the four fixed
        // ones.
        for(int i = 0 ; i<infoObjects.size() ; i++)
        {
            ScoredItem obj = infoObjects.get(i);

            // Only stored info entries with show flag 1 become extra rows. Entries with any other
            // flag are left out.
            if(obj.getShow() == 1)
            {
                // The icon is chosen from the entry's label by IconResolver.infoIcon, and the
                // shown text is the normalised value.
                NumberedTitle infoTitle = new NumberedTitle( IconResolver.infoIcon(obj.getLabel()) , DigitUtils.normalize(obj.getValue()));

                infoItems.add(new DetailItem(context , infoTitle));
            }
        }

        // ADD MESSAGE ITEMS :

        infoItems.add(new HeaderItem(context ,
                new NumberedTitle(-1 , messageTitles[0])));

        // The list ends up with 4 fixed rows, the flagged extra rows, 1 + 5 rows for the first
        // section and 1 + 4 for the second, so 15 plus the extras.
        for(int i = 0 ; i<placeholderRowsFirst.length ; i++)
        {
            infoItems.add(new MessageItem(context ,
                    new NumberedTitle(-1 , placeholderRowsFirst[i])));
        }

        infoItems.add(new HeaderItem(context ,
                new NumberedTitle(-1 , messageTitles[1])));

        for(int i = 0 ; i<placeholderRowsSecond.length ; i++)
        {
            infoItems.add(new MessageItem(context ,
                    new NumberedTitle(-1 , placeholderRowsSecond[i])));
        }


        // Built on the worker thread but only set on the ListView in onPostExecute, on the main
        // thread.
        listAdapter = new ItemArrayAdapter(context , infoItems);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WHICH MEANS THE FRAGMENT OBJECT IS RETAINED BETWEEN ACTIVITY LIFETIMES !
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_info_with_listview, container, false);

        context = getActivity();
        messageTitles = new String[]{
                getString(R.string.public_message) ,
                getString(R.string.private_message)
        };

        listView = (ListView) rootView.findViewById(R.id.listview_info);
        progressBar = (CircleProgressBar) rootView.findViewById(R.id.progresswheel_info);

        progressBar.setColorSchemeResources(R.color.emerald, R.color.cpb_red, R.color.button_color, R.color.purple);

        // The thread pool is used from Honeycomb on, so this load does not wait behind other
        // serial tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ProfileLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ProfileLoadTask(this).execute();
        }

        return rootView;
    }

}
