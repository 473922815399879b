/*
 * Fragment that lists the favourite words from WordDao in a ListView and lets an options menu
 * re-sort them. onActivityCreated builds the DAO and fills the list in noun order, and each menu
 * choice re-queries with another order string and binds a new WordInfoAdapter.
 */
package com.valdalia.article.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdalia.article.R;
import com.valdalia.article.adapter.WordInfoAdapter;
import com.valdalia.article.db.WordDao;
import com.valdalia.article.model.WordInfo;

import java.util.List;

public class FavoriteWordListActivity extends Fragment {
	private final String TAG = getClass().getName();
	private WordDao wordDao;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without this call, onCreateOptionsMenu is not invoked for this fragment and the sort
		// menu never appears.
		setHasOptionsMenu(true);
		this.wordDao = new WordDao(getActivity());
		// This runs after onCreateView, so getView() in showFavoriteWord is not null.
		showFavoriteWord("Noun");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.favorite_word_list, container, false);
	}

	/**
	 * order is passed unchanged to getFavoriteWordList. Each call builds a new adapter over a
	 * fresh list instead of reordering the old one.
	 */
	protected void showFavoriteWord(String order) {
		// list init
		List<WordInfo> list = this.wordDao.getFavoriteWordList(order);

		WordInfoAdapter adapter = new WordInfoAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
		ListView listView = (ListView) getView().findViewById(R.id.listView);
		listView.setAdapter(adapter);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.favorite_word_list, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.menu_a2z) {
			showFavoriteWord("Noun");
		} else if (itemId == R.id.menu_z2a) {
			// The four menu items map to a column plus optional "desc": Noun or Score, each
			// ascending or descending. Other items leave the list unchanged.
			showFavoriteWord("Noun desc");
		} else if (itemId == R.id.menu_low2high) {
			showFavoriteWord("Score");
		} else if (itemId == R.id.menu_high2low) {
			showFavoriteWord("Score desc");
		}
		return super.onOptionsItemSelected(item);
	}

}
