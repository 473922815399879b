/*
 * Test helpers that start QuizActivity under Robolectric, follow the intents it fires and tap
 * buttons by their text. They also read the quiz cards and query or change king.db directly.
 * answer looks up the shown noun's gender in the database to choose a right or wrong button, so
 * tests can score words without knowing the data. Each database helper opens and closes its own
 * connection.
 */
package com.valdalia.article.free.german;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app as a user would, from the quiz, and reads its database. */
final class AppDriver {
	private AppDriver() {
	}

	static QuizActivity startQuiz() {
		QuizActivity quiz = Robolectric.setupActivity(QuizActivity.class);
		// Runs the tasks queued on the main looper, so work posted during creation is finished
		// before the test looks.
		ShadowLooper.idleMainLooper();
		return quiz;
	}

	/** Starts the activity that the given one asked for, checking its class. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the activity asked for a different class. getNextStartedActivity gives null
		// when nothing was started, in which case getComponent throws.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(expected, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return next;
	}

	/** Taps the button that shows the given text. */
	static void tap(Activity activity, int textId) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
		// Exactly one match is required, so a label used on two views fails the test instead of
		// tapping one of them.
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}

	/** The text of quiz card 0 (plural), 1 (singular) or 2 (translation). */
	static String card(QuizActivity quiz, int position) {
		ViewPager pager = (ViewPager) quiz.findViewById(R.id.pager);
		// Asks the pager's adapter for the fragment at that position and reads the textBox inside
		// that fragment's view.
		Fragment card = (Fragment) pager.getAdapter().instantiateItem(pager, position);
		return ((TextView) card.getView().findViewById(R.id.textBox)).getText().toString();
	}

	/** Taps the answer button that is right, or wrong, for the word on the quiz's card. */
	static void answer(QuizActivity quiz, boolean right) {
		String gender = query("select Gender from word where Noun = ?", card(quiz, 1));
		boolean m = gender.contains("m"), f = gender.contains("f");
		// A right answer picks the first gender the word has, in the order m, f, n; a wrong answer
		// picks the first gender it lacks. Example: for gender "fn", right taps button_f and wrong
		// taps button_m.
		int button = right ? (m ? R.id.button_m : f ? R.id.button_f : R.id.button_n)
				: (!m ? R.id.button_m : !f ? R.id.button_f : R.id.button_n);
		quiz.findViewById(button).performClick();
	}

	static SQLiteDatabase db() {
		// Flag 0 is OPEN_READWRITE, on the same file the app itself opens.
		return SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("king.db").getPath(), null, 0);
	}

	/** The first column of the first row, or null. */
	static String query(String sql, String... args) {
		SQLiteDatabase db = db();
		try (Cursor c = db.rawQuery(sql, args)) {
			// Gives null when no row comes back. try-with-resources closes the cursor first, then
			// finally closes the connection.
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			db.close();
		}
	}

	static void exec(String sql, Object... args) {
		SQLiteDatabase db = db();
		// The args bind to the ? placeholders in order.
		db.execSQL(sql, args);
		db.close();
	}
}
