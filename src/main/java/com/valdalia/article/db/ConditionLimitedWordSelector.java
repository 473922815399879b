/*
 * Chain handler that draws a random number and, when it falls within the condition's range end,
 * returns a random word matching the condition's WHERE clause; otherwise it returns null, and the
 * chain moves on.
 */
package com.valdalia.article.db;

import android.content.Context;
import android.util.Log;

import com.valdalia.article.model.WordInfo;

import java.util.Random;

/**
 * Chainの起点となる選択方式
 * 
 */

public class ConditionLimitedWordSelector extends WordChainSelector {

	public ConditionLimitedWordSelector(Context context) {
		super(context);
	}
	
	@Override
	protected WordInfo getWordInfo(WordSelectCondition condition) {
			
		WordInfo wordInfo = null;
		
	    Random rand = new Random();
	    // The draw is 1 to 99, so a range end of 30 queries about 30 times in 99; 0 never queries
	    // and 99 always does.
	    int randomNumber = rand.nextInt(99) + 1;
	    Log.d("ConditionLimitedWordSelector", "Check Random Word " + ", randomNumber" + randomNumber);        			
		if ( randomNumber <= condition.getRandomRangeEnd()){
			String where = condition.getWhere();
			wordInfo = this.wordDao.getWord(where,null,null,null, "RANDOM()");
		}

		return wordInfo;
	}

}
