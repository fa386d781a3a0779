package com.yc.basis.share;

import com.yc.contract.utils.ShareUtils;

public class SystemShareUtils {

    /**
     * Sends the file to the system share chooser, as ShareUtils.shareFile does.
     */
    public static void shareFile(String path) {
        ShareUtils.shareFile(path);
    }
}
