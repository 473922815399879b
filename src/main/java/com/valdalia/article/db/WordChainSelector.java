/*
 * Chain of selectors for picking a word. getWordInfoAnyHow asks this selector's getWordInfo,
 * forwards to the next selector when the result is null, and ends with a placeholder word when no
 * selector finds one. Each selector owns its own WordDao built from the context.
 */
package com.valdalia.article.db;

import android.content.Context;

import com.valdalia.article.R;
import com.valdalia.article.model.WordInfo;

/**
 * Chainの起点となる選択方式
 * 
 */

public abstract class WordChainSelector {
    private WordChainSelector next;
    protected WordDao wordDao;
    protected Context context;

    private WordChainSelector(){}

    public WordChainSelector(Context context)
    {
    	this.wordDao = new WordDao(context);
    	this.context = context;
    }
    /**
     * Returns the handler it was given so links can be chained: a.setNext(b).setNext(c) builds a,
     * b, c in that order.
     */
    public WordChainSelector setNext(WordChainSelector handler) {
        this.next = handler;
        return handler;
    }
    
    public final WordInfo getWordInfoAnyHow(WordSelectCondition condition) {
    	WordInfo wordInfo = getWordInfo(condition);
        if (wordInfo == null) {
            if (next != null) {
            	wordInfo = next.getWordInfoAnyHow(condition);
            } else {
            	wordInfo = noWordInfo(); //どれにも該当する単語が無い場合
            }
        }
        return wordInfo;
    }
    
    protected abstract WordInfo getWordInfo(WordSelectCondition condition);
    
    /**
     * The placeholder puts the finisher_message string into the En, Noun and Plural fields and
     * uses "mfn" as the gender.
     */
    protected WordInfo noWordInfo() {
    	WordInfo wordInfo = new WordInfo();
    	wordInfo.setGender("mfn");
    	String message = context.getString(R.string.finisher_message);
    	wordInfo.setEn(message);
    	wordInfo.setNoun(message);
    	wordInfo.setPlural(message);
		
		return wordInfo;
    }
	
}
