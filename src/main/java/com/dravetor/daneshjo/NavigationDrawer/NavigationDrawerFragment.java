/*
 * Builds and drives the navigation drawer. It has a header with a profile image, a name, and level
 * or person-type text read through DatabaseHelper, a settings button that opens OptionActivity,
 * and a RecyclerView of five fixed menu entries. The host activity must implement
 * NavigationDrawerCallbacks. Item clicks go from NavigationAdapter to this fragment's
 * onItemSelected and then to selectItem, which closes the drawer, notifies the activity and moves
 * the adapter's highlight. onCreate reads the saved position and the learned flag, onCreateView
 * builds the views, and setUp, which must run after onCreate, connects the DrawerLayout and the
 * toolbar toggle. The header bitmap lives in a static field, so later instances reuse it.
 */
package com.dravetor.daneshjo.NavigationDrawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetor.daneshjo.MyCustomObject.MyButton;
import com.dravetor.daneshjo.OptionActivity;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.task.ProfileImageTask;
import com.dravetor.daneshjo.tools.BitmapUtils;
import com.dravetor.daneshjo.tools.DatabaseHelper;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.StorageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

    /**
     * Created only in setUp; onConfigurationChanged uses it, so setUp must have run before a
     * configuration change reaches this fragment.
     */
    ActionBarDrawerToggle drawerToggle;
    private RecyclerView drawerList;

    private DrawerLayout drawerLayout;
    private View drawerView;
    /**
     * Static, so these point at the views of the most recently created instance and can be reached
     * without a fragment reference; applyHeaderImage depends on headerImage having been set by
     * onCreateView.
     */
    public static ImageView headerImage;
    public static TextView nameText , levelText;
    private MyButton settingsButton;
    private int selectedPosition;
    /**
     * True when the fragment was recreated from saved state; setUp uses it to avoid opening the
     * drawer automatically again.
     */
    private boolean restored;
    /**
     * Mirrors the stored navigation_drawer_learned setting; it becomes true and is saved the first
     * time the drawer opens.
     */
    boolean learned;
    private NavigationDrawerCallbacks callbacks;
    /**
     * Shared across instances for the life of the process, so a recreated fragment can show it
     * without reading the file again.
     */
    public static Bitmap headerBitmap;

    /**
     * Needs headerImage to be non-null, so onCreateView must have run at least once; center-crop
     * scaling is only set on Honeycomb and later.
     */
    public static void applyHeaderImage() {
        headerImage.setImageBitmap(headerBitmap);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Values are stored as strings in the private my_app_settings preferences file; apply writes
     * asynchronously and is used where available, and older releases fall back to the synchronous
     * commit.
     */
    public static void saveSetting(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // Apply the edits!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) editor.apply();
        else editor.commit();
    }

    public static String loadSetting(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("my_app_settings", Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    /**
     * The target size is 100 dp converted to pixels, so at density 2.0 it requests 200 x 200. A
     * null decode result means there is no usable local file, and returning false lets the caller
     * start a download instead.
     */
    private boolean loadHeaderImage() {

        int width = 100;
        int height = 100;

        final float scale = getActivity().getResources().getDisplayMetrics().density;

        width = (int) (width * scale);
        height = (int) (height * scale);

        headerBitmap = BitmapUtils.decodeSampledFile(StorageHelper.getFilePath(getActivity(),StorageHelper.profileImageFileName), width, height);
        if (headerBitmap == null) return false;
        else {
            applyHeaderImage();
            return true;
        }
    }

    @Override
    public void onItemSelected(int position) {
        selectItem(position);
    }

    /**
     * Must run after onCreate, because it reads learned and restored. It looks up fragmentId in
     * the activity, so the activity's layout must already contain that view.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The drawer can close after the fragment is detached, when getActivity() would be
                // null, so menu invalidation is skipped then.
                if (!isAdded()) return;
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) return;
                // The first opening of the drawer, whether automatic or by the user, records that
                // the drawer has been seen, so later launches do not open it automatically.
                if (!learned) {
                    learned = true;
                    saveSetting(getActivity(), "navigation_drawer_learned", "true");
                }
                getActivity().supportInvalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // if the user hasn't 'learned' about the drawer, open it to introduce them to the drawer.
        if (!learned && !restored) {
            this.drawerLayout.openDrawer(drawerView);
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        // Registering the toggle as the listener lets its indicator and the callbacks above react
        // to open, close and slide events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Five entries in a fixed order. Each entry's index is the position reported to
     * NavigationDrawerCallbacks, so reordering them changes which action each position stands for.
     */
    public List getMenuItems() {
        List itemList = new ArrayList();
        itemList.add(new DrawerItem(DigitUtils.normalize("اطلاعات کاربری"), getResources().getDrawable(R.drawable.ic_navigation_info)));
        itemList.add(new DrawerItem(DigitUtils.normalize("اتوماسیون تغذیه"), getResources().getDrawable(R.drawable.ic_navigation_oto)));
        itemList.add(new DrawerItem(DigitUtils.normalize("آموزشی"), getResources().getDrawable(R.drawable.ic_navigation_profile)));
        itemList.add(new DrawerItem(DigitUtils.normalize("پشتیبانی"), getResources().getDrawable(R.drawable.ic_navigation_support)));
        itemList.add(new DrawerItem(DigitUtils.normalize("درباره"), getResources().getDrawable(R.drawable.ic_navigation_about)));
        return itemList;
    }

    /**
     * drawerList must already hold its NavigationAdapter, because the last step casts and uses it;
     * onCreateView sets the adapter before its own call here. The drawer is closed only once setUp
     * has supplied drawerLayout.
     */
    void selectItem(int position) {
        selectedPosition = position;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
        // callbacks is null before onAttach and after onDetach, so in those periods a selection
        // only moves the highlight.
        if (callbacks != null) {
            callbacks.onItemSelected(position);
        }

        NavigationAdapter adapter = (NavigationAdapter) drawerList.getAdapter();
        adapter.setSelectedPosition(position);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement the interface fails at attach time with a
        // readable message.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setting is stored as the text true or false; Boolean.valueOf gives true only for
        // true, ignoring case, so a missing value counts as false.
        learned = Boolean.valueOf(loadSetting(getActivity(), "navigation_drawer_learned", "false"));

        // On recreation the previously selected row comes back, and restored stops setUp from
        // opening the drawer again.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            restored = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);

        headerImage = (ImageView) rootView.findViewById(R.id.imageView_navigation);
        nameText = (TextView) rootView.findViewById(R.id.text_navigation_name);
        levelText = (TextView) rootView.findViewById(R.id.text_navigation_student_level);
        settingsButton = (MyButton) rootView.findViewById(R.id.btn_navigation_setting);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OptionActivity.class);
                intent.putExtra("CODE_PAGE", 3);
                startActivity(intent);
            }
        });

        drawerList = (RecyclerView) rootView.findViewById(R.id.drawerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        drawerList.setLayoutManager(layoutManager);
        // The list holds the five fixed entries, so item changes never alter the RecyclerView's
        // size.
        drawerList.setHasFixedSize(true);
        List menuItems = getMenuItems();
        NavigationAdapter adapter = new NavigationAdapter(menuItems);
        adapter.setListener(this);
        drawerList.setAdapter(adapter);
        // Runs on every view creation, so the activity learns the initial or restored selection (0
        // on a fresh start) and that row is highlighted.
        selectItem(selectedPosition);

        // A cached bitmap is reused as is. A download starts only if the local file cannot be
        // decoded, the device is online and ProfileImageTask is not already loading, which keeps a
        // second task from starting.
        if (headerBitmap == null) {

            if(!loadHeaderImage() && NetworkUtil.isOnline(getActivity()) && !ProfileImageTask.loading) {

                // From Honeycomb on, plain execute runs tasks one at a time on a shared serial
                // executor; the thread pool executor lets this task run alongside others.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    new ProfileImageTask(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else new ProfileImageTask(getActivity()).execute();
            }
        }
        else applyHeaderImage();

        // The name is first and family name joined by a space, and the level is education level
        // and major joined by a space, both read as key/value info.
        DatabaseHelper db = new DatabaseHelper(getActivity());
        String name = db.getInfoByKey("PersonName").getValue() + " " + db.getInfoByKey("PersonFamily").getValue();
        name = DigitUtils.normalize(name);
        String level = db.getInfoByKey("EducationLevelName").getValue() + " " + db.getInfoByKey("MajorName").getValue();
        level = DigitUtils.normalize(level);
        String personType= db.getInfoByKey("PersonTypeName").getValue();
        nameText.setText(name);
        // Level and major are shown only when the person type equals the daneshjo string resource;
        // any other type shows the type name itself.
        if (personType.equals(getString(R.string.daneshjo)))levelText.setText(level);
        else levelText.setText(DigitUtils.normalize(personType));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selectItem, which checks for null, stops calling into an activity this
        // fragment has left.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads, so the selection survives recreation.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }
}
