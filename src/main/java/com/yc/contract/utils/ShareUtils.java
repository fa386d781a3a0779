/*
 * Gates file sharing and other steps behind login and VIP checks, then hands the file to the
 * system share chooser. While BuildConfigUtils.isTime holds, the checks apply only once the use
 * counter stored under key "1" exceeds 1. After that window every share needs login and VIP. share
 * and isNext both record uses under the same key, so they use up one shared free allowance.
 */
package com.yc.contract.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.FileUtilOld;
import com.yc.basis.utils.SPUtils;
import com.yc.contract.MyApp;
import com.yc.contract.R;
import com.yc.contract.dialog.LoginDialog;
import com.yc.contract.ui.VipActivity;

public class ShareUtils {
    /**
     * 分享
     * @param isCompareTime 是否记录使用次数
     */
    public static void share(Context activity,String path, boolean isCompareTime){
        if (BuildConfigUtils.isTime()) {
            // Login is checked before VIP, so a logged-out user sees only the login dialog. Either
            // dialog returns without sharing or recording a use.
            if (SPUtils.getNumber("1") > 1 && !SPUtils.isLogin()) {
                new LoginDialog(activity).myShow();
                return ;
            }
            if (SPUtils.getNumber("1") > 1 && !SPUtils.isVip()) {
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setDesc(activity.getString(R.string.vip_desc));
                dialog.setOk("开通VIP");
                // Confirming only opens the VIP screen, and the share is not retried, so the user
                // must start it again.
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object value) {
                        activity.startActivity(new Intent(activity, VipActivity.class));
                    }
                });
                dialog.myShow();
                return ;
            }
        }else {
            // Outside the window the counter is ignored and every share needs both login and VIP.
            if (!SPUtils.isLogin()) {
                new LoginDialog(activity).myShow();
                return ;
            }
            if (!SPUtils.isVip()) {
                CommonDialog dialog = new CommonDialog(activity);
                dialog.setDesc(activity.getString(R.string.vip_desc));
                dialog.setOk("开通VIP");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object value) {
                        activity.startActivity(new Intent(activity, VipActivity.class));
                    }
                });
                dialog.myShow();
                return ;
            }
        }
        shareFile(path);
        // The use is recorded once the chooser is launched, not when the user completes the share.
        // Passing false shares without using up the allowance.
        if (isCompareTime) {
            SPUtils.saveNumber("1");
        }
    }

    /**
     * 分享
     */
    public static void shareFile(String path){
        // Makes no login or VIP check, so callers that use this directly skip all gating.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);//设置分享行为
        share.setType("application/*");//设置分享内容的类型
        // These grants on the inner intent let the chosen app open the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, FileUtilOld.fileToUri(path));
        //创建分享的Dialog
        share = Intent.createChooser(share, "Here is the title of Select box");
        // setFlags replaces the chooser's flags with NEW_TASK, which startActivity needs when
        // called from the application context rather than an activity.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.context.startActivity(share);
    }

    /**
     * 判断是否可以下一步
     */
    public static boolean isNext(Activity activity){
        // Unlike share, this applies the counter rule whatever the date window, so early calls
        // pass without login or VIP.
        if (SPUtils.getNumber("1") > 1 && !SPUtils.isLogin()) {
            new LoginDialog(activity).myShow();
            return false;
        }
        if (SPUtils.getNumber("1") > 1 && !SPUtils.isVip()) {
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setDesc(activity.getString(R.string.vip_desc));
            dialog.setOk("开通VIP");
            dialog.setBaseDialogListener(new BaseDialogListener() {
                @Override
                public void ok(Object value) {
                    activity.startActivity(new Intent(activity, VipActivity.class));
                }
            });
            dialog.myShow();
            return false;
        }
        // Every call that passes records a use, with no option to skip it as share has.
        SPUtils.saveNumber("1");
        return true;
    }
}
