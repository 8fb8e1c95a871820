/*
 * Hosts one settings page chosen by the integer CODE_PAGE extra, below a toolbar with a fixed
 * title and an up arrow that acts as back. Page 1 shows ReportsOptionFragment, 2 shows
 * AccountFragment and 3 shows AppRefresher. A missing extra reads as 0 and, like any other value,
 * leaves the container empty.
 */
package com.dravetor.daneshjo;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dravetor.daneshjo.reports.option.ReportsOptionFragment;

public class OptionActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("تنظیمات");
		int codePage = getIntent().getIntExtra("CODE_PAGE", 0);
		switch (codePage) {
		case 1:
			// Runs on every onCreate, and replace swaps out any page the manager restored into the
			// container.
			getSupportFragmentManager().beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.replace(R.id.option_container, new ReportsOptionFragment())
					.commit();

			break;
		case 2:
			getSupportFragmentManager().beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.replace(R.id.option_container, new AccountFragment())
					.commit();

			break;
		case 3:
			getSupportFragmentManager().beginTransaction()
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
					.replace(R.id.option_container, new AppRefresher())
					.commit();

			break;
		}
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it behaves as back, and returning true
            // marks the item handled.
            case android.R.id.home:
                ret = true;
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
