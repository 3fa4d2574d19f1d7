// Stand-in for the WeChat SDK's factory: WeChat is not on this machine, so the API it makes logs
// what would be sent to WeChat under the tag WXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	/**
	 * The context, appId and checkSignature arguments are ignored here, and both calls always
	 * answer true, whereas the WeChat SDK uses the app id.
	 */
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				Log.i("WXAPI", "registerApp " + id);
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				Log.i("WXAPI", "sendReq " + req.transaction + ": " + req.message.mediaObject.text);
				return true;
			}
		};
	}
}
