/*
 * Builds the marker's info contents in code: a vertical LinearLayout with a black title line and,
 * only for a non-empty snippet, a dark grey second line.
 */
package com.wellatia.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

/**
 * Info window of a map marker: its title and, below it, its snippet (the address) when there is
 * one.
 */
public class ArgsUtil implements AMap.InfoWindowAdapter {
	private final Context context;

	public ArgsUtil(Context context) {
		this.context = context;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// null: the map draws its own frame around getInfoContents.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// A fresh layout is built on every call, so no views are shared between markers.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setText(marker.getTitle());
		layout.addView(title);
		String snippet = marker.getSnippet();
		// A null or empty snippet adds no second line, so the window shows the title alone.
		if (snippet != null && snippet.length() > 0) {
			TextView address = new TextView(context);
			address.setTextColor(Color.DKGRAY);
			address.setText(snippet);
			layout.addView(address);
		}
		return layout;
	}
}
