// Stand-in for the WeChat SDK's text message object.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject {
	public String text;
}
