/*
 * Builds the ad grid inside the MoreActivity's ADStable. It first trims the table to four
 * placeholder item views and then fills slots in order from rows cached in the gameadslist table.
 * If the network check passes, a background thread asks twenty item views to fetch ads by
 * position. showADS matches an incoming ADSinfo to those views by name and attaches any view not
 * yet in the table, and saveADSInfo writes an ad to the cache on its own thread.
 */
package com.ixleria.plugins.moreapp;

import android.app.Activity;
import android.content.ContentValues;

import com.ixleria.plugins.db.ADSDBControl;
import com.ixleria.plugins.util.ADSinfo;
import com.ixleria.plugins.util.LOG;

import org.cocos2dx.cpp.DonutGameActivity;

import java.util.ArrayList;
import java.util.List;

public class ADSViewController {
	MoreActivity context;
	ADSDBControl adsdbControl;
	public List<ADSItemView> itemViews;
	/**
	 * The cast requires a MoreActivity; any other Activity throws ClassCastException here.
	 */
	public ADSViewController(Activity context) {
		this.context = (MoreActivity) context;
		adsdbControl = new ADSDBControl(context);
		itemViews = new ArrayList<ADSItemView>();
	}

	public void makeADS(){
		addDefaultADS();
		addDBADS();
		
		//如果网络通，才加载数据
		if(DonutGameActivity.theNetIsOK(context)){
			addHTTPADS();
		}
	}
	
	private void addDefaultADS() {
		// Keeps only the first four children, so every rebuild starts from the same four slots;
		// with seven children, count is 3 and indexes 4 to 6 are removed.
		if (context.ADStable.getChildCount() > 4) {
			int count = context.ADStable.getChildCount() - 4;
			context.ADStable.removeViews(4, count);
		}

		for (int i = 0; i < 4; i++) {
			ADSItemView view = (ADSItemView) context.ADStable.getChildAt(i);
			if (view == null) {
				view = new ADSItemView(context);
				context.ADStable.addView(view);

			}else {
				view.ads_image.setEnabled(false);
			}
			
		}

	}
	
	private void addDBADS(){
		List<Object> adsinfos=adsdbControl.query("gameadslist", null);
		// Cached rows fill slots from index 0 in query order, and rows beyond the current child
		// count get new views appended.
		int i=0;
		for (Object object:adsinfos){
			ADSinfo info = (ADSinfo) object;
			ADSItemView view = (ADSItemView) context.ADStable.getChildAt(i);
			if (view == null) {
				view = new ADSItemView(context);
				context.ADStable.addView(view);
			}
			view.setADS(info);
			i++;
		}
	}
	
	
	public void addHTTPADS() {
		new Thread() {
			public void run() {
				// Empties the shared list that showADS searches, then refills it with one view per
				// position. Views past the table's children are created but not added; showADS
				// adds them once a matching ad arrives.
				itemViews.removeAll(itemViews);
				for (int i = 0; i < 20; i++) {
					ADSItemView view = (ADSItemView) context.ADStable
							.getChildAt(i);
					if (view == null) {
						view = new ADSItemView(context);
					}
					itemViews.add(view);

					// Positions run from android1 to android20, which is the slot index plus one.
					String advs_pos = "android" + (i + 1);
					long time_stamp = 19870606;

					view.getHTTPADS(advs_pos, time_stamp);
				}
			}
		}.start();
		// This runs on the calling thread right after start(), so the cache is cleared without
		// waiting for the fetches.
		adsdbControl.doSql("delete from 'gameadslist'");
	}

	public void showADS(ADSinfo info) {
		LOG.i(ADSDBControl.class, info.toString());
		for (int i = 0; i < itemViews.size(); i++) {
			ADSItemView view = itemViews.get(i);
			if(view!=null){
				// Matching uses exact name equality, and every view whose name matches takes the
				// new info.
				if (view.info.name.compareTo(info.name)==0) {
					view.setADS(info);
					if (view.getParent() != context.ADStable)
							context.ADStable.addView(view);
					}
			}
			
		}

	}

	public void saveADSInfo(final ADSinfo info){
		new Thread(){
			public void run() {
				// Skips an ad with an empty name, so such ads are never cached.
				if(context!=null && info!=null && info.name.compareTo("")!=0){
					ContentValues cv = new ContentValues();
					cv.put("name", info.name);
					cv.put("description", info.description);
					cv.put("hrefurl", info.hrefUrl);
					cv.put("image_path", info.image_path);
					cv.put("id", info.id);
					cv.put("time_stamp", info.time_stamp);
					cv.put("package_name", info.package_name);
					cv.put("advertiseimage_path", info.advertiseimage_path);
					adsdbControl.insert("gameadslist", cv);

				}
			};
		}.start();
		
	}
}
