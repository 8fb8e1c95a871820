/*
 * Makes sure the profile image file exists in local storage, downloading it with the stored
 * credentials and person ID only when it is missing. It then decodes a scaled copy off the UI
 * thread. On completion the bitmap is handed to the navigation drawer header and the profile item
 * through their static fields and apply methods.
 */
package com.dravetor.daneshjo.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.dravetor.daneshjo.NavigationDrawer.NavigationDrawerFragment;
import com.dravetor.daneshjo.adapter.ProfileItem;
import com.dravetor.daneshjo.dialog.AccountInfo;
import com.dravetor.daneshjo.tools.BitmapUtils;
import com.dravetor.daneshjo.tools.StorageHelper;
import com.dravetor.daneshjo.webservice.UniFoodService;

import java.io.IOException;

/**
 * A task that gets profile image from server
 *
 */
public class ProfileImageTask extends AsyncTask<Void, Void, Integer> {
	private Context context;
	private String username, password, personId;
	private Bitmap avatar;
	/**
	 * Shared by all instances. It is true from the start of doInBackground until onPostExecute
	 * runs; that still happens after an exception, because the catch returns 0 normally.
	 */
	public static boolean loading = false;

	public ProfileImageTask(Context context) {

		this.context = context;
	}

	protected Integer doInBackground(Void... params) {
		try {
			loading = true;
			username = AccountInfo.getUserName(context);
			password = AccountInfo.getPassword(context);
			personId = AccountInfo.getPersonId(context);
			int result = 0;
			// When the file already exists, the download is skipped and result stays 0, so the
			// existing image is reused.
			if(!StorageHelper.fileExists((StorageHelper.getFilePath(context, StorageHelper.profileImageFileName)))){
				result = UniFoodService.getPersonImage(context, username, password, personId);
			} 
			// This converts 100 dp to pixels. For example, a density of 2.0 gives 200, so the
			// decoder gets a 200 by 200 target, and a density of 1.5 gives 150.
			int avatarSize = (int) (100 * context.getResources()
			        .getDisplayMetrics().density);
			avatar = BitmapUtils.decodeSampledFile(StorageHelper.getFilePath(context, StorageHelper.profileImageFileName), avatarSize, avatarSize);
			Log.d("mmmmmmmmmm", "doinbac");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected void onPostExecute(Integer result) {
		try {
			loading = false;
			// avatar is still null if anything before decodeSampledFile threw. That null is passed
			// on too and replaces any earlier cached bitmap.
			ProfileItem.cachedBitmap = avatar;
			NavigationDrawerFragment.headerBitmap = avatar;
			NavigationDrawerFragment.applyHeaderImage();
			ProfileItem.applyCachedBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void onPreExecute() {

	}
}
