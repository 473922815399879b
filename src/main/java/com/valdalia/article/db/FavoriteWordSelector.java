/*
 * Chain handler that returns a random word whose Marker column is 1; a null result passes the
 * request to the next selector.
 */
package com.valdalia.article.db;

import android.content.Context;
import android.util.Log;

import com.valdalia.article.model.WordInfo;

/**
 * Chainの起点となる選択方式
 * 
 */

public class FavoriteWordSelector extends WordChainSelector {
	public FavoriteWordSelector(Context context) {
		super(context);
	}
	
	@Override
	protected WordInfo getWordInfo(WordSelectCondition condition) {
		
	    Log.d("FavoriteWordSelector", "Check Favorite Word");        			
		return this.wordDao.getWord("Marker=1",null,null,null, "RANDOM()");
	}

}
