/*
 * Wraps the account endpoints on top of OkhttpManager. sms returns the raw data text. The three
 * logins and getUserInfo share user(), which saves the answered user through SPUtils and, for
 * logins, posts a LoginEventEntity on EventBus so screens such as the Me tab refresh. Every
 * failure shows the server's message as a toast before reaching the listener.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

/**
 * Account calls: SMS code, the three ways to log in, and the user's info.
 */
public class HttpCommon {

    public static void sms(String phone, BaseHttpListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.url + "sms", new HttpBody().add("phone", phone).build(), new BaseCallbackString() {
            @Override
            public void success(String data) {
                // Unlike user(), this path needs a non-null listener.
                listener.success(data);
            }

            @Override
            public void failure(String code, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        user("login/mobile", new HttpBody().add("phone", phone).add("code", code), true, listener);
    }

    public static void qqLogin(String openId, String accessToken, BaseHttpListener listener) {
        user("login/qq", new HttpBody().add("openid", openId).add("accessToken", accessToken), true, listener);
    }

    public static void wxLogin(String code, BaseHttpListener listener) {
        user("login/wechat", new HttpBody().add("code", code), true, listener);
    }

    public static void getUserInfo(BaseHttpListener listener) {
        // This is not a login, so no LoginEventEntity is posted on either outcome.
        user("user/info", new HttpBody(), false, listener);
    }

    /**
     * Stores the user that the call answers; a login also posts LoginEventEntity ("1" or "0").
     */
    private static void user(String path, HttpBody body, boolean login, BaseHttpListener listener) {
        OkhttpManager.getInstance().post(BasisInfo.url + path, body.build(), new BaseCallbackString() {
            @Override
            public void success(String data) {
                // Saved before the event is posted, because EventBus delivers MAIN-mode events at
                // once when they are posted from the main thread. Subscribers that read SPUtils
                // therefore already see the new user.
                SPUtils.setUser(data);
                if (login) {
                    EventBus.getDefault().post(new LoginEventEntity("1"));
                }
                // A null listener is allowed; QqUtils passes one and relies on the event alone.
                if (listener != null) {
                    // The listener gets the user as read back from storage, not the raw text.
                    listener.success(SPUtils.getUser());
                }
            }

            @Override
            public void failure(String code, String message) {
                Toaster.toast(message);
                if (login) {
                    EventBus.getDefault().post(new LoginEventEntity("0"));
                }
                if (listener != null) {
                    listener.error(message);
                }
            }
        });
    }
}
