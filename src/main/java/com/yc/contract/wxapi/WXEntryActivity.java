package com.yc.contract.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.Toaster;

/**
 * WeChat answers a login here (the SDK requires this name); a granted login is turned into the
 * user by the API.
 */
public class WXEntryActivity extends WXPayEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            HttpCommon.wxLogin(((SendAuth.Resp) resp).code, null);
        } else {
            Toaster.toast("登录失败");
        }
        finish();
    }
}
