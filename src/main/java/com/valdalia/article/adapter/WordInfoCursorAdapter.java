/*
 * Binds cursor rows of word data to a row layout, building a WordInfo from each row's named
 * columns and showing the article with the noun, the plural, the English text and a star. newView
 * inflates the row and puts its flipper on child 1; bindView runs for each display and wires new
 * listeners. Star state comes from the Marker column, where 1 means active. A tap toggles the
 * WordInfo's marker between 0 and 1, swaps the icon and passes the object to wordDao.update.
 * Horizontal swipes flip the row, with one x position shared across rows.
 */
package com.valdalia.article.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valdalia.article.R;
import com.valdalia.article.db.WordDao;
import com.valdalia.article.model.WordInfo;
import com.valdalia.article.utill.WordInfoUtil;

public class WordInfoCursorAdapter extends CursorAdapter {
    private WordDao wordDao;
    /**
     * Shared by all rows' touch listeners: set on ACTION_DOWN, then compared and overwritten on
     * ACTION_UP.
     */
    private int m_nPreTouchPosX = 0;

    public WordInfoCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        wordDao = new WordDao(context);
    }

    private void moveNextView(ViewFlipper viewFlipper, Context context) {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_from_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear_to_left));
        viewFlipper.showNext();
    }

    private void movePreviousView(ViewFlipper viewFlipper, Context context) {
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_from_left));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear_to_right));
        viewFlipper.showPrevious();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Grab wordinfo
        WordInfo wordInfo = getWordInfo(cursor);

        ViewFlipper viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipperRow);
        // bindView runs again whenever a recycled view gets a new cursor row, so listeners are
        // rebuilt here to point at this row's flipper and WordInfo.
        TextViewFlipperTouchListener textViewFlipperTouchListener = new TextViewFlipperTouchListener(viewFlipper, context);
        viewFlipper.setOnTouchListener(textViewFlipperTouchListener);

        // Set button image
        ImageButton btnFavorite = (ImageButton) view.findViewById(R.id.ImageButtonStar);
        // Any Marker value other than 1, including 0, shows the inactive star.
        if (cursor.getInt(cursor.getColumnIndex("Marker")) == 1) {
            btnFavorite.setImageResource(R.drawable.icon_star_active);
        } else {
            btnFavorite.setImageResource(R.drawable.icon_star_inactive);
        }

        // The listener keeps this WordInfo, so repeated taps toggle against its in-memory marker.
        // The cursor is not re-read, and after a later rebind the icon follows whatever the cursor
        // then holds.
        FavoriteImageClickListener favoriteButtonListener = new FavoriteImageClickListener(wordInfo);
        btnFavorite.setOnClickListener(favoriteButtonListener);

        TextView textWord = (TextView) view.findViewById(R.id.textWord);
        String article = WordInfoUtil.getInstance().getArticle(wordInfo);
        textWord.setText(article + " " + wordInfo.getNoun());

        TextView textPlural = (TextView) view.findViewById(R.id.textPlural);
        textPlural.setText(wordInfo.getPlural());
        TextView textTrans = (TextView) view.findViewById(R.id.textTrans);
        textTrans.setText(wordInfo.getEn());
    }

    /**
     * Copies the cursor's current row into a new WordInfo by column name. The cursor must already
     * be positioned, as CursorAdapter does before calling bindView, and the query is expected to
     * include every named column.
     */
    private WordInfo getWordInfo(Cursor cursor) {
        WordInfo wordInfo = new WordInfo();
        wordInfo.setMarker(cursor.getInt(cursor.getColumnIndex("Marker")));
        wordInfo.setTags(cursor.getString(cursor.getColumnIndex("Tags")));
        wordInfo.setLevel(cursor.getString(cursor.getColumnIndex("Level")));
        wordInfo.setGender(cursor.getString(cursor.getColumnIndex("Gender")));
        wordInfo.setNoun(cursor.getString(cursor.getColumnIndex("Noun")));
        wordInfo.setPlural(cursor.getString(cursor.getColumnIndex("Plural")));
        wordInfo.setEn(cursor.getString(cursor.getColumnIndex("En")));
        wordInfo.setFr(cursor.getString(cursor.getColumnIndex("Fr")));
        wordInfo.setKo(cursor.getString(cursor.getColumnIndex("Ko")));
        wordInfo.setTr(cursor.getString(cursor.getColumnIndex("Tr")));
        wordInfo.setRu(cursor.getString(cursor.getColumnIndex("Ru")));
        wordInfo.setEs(cursor.getString(cursor.getColumnIndex("Es")));
        return wordInfo;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params without adding it; the list adds it itself.
        View retView = inflater.inflate(R.layout.row, parent, false);

        ViewFlipper viewFlipper = (ViewFlipper) retView.findViewById(R.id.viewFlipperRow);
        // Only new views start on child 1; bindView does not reset the child, so a reused row
        // keeps the one last shown.
        viewFlipper.setDisplayedChild(1);

        return retView;
    }

    class FavoriteImageClickListener implements android.view.View.OnClickListener {
        WordInfo wordInfo;

        FavoriteImageClickListener(WordInfo wordInfo) {
            this.wordInfo = wordInfo;
        }

        public void onClick(View v) {
            ImageButton btnFavorite = (ImageButton) v;
            // Marker 0 becomes 1 with the active star; any other value becomes 0 with the inactive
            // star.
            if (wordInfo.getMarker() == 0) {
                btnFavorite.setImageResource(R.drawable.icon_star_active);
                wordInfo.setMarker(1);
            } else {
                btnFavorite.setImageResource(R.drawable.icon_star_inactive);
                wordInfo.setMarker(0);
            }
            wordDao.update(wordInfo);
        }
    }

    class TextViewFlipperTouchListener implements android.view.View.OnTouchListener {
        ViewFlipper viewFlipper;
        Context context;

        public TextViewFlipperTouchListener(ViewFlipper viewFlipper, Context context) {
            this.viewFlipper = viewFlipper;
            this.context = context;
        }

        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                m_nPreTouchPosX = (int) event.getX();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int nTouchPosX = (int) event.getX();
                // The threshold comes from a dimension resource in pixels. For example, with 40
                // px, down at 100 and up at 160 exceeds 140, a rightward swipe that shows the
                // previous child.
                if (nTouchPosX < m_nPreTouchPosX - context.getResources().getDimension(R.dimen.favoriteword_x_threshhold)) {
                    moveNextView(viewFlipper, context);
                } else if (nTouchPosX > m_nPreTouchPosX + context.getResources().getDimension(R.dimen.favoriteword_x_threshhold)) {
                    movePreviousView(viewFlipper, context);
                }
                m_nPreTouchPosX = nTouchPosX;
            }
            // Consuming every event keeps the gesture's later events coming here, including
            // ACTION_UP.
            return true;
        }
    }
}
