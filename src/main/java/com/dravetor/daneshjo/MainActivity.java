/*
 * Hosts the main screen: a toolbar, a navigation drawer and five section fragments that the drawer
 * switches between by showing one and hiding the rest. onCreate sets up the toolbar and drawer and
 * publishes the fragment manager and action bar in static fields. onResume starts the status,
 * balance and update checks once per instance when the device is online. The options menu opens
 * dialogs for logout, sharing, support and a manual update check. Back must be pressed twice
 * within two seconds to leave, and Flurry sessions follow onStart and onStop.
 */
package com.dravetor.daneshjo;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dravetor.daneshjo.NavigationDrawer.NavigationDrawerCallbacks;
import com.dravetor.daneshjo.NavigationDrawer.NavigationDrawerFragment;
import com.dravetor.daneshjo.UpdateAPP.UpdateApp;
import com.dravetor.daneshjo.UpdateAPP.UpdateManager;
import com.dravetor.daneshjo.dialog.ServiceHolder;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.task.CheckStatusTask;
import com.dravetor.daneshjo.task.LoadBalanceTask;
import com.dravetor.daneshjo.tools.ActionBarUtils;
import com.dravetor.daneshjo.tools.DatabaseUtils;
import com.dravetor.daneshjo.tools.DialogListener;
import com.dravetor.daneshjo.tools.MaterialDialog;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ScreenUtil;
import com.dravetor.daneshjo.tools.ShareUtils;
import com.dravetor.daneshjo.tools.StorageHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.flurry.android.FlurryAgent;

import java.io.File;

