/*
 * Final intro page with one button. Its click checks the university chosen on the
 * UniversitySelection page, stores it in preferences and moves to a login screen. The choice is
 * read from the static UniversitySelection.selectedUniversity, so that page must have set it
 * before the click. Which login screen appears depends on the API level. Level 10 and lower get a
 * timed splash, then SupportLoginFragment. Newer levels go straight to LoginFragment, and from
 * level 21 the status bar is also recoloured.
 */
package com.dravetor.daneshjo.intro.pages;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dravetor.daneshjo.LoginFragment;
import com.dravetor.daneshjo.MyCustomObject.MyButton;
import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.support.SupportLoginFragment;
import com.dravetor.daneshjo.support.SupportSplashFragment;
import com.dravetor.daneshjo.tools.PrefsHelper;
import com.dravetor.daneshjo.tools.ToastUtils;

public class UniversityFragment extends Fragment{

    private MyButton letsGoButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_page4, container, false);
        letsGoButton = (MyButton) v.findViewById(R.id.letsGO_button);
        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Two sentinel values are rejected before anything is saved: -1 gives the
                // not-supported toast and 0 the not-selected toast, while any other value counts
                // as a valid choice.
                if (UniversitySelection.selectedUniversity == -1) {
                    ToastUtils.showLongToast(getActivity(), R.string.notSupportedUniversity);

                } else if(UniversitySelection.selectedUniversity == 0){
                    ToastUtils.showLongToast(getActivity(), R.string.notSelectedUniversity);
                }else {
                    // The choice is saved before any navigation, under preference file
                    // "university" and key "key_university".
                    PrefsHelper.putIntPref(getActivity(), "university", "key_university", UniversitySelection.selectedUniversity);
                    if (Build.VERSION.SDK_INT <= 10) {
                        // The timer runs 2000 ms with 1000 ms ticks. Each onTick commits a replace
                        // with the splash fragment, and onFinish swaps in the support login
                        // screen. onFinish uses commitAllowingStateLoss so the commit does not
                        // throw if the activity state was saved during the wait.
                        new CountDownTimer(2000, 1000) {
                            public void onFinish() {
                                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_fragment, R.anim.exit_fragment, R.anim.pop_enter_fragment, R.anim.pop_exit_fragment).replace(R.id.my_container, new SupportLoginFragment()).commitAllowingStateLoss();

                            }

                            public void onTick(long millisUntilFinished) {

                                getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.my_container, new SupportSplashFragment()).commit();
                            }
                        }.start();
                    } else {

                        if (Build.VERSION.SDK_INT > 20) {
                            // Window.setStatusBarColor exists from level 21. The colour only takes
                            // effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added and
                            // FLAG_TRANSLUCENT_STATUS cleared.
                            Window window = getActivity().getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.setStatusBarColor(getResources().getColor(R.color.myPrimaryColor));

                        }
                        getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.my_container, new LoginFragment()).commit();

                    }

                }
            }
        });
        return v;
    }

}
