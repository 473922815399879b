/*
 * Fills the add-word form and reads each outcome from the latest toast and from SQL on the word
 * table. It then opens the favourites screen, whose tab host keeps its lists in fragments tagged
 * tag1 and tag2. Favourite rows are prepared by SQL through exec before that screen opens and are
 * reordered with menu items. Rows are built with the adapter's getView, so their star buttons and
 * row flipper can be driven directly, with the Marker column showing each star's effect. The
 * search tab is driven by typing into its edit field and reading the adapter it puts on the list.
 */
package com.valdalia.article.free.german;

import static com.valdalia.article.free.german.AppDriver.exec;
import static com.valdalia.article.free.german.AppDriver.follow;
import static com.valdalia.article.free.german.AppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.CursorAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.valdalia.article.model.WordInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Adding words, the favourites list and the search tab. */
@RunWith(RobolectricTestRunner.class)
public class WordListTest {

	/**
	 * Starts a quiz, taps by the add_word string, and takes AppDriver.follow's result as the form.
	 */
	private static AddWordActivity openAddWord() {
		QuizActivity quiz = AppDriver.startQuiz();
		AppDriver.tap(quiz, R.string.add_word);
		return follow(quiz, AddWordActivity.class);
	}

	/** Fills the form and saves; a null gender or level leaves that choice as it is, -1 clears it. */
	private static String save(AddWordActivity form, String noun, Integer gender, String plural, Integer level, boolean terms) {
		((EditText) form.findViewById(R.id.textNoun)).setText(noun);
		((EditText) form.findViewById(R.id.textPlural)).setText(plural);
		((EditText) form.findViewById(R.id.textTranslate)).setText("dog");
		if (gender != null) {
			((RadioGroup) form.findViewById(R.id.radioGender)).check(gender);
		}
		if (level != null) {
			((RadioGroup) form.findViewById(R.id.radioLevel)).check(level);
		}
		((CheckBox) form.findViewById(R.id.checkTerms)).setChecked(terms);
		// The toast shown last is the result. A save that showed no toast would return an earlier
		// toast's text, so every call is expected to show one.
		AppDriver.tap(form, R.string.save);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void addWordRefusesEachInvalidField() {
		// Each call breaks one field of an otherwise valid entry, and each must bring its own
		// validation message.
		AddWordActivity form = openAddWord();
		// A two-letter noun and a noun with a hyphen are both refused as words. A two-letter
		// plural is refused as a plural.
		assertEquals(form.getString(R.string.validate_word), save(form, "Hu", R.id.radioDer, "Hunde", R.id.radioLevel1, true));
		assertEquals(form.getString(R.string.validate_word), save(form, "Hund-e", R.id.radioDer, "Hunde", R.id.radioLevel1, true));
		assertEquals(form.getString(R.string.validate_plural), save(form, "Hund", R.id.radioDer, "Hu", R.id.radioLevel1, true));
		assertEquals(form.getString(R.string.validate_tnc), save(form, "Hund", R.id.radioDer, "Hunde", R.id.radioLevel1, false));
		// Gender -1 clears the radio group. The next call checks radioDer again, so only the level
		// is missing there.
		assertEquals(form.getString(R.string.validate_gender), save(form, "Hund", -1, "Hunde", R.id.radioLevel1, true));
		assertEquals(form.getString(R.string.validate_level), save(form, "Hund", R.id.radioDer, "Hunde", -1, true));
		// query gives null when no row matches, so none of the refused saves may have stored Hund.
		assertNull(query("select Noun from word where Noun = 'Hund'"));
	}

	@Test
	public void addWordWarnsOfDuplicatesOnFocusOutAndOnSave() {
		AddWordActivity form = openAddWord();
		EditText noun = (EditText) form.findViewById(R.id.textNoun);
		// Focus must be on the noun before its text changes. That way, moving focus to the plural
		// field is a focus loss, which runs the duplicate check.
		noun.requestFocus();
		noun.setText("tISCH");
		form.findViewById(R.id.textPlural).requestFocus();
		// On focus loss the message quotes the noun capitalised, tISCH becoming Tisch, and the
		// field turns red.
		assertEquals(String.format(form.getString(R.string.dic_already), "Tisch"), ShadowToast.getTextOfLatestToast());
		assertEquals(Color.RED, noun.getCurrentTextColor());

		// Saving a duplicate quotes the noun as typed, lowercase tisch, and stores nothing, so
		// Tisch still has exactly one row.
		assertEquals(String.format(form.getString(R.string.dic_already), "tisch"), save(form, "tisch", R.id.radioDer, "tische", R.id.radioLevel1, true));
		assertEquals("1", query("select count(*) from word where Noun = 'Tisch'"));
	}

	@Test
	public void addWordSavesCapitalisedClearsTheFormAndStopsAtThreeWords() {
		AddWordActivity form = openAddWord();
		// hUND is stored as Hund and hunde as Hunde, and the message quotes the capitalised noun.
		assertEquals(String.format(form.getString(R.string.dic_added), "Hund"), save(form, "hUND", R.id.radioDer, "hunde", R.id.radioLevel2, true));
		// This yields one string per row: Tags ManualAdd, gender m from radioDer, the plural,
		// level 2 from radioLevel2, Marker 1 and the fixed translation dog, all joined by |.
		assertEquals("ManualAdd|m|Hunde|2|1|dog", query("select Tags || '|' || Gender || '|' || Plural || '|' || Level || '|' || Marker || '|' || En from word where Noun = 'Hund'"));
		// After a successful save, the noun, the gender radio and the terms box are cleared.
		assertEquals("", ((TextView) form.findViewById(R.id.textNoun)).getText().toString());
		assertFalse(((RadioButton) form.findViewById(R.id.radioDer)).isChecked());
		assertFalse(((CheckBox) form.findViewById(R.id.checkTerms)).isChecked());
		// The cleared form holds no gender or level from the word before.
		assertEquals(form.getString(R.string.validate_gender), save(form, "Katze", null, "Katzen", null, true));

		// Hund, Katze and Pferd make three ManualAdd words, so the fourth save is refused with
		// limit_message and the count stays at 3.
		save(form, "Katze", R.id.radioDie, "Katzen", R.id.radioLevel1, true);
		save(form, "Pferd", R.id.radioDas, "Pferde", R.id.radioLevel1, true);
		assertEquals(form.getString(R.string.limit_message), save(form, "Maus", R.id.radioDie, "Mäuse", R.id.radioLevel1, true));
		assertEquals("3", query("select count(*) from word where Tags = 'ManualAdd'"));
	}

	/**
	 * Opens the favourites screen from a new quiz. The tab host's context is the
	 * FavoriteWordActivity, which list and the tests cast it back to.
	 */
	private static FragmentTabHost openFavourites() {
		QuizActivity quiz = AppDriver.startQuiz();
		AppDriver.tap(quiz, R.string.favorite);
		FavoriteWordActivity favourites = follow(quiz, FavoriteWordActivity.class);
		return (FragmentTabHost) favourites.findViewById(android.R.id.tabhost);
	}

	/**
	 * Finds the tab's fragment by its tag and the list in its view. getView is null until the
	 * fragment has created its view, so the tab must have been shown first.
	 */
	private static ListView list(FragmentTabHost tabs, String tag) {
		Fragment tab = ((FavoriteWordActivity) tabs.getContext()).getSupportFragmentManager().findFragmentByTag(tag);
		return (ListView) tab.getView().findViewById(R.id.listView);
	}

	/**
	 * Adapter items are expected to be WordInfo; any other item fails the cast.
	 */
	private static List<String> nouns(ListAdapter adapter) {
		List<String> nouns = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			nouns.add(((WordInfo) adapter.getItem(i)).getNoun());
		}
		return nouns;
	}

