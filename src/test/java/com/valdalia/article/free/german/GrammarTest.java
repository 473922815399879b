/*
 * Opens the grammar screen from the quiz's grammar button and checks the pager against
 * grammar_texts. The pager must hold 13 pages, each showing its own entry of the array in order,
 * and the first and last pages must have the expected titles.
 */
package com.valdalia.article.free.german;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.valdalia.article.activity.GrammarPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {

	@Test
	public void grammarShowsThirteenPagesEachWithItsOwnText() {
		QuizActivity quiz = AppDriver.startQuiz();
		AppDriver.tap(quiz, R.string.grammar);
		GrammarPagerActivity grammar = AppDriver.follow(quiz, GrammarPagerActivity.class);
		ViewPager pager = (ViewPager) grammar.findViewById(R.id.pager);
		String[] texts = grammar.getResources().getStringArray(R.array.grammar_texts);
		assertEquals(13, pager.getAdapter().getCount());
		assertEquals(13, texts.length);
		for (int i = 0; i < 13; i++) {
			// Moving to each page without animation and then idling the looper lets the pager
			// create that page's fragment and view before the test reads them.
			pager.setCurrentItem(i, false);
			ShadowLooper.idleMainLooper();
			Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
			assertEquals(texts[i], ((TextView) page.getView().findViewById(R.id.textGrammar)).getText().toString());
		}
		assertEquals("Overview", pager.getAdapter().getPageTitle(0));
		assertEquals("Pronomen6", pager.getAdapter().getPageTitle(12));
	}
}
