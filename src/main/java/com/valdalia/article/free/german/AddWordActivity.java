/*
 * Reports the add-word limit as reached once the user has added three or more words.
 */
package com.valdalia.article.free.german;

import com.valdalia.article.activity.AbstractAddWordActivity;

public class AddWordActivity extends AbstractAddWordActivity{

	@Override
	public boolean isOverLimitOfAdd(){
		if(wordDao.getUserAddWordCount() >= 3){
			return true;
		}else{
			return false;
		}
	}
	
	
}
