package com.yc.basis.utils;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.http.BaseDownloadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files the app keeps in its own storage, one folder per type.
 */
public class File10Util {

    /**
     * The folder for type under the app's files folder; made when missing.
     */
    public static String getBasePath(String type) {
        File dir = new File(MyApplication.context.getFilesDir(), type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getFilePath(String type, String name) {
        return getBasePath(type) + File.separator + name;
    }

    /**
     * Copies the stream to getFilePath(type, name) and closes it. The callback gets the file's path,
     * or failed(), on the main thread.
     */
    public static void saveFile(String type, String name, InputStream in, BaseDownloadCallBack callBack) {
        String path = getFilePath(type, name);
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            MyLog.e("saveFile " + e);
            MyApplication.runOnMain(callBack::failed);
            return;
        }
        MyApplication.runOnMain(() -> callBack.success(path));
    }
}