	/**
	 * Down time and event time are both now, y is fixed at 10 and meta state is 0.
	 * dispatchTouchEvent hands the event straight to the view, so its touch handling sees it as it
	 * would see a finger.
	 */
	private static void touch(View view, int action, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	@Test
	public void favouritesListSortsTogglesStarsAndFlipsRows() {
		AppDriver.startQuiz();
		// The updates run after a quiz has started and before the favourites screen opens, so the
		// list is built from these rows. Apfel, Zug and Hand are marked with scores 2, -1 and 5.
		exec("update word set Marker = 1, Score = 2 where Noun = 'Apfel'");
		exec("update word set Marker = 1, Score = -1 where Noun = 'Zug'");
		exec("update word set Marker = 1, Score = 5 where Noun = 'Hand'");
		FragmentTabHost tabs = openFavourites();
		FavoriteWordActivity activity = (FavoriteWordActivity) tabs.getContext();
		// The tab widget must start disabled.
		assertFalse(tabs.getTabWidget().isEnabled());
		ListView list = list(tabs, "tag1");
		// The list must open in A-to-Z order and hold exactly these three nouns. Z to A reverses
		// that order.
		assertEquals(Arrays.asList("Apfel", "Hand", "Zug"), nouns(list.getAdapter()));
		shadowOf(activity).clickMenuItem(R.id.menu_z2a);
		assertEquals(Arrays.asList("Zug", "Hand", "Apfel"), nouns(list.getAdapter()));
		// Ordered by score from low to high, the list is Zug -1, Apfel 2, Hand 5. High to low
		// reverses it, and A to Z then restores the first order.
		shadowOf(activity).clickMenuItem(R.id.menu_low2high);
		assertEquals(Arrays.asList("Zug", "Apfel", "Hand"), nouns(list.getAdapter()));
		shadowOf(activity).clickMenuItem(R.id.menu_high2low);
		assertEquals(Arrays.asList("Hand", "Apfel", "Zug"), nouns(list.getAdapter()));
		shadowOf(activity).clickMenuItem(R.id.menu_a2z);
		assertEquals(Arrays.asList("Apfel", "Hand", "Zug"), nouns(list.getAdapter()));

		// getView with a null convert view builds a new row for position 0, Apfel, whose text
		// shows the article with the noun.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("der Apfel", ((TextView) row.findViewById(R.id.textWord)).getText().toString());
		// Each star click flips Marker in the database, from 1 to 0 and back to 1, using the same
		// row view.
		row.findViewById(R.id.ImageButtonStar).performClick();
		assertEquals("0", query("select Marker from word where Noun = 'Apfel'"));
		row.findViewById(R.id.ImageButtonStar).performClick();
		assertEquals("1", query("select Marker from word where Noun = 'Apfel'"));

		ViewFlipper flipper = (ViewFlipper) row.findViewById(R.id.viewFlipperRow);
		// The row starts on child 1. A 20 px move from 300 to 280 leaves it there, while a 200 px
		// move to the left, from 300 to 100, switches to child 0, where the plural Äpfel is shown.
		// The swipe threshold therefore lies between 20 and 200 px.
		assertEquals(1, flipper.getDisplayedChild());
		touch(flipper, MotionEvent.ACTION_DOWN, 300);
		touch(flipper, MotionEvent.ACTION_UP, 280);
		assertEquals(1, flipper.getDisplayedChild());
		touch(flipper, MotionEvent.ACTION_DOWN, 300);
		touch(flipper, MotionEvent.ACTION_UP, 100);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("Äpfel", ((TextView) row.findViewById(R.id.textPlural)).getText().toString());
	}

	@Test
	public void searchListsNounsHoldingTheTypedLettersAndTogglesStars() {
		FragmentTabHost tabs = openFavourites();
		// Tab 1 is the search tab. Idling the looper lets the tab switch create its fragment
		// before its views are looked up.
		tabs.setCurrentTab(1);
		ShadowLooper.idleMainLooper();
		FavoriteWordActivity activity = (FavoriteWordActivity) tabs.getContext();
		EditText edit = (EditText) activity.getSupportFragmentManager().findFragmentByTag("tag2").getView().findViewById(R.id.edit);
		ListView list = list(tabs, "tag2");
		edit.setText("A");
		// A single letter leaves the list without an adapter, while the two letters below give
		// one.
		assertNull(list.getAdapter());
		edit.setText("AU");
		// The cursor of the AU search is kept so the test can check that typing AUG closes it when
		// its adapter is replaced.
		Cursor first = ((CursorAdapter) list.getAdapter()).getCursor();
		edit.setText("AUG");
		assertTrue("the replaced search's cursor is closed", first.isClosed());
		edit.setText("AU");
		ListAdapter adapter = list.getAdapter();
		// Back at AU, the row count must equal the case-insensitive SQL match on lower(Noun),
		// which is 3 in this database.
		assertEquals(Integer.parseInt(query("select count(*) from word where lower(Noun) like '%au%'")), adapter.getCount());
		assertEquals(3, adapter.getCount());

		// The first row is Auge with its article. Its star turns Marker from 0 to 1 and back to 0.
		View row = adapter.getView(0, null, list);
		assertEquals("das Auge", ((TextView) row.findViewById(R.id.textWord)).getText().toString());
		row.findViewById(R.id.ImageButtonStar).performClick();
		assertEquals("1", query("select Marker from word where Noun = 'Auge'"));
		row.findViewById(R.id.ImageButtonStar).performClick();
		assertEquals("0", query("select Marker from word where Noun = 'Auge'"));
	}
}
