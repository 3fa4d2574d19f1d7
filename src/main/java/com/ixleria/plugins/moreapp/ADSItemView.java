/*
 * Shows one ad as a tile and fetches ads from the ad server. A tile starts disabled with a grey
 * placeholder; setADS fills it from an ADSinfo and enables the click that opens its link.
 * getHTTPADS downloads one ad's JSON and saves both of its images into the app's files. It then
 * hands the ad to the MoreActivity's controller on the UI thread, so the tile must be created with
 * a MoreActivity context.
 */
package com.ixleria.plugins.moreapp;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.english.memorycards.R;
import com.ixleria.plugins.util.ADSinfo;
import com.ixleria.plugins.util.LOG;

import org.cocos2dx.cpp.DonutGameActivity;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * One tile of the more-apps list: the ad's icon and name. Until it has an ad it shows a grey
 * placeholder.
 */
public class ADSItemView extends LinearLayout {
	/**
	 * Starts with empty strings, so hrefUrl stays empty until setADS or getHTTPADS replaces the
	 * object.
	 */
	public ADSinfo info = new ADSinfo();
	public ImageView ads_image;
	private final TextView name;

	public ADSItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		ads_image = new ImageView(context);
		ads_image.setBackgroundColor(Color.LTGRAY);
		ads_image.setEnabled(false);
		ads_image.setOnClickListener(v -> DonutGameActivity.sendMSG_OpenURL(info.hrefUrl));
		// Fixed 128 by 128 pixels.
		addView(ads_image, 128, 128);
		name = new TextView(context);
		addView(name);
	}

	public void setADS(ADSinfo info) {
		this.info = info;
		ads_image.setImageBitmap(BitmapFactory.decodeFile(info.image_path));
		name.setText(info.name);
		ads_image.setEnabled(true);
	}

	/**
	 * Asks the ad server for the ad at advs_pos, on the calling thread. An ad's images are saved in
	 * the app's files, so that the cached ad shows offline; the tiles are then updated on the UI
	 * thread. No answer, or no ad, changes nothing.
	 */
	public void getHTTPADS(String advs_pos, long time_stamp) {
		try {
			URL url = new URL(getContext().getString(R.string.ads_server) + advs_pos + "&time_stamp=" + time_stamp);
			String body;
			try (InputStream in = url.openStream()) {
				body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			// An empty answer means the server has no ad for this position.
			if (body.isEmpty()) {
				return;
			}
			// optString turns keys missing from the JSON into empty strings.
			final ADSinfo ad = ADSinfo.from(new JSONObject(body)::optString);
			// Resolving against the request URL lets the server send relative paths; after saving,
			// both fields hold local absolute paths, and those are what the cache stores.
			ad.image_path = save(new URL(url, ad.image_path));
			ad.advertiseimage_path = save(new URL(url, ad.advertiseimage_path));
			info = ad;
			final MoreActivity activity = (MoreActivity) getContext();
			activity.runOnUiThread(() -> {
				activity.controller.showADS(ad);
				activity.controller.saveADSInfo(ad);
			});
		} catch (Exception e) {
			// Network, JSON and file failures are all only logged with the position. A failure
			// before the assignment leaves info unchanged.
			LOG.d(ADSItemView.class, advs_pos + ": " + e);
		}
	}

	private String save(URL image) throws Exception {
		// Only the last segment names the file: for example .../img/icon.png is saved as icon.png
		// in the app's files, replacing any file of that name.
		File file = new File(getContext().getFilesDir(), new File(image.getPath()).getName());
		try (InputStream in = image.openStream()) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file.getAbsolutePath();
	}
}
