/*
 * Builds a scroll view around a vertical LinearLayout, ADStable, then creates the
 * ADSViewController and calls makeADS, which adds ad tiles to ADStable. Both fields are public
 * because the controller and ADSItemView reach them.
 */
package com.ixleria.plugins.moreapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The more-apps screen: a scrolling list of ad tiles, filled by its ADSViewController.
 */
public class MoreActivity extends Activity {
	public LinearLayout ADStable;
	public ADSViewController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		ADStable = new LinearLayout(this);
		ADStable.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(ADStable);
		setContentView(scroll);
		controller = new ADSViewController(this);
		controller.makeADS();
	}
}
