/*
 * Drives the card management tab of a running MainActivity under Robolectric, and checks both what
 * the screens show and the balances UniFoodServer keeps. Every test first calls openCardTab, which
 * logs in, opens the food tabs and selects the third tab, and stores the activity and tab strip
 * that the later helpers need. choose then selects a spinner position and presses submit. The
 * dialogs that this opens are read either through ShadowDialog's latest dialog or through
 * DialogHelper's static dialog fields. Server replies arrive asynchronously, so results are polled
 * with waitFor, while checks made before any request are asserted at once.
 */
package com.dravetor.daneshjo.reserve;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravetor.daneshjo.AppTestSupport;
import com.dravetor.daneshjo.MainActivity;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.tools.DigitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.UniFoodServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Card management (food automation, tab 3): forget card, charge transfer, lost card and change
 * password, each run from the spinner and the submit button as a logged-in student does.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManageTest extends AppTestSupport {

    /**
     * Target account for the charge transfer; after receiving 500 its balance is expected to be
     * 40500.
     */
    private static final String SECOND = "9312346";
    /**
     * Set by openCardTab; choose looks up the submit button through it.
     */
    private MainActivity activity;
    /**
     * Tab strip from openFoodTabs; its children are clicked by index, with 0 as the first tab and
     * 2 as the card tab.
     */
    private ViewGroup tabs;

    @Test
    public void forgetCardIsCheckedChargesItsPenaltyAndKeepsTheCode() throws Exception {
        // No payment is recorded yet, so the forget-card submit stops at the plan-expired dialog
        // and the balance stays at its seeded 150000.
        openCardTab();
        choose(0);
        confirm();
        waitForDialogTitle(R.string.expire_pay_account);
        assertEquals(150000, UniFoodServer.getBalance(STUDENT));

        // Once a payment is recorded the plan check passes and a confirmation shows the penalty.
        // The screen shows 500 while the server takes 5000 (150000 falls to 145000), so the test
        // rejects "5000" to prove the shown figure is the divided one.
        UniFoodServer.recordPayment(STUDENT, 1, 0);
        choose(0);
        confirm();
        waitFor(() -> dialogText(R.id.textview_dlg_alert_content).contains("500"));
        assertFalse(dialogText(R.id.textview_dlg_alert_content).contains("5000"));
        assertEquals(150000, UniFoodServer.getBalance(STUDENT));
        confirm();
        // The new code is accepted only once its text, with digits converted, is exactly six
        // digits.
        waitFor(() -> digits(CardManageFragment.cardCodeText).matches("\\d{6}"));
        assertEquals(145000, UniFoodServer.getBalance(STUDENT));
        String code = digits(CardManageFragment.cardCodeText);
        // The code's top edge must be at or below the spinner's bottom edge (spinner top plus its
        // height) in window coordinates, so the code shows beneath the spinner.
        int[] spinnerAt = new int[2], codeAt = new int[2];
        CardManageFragment.cardSpinner.getLocationInWindow(spinnerAt);
        CardManageFragment.cardCodeText.getLocationInWindow(codeAt);
        assertTrue(CardManageFragment.cardCodeText.isShown() && codeAt[1] >= spinnerAt[1] + CardManageFragment.cardSpinner.getHeight());

        // The code text is cleared while another tab is shown. It must reappear after returning to
        // tab 2, so the fragment refills it when the tab is entered again.
        tabs.getChildAt(0).performClick();
        CardManageFragment.cardCodeText.setText("");
        tabs.getChildAt(2).performClick();
        waitFor(() -> code.equals(digits(CardManageFragment.cardCodeText)));
    }

    @Test
    public void chargeTransferMovesTheAmountOrTellsWhyNot() throws Exception {
        openCardTab();
        choose(1);
        Dialog dialog = DialogHelper.chargeTransferDialog;
        // Submitting the empty form is rejected synchronously, before any request, so no waitFor
        // is needed.
        dialog.findViewById(R.id.button_dlg_charge_transfer).performClick();
        assertEquals(n(R.string.please_compelete_form), toastText());

        // An unknown card number gives tarif_nashode. 150001 is one more than the 150000 balance,
        // so the transfer fails with noMojodi and the balance is left alone.
        transfer(dialog, "9999999", "500");
        waitFor(() -> n(R.string.tarif_nashode).equals(toastText()));
        transfer(dialog, SECOND, "150001");
        waitFor(() -> n(R.string.noMojodi).equals(toastText()));
        assertEquals(150000, UniFoodServer.getBalance(STUDENT));

        // A valid transfer of 500 takes 150000 down to 149500, raises SECOND from 40000 to 40500,
        // and closes the dialog.
        transfer(dialog, SECOND, "500");
        waitFor(() -> n(R.string.toast_succes_forget_card).equals(toastText()));
        assertEquals(149500, UniFoodServer.getBalance(STUDENT));
        assertEquals(40500, UniFoodServer.getBalance(SECOND));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lostCardIsCheckedListsReasonsAndTakesThePenalty() throws Exception {
        openCardTab();
        choose(2);
        // Without a payment the lost-card request ends at the plan-expired dialog, and the reasons
        // dialog is never shown.
        waitForDialogTitle(R.string.expire_pay_account);
        assertFalse(DialogHelper.lostCardDialog.isShowing());

        UniFoodServer.recordPayment(STUDENT, 1, 0);
        choose(2);
        // The reasons list fills asynchronously; the third row (index 2) must carry the
        // card-damage reason and its 2000 toman fee.
        ListView list = (ListView) DialogHelper.lostCardDialog.findViewById(R.id.listview_dlg_lost_card);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String rows = visibleTexts(list.getAdapter().getView(2, null, list));
        assertTrue(rows, rows.contains(n("خرابی کارت")));
        assertTrue(rows, rows.contains(n("2000 تومان")));

        // Clicking the reason asks for confirmation. Confirming charges 20000 server units (150000
        // to 130000), which is the shown 2000 times ten.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitForDialogTitle(R.string.alert_lost_title);
        confirm();
        waitFor(() -> n(R.string.printCard_toast_1).equals(toastText()));
        assertEquals(130000, UniFoodServer.getBalance(STUDENT));
    }

    @Test
    public void changePasswordChecksTheFieldsAndChangesItAtTheServer() throws Exception {
        openCardTab();
        choose(3);
        Dialog dialog = DialogHelper.changePasswordDialog;
        // Each invalid case is answered by a toast at once: a wrong current password, then a
        // repeat that differs, then a three-letter new password that is too short.
        changePassword(dialog, "wrong", "abcd", "abcd");
        assertEquals(n(R.string.alert_change_password_current_wrong), toastText());
        changePassword(dialog, STUDENT_PASSWORD, "abcd", "abce");
        assertEquals(n(R.string.alert_change_password_renewPassword_type_mismatch), toastText());
        changePassword(dialog, STUDENT_PASSWORD, "abc", "abc");
        assertEquals(n(R.string.alert_change_password_lenght), toastText());

        // A valid change closes the dialog. Afterwards the old password logs in with result 1,
        // while the new one gives 2, the value the other tests expect from a valid login.
        changePassword(dialog, STUDENT_PASSWORD, "newpass1", "newpass1");
        waitFor(() -> !dialog.isShowing());
        assertEquals(n(R.string.toast_succes_forget_card), toastText());
        assertEquals(1, login(STUDENT, STUDENT_PASSWORD));
        assertEquals(2, login(STUDENT, "newpass1"));
    }

    /** Logs in, starts the main screen, taps drawer item 1 and the third tab; checks the spinner's actions. */
    private void openCardTab() throws Exception {
        activity = startMain(STUDENT, STUDENT_PASSWORD);
        tabs = openFoodTabs();
        tabs.getChildAt(2).performClick();
        // cardSpinner is a static field that stays null until the fragment builds its view, so the
        // test waits for it to be set and shown.
        waitFor(() -> CardManageFragment.cardSpinner != null && CardManageFragment.cardSpinner.isShown());

        // The spinner must list exactly four actions in the string array's order, because choose
        // relies on positions 0 to 3 meaning forget, transfer, lost card and password.
        String[] actions = activity.getResources().getStringArray(R.array.CardManageListItem);
        Adapter adapter = CardManageFragment.cardSpinner.getAdapter();
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++)
            assertEquals(n(actions[i]),
                    visibleTexts(adapter.getView(i, null, CardManageFragment.cardSpinner)).trim());
    }

    /** Picks the spinner action and taps the submit button. */
    private void choose(int position) {
        CardManageFragment.cardSpinner.setSelection(position);
        // Submit acts on whichever position is selected, so the selection must be set before the
        // click.
        activity.findViewById(R.id.button_oto_card_submit).performClick();
    }

    private void waitForDialogTitle(int title) throws Exception {
        // Compares against the title of the latest dialog only, so an older dialog still open
        // underneath does not count.
        waitFor(() -> n(title).equals(dialogText(R.id.textview_dlg_alert_title)));
    }

    /** The text of the latest dialog's view, with English digits. */
    private static String dialogText(int id) {
        // Returns an empty string when the latest dialog lacks the view, so waitFor conditions
        // keep polling instead of throwing while another dialog is on top.
        View v = ShadowDialog.getLatestDialog().findViewById(id);
        return v == null ? "" : digits((TextView) v);
    }

    private static String digits(TextView v) {
        return DigitUtils.toEnglishDigits(v.getText().toString());
    }

    private static void transfer(Dialog dialog, String to, String amount) {
        ((TextView) dialog.findViewById(R.id.et_transfer_to)).setText(to);
        ((TextView) dialog.findViewById(R.id.edittext_dlg_charge_transfer_value)).setText(amount);
        // Both fields are filled before the click, because the button reads them when pressed.
        dialog.findViewById(R.id.button_dlg_charge_transfer).performClick();
    }

    private static void changePassword(Dialog dialog, String current, String newPass, String repeat) {
        ((TextView) dialog.findViewById(R.id.et_current_password)).setText(current);
        ((TextView) dialog.findViewById(R.id.et_new_password)).setText(newPass);
        ((TextView) dialog.findViewById(R.id.et_repeat_new_password)).setText(repeat);
        // All three fields are set before pressing, so the checks see the whole form.
        dialog.findViewById(R.id.btn_dlg_change_password).performClick();
    }
}
