/*
 * Gates features on a build-time date: isTime is true while today's date, as a yyyyMMdd number, is
 * below BuildConfig.time. isOppo just reuses that result, and isHuaWei also requires the package
 * channel to be huawei.
 */
package com.yc.contract.utils;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.contract.BuildConfig;
import com.yc.contract.MyApp;

public class BuildConfigUtils {
    /**
     * 是否开启时间
     */
    public static boolean isTime() {
        // A yyyyMMdd string parsed as an integer grows with later days, so a plain numeric
        // comparison orders dates correctly.
        if (DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd")) < BuildConfig.time) {
            return true;
        }
        return false;
    }

    public static boolean isOppo(){
        if (BuildConfigUtils.isTime()){
            return true;
        }
        return false;
    }

    public static boolean isHuaWei(){
        String channel = WalleChannelReader.getChannel(MyApp.context);
        // equalsIgnoreCase also accepts mixed-case channel names.
        if ("huawei".equalsIgnoreCase(channel) && isTime()){
           return  true;
        }
        return false;
    }
}
