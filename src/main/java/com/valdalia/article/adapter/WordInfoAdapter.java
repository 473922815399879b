/*
 * Binds a list of WordInfo entries to rows. Each row shows the article with the noun, the plural,
 * the English text and a star button inside a ViewFlipper. getView inflates or recycles a row,
 * caches its child views in a ViewHolder, and attaches fresh listeners that capture the row's
 * position and flipper. Star state lives in isFavoriteOut, one flag per list position; a tap flips
 * that flag, sets the entry's marker to match and hands the entry to wordDao.update. A horizontal
 * swipe on the flipper moves it to its next or previous child.
 */
package com.valdalia.article.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valdalia.article.R;
import com.valdalia.article.db.WordDao;
import com.valdalia.article.model.WordInfo;
import com.valdalia.article.utill.WordInfoUtil;

import java.util.List;

public class WordInfoAdapter extends ArrayAdapter<WordInfo> {
	private List<WordInfo> items;
	private WordDao wordDao;
	/**
	 * One flag per position, sized from the list at construction; true means the inactive star and
	 * marker 0. All flags start false, so each row first shows the active star whatever the
	 * entry's marker holds.
	 */
	private boolean[] isFavoriteOut;
	/**
	 * Last x seen on ACTION_DOWN or ACTION_UP. This one field serves every row's touch listener,
	 * so a swipe is measured from wherever the latest touch began.
	 */
	private int m_nPreTouchPosX = 0;

	static class ViewHolder {
		ImageButton btnFavorite;
		TextView textWord;
		TextView textPlural;
		TextView textTrans;
		ViewFlipper viewFlipper;
	}

	public WordInfoAdapter(Context context, int textViewResourceId, List<WordInfo> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		wordDao = new WordDao(context);
		isFavoriteOut = new boolean[this.items.size()];
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;

		// reuse views
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row, null);

			// configure view holder
			holder = new ViewHolder();
			holder.viewFlipper = (ViewFlipper) v.findViewById(R.id.viewFlipperRow);
			// Only newly inflated rows start on child 1; a recycled row keeps whichever child it
			// was left on.
			holder.viewFlipper.setDisplayedChild(1);
			holder.btnFavorite = (ImageButton) v.findViewById(R.id.ImageButtonStar);
			holder.textWord = (TextView) v.findViewById(R.id.textWord);
			holder.textPlural = (TextView) v.findViewById(R.id.textPlural);
			holder.textTrans = (TextView) v.findViewById(R.id.textTrans);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();

		}

		final WordInfo wordInfo = items.get(position);
		if (wordInfo != null) {
			// Listeners are replaced on every bind so they refer to this row's flipper and current
			// position, not those of the entry the view showed before.
			TextViewFlipperTouchListener textViewFlipperTouchListener = new TextViewFlipperTouchListener(holder.viewFlipper);
			holder.viewFlipper.setOnTouchListener(textViewFlipperTouchListener);

			String article = WordInfoUtil.getInstance().getArticle(wordInfo);
			holder.textWord.setText(article + " " + wordInfo.getNoun());
			if (isFavoriteOut[position]) {
				holder.btnFavorite.setImageResource(R.drawable.icon_star_inactive);
			} else {
				holder.btnFavorite.setImageResource(R.drawable.icon_star_active);
			}
			FavoriteImageClickListener favoriteButtonListener = new FavoriteImageClickListener(position);
			holder.btnFavorite.setOnClickListener(favoriteButtonListener);
			holder.textPlural.setText(wordInfo.getPlural());
			holder.textTrans.setText(wordInfo.getEn());

		}
		return v;
	}

	private void moveNextView(ViewFlipper viewFlipper) {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.appear_from_right));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.disappear_to_left));
		viewFlipper.showNext();
	}

	private void movePreviousView(ViewFlipper viewFlipper) {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.appear_from_left));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.disappear_to_right));
		viewFlipper.showPrevious();
	}

	class FavoriteImageClickListener implements android.view.View.OnClickListener {
		int position = 0;

		public FavoriteImageClickListener(final int position) {
			this.position = position;
		}

		public void onClick(View v) {
			WordInfo wordInfo = items.get(position);
			ImageButton btnFavorite = (ImageButton) v;
			if (isFavoriteOut[position]) {
				btnFavorite.setImageResource(R.drawable.icon_star_active);
				isFavoriteOut[position] = false;
				wordInfo.setMarker(1);
			} else {
				btnFavorite.setImageResource(R.drawable.icon_star_inactive);
				isFavoriteOut[position] = true;
				wordInfo.setMarker(0);
			}
			wordDao.update(wordInfo);
		}
	}

	class TextViewFlipperTouchListener implements android.view.View.OnTouchListener {
		ViewFlipper viewFlipper;

		public TextViewFlipperTouchListener(ViewFlipper viewFlipper) {
			this.viewFlipper = viewFlipper;
		}

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				m_nPreTouchPosX = (int) event.getX();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int nTouchPosX = (int) event.getX();
				// Example with a threshold of 50 px: down at 300 and up at 200 gives 200 < 250, a
				// leftward swipe that shows the next child; up at 280 moves nothing.
				if (nTouchPosX < m_nPreTouchPosX - getContext().getResources().getDimension(R.dimen.favoriteword_x_threshhold)) {
					moveNextView(viewFlipper);
				} else if (nTouchPosX > m_nPreTouchPosX + getContext().getResources().getDimension(R.dimen.favoriteword_x_threshhold)) {
					movePreviousView(viewFlipper);
				}
				m_nPreTouchPosX = nTouchPosX;
			}
			// Returning true consumes ACTION_DOWN, which is what lets this listener receive the
			// matching ACTION_UP.
			return true;
		}
	}

}
