/*
 * Builds the profile row of the info list: a title plus a picture taken, in order of preference,
 * from a bitmap already held in a static field, from the stored profile image file, or from a
 * ProfileImageTask download. The image view and the bitmap are static, so all instances share
 * them, and applyCachedBitmap fills the view of the last row bound. getView must run before
 * applyCachedBitmap, because profileImage is null until a row has been bound.
 */
package com.dravetor.daneshjo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravetor.daneshjo.R;
import com.dravetor.daneshjo.dialog.ItemViewHolder;
import com.dravetor.daneshjo.item.ItemViewFactory;
import com.dravetor.daneshjo.model.NumberedTitle;
import com.dravetor.daneshjo.task.ProfileImageTask;
import com.dravetor.daneshjo.tools.BitmapUtils;
import com.dravetor.daneshjo.tools.NetworkUtil;
import com.dravetor.daneshjo.tools.StorageHelper;

/**
 * Profile row of the info list, holding the profile image
 *
 */
public class ProfileItem implements ItemViewFactory
{
    private Context context;
    private NumberedTitle info;
    /**
     * Static, so it always points at the image view of the profile row bound most recently,
     * whichever instance bound it.
     */
    public static ImageView profileImage;

    /**
     * Shared decoded picture; while it is null, each bind tries the file and then the network.
     */
    public static Bitmap cachedBitmap = null;

    public ProfileItem(Context context, NumberedTitle info)
    {
        this.context = context;
        this.info = info;
    }

    /**
     * apply stored bitmap into profile image view
     */
    public static void applyCachedBitmap()
    {
        profileImage.setImageBitmap(cachedBitmap);
        // Center crop is set only from API level 11 onward; on older devices the layout's scale
        // type stays.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            profileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * load image from profile images directory
     *
     * @return true on success, false on failure
     */
    private boolean loadImage()
    {
        // The requested size is 100 dp in pixels; for example, density 2.0 gives 100 * 2.0 = 200,
        // so a 200 by 200 sample is asked for.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        String path = StorageHelper.getFilePath(context, StorageHelper.profileImageFileName);

        // The result is stored even when it is null, so a failed decode leaves the cache empty and
        // a later bind tries again.
        cachedBitmap = BitmapUtils.decodeSampledFile(path, size, size);

        if (cachedBitmap == null)
            return false;

        applyCachedBitmap();

        return true;
    }

    @Override
    public int getViewType()
    {
        return ItemType.PROFILE_ITEM.ordinal();
    }

    @Override
    public View getView(View convertView, ViewGroup parent, boolean drawDisableItemAsNormal)
    {
        View view = convertView;
        ItemViewHolder holder;

        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_info_profile, parent, false);

            // well set up the ViewHolder
            holder = new ItemViewHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.imageview_list_info_profile);
            holder.titleView = (TextView) view.findViewById(R.id.textview_list_info_profile);

            // store the holder with the view.
            view.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) view.getTag();
        }

        holder.titleView.setText(info.getTitle());

        // This is saved before the image is chosen, so applyCachedBitmap, called here or later,
        // targets this row's view.
        profileImage = holder.iconView;

        if (cachedBitmap == null)
        {
            // download the image only when it is not stored and no download is running
            if (!loadImage() && NetworkUtil.isOnline(context) && !ProfileImageTask.loading)
            {
                // From API level 11 the task runs on the thread pool rather than the default
                // serial executor; older versions use plain execute.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                    new ProfileImageTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    new ProfileImageTask(context).execute();
            }
        }
        else
            applyCachedBitmap();

        return view;
    }
}
