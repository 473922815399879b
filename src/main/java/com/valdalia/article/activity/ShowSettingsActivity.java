/*
 * Reads every key in the default shared preferences and shows each one as a "key: value" line. The
 * text sits in a scrolling view built in code, with no layout resource.
 */
package com.valdalia.article.activity;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

/**
 * Settings summary: lists each stored setting with its current value.
 */
public class ShowSettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder();
		Map<String, ?> settings = PreferenceManager.getDefaultSharedPreferences(this).getAll();
		// Copying the map into a TreeMap orders the lines by key, because the map that getAll
		// returns has no set order.
		for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(settings).entrySet()) {
			text.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
		}
		TextView textView = new TextView(this);
		textView.setPadding(24, 24, 24, 24);
		textView.setText(text);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(textView);
		setContentView(scrollView);
	}
}
