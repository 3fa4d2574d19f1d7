/*
 * Builds a plain dialog with a title, a message and a button row of Ensure and Cancel, all in a
 * vertical LinearLayout. The layout is kept as body so that subclasses can add views to it. The
 * buttons call okClick and cancelClick, which subclasses may override. By default Ensure tells the
 * native side and exits the app, and Cancel dismisses the dialog.
 */
package com.ixleria.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.english.memorycards.R;
import com.ixleria.nativetools.AndroidToolsForNative;

import org.cocos2dx.cpp.DonutGameActivity;

/**
 * Asks whether to close the app: Ensure closes it, the other button dismisses the dialog.
 */
public class ComtonDialog extends Dialog {
	protected final LinearLayout body;

	public ComtonDialog(Context context, String title, String msg) {
		super(context);
		setTitle(title);
		body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(msg);
		body.addView(text);
		LinearLayout buttons = new LinearLayout(context);
		// The framework ids button1 and button2 let subclasses and tests find the buttons.
		buttons.addView(button(android.R.id.button1, R.string.Ensure, v -> okClick()));
		buttons.addView(button(android.R.id.button2, R.string.Cancel, v -> cancelClick()));
		body.addView(buttons);
		setContentView(body);
	}

	private Button button(int id, int text, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	/** Tells the native side, then closes the app after this click. */
	protected void okClick() {
		// The native side hears of the close before the exit message is sent.
		AndroidToolsForNative.nativeCloseApp();
		DonutGameActivity.sendMSG_Exitapp();
	}

	protected void cancelClick() {
		dismiss();
	}
}
