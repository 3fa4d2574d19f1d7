/*
 * Forwards analytics events from an activity to Umeng's MobclickAgent through one lazily created
 * shared instance. handerEvent maps an integer type to a single, begin or end event call, each
 * using the activity captured when the instance was first made.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {
	
	private static UmengAnalytics _instance;
	public final static int EventType_EVENT = 0;
	public final static int EventType_EVENT_BEGIN = 1;
	public final static int EventType_EVENT_END = 2;
	public Activity context;
	
	private UmengAnalytics(Activity context){
		this.context = context;
	}
	
	/**
	 * Only the first call's activity is kept. Later arguments are ignored until relaseShare clears
	 * the instance.
	 */
	public static UmengAnalytics shareUmengAnalytics(Activity context){
		if(_instance == null){
			_instance = new UmengAnalytics(context);
		}
		return _instance;
	}
	
	/******
	 * 释放内存
	 */
	public static void relaseShare(){
		if(_instance != null){
			_instance = null;
		}
	}
	
	public void event(String event_id){
		MobclickAgent.onEvent(context,event_id);
	}
	
	public void beginLogPageView(String pageName){
		MobclickAgent.onEventBegin(context,pageName);
	}
	
	public void endLogPageView(String pageName){
		MobclickAgent.onEventEnd(context,pageName);
	}
	
	/**
	 * For example, event_type 1 with "menu" calls onEventBegin(context, "menu"). Unknown types are
	 * logged and then dropped.
	 */
	public void handerEvent(String event_id, int event_type){
		Log.d("handerEvent", "event_id:"+event_id+"-------event_type :"+event_type);
		switch (event_type) {
		case EventType_EVENT:
			this.event(event_id);
			break;
		case EventType_EVENT_BEGIN:
			this.beginLogPageView(event_id);
			break;
		case EventType_EVENT_END:
			this.endLogPageView(event_id);
			break;
		default:
			break;
		}
	}
}
