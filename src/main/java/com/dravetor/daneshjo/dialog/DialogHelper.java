/*
 * Builds and shows the app's dialogs from static methods: a lost-card list, a paid-plan list, a
 * waiting spinner, a charge transfer form, a password change form, and forms that set or clear a
 * local login password. The two list dialogs work in two steps. The show method inflates the
 * dialog, stores its ListView in a static field and starts a background load. The matching bind
 * method later fills that same ListView, so bind has to run after show. Item clicks read back from
 * the static list that bind filled, so a list position maps to the row the adapter shows. Network
 * actions run as AsyncTasks, on the thread-pool executor where the platform has one.
 */
package com.dravetor.daneshjo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dravetor.daneshjo.AppRefresher;
import com.dravetor.daneshjo.MyCustomObject.MaterialObject.ButtonFlat;
import com.dravetor.daneshjo.MyCustomObject.MaterialObject.ButtonRectangle;
import com.dravetor.daneshjo.MyCustomObject.MaterialProgressBar.CircleProgressBar;
import com.dravetor.daneshjo.MyCustomObject.MyButton;
import com.dravetor.daneshjo.MyCustomObject.MyEditText;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.adapter.LostCardAdapter;
import com.dravetor.daneshjo.adapter.PlanAdapter;
import com.dravetor.daneshjo.model.KeyValueGroup;
import com.dravetor.daneshjo.model.LabeledCount;
import com.dravetor.daneshjo.model.Option;
import com.dravetor.daneshjo.model.TitledGroup;
import com.dravetor.daneshjo.task.ChargeTask;
import com.dravetor.daneshjo.task.ItemListTask;
import com.dravetor.daneshjo.task.ListLoadTask;
import com.dravetor.daneshjo.task.PrintCardTask;
import com.dravetor.daneshjo.task.ResetPasswordTask;
import com.dravetor.daneshjo.task.TransferCardTask;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.DialogListener;
import com.dravetor.daneshjo.tools.MaterialDialog;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ScreenUtil;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    /**
     * Public so other code can dismiss it; each showLostCardDialog call replaces it with the
     * newest dialog.
     */
    public static Dialog lostCardDialog;
    private static ListView lostCardList;
    /**
     * Raw list of KeyValueGroup rows built by bindLostCards; the click handler indexes it by list
     * position, so it must stay in the same order as the adapter's data.
     */
    static ArrayList lostCardItems;

    /**
     * The waiting dialog cannot be cancelled by the user, so it stays up until code holding this
     * field dismisses it.
     */
    public static Dialog progressDialog;
    /**
     * Assigned only on the API 10-and-lower branch of showWaitingDialog.
     */
    private static CircleProgressBar waitingProgress;

    public static Dialog payPlanDialog;
    /**
     * Raw list of TitledGroup rows from bindPlans; it is read by position when the user confirms a
     * plan.
     */
    static ArrayList planItems;
    private static ListView planList;
    /**
     * Public and set to GONE when showPayPlanDialog builds the dialog; nothing in this class makes
     * it visible again.
     */
    public static CircleProgressBar planProgress;

    public static Dialog chargeTransferDialog;

    public static Dialog changePasswordDialog;
    /**
     * Public handle to the lost-card spinner; unlike planProgress it is left visible when the
     * dialog opens.
     */
    public static CircleProgressBar lostCardProgress;

    /**
     * Creates and shows the lost-card dialog, then starts ListLoadTask. lostCardList is assigned
     * before the task starts, so a later bindLostCards call has a list to fill. context must be an
     * Activity, because the confirm dialog casts it.
     */
    public static void showLostCardDialog(final Context context) {
        lostCardDialog = new Dialog(context);
        lostCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lostCardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lostCardDialog.setContentView(R.layout.dlg_lost_card);
        lostCardDialog.setCancelable(true);
        lostCardDialog.setCanceledOnTouchOutside(true);
        lostCardList = (ListView) lostCardDialog.findViewById(R.id.listview_dlg_lost_card);
        lostCardProgress = (CircleProgressBar)lostCardDialog.findViewById(R.id.progress_lost_card);
        lostCardProgress.setColorSchemeResources(R.color.emerald, R.color.cpb_red, R.color.button_color, R.color.purple);
        lostCardDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        lostCardDialog.show();
        // executeOnExecutor exists from API 11 (HONEYCOMB). From that level on, plain execute()
        // runs tasks one at a time on a shared serial queue, so the thread pool lets this load run
        // beside other tasks. Older devices fall back to execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new ListLoadTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ListLoadTask(context).execute();
        }

        // Attached during the same UI-thread call that shows the dialog, so it is in place before
        // any row can be clicked.
        lostCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, final int position, long id) {
                // When offline, a click only shows a toast and no confirmation appears.
                if (NetworkUtil.isOnline(context)) {

                    // The id is taken at click time, before the confirmation, so a later rebind of
                    // lostCardItems does not change which card is printed.
                    final int index = ((KeyValueGroup) lostCardItems.get(position)).getDetail().getId();

                    // The cast requires context to be an Activity; any other Context throws
                    // ClassCastException here.
                    final MaterialDialog dialog = new MaterialDialog(
                            (Activity) context,
                            context.getString(R.string.alert_lost_title),
                            context.getString(R.string.alert_lost_message),
                            context.getString(R.string.OK),context.getString(R.string.CANCEL),true);
                    dialog.setListener(new DialogListener() {
                        @Override
                        public void negativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void positiveClick() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                new PrintCardTask(context, index).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new PrintCardTask(context, index).execute();
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showLongToast(context, R.string.noInternet);
                }
            }
        });
    }

    /**
     * Wraps each LabeledCount in a KeyValueGroup (value is the name, key is the penalty text,
     * detail is the original object) and sets a new adapter on lostCardList. Only
     * showLostCardDialog assigns lostCardList, so calling this first throws NullPointerException.
     * items must hold only LabeledCount objects or the cast fails; an empty list gives an empty
     * adapter.
     */
    public static void bindLostCards(Context context, List items) {
        lostCardItems = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            LabeledCount labeledCount = (LabeledCount) items.get(i);
            KeyValueGroup keyValueGroup = new KeyValueGroup();
            keyValueGroup.setValue(DigitUtils.normalize(labeledCount.getName()));
            // amount is divided by ten and shown in tomans
            keyValueGroup.setKey(DigitUtils.normalize(labeledCount.getPenalty() / 10 + " تومان"));
            keyValueGroup.setDetail(labeledCount);
            lostCardItems.add(keyValueGroup);
        }
        LostCardAdapter lostCardAdapter = new LostCardAdapter(lostCardItems, context);
        lostCardList.setAdapter(lostCardAdapter);
    }

    /**
     * Builds a new dialog on each call and overwrites progressDialog, so calling it twice leaves
     * the first dialog with no handle here to dismiss it.
     */
    public static void showWaitingDialog(Context context) {
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // API 11 and up get the dots layout. API 10 and lower get the CircleProgressBar layout,
        // whose colors must be set here.
        if (Build.VERSION.SDK_INT > 10) {
            progressDialog.setContentView(R.layout.material_dialog_progress_dots);
        } else {
            progressDialog.setContentView(R.layout.material_dialog_progress);
            waitingProgress = (CircleProgressBar) progressDialog.findViewById(R.id.progress_show_waiting);
            waitingProgress.setColorSchemeResources(R.color.emerald, R.color.cpb_red, R.color.button_color, R.color.purple);
        }
        // Neither the back key nor a tap outside closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Same pattern as bindLostCards, for Option rows: the title comes from the label, the subtitle
     * from the hint in rials, and the detail holds the Option. Depends on showPayPlanDialog having
     * set planList first.
     */
    public static void bindPlans(Context context, List items) {
        planItems = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            Option option = (Option) items.get(i);
            TitledGroup titledGroup = new TitledGroup();
            titledGroup.setTitle(DigitUtils.normalize(option.getLabel()));
            // Unlike the lost-card penalty, the hint is not divided: a hint of 50000 gives "50000
            // ریال" before DigitUtils.normalize runs.
            titledGroup.setSubtitle(DigitUtils.normalize(option.getHint() + " ریال"));
            titledGroup.setDetail(option);
            planItems.add(titledGroup);
        }
        PlanAdapter planAdapter = new PlanAdapter(planItems, context);
        planList.setAdapter(planAdapter);
    }

    /**
     * Checks three fields against the password from StringResources and, if they pass, starts
     * ResetPasswordTask. The dialog stays open here whether the checks pass or fail; closing it is
     * left to code that holds changePasswordDialog.
     */
    public static void showChangePasswordDialog(final Context context) {

        changePasswordDialog = new Dialog(context);
        changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changePasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        changePasswordDialog.setContentView(R.layout.dlg_change_password);
        changePasswordDialog.setCancelable(true);
        changePasswordDialog.setCanceledOnTouchOutside(true);
        final MyEditText currentPasswordField = (MyEditText) changePasswordDialog.findViewById(R.id.et_current_password);
        final MyEditText newPasswordField = (MyEditText) changePasswordDialog.findViewById(R.id.et_new_password);
        final MyEditText repeatPasswordField = (MyEditText) changePasswordDialog.findViewById(R.id.et_repeat_new_password);
        MyButton btnDlgChange = (MyButton) changePasswordDialog.findViewById(R.id.btn_dlg_change_password);

        btnDlgChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPass = currentPasswordField.getText().toString();
                String newPass = newPasswordField.getText().toString();
                String rePass = repeatPasswordField.getText().toString();
                String installedPass = StringResources.getPassword(context);
                // The checks run in order and stop at the first failure: an empty field, a wrong
                // current password, a mismatch, then the length. For example, a correct current
                // password with "abc" typed twice passes the match check and is then rejected for
                // being under 4 characters.
                if (DigitUtils.isEmpty(oldPass) || DigitUtils.isEmpty(newPass) || DigitUtils.isEmpty(rePass)) {
                    ToastUtils.showShortToast(context, context.getString(R.string.please_compelete_form));
                } else if (!oldPass.equals(installedPass)) {
                    ToastUtils.showShortToast(context, context.getString(R.string.alert_change_password_current_wrong));
                } else if (!rePass.equals(newPass)) {
                    ToastUtils.showShortToast(context, context.getString(R.string.alert_change_password_renewPassword_type_mismatch));
                } else if (newPass.length() < 4 || rePass.length() < 4) {
                    ToastUtils.showLongToast(context, context.getString(R.string.alert_change_password_lenght));
                } else {
                    // Unlike the transfer and lost-card actions, no online check runs before this
                    // task starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new ResetPasswordTask(context, newPass).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new ResetPasswordTask(context, newPass).execute();
                    }
                }
            }
        });

        changePasswordDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        changePasswordDialog.show();
    }

    /**
     * Reads an amount and a destination card number and starts TransferCardTask. The amount field
     * may contain commas; they are stripped before parsing.
     */
    public static void showChargeTransferDialog(final Context context) {

        chargeTransferDialog = new Dialog(context);
        chargeTransferDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chargeTransferDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        chargeTransferDialog.setContentView(R.layout.dlg_charge_transfer);
        chargeTransferDialog.setCancelable(true);
        chargeTransferDialog.setCanceledOnTouchOutside(true);
        final EditText chargeTransferValue = (EditText) chargeTransferDialog.findViewById(R.id.edittext_dlg_charge_transfer_value);
        final EditText transferToField = (EditText) chargeTransferDialog.findViewById(R.id.et_transfer_to);
        Button chargeTransferOk = (Button) chargeTransferDialog.findViewById(R.id.button_dlg_charge_transfer);
        chargeTransferOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try covers the parse. Integer.valueOf throws NumberFormatException for text
                // like "12a" or for values past Integer.MAX_VALUE such as "3000000000". The catch
                // only prints the trace, so the user sees no message and no task starts.
                try {
                    if (DigitUtils.isEmpty(transferToField.getText().toString()) || DigitUtils.isEmpty(chargeTransferValue.getText().toString())) {
                        ToastUtils.showShortToast(context, context.getString(R.string.please_compelete_form));
                    } else if (!NetworkUtil.isOnline(context)) {
                        ToastUtils.showShortToast(context, R.string.noInternet);
                    } else {
                        // For example, "12,500" becomes "12500" and then 12500.
                        int charge = Integer.valueOf(DigitUtils.removeCommas(chargeTransferValue.getText().toString()));
                        // The card number is passed on as typed; only emptiness was checked.
                        String cardNumber = transferToField.getText().toString();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            new TransferCardTask(context, charge, cardNumber).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new TransferCardTask(context, charge, cardNumber).execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        chargeTransferDialog.getWindow().getAttributes().windowAnimations
                = R.style.DialogAnimation;
        chargeTransferDialog.show();
    }

    /**
     * Shows the plan list dialog with its spinner hidden and starts ItemListTask. bindPlans fills
     * the planList assigned here, so this must run before it.
     */
    public static void showPayPlanDialog(final Context context) {
        payPlanDialog = new Dialog(context);
        payPlanDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        payPlanDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        payPlanDialog.setContentView(R.layout.pay_plan_layout);
        payPlanDialog.setCancelable(true);
        payPlanDialog.setCanceledOnTouchOutside(true);
        planList = (ListView) payPlanDialog.findViewById(R.id.listview_dlg_plan);
        planProgress = (CircleProgressBar) payPlanDialog.findViewById(R.id.progress_plan);
        planProgress.setColorSchemeResources(R.color.emerald, R.color.cpb_red, R.color.button_color, R.color.purple);
        planProgress.setVisibility(View.GONE);
        payPlanDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        payPlanDialog.show();
        // The literal 11 is the same level as HONEYCOMB in the other methods.
        if (Build.VERSION.SDK_INT >= 11) {
            new ItemListTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new ItemListTask(context).execute();
        }

        planList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, final int position, long id) {
                if (NetworkUtil.isOnline(context)) {

                    // The button labels are literal strings here, not resource lookups. The cast
                    // again requires an Activity context.
                    final MaterialDialog dialog = new MaterialDialog(
                            (Activity) context,
                            context.getString(R.string.select_plan),
                            context.getResources().getString(R.string.motmaen),
                            "بله", "خیر", true);
                    dialog.setListener(new DialogListener() {
                        @Override
                        public void negativeClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void positiveClick() {
                            // The index is read only after the user confirms, from whatever
                            // planItems holds at that moment. The lost-card flow differs: it
                            // captures the id at click time.
                            int index = ((TitledGroup) planItems.get(position)).getDetail().getIndex();
                            if (Build.VERSION.SDK_INT >= 11) {
                                new ChargeTask(context, index).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                new ChargeTask(context, index).execute();
                            }

                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showLongToast(context, R.string.noInternet);
                }

            }
        });
    }

    /**
     * Asks the user to buy a plan. Confirming opens the pay-plan dialog before this one is
     * dismissed, so a new plan list load starts straight away.
     */
    public static void showExpirePayDialog(final Context context) {
        final MaterialDialog dialog = new MaterialDialog(
                (Activity) context,
                context.getResources().getString(R.string.expire_pay_account),
                context.getResources().getString(R.string.content_alert_buy_pay),
                true);
        dialog.setListener(new DialogListener() {
            @Override
            public void negativeClick() {
                dialog.dismiss();
            }

            @Override
            public void positiveClick() {
                showPayPlanDialog(context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores a new local login password once both entries pass the checks, then refreshes the app
     * through AppRefresher. Unlike the change-password flow, length is checked before the two
     * entries are compared.
     */
    public static void showSetPasswordDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_set_login_password_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final EditText password = (EditText) dialog.findViewById(R.id.edittext_setPassword_password);
        final EditText rePassword = (EditText) dialog.findViewById(R.id.edittext_setPassword_rePassword);
        ButtonRectangle ok = (ButtonRectangle) dialog.findViewById(R.id.button_dlg_alert_positive);
        ButtonFlat cancel = (ButtonFlat) dialog.findViewById(R.id.button_dlg_alert_negative);
        // Asks for the keyboard before the dialog is shown.
        ScreenUtil.showKeyboard(context);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwordText = password.getText().toString();
                String rePasswordText = rePassword.getText().toString();
                if (DigitUtils.isEmpty(passwordText) || DigitUtils.isEmpty(rePasswordText)) {
                    ToastUtils.showShortToast(context, context.getString(R.string.please_compelete_form));
                } else if (passwordText.length() < 4 || rePasswordText.length() < 4) {
                    ToastUtils.showShortToast(context, context.getString(R.string.not_allow_4_digit));
                } else if (!passwordText.equals(rePasswordText)) {
                    ToastUtils.showShortToast(context, context.getString(R.string.not_equal));
                } else {
                    // Written through PrefsHelper to the "MainSetting" store under the "name" key,
                    // with the device Android ID passed along. showClearPasswordDialog reads back
                    // with the same arguments to compare.
                    PrefsHelper.putEncryptedString(context, "MainSetting", PrefsHelper.getAndroidId(context), true, "name", passwordText);
                    FlurryAgent.logEvent("Secure Password SET");
                    dialog.dismiss();
                    AppRefresher.refresh(context);

                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Asks for the current local password. If it matches the stored value, the stored value is
     * overwritten with an empty string and the app is refreshed.
     */
    public static void showClearPasswordDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_clear_login_password_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final EditText password = (EditText) dialog.findViewById(R.id.edittext_clearPassword_password);
        ButtonRectangle ok = (ButtonRectangle) dialog.findViewById(R.id.button_dlg_alert_positive);
        ButtonFlat cancel = (ButtonFlat) dialog.findViewById(R.id.button_dlg_alert_negative);
        ScreenUtil.showKeyboard(context);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passwordText = password.getText().toString();
                if (DigitUtils.isEmpty(passwordText)) {
                    ToastUtils.showShortToast(context, context.getString(R.string.please_compelete_form));
                } else if (passwordText.length() < 4) {
                    ToastUtils.showShortToast(context, context.getString(R.string.not_allow_4_digit));
                } else if (!passwordText.equals(PrefsHelper.getEncryptedString(context, "MainSetting", PrefsHelper.getAndroidId(context), true, "name"))) {
                    ToastUtils.showShortToast(context, context.getString(R.string.invalid_secure_password));
                } else {
                    PrefsHelper.putEncryptedString(context, "MainSetting", PrefsHelper.getAndroidId(context), true, "name", "");
                    FlurryAgent.logEvent("Secure Password REMOVE");
                    dialog.dismiss();
                    AppRefresher.refresh(context);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }
}
