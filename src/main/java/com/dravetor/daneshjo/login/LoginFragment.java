package com.dravetor.daneshjo.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.intro.pages.UniversityFragment;
import com.dravetor.daneshjo.intro.pages.UniversitySelection;

/**
 * Intro host shown by LoginActivity on a first run: the university choice (UniversitySelection),
 * then the final intro page UniversityFragment, which leads to the login form.
 */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_intro, container, false);
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .replace(R.id.intro_page, new UniversitySelection()).commit();
        v.findViewById(R.id.button_intro_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final page is held in this host's view but by the activity's fragment
                // manager, so it stays attached while it replaces this host in LoginActivity's
                // container with the login form.
                view.setVisibility(View.GONE);
                getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.intro_page, new UniversityFragment()).commit();
            }
        });
        return v;
    }
}
