package com.dravetor.daneshjo.webservice;

import com.dravetor.daneshjo.AppTestSupport;
import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.model.ScoredItem;
import com.dravetor.daneshjo.tools.DatabaseHelper;
import com.dravetor.daneshjo.tools.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * UniFoodService.login against the stand-in: what a good login saves, and that a refused one
 * (wrong password, or the university refusing the app's system user) saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UniFoodServiceTest extends AppTestSupport {

    @Test
    public void loginSavesPersonInfoAndCredentials() throws Exception {
        assertEquals(2, login(STUDENT, STUDENT_PASSWORD));

        DatabaseHelper db = new DatabaseHelper(context());
        assertEquals("علی", db.getInfoByKey("PersonName").getValue());
        assertEquals("رضایی", db.getInfoByKey("PersonFamily").getValue());
        assertEquals("مهندسی کامپیوتر", db.getInfoByKey("MajorName").getValue());
        assertEquals(STUDENT, AccountInfo.getUserName(context()));
        assertEquals(STUDENT_PASSWORD, AccountInfo.getPassword(context()));
        assertEquals("10234", AccountInfo.getPersonId(context()));
        assertTrue(PrefsHelper.mainSettingsExists(context()));

        // the next user's login replaces the stored person info
        assertEquals(2, login("9312346", "sara1394"));
        List info = db.getAllInfo();
        int names = 0;
        for (Object o : info)
            if ("PersonName".equals(((ScoredItem) o).getLabel())) {
                names++;
                assertEquals("سارا", ((ScoredItem) o).getValue());
            }
        assertEquals(1, names);
        assertEquals("9312346", AccountInfo.getUserName(context()));
    }

    @Test
    public void refusedLoginSavesNothing() throws Exception {
        assertEquals(1, login(STUDENT, "wrong"));
        assertNothingSaved();

        // a university service that does not know the app's system user answers "00"
        serveSeedReplacing("system.password=", "system.password=other");
        assertEquals(0, login(STUDENT, STUDENT_PASSWORD));
        assertNothingSaved();
    }

    private static void assertNothingSaved() {
        assertTrue(new DatabaseHelper(context()).getAllInfo().isEmpty());
        assertEquals("", AccountInfo.getUserName(context()));
        assertEquals("", AccountInfo.getPassword(context()));
        assertFalse(PrefsHelper.mainSettingsExists(context()));
    }
}
