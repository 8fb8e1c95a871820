/*
 * Resolves file paths inside the folder named by folderName, deletes files and folder trees, and
 * writes bitmaps there as JPEG files. getFilePath is the shared entry point. It picks external
 * storage when that is mounted writable, otherwise the app's internal files directory, and creates
 * the folder on the way. deleteAppFolder and saveBitmapAsJpeg both build their paths through it.
 */
package com.dravetor.daneshjo.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class StorageHelper {

    public  static String folderName = ".daneshjo";
    public static String profileImageFileName = "PROFILE.jpg";

    /**
     * Returns a path only: the named file is not created, just its folder. An empty fileName
     * yields the folder path with a trailing slash, which is what deleteAppFolder passes on. Any
     * exception falls back to "sdcard/".
     */
    public static String getFilePath(Context context,String fileName){
        String filePath = "sdcard/";
        try {
            if (isExternalStorageWritable()){
                filePath = Environment.getExternalStorageDirectory().toString();
                File folder = new File(filePath,folderName);
                if (!folder.exists()){
                    folder.mkdirs();
                }
                filePath = filePath + "/" + folderName + "/" + fileName;

            }else{
                filePath = context.getFilesDir().getPath();
                File folder = new File(filePath,folderName);
                if (!folder.exists()){
                    folder.mkdirs();
                }
                filePath = filePath + "/" + folderName + "/" + fileName;
            }
        }catch (Exception e){
            e.printStackTrace();
            filePath = "sdcard/";
        }
        return filePath;
    }

    public static void deleteAppFolder(Context context){
        deletePath(getFilePath(context,""));
    }

    /**
     * Children are deleted before their directory, because a directory must be empty to be
     * removed.
     */
    public static void deleteRecursively(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles())
                deleteRecursively(child);
        }
        fileOrDirectory.delete();

    }

    /**
     * Only MEDIA_MOUNTED yields true; a read-only mount or any other state yields false.
     */
    public static boolean isExternalStorageWritable() {
        boolean mExternalStorageAvailable = false;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

       return (mExternalStorageAvailable == true && mExternalStorageWriteable == true);
    }

    /**
     * Any existing file is removed first, then the bitmap is written at JPEG quality 90. The
     * result is true once the write and flush finish without throwing, and false on any exception.
     */
    public static boolean saveBitmapAsJpeg(Context  context, Bitmap isb,String filename)
    {
        File mypath = new File(getFilePath(context,filename));
        if (mypath.exists()){
            mypath.delete();
        }
        boolean result = false;
        try (FileOutputStream fos = new FileOutputStream(mypath))
        {
            // используем метод compress интерфейса Bitmap для записи....
            isb.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            // обновляем
            fos.flush();
            // закрываем
            fos.close();
            result = true;
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns false instead of throwing when the check itself fails.
     */
    public static boolean fileExists(String filepath){
        boolean result = false;
        try{
            File f = new File(filepath);
            result = f.exists();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns whether the top-level path itself was deleted; failures on entries inside it are not
     * reported. A missing path goes straight to delete and returns false.
     */
    public static boolean deletePath(String path)
    {
        boolean result = false;
        try{
            File f = new File(path);
            if(f.exists())
            {
                File[] files=f.listFiles();
                if(files==null)
                {
                    // A regular file lists nothing: it is deleted as it is.
                    return f.delete();
                }
                for(int i=0; i<files.length; i++)
                {
                    if(files[i].isDirectory())
                    {
                        // The recursive call empties each subdirectory and removes it before the
                        // parent's own delete below.
                        deletePath(files[i].toString());
                    }
                    else
                    {
                        files[i].delete();
                    }
                }
            }
            result = f.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
