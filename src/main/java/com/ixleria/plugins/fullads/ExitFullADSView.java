/*
 * Extends the close-app dialog by putting the first cached ad's image into its body and sending
 * both button clicks to a delegate instead of the base behaviour. The ad is read from gameadslist
 * once, in the constructor. With an empty cache the dialog shows only the question and the
 * buttons.
 */
package com.ixleria.plugins.fullads;

import android.app.Activity;

import com.ixleria.english.memorycards.R;
import com.ixleria.plugins.db.ADSDBControl;
import com.ixleria.plugins.util.ADSinfo;
import com.ixleria.utils.ComtonDialog;

import java.util.List;

/**
 * The exit dialog with an ad: the first cached ad's image between the question and the buttons,
 * whose clicks go to the delegate.
 */
public class ExitFullADSView extends ComtonDialog {

	public interface ExitFullADSDelegate {
		void okbtnClick(ExitFullADSView view);

		void canclebtnClick(ExitFullADSView view);
	}

	private final ExitFullADSDelegate delegate;

	public ExitFullADSView(Activity context, ExitFullADSDelegate delegate) {
		super(context, context.getString(R.string.DialogTitle), context.getString(R.string.closeAppMsg));
		this.delegate = delegate;
		List<Object> infos = new ADSDBControl(context).query("gameadslist", null);
		if (!infos.isEmpty()) {
			// Index 1 puts the image after the message text at index 0 and before the button row
			// that ComtonDialog added.
			body.addView(FullADSView.adImage(context, (ADSinfo) infos.get(0)), 1);
		}
	}

	@Override
	protected void okClick() {
		// Overriding okClick means this dialog does not close the app itself; the delegate
		// decides.
		delegate.okbtnClick(this);
	}

	@Override
	protected void cancelClick() {
		delegate.canclebtnClick(this);
	}
}
