/*
 * Fragment that searches the word database as the user types and shows the results through a
 * cursor adapter. Each text change of two or more characters runs showSearchedWord, which binds a
 * new cursor and closes the old one. A touch scroll turns each visible row's ViewFlipper to child
 * 1, and onDestroy closes the last cursor and the DAO.
 */
package com.valdalia.article.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valdalia.article.R;
import com.valdalia.article.adapter.WordInfoCursorAdapter;
import com.valdalia.article.db.WordDao;

public class SearchWordActivity extends Fragment {
    private final String TAG = getClass().getName();
    private WordDao wordDao;
    private ListView listView;
    /**
     * This stays null until the first search, and closeCursor checks for that.
     */
    private WordInfoCursorAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_word, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        wordDao = new WordDao(getActivity());

        TextView textView = (TextView) getView().findViewById(R.id.edit);
        textView.addTextChangedListener(textWatcherInput);

        // リストビューを取得してリスナーを登録する
        listView = (ListView) getView().findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Only the touch-scroll state changes the rows. Fling and idle are just logged.
                if (scrollState == SCROLL_STATE_FLING) {
                    // スクロールを始める
                    Log.d("onScrollStateChanged", "SCROLL_STATE_FLING");
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    // スクロールが止まっている
                    Log.d("onScrollStateChanged", "SCROLL_STATE_IDLE");
                } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    // タッチによるスクロールが継続している
                    Log.d("onScrollStateChanged", "SCROLL_STATE_TOUCH_SCROLL");


                    int lastView = view.getLastVisiblePosition();
                    int firstView = view.getFirstVisiblePosition();
                    // For first 3 and last 7 this gives 5, so children 0 to 4 are visited.
                    int viewCount = lastView - firstView + 1;
                    // getChildAt takes the index among visible children, not the adapter position
                    for (int i=0; i<viewCount; i++) {
                        Log.d("onScrollStateChanged", "SCROLL_STATE_TOUCH_SCROLL :" + i);
                        View v = view.getChildAt(i);
                        // The loop stops at the first row that has no child view or no flipper, so
                        // the rows after it are left unchanged.
                        if (v == null) {
                            break;
                        }
                        ViewFlipper vf =  (ViewFlipper) v.findViewById(R.id.viewFlipperRow);
                        if (vf == null) {
                            break;
                        }
                        if (vf.getDisplayedChild() != 1) {
                            vf.setDisplayedChild(1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void showSearchedWord(String inputStr) {
        // The input is lowercased before the query. Each call replaces the adapter with one over a
        // new cursor, and the replaced adapter's cursor is closed. The flag makes the adapter listen
        // for content changes on that cursor.
        CursorAdapter replaced = adapter;
        adapter = new WordInfoCursorAdapter(getActivity(), wordDao.getSearchCursor(inputStr.toLowerCase()), CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        Log.d(TAG, "Cursor created");
        listView.setAdapter(adapter);
        // The old cursor is closed only after the list has the new adapter, so the list is never
        // bound to a closed cursor.
        if (replaced != null) {
            replaced.getCursor().close();
        }
    }

    private void closeCursor() {
        // Nothing was queried before the first search, so the null adapter check skips closing.
        // The cursor closed is the one the list currently shows, which is the newest one.
        if (adapter != null && ((CursorAdapter) listView.getAdapter()).getCursor() != null) {
            ((CursorAdapter) listView.getAdapter()).getCursor().close();
            wordDao.close();
            Log.d(TAG, "Cursor closed");
        }
    }

    private TextWatcher textWatcherInput = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("onTextChanged", s.toString());
            // A single character does not query. Deleting back to one or zero characters keeps the
            // last results on screen.
            if (s.length() > 1) {
                showSearchedWord(s.toString());
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("afterTextChanged", s.toString());
        }
    };

    @Override
    public void onDestroy() {
        // Closing runs before super.onDestroy, while listView and wordDao are still set.
        closeCursor();
        super.onDestroy();
    }
}
