/*
 * A fragment for one grammar page. newInstance stores the page index in the arguments bundle,
 * which the framework keeps when it recreates the fragment. onCreateView reads the index back to
 * pick the text from grammar_texts.
 */
package com.valdalia.article.utill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdalia.article.R;

/**
 * One grammar page: the text of its position in the grammar_texts array.
 */
public class GrammarFragment extends Fragment {

	public static GrammarFragment newInstance(int position) {
		GrammarFragment f = new GrammarFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.grammar_page, container, false);
		// The index is not checked; it must be below the length of grammar_texts, or the array
		// lookup below throws.
		int position = getArguments().getInt("position");
		((TextView) view.findViewById(R.id.textGrammar))
				.setText(getResources().getStringArray(R.array.grammar_texts)[position]);
		return view;
	}
}
