/*
 * Entry screen that routes by stored settings before it shows the login form. When the main
 * settings exist, the encrypted name, read by passing the Android id, decides the target. A null
 * or empty name opens MainActivity and returns early. Otherwise OptionActivity opens on page 2,
 * and the login layout is still set up behind it.
 */
package com.dravetor.daneshjo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.dravetor.daneshjo.dialog.StringResources;
import com.dravetor.daneshjo.login.LoginFragment;
import com.dravetor.daneshjo.tools.PrefsHelper;

public class LoginActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringResources.loadTexts(this);

        if (PrefsHelper.mainSettingsExists(this)) {
            String userName = PrefsHelper.getEncryptedString(this,
                    "MainSetting", PrefsHelper.getAndroidId(this),
                    true, "name");
            if (userName == null || userName.equals("")) {
                startActivity(new Intent(this, MainActivity.class));
                return;
            } else {
                Intent intent = new Intent(this, OptionActivity.class);
                intent.putExtra("CODE_PAGE", 2);
                startActivity(intent);
            }
        }
        setContentView(R.layout.activity_login);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_container, new LoginFragment()).commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop drops this screen from the back stack once another activity
        // covers it.
        finish();
    }
}
