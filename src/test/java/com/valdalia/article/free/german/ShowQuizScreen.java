/*
 * Builds QuizActivity with Robolectric, lets its main looper run, and prints the screen's title,
 * the three article buttons, each pager card with its page title, and the previous word to
 * standard output. It asserts nothing, so it fails only when a view is missing or a cast does not
 * hold.
 */
package com.valdalia.article.free.german;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command, run only when named: starts the app at QuizActivity with the
 * bundled word database and prints what the quiz screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowQuizScreen {

	@Test
	public void printQuizScreen() {
		QuizActivity activity = Robolectric.setupActivity(QuizActivity.class);
		// Runs the tasks posted during setup, so the pager's fragments and their views exist
		// before they are read.
		ShadowLooper.idleMainLooper();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		StringBuilder screen = new StringBuilder("\n=== ").append(activity.getTitle()).append(" ===\n");
		screen.append("title:   ").append(text(activity, R.id.textTitle)).append('\n');
		screen.append("buttons: ").append(text(activity, R.id.button_m)).append(" | ")
				.append(text(activity, R.id.button_f)).append(" | ").append(text(activity, R.id.button_n)).append('\n');
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// instantiateItem hands back the page's fragment, whose textBox view holds the text
			// that page shows.
			Fragment card = (Fragment) pager.getAdapter().instantiateItem(pager, i);
			screen.append("card ").append(i).append(" (").append(pager.getAdapter().getPageTitle(i)).append("): ")
					.append(((TextView) card.getView().findViewById(R.id.textBox)).getText()).append('\n');
		}
		screen.append("previous word: ").append(text(activity, R.id.textPreWord)).append('\n');
		System.out.println(screen);
	}

	/**
	 * Throws ClassCastException if the view with this id is not a TextView, and
	 * NullPointerException if the activity has no view with it.
	 */
	private static CharSequence text(QuizActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}
}
