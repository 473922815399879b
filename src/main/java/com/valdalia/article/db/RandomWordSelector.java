/*
 * Chain handler that returns a random word whose Score is below 1 or NULL; a null result passes
 * the request to the next selector.
 */
package com.valdalia.article.db;

import android.content.Context;
import android.util.Log;

import com.valdalia.article.model.WordInfo;

/**
 * Chainの起点となる選択方式
 * 
 */

public class RandomWordSelector extends WordChainSelector {
	public RandomWordSelector(Context context) {
		super(context);
	}
	
	@Override
	protected WordInfo getWordInfo(WordSelectCondition condition) {
		
	    Log.d("RandomWordSelector", "Check Random Word");        			
		return this.wordDao.getWord("Score< 1 or Score is null",null,null,null, "RANDOM()");

	}

}
