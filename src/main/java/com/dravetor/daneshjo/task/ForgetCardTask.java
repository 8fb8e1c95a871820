/*
 * Requests a replacement food card through the web service after checking whether the user's plan
 * has expired and whether a penalty applies. doInBackground reduces the outcome to an integer
 * status. onPostExecute first closes the waiting dialog opened in onPreExecute, then maps the
 * status to a toast, a stored tracking code, the expiry dialog or a penalty prompt. When a penalty
 * is due and the task was not forced, the prompt can start a second, forced instance that places
 * the request despite the penalty.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.DialogHelper;
import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.model.PersonName;
import com.dravetor.daneshjo.reserve.CardManageFragment;
import com.dravetor.daneshjo.tools.MaterialDialog;
import com.dravetor.daneshjo.tools.DialogListener;
import com.dravetor.daneshjo.tools.DigitUtils;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.PlanExpiryChecker;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ToastUtils;
import com.dravetor.daneshjo.webservice.UniFoodService;
import com.flurry.android.FlurryAgent;

import java.io.IOException;

public class ForgetCardTask extends AsyncTask<Void, Void, Integer> {
    CardManageFragment fragment;
    Context context;
    /**
     * Tracking code from a successful request; it is assigned only on status 1 and stays empty
     * otherwise.
     */
    private String cardInfo = "";
    /**
     * forced comes from the constructor flag and lets the request go ahead even when a penalty is
     * due.
     */
    private boolean forced, cardBlocked;
    private String userName, password;
    /**
     * Penalty amount from the service. It is fetched even in a forced run, but only the penalty
     * dialog uses its value.
     */
    private int penalty;



    public ForgetCardTask(CardManageFragment cardManageFragment, boolean justForget) {
        fragment  = cardManageFragment;
        context = fragment.getActivity();
        forced = justForget;
    }

    /**
     * Maps a result code to a status for onPostExecute. For example, "010" gives 2, "012" gives 4,
     * "014" gives 6, and any unlisted code such as "099" gives 7.
     */
    private int codeForPrefix(String prefix) {
        return prefix.equals("010") ? 2 : prefix.equals("011") ? 3 : prefix.equals("012") ? 4 : prefix.equals("013") ? 5 : prefix.equals("014") ? 6 : 7;
    }

    private void showPenaltyDialog() {
        // The message shows the penalty divided by ten with integer division, so 50005 is
        // displayed as 5000.
        final MaterialDialog dialog  = new MaterialDialog(fragment.getActivity(), "", "آیا مایل به پرداخت مبلغ جریمه هستید؟ \nمبلغ جریمه: " + penalty/10 + " تومان", false);
        dialog.setListener(new DialogListener() {
            @Override
            public void negativeClick() {
                dialog.getDialog().dismiss();
            }

            @Override
            public void positiveClick() {
                // The forced task starts only when the device is online. Offline, a toast is shown
                // and the dialog stays open so the user can try again.
                if(NetworkUtil.isOnline(context)) {
                    // On API 11+ the thread pool is used, so this task is not queued behind other
                    // tasks on the default serial executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        new ForgetCardTask(fragment, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new ForgetCardTask(fragment, true).execute();
                    }
                    dialog.getDialog().dismiss();
                } else {
                    ToastUtils.showShortToast(context, context.getResources().getString(R.string.noInternet));
                }
            }
        });
        dialog.show();
    }


    @Override
    protected Integer doInBackground(Void... p) {
        Integer status = 0;
        try {
            // An expired plan short-circuits everything with -5 before any credentials are read or
            // requests are sent.
            cardBlocked = PlanExpiryChecker.isPlanExpired(context, false);

            if(cardBlocked) {
                status = -5;
            } else {
                userName = StringResources.getUserName(context);
                password = StringResources.getPassword(context);

                penalty = UniFoodService.getForgetFoodCardPenalty(context, userName, password);
                // A zero penalty or a forced run places the request; otherwise status -1 makes
                // onPostExecute ask whether to pay.
                if (penalty == 0 || forced) {
                    PersonName personName = UniFoodService.forgetFoodCard(context, userName, password);
                    // A null result becomes status 7, which shares the connection-error toast with
                    // status 0.
                    if (personName == null) {
                        status = 7;
                    } else if (personName.getValue().equals("1") || personName.getValue().equals("011")) {
                        status = 1;
                        cardInfo = personName.getTrackingCode();
                    } else {
                        status = codeForPrefix(personName.getValue());
                    }
                } else {
                    status = -1;
                }
            }

        } catch (Exception e) {
            // Exceptions are logged, and the method returns whatever status was reached before the
            // throw, which is 0 if none was set.
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        try {
            // The dialog is closed first, so it goes away for every status, including the ones
            // that open another dialog.
            DialogHelper.progressDialog.dismiss();
            if (status == -5) {
                DialogHelper.showExpirePayDialog(context);
            } else {
                // Statuses not listed below only close the waiting dialog.
                switch (status) {
                    case 1:
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_succes_forget_card));
                        // On success the code is shown on the card screen and saved under
                        // forgetCardCodeKey in MainSetting, and then an analytics event is logged.
                        CardManageFragment.cardCodeText.setText(DigitUtils.normalize(cardInfo));
                        PrefsHelper.putStringPref(context, "MainSetting", PrefsHelper.forgetCardCodeKey, cardInfo);

                        FlurryAgent.logEvent(context.getString(R.string.forget_card_flurry));

                        break;
                    case 2: // card is reserved before
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_reserved_forget_card));
                        break;
                    case 3: // sabt shode
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_sabt_shode_forget_card));
                        CardManageFragment.cardCodeText.setText(DigitUtils.normalize(cardInfo));
                        PrefsHelper.putStringPref(context, "MainSetting", PrefsHelper.forgetCardCodeKey, cardInfo);
                        break;
                    case 4: // low charge
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_low_charge_forget_card));
                        break;
                    case 5:
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_tarif_nashode_forget_card));
                        break;
                    case 6:
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_problem_system_forget_card));
                        break;
                    case 7:
                    case 0: // connection error
                        ToastUtils.showShortToast(context, context.getString(R.string.toast_problem_connectToServer_forget_card));
                        break;
                    case -1:
                        // Asks whether to pay the penalty; answering yes starts a forced
                        // ForgetCardTask.
                        showPenaltyDialog();
                        break;

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        DialogHelper.showWaitingDialog(context);
    }
}
