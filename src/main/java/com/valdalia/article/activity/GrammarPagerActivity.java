/*
 * Shows the grammar pages as swipeable fragments in a ViewPager. The inner adapter builds a
 * GrammarFragment for each position and takes the tab title from a fixed list.
 */
package com.valdalia.article.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;

import com.valdalia.article.R;
import com.valdalia.article.utill.GrammarFragment;

import java.util.ArrayList;
import java.util.List;

public class GrammarPagerActivity extends ActionBarActivity {
	/**
	 * This must equal the number of titles in GrammarPagerAdapter (13), because getPageTitle
	 * indexes that list with any position below getCount.
	 */
	private final int COUNT = 13;
	private ViewPager mPager;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new GrammarPagerAdapter(getSupportFragmentManager()));
     }

    /**
     * FragmentStatePagerAdapter drops off-screen pages and keeps only their saved state, so
     * getItem may be called again for the same position.
     */
    private class GrammarPagerAdapter extends FragmentStatePagerAdapter {

    	private List<String> titleList = new ArrayList<String>();
        public GrammarPagerAdapter(FragmentManager fm) {
            super(fm);
            titleList.add("Overview");
            titleList.add("Rule 1");
            titleList.add("Rule 2");
            titleList.add("Rule 3");
            titleList.add("Nominativ");
            titleList.add("Akkusativ");
            titleList.add("Dativ");
            titleList.add("Pronomen1");
            titleList.add("Pronomen2");
            titleList.add("Pronomen3");
            titleList.add("Pronomen4");
            titleList.add("Pronomen5");
            titleList.add("Pronomen6");
        }

        @Override
        public Fragment getItem(int position) {
        	// The position alone picks the content, for example 4 gives the page titled
        	// "Nominativ".
        	return GrammarFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
        	return titleList.get(position);
        }

    }

}
