/*
 * Receives WeChat Pay results: on creation and on each new intent it passes the intent to the
 * WeChat SDK, which calls back onResp. Success is posted as a PayEntity on the default EventBus.
 * Failure and cancel only show a toast, then the activity closes without animation.
 */
package com.yc.contract.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取WXAPIFactory的api实例
        api = WXAPIFactory.createWXAPI(this, BasisInfo.getWxId(),true);
        //注册
        api.registerApp(BasisInfo.getWxId());
        //处理外部传过来的参数
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent when this activity is reused
		// instead of recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override //请求回调
	public void onReq(BaseReq req) {}


	//响应回调 主要关注errCode属性 分别代表支付的处理结果：
	//0：支付成功 -1：错误 -2：用户取消
	@Override
	public void onResp(BaseResp resp) {
		// Other error codes show nothing, but the activity still finishes.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				EventBus.getDefault().post(new PayEntity("支付成功"));
				break;
			case BaseResp.ErrCode.ERR_COMM:
				Toaster.toast("支付失败");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toaster.toast("取消支付");
				break;
		}
		finish();
		overridePendingTransition(0,0);
	}

	
}
