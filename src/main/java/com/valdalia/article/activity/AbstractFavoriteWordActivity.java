/*
 * Hosts two fragment tabs in a FragmentTabHost: the favourites list and the word search, whose
 * label comes from the subclass's getTabIndicator. Tab 0 is selected first, and the tab widget is
 * enabled only when isPro returns true, so otherwise the user stays on the favourites tab.
 */
package com.valdalia.article.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.widget.TabHost;

import com.valdalia.article.R;

public abstract class AbstractFavoriteWordActivity extends ActionBarActivity {

	private FragmentTabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.favorite_word_tab);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		this.tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup has to run before addTab. Both fragments are placed in the realtabcontent
		// container.
		this.tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		Intent intent = new Intent().setClass(this, FavoriteWordListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		TabHost.TabSpec spec = this.tabHost.newTabSpec("tag1");
		spec.setContent(intent);
		spec.setIndicator(getString(R.string.favorite));
		this.tabHost.addTab(this.tabHost.newTabSpec("tag1").setIndicator(getString(R.string.favorite)), FavoriteWordListActivity.class, null);

		intent = new Intent().setClass(this, SearchWordActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec = this.tabHost.newTabSpec("tag2");
		spec.setContent(intent);
		spec.setIndicator(getTabIndicator());
		this.tabHost.addTab(this.tabHost.newTabSpec("tag2")//
				.setIndicator(getTabIndicator()),
				SearchWordActivity.class, null);

		this.tabHost.setCurrentTab(0);
		// This runs after both tabs are added and tab 0 is selected, so disabling the widget
		// leaves the favourites tab shown.
		this.tabHost.getTabWidget().setEnabled(isPro());

	}

	public abstract boolean isPro();

	public abstract String getTabIndicator();

}