public class MainActivity extends ActionBarActivity implements
        NavigationDrawerCallbacks {

    private Toolbar toolbar;
    public static FragmentManager fragmentManager;
    private Fragment fragments[] = new Fragment[5];
    private String[] fragmentTags;
    private FragmentTransaction fragmentTransaction;

    private NavigationDrawerFragment navigationDrawer;
    public static ActionBar actionBar;
    // -------------Flurry-Api----------------
    public static String flurryApiKey;

    /**
     * Fragments are created once per activity instance; onCreate swaps in those the manager
     * restored. The fragments array, fragmentTags and drawer positions 0 to 4 share the same
     * indexes.
     */
    public MainActivity() {
        fragments[0] = ServiceHolder.getProfileInfoFragment();
        fragments[1] = ServiceHolder.getParentFragment();
        fragments[2] = ServiceHolder.getAppConfig();
        fragments[3] = ServiceHolder.getAppService();
        fragments[4] = ServiceHolder.getAboutFragment();

        fragmentTags = new String[]{"fragment1_tag", "fragment2_tag",
                "fragment3_tag", "fragment4_tag", "fragment5_tag"};
    }

    @Override
    public void onItemSelected(int position) {
        // Only drawer position 1 passes true to ActionBarUtils.setActionBarPrice; every other
        // position passes false.
        if (position == 1) {
            ActionBarUtils.setActionBarPrice(this, true);
        } else {
            ActionBarUtils.setActionBarPrice(this, false);
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A section is added under its tag the first time it is selected, so sections never
        // selected stay out of the manager; a position outside 0 to 4 throws on the array lookup.
        if (getSupportFragmentManager().findFragmentByTag(
                fragmentTags[position]) == null) {
            fragmentTransaction.add(R.id.container, fragments[position],
                    fragmentTags[position]);
        }

        // Showing and hiding rather than replacing keeps each added section alive with its view
        // and state; hide is applied only to sections already found in the manager.
        for (int i = 0; i < fragments.length; i++) {
            if (i == position) {
                fragmentTransaction.show(fragments[i]);
            } else {
                if (getSupportFragmentManager().findFragmentByTag(
                        fragmentTags[i]) != null) {
                    fragmentTransaction.hide(fragments[i]);
                }
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Static, so the last press time outlives this activity instance and is shared by all
     * instances.
     */
    private static long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {

        // A press within 2000 ms of the previous one finishes the activity; otherwise the exit
        // toast shows. For example, with presses at 10000 and 11500 ms, the first shows the toast
        // and the second finds 12000 > 11500 and finishes. The time is stored after both outcomes,
        // so each press restarts the window.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            finish();
        } else
            ToastUtils.showShortToast(this, R.string.exit_dialog_text);
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the manager has restored the sections under their tags; those are the
        // ones the drawer shows and hides.
        for (int i = 0; i < fragments.length; i++)
            if (getSupportFragmentManager().findFragmentByTag(fragmentTags[i]) != null)
                fragments[i] = getSupportFragmentManager().findFragmentByTag(fragmentTags[i]);
        setContentView(R.layout.activity_main);
        StringResources.loadTexts(this);
        // Publishes the display density in ScreenUtil's static field for other code to read.
        ScreenUtil.density = getResources().getDisplayMetrics().density;
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The toolbar shows the app icon drawable in place of a text title.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.drawable.app_title);
        actionBar.setDisplayShowTitleEnabled(false);
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_drawer);
        // setUp needs the content view set above, because it receives the drawer layout and
        // toolbar found in it.
        navigationDrawer.setUp(R.id.fragment_drawer,
                (DrawerLayout) findViewById(R.id.drawer), toolbar);
        // Published statically for code outside this activity; it stays null until the first
        // onCreate reaches this line.
        fragmentManager = getSupportFragmentManager();
        // flurryApiKey is not assigned anywhere in this class, so its value is whatever the static
        // field holds when onCreate runs.
        FlurryAgent.init(this, flurryApiKey);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item opens a MaterialDialog whose listener handles the buttons; the method
        // returns true for every item, and super is never called for a click.
        switch (item.getItemId()) {
            case R.id.menu_logOut:
                final MaterialDialog logOutDialog = new MaterialDialog(this,
                        getString(R.string.title_logout),
                        getString(R.string.content_logout_dialog),
                        getString(R.string.YES), getString(R.string.NO), true);
                logOutDialog.setListener(new DialogListener() {

                    @Override
                    public void positiveClick() {
                        // Logout removes what the app's data directory holds, the app folder and
                        // database data, then closes the activity.
                        for (File file : new File(getApplicationInfo().dataDir).listFiles())
                            StorageHelper.deleteRecursively(file);
                        StorageHelper.deleteAppFolder(MainActivity.this);
                        DatabaseUtils.clearData(MainActivity.this);
                        finish();
                        logOutDialog.dismiss();
                    }

                    @Override
                    public void negativeClick() {
                        logOutDialog.dismiss();
                    }
                });
                logOutDialog.show();
                break;
            case R.id.menu_send:
                final MaterialDialog sendAppDialog = new MaterialDialog(this,
                        getString(R.string.send_app_TITLE),
                        getString(R.string.contentDialogSendApp),
                        getString(R.string.send), getString(R.string.CANCEL),
                        true);
                sendAppDialog.setListener(new DialogListener() {

                    @Override
                    public void positiveClick() {
                        ShareUtils.shareApp(MainActivity.this);
                        sendAppDialog.dismiss();
                    }

                    @Override
                    public void negativeClick() {
                        sendAppDialog.dismiss();
                    }
                });
                sendAppDialog.show();
                break;
            case R.id.menu_support:

                final MaterialDialog supportDialog = new MaterialDialog(this,
                        getString(R.string.menu_support_title),
                        getString(R.string.menu_suport_content_message),
                        getString(R.string.OK), "", true);
                // Only positiveClick dismisses this dialog; negativeClick does nothing, and the
                // negative label passed above is empty.
                supportDialog.setListener(new DialogListener() {

                    @Override
                    public void positiveClick() {
                        supportDialog.dismiss();
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
                supportDialog.show();
                break;
            case R.id.menu_update:
                final MaterialDialog updateDialog = new MaterialDialog(this,
                        getString(R.string.autoupdate_confirm),
                        getString(R.string.content_dialog_update),
                        getString(R.string.baresi),
                        getString(R.string.CANCEL), true);
                updateDialog.setListener(new DialogListener() {

                    @Override
                    public void positiveClick() {
                        // Only this manual path sets UpdateManager.showNoUpdateUI to true; the
                        // automatic check in onResume leaves it as it is, so it stays true
                        // afterwards.
                        UpdateManager.showNoUpdateUI = true;
                        // The argument is four string resources joined in order, the same value
                        // onResume passes.
                        UpdateApp.update(MainActivity.this,
                                getResources().getString(R.string.bido)
                                        + getResources().getString(R.string.jiko)
                                        + getResources().getString(R.string.tiko)
                                        + getResources().getString(R.string.fik));
                        updateDialog.dismiss();
                    }

                    @Override
                    public void negativeClick() {
                        updateDialog.dismiss();
                    }
                });
                updateDialog.show();
                break;
            default:
                // Any other menu id only shows the no-access toast.
                ToastUtils.showLongToast(this, getString(R.string.no_access));
        }
        return true;
    }

    /**
     * Per instance, so a recreated activity runs the checks again. It is set only after all three
     * calls are issued, so an offline resume or an exception before that point leaves it false and
     * the next resume retries.
     */
    private boolean updateStarted = false;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!updateStarted) {
                if (NetworkUtil.isOnline(this)) {
                    // Missing credentials read as empty strings and are handed to CheckStatusTask
                    // as they are.
                    String userName = PrefsHelper.getStringPref(this,
                            "MainSetting", "oto_userName", "");
                    String passwrod = PrefsHelper.getStringPref(this,
                            "MainSetting", "oto_password", "");
                    // From Honeycomb on, AsyncTask.execute runs tasks one at a time on a single
                    // background thread. The thread pool executor is used there so the status and
                    // balance tasks run side by side; older versions already run execute in
                    // parallel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new CheckStatusTask(this, userName, passwrod)
                                .executeOnExecutor(
                                        AsyncTask.THREAD_POOL_EXECUTOR,
                                        new Void[0]);
                        new LoadBalanceTask(this, 0).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    } else {
                        new CheckStatusTask(this, userName, passwrod)
                                .execute(new Void[0]);
                        new LoadBalanceTask(this, 0).execute(new Void[0]);
                    }
                    UpdateApp.update(this,
                            getResources().getString(R.string.bido)
                                    + getResources().getString(R.string.jiko)
                                    + getResources().getString(R.string.tiko)
                                    + getResources().getString(R.string.fik));

                    updateStarted = true;
                } else {
                    ToastUtils.showLongToast(this, R.string.noInternet);
                }
            }
        } catch (Exception e) {
            // Only printed, so a failing check never breaks onResume.
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flurry sessions open here and close in onStop, following the activity's visible
        // lifetime.
        FlurryAgent.onStartSession(this, flurryApiKey);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
