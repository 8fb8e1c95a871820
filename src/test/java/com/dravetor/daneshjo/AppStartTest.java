package com.dravetor.daneshjo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as the launcher does: the manifest's launcher activity on a first run shows the
 * intro's university choice. The README's start command runs this test and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherShowsUniversityChoice() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        List<ResolveInfo> found = context().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        waitFor(() -> activity.findViewById(R.id.radiogroup_university) != null);
        String texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("First screen:\n" + texts);
        assertTrue(texts.contains(activity.getString(R.string.university_1)));
        assertTrue(texts.contains(activity.getString(R.string.intro_next)));
    }
}
