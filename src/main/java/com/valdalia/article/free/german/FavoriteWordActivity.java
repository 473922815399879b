/*
 * Supplies the favorites screen's hooks: a non-pro status, and a tab label taken from a string
 * resource.
 */
package com.valdalia.article.free.german;

import com.valdalia.article.activity.AbstractFavoriteWordActivity;

public class FavoriteWordActivity extends AbstractFavoriteWordActivity {

	@Override
	public boolean isPro() {
		return false;
	}

	@Override
	public String getTabIndicator() {
		return getString(R.string.search_pro);
	}

}
