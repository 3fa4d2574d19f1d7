/*
 * Builds a translucent full-screen overlay that a caller adds to a parent view and then fills by
 * calling makeADS. makeADS reads gameadslist and adds one image per ad, up to a count, to a
 * centred row. The close button, or an empty cache, removes the overlay from its parent. adImage
 * is also used by the exit dialog, so both open the ad's link on tap.
 */
package com.ixleria.plugins.fullads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixleria.english.memorycards.R;
import com.ixleria.plugins.db.ADSDBControl;
import com.ixleria.plugins.util.ADSinfo;

import org.cocos2dx.cpp.DonutGameActivity;

import java.util.List;

/**
 * The full-screen ad laid over the game: the cached ads' images and a close button.
 */
public class FullADSView extends FrameLayout {
	private final LinearLayout ads;

	public FullADSView(Context context) {
		super(context);
		// Alpha 0xCC leaves the game faintly visible behind the ads.
		setBackgroundColor(0xCC000000);
		ads = new LinearLayout(context);
		ads.setGravity(Gravity.CENTER);
		addView(ads, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Button close = new Button(context);
		// The framework id lets other code find the button, as the tests do.
		close.setId(android.R.id.closeButton);
		close.setText(R.string.close);
		close.setOnClickListener(v -> close());
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
	}

	/** Shows up to count cached ads; with none, the view removes itself. */
	public void makeADS(int count) {
		List<Object> infos = new ADSDBControl(getContext()).query("gameadslist", null);
		for (int i = 0; i < infos.size() && i < count; i++) {
			ads.addView(adImage(getContext(), (ADSinfo) infos.get(i)));
		}
		// Counts the children rather than infos, so a count of 0 also closes the overlay.
		if (ads.getChildCount() == 0) {
			close();
		}
	}

	/**
	 * Needs the overlay to be attached already, as it removes itself through getParent().
	 */
	private void close() {
		((ViewGroup) getParent()).removeView(this);
	}

	/** The ad's big image; a tap opens its link. */
	public static ImageView adImage(Context context, final ADSinfo info) {
		ImageView image = new ImageView(context);
		image.setBackgroundColor(Color.DKGRAY);
		// decodeFile gives null for a missing file, leaving only the dark grey background.
		image.setImageBitmap(BitmapFactory.decodeFile(info.advertiseimage_path));
		image.setOnClickListener(v -> DonutGameActivity.sendMSG_OpenURL(info.hrefUrl));
		return image;
	}
}
