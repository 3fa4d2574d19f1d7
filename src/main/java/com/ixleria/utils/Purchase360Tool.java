/*
 * Drives the payment SDK's Matrix class through a lazily created singleton. init stores the game
 * activity and starts the SDK, and doSdkPay builds a payment Intent through getPayIntent and
 * launches it. mPayCallback parses the JSON result, shows a toast and reports to native code. The
 * tag given to doSdkPay is kept in a field between launch and callback, so only one payment is
 * tracked at a time, and the callback resets it to -1. init must run before paying, because
 * getPayIntent reads the context's resources.
 */
package com.ixleria.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ixleria.nativetools.AndroidToolsForNative;
import com.ixleria.plugins.R;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import org.cocos2dx.cpp.DonutGameActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase360Tool {
	private static final String TAG = "Purchase360Tool";
	private static Purchase360Tool instance = null;
	public DonutGameActivity context;
	private int tag = -1;
	
	/**
	 * The instance is created on the first call and is reused afterwards.
	 */
	public static Purchase360Tool getInstance() {
		if (instance == null) {
			instance = new Purchase360Tool();
		}
		return instance;
	}

	public void init(Activity context) {
		// The cast requires a DonutGameActivity; any other Activity throws ClassCastException
		// here.
		this.context=(DonutGameActivity)context;
        Matrix.init(context, false, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                Log.d(TAG, "matrix startup callback,result is " + data);
            }
        });
    }
	

	
	/**
	 * 启动SDK支付界面
	 * 
	 */
	public void doSdkPay(boolean isLandScape,  boolean isFixed, int price, int tag, String product_name, String good_input_id) {
		Intent intent = null;
		// Stored for mPayCallback, which reports it to native code only when the payment succeeds.
		this.tag=tag;

		// For a fixed payment the price is sent as a decimal string, so a price of 6 becomes "6".
		if (isFixed) {
			// 定额支付
			intent = getPayIntent(isLandScape, price + "", tag, product_name, good_input_id);
		} else {
			// 不定额支付，金额传"0"
			intent = getPayIntent(isLandScape, "0", tag, product_name, good_input_id);
		}
		// These extras are added on top of the bundle that getPayIntent already attached.
		intent.putExtra("function_code", 42);
		intent.putExtra("login_bg_transparent", true);
		Matrix.invokeActivity(context, intent, mPayCallback);
	}
	
	protected Intent getPayIntent(boolean isLandScape, String moneyAmount, int tag, String product_name, String good_input_id) {
		Bundle bundle = new Bundle();

		bundle.putBoolean("screen_orientation", isLandScape);
		// 金额
		bundle.putString("amount", moneyAmount);

		bundle.putString("rate", "1");

		// 商品名称
		bundle.putString("product_name", product_name);

		// 商品ID
		bundle.putString("product_id", good_input_id);

		// 应用名称，加上书名号"《》"
		bundle.putString("app_name", "《" + context.getResources().getString(R.string.app_name) + "》");

		bundle.putString("app_user_name", "小朋友");
		bundle.putString("app_user_id", "1888");

		bundle.putString("goodinputid", good_input_id);
		bundle.putString("orderno", "orderno_max_32_char");
		bundle.putString("userdefinedid", "uid_max_16_char");
		bundle.putInt("chinaMobileMode", 0);
		bundle.putInt("chinaTeleMode", 0);

		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			// Native code gets 0 on every callback before parsing, and gets the stored tag again
			// only on success.
			AndroidToolsForNative.native360OrderBack(0);
			Log.e("支付回调", "onFished" + data);
			Log.d(TAG, "mPayCallback, data is " + data);

			boolean isCallbackParseOk = false;
			// 根据返回码处理支付结果

			try {

				// Invalid JSON, or a missing error_code or error_msg, goes to the catch and leaves
				// isCallbackParseOk false, so the format-error toast is shown.
				JSONObject jsonRes = new JSONObject(data);

				// 支付返回的错误码
				int errorCode = jsonRes.getInt("error_code");

				// Code 0 falls through into the -1, -2 and 1 branch, so a success also shows the
				// status toast. For example, with error_code 0 and tag 5, native code receives 0
				// and then 5, and a toast shows "状态码:0". Unknown codes reach default and end with
				// the format-error toast.
				switch (errorCode) {
				case 0:
					Log.e("Purchase360Tool", "支付成功" + data);
					if(tag!=-1){
						Log.e("支付回调", "tag==" + tag);
						AndroidToolsForNative.native360OrderBack(tag);
					}
					// 继续显示状态信息
				case -1:
				case -2:
				case 1:
					String error_msg = jsonRes.getString("error_msg");
					String msg = "状态码:" + errorCode + ", 状态描述：" + error_msg;
					Toast.makeText(Purchase360Tool.this.context, msg, Toast.LENGTH_SHORT).show();
					isCallbackParseOk = true;
					break;
				case 101:
					Toast.makeText(Purchase360Tool.this.context, "移动短代支付", Toast.LENGTH_LONG).show();
					isCallbackParseOk = true;
					break;
				case 102:
					Toast.makeText(Purchase360Tool.this.context, "电信短代支付", Toast.LENGTH_LONG).show();
					isCallbackParseOk = true;
					break;
				default:
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();

			}
			if (!isCallbackParseOk) {
				Toast.makeText(Purchase360Tool.this.context, "严重错误！！接口返回数据格式错误！！", Toast.LENGTH_LONG).show();
			}

			//tag恢复初始值
			tag=-1;
		}
	};
}
