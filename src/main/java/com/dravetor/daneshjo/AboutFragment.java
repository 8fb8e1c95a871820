/*
 * Shows the about screen and turns taps on three social icons into view intents. onCreateView
 * inflates the layout and registers the fragment as the click listener for all three icons, and
 * onClick picks the target by view id. Each branch first tries a link that the service's own app
 * handles, then falls back to the web address in a browser. The Instagram branch checks for a
 * matching app beforehand with canResolveIntent, while the Facebook and Twitter branches start the
 * app link and catch the failure.
 */
package com.dravetor.daneshjo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class AboutFragment extends Fragment implements View.OnClickListener {

    private ImageView facebookButton, instagramButton, twitterButton;
    private Intent facebookIntent;

    public AboutFragment() {
    }

    /**
     * True when at least one activity accepting the default category matches the intent; an empty
     * list means startActivity would fail, so the caller opens the web address instead.
     */
    private boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_instagram:

                Uri uri = Uri.parse("http://instagram.com/_u/sample_account");
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

                // Pinning the package lets the intent resolve only to that app, so the check below
                // fails when the app is not installed rather than matching a browser.
                instagramIntent.setPackage("com.instagram.android");

                if (canResolveIntent(getActivity(), instagramIntent))
                    startActivity(instagramIntent);
                else
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/sample_account")));
                break;

            case R.id.img_facebook:
                // When no activity handles the app link, startActivity throws and the catch opens
                // the page's web address; any other exception from that call lands there too.
                try {
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/sample_page/1000000000000000")));
                }
                break;

            case R.id.img_twitter:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=sample_account")));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sample_account")));
                }

                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        facebookButton = (ImageView) view.findViewById(R.id.img_facebook);
        instagramButton = (ImageView) view.findViewById(R.id.img_instagram);
        twitterButton = (ImageView) view.findViewById(R.id.img_twitter);

        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);

        return view;
    }
}
