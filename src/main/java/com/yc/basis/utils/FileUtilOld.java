package com.yc.basis.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.yc.basis.entrance.MyApplication;

import java.io.File;

public class FileUtilOld {

    /**
     * A content Uri that other apps may read, served by the app's FileProvider.
     */
    public static Uri fileToUri(String path) {
        Context context = MyApplication.context;
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
