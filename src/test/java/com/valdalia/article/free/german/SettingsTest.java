/*
 * Drives the settings screen as a user would: it opens it from the quiz's settings menu item,
 * clicks preference rows through the list, and then checks the check-box states, the enabled state
 * of pro-only entries, what a freshly started quiz shows and the settings summary screen.
 * openSettings and click are the only ways the tests reach preferences, so every toggle runs the
 * same click handling a tap does. Expected values that depend on the word data come from SQL
 * through AppDriver.query, so they follow the database rather than fixed numbers.
 */
package com.valdalia.article.free.german;

import static com.valdalia.article.free.german.AppDriver.card;
import static com.valdalia.article.free.german.AppDriver.follow;
import static com.valdalia.article.free.german.AppDriver.query;
import static com.valdalia.article.free.german.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdalia.article.activity.ShowSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The menu click goes through the Robolectric shadow. AppDriver.follow is then handed the quiz
	 * and SettingActivity.class, and every test treats its result as the opened settings screen.
	 */
	private static SettingActivity openSettings(QuizActivity quiz) {
		shadowOf(quiz).clickMenuItem(R.id.menu_settings);
		return follow(quiz, SettingActivity.class);
	}

	/**
	 * The cast fails with ClassCastException for a key that is not a check box. An unknown key
	 * gives null, so the isChecked or isEnabled call that follows throws.
	 */
	private static CheckBoxPreference box(SettingActivity settings, String key) {
		return (CheckBoxPreference) settings.findPreference(key);
	}

	/** Clicks a preference in the settings list, as a tap on its row does. */
	private static void click(SettingActivity settings, String key) {
		// Only rows of the top-level list are searched. Preferences inside the nested category
		// screen are not rows of this adapter and cannot be clicked this way.
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are matched by identity, since the adapter's items are the Preference objects
			// themselves. An unknown key never matches and ends in the AssertionError below.
			if (adapter.getItem(i) == settings.findPreference(key)) {
				// A null view is enough: the list's item click listener works from the position,
				// which reaches the preference's click handling and toggles a check box as a tap
				// would.
				list.performItemClick(null, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row for " + key);
	}

	@Test
	public void allBoxesSetTheirMembersAndFollowThem() {
		SettingActivity settings = openSettings(AppDriver.startQuiz());
		// Clicking case_All must check it together with all three of its members.
		click(settings, "case_All");
		for (String key : new String[] { "case_All", "case_nom", "case_akk", "case_dat" }) {
			assertTrue(key, box(settings, key).isChecked());
		}
		// Unchecking one member must also clear case_All. Checking it again, so that all members
		// are checked, must check case_All once more.
		click(settings, "case_akk");
		assertFalse(box(settings, "case_akk").isChecked());
		assertFalse(box(settings, "case_All").isChecked());
		click(settings, "case_akk");
		assertTrue(box(settings, "case_All").isChecked());

		// A first click on type_All checks its members and a second one clears them all.
		click(settings, "type_All");
		assertTrue(box(settings, "type_pos").isChecked());
		click(settings, "type_All");
		assertFalse(box(settings, "type_dir").isChecked());
		assertFalse(box(settings, "type_pos").isChecked());
		// Changing a single level must leave level_All unchecked.
		click(settings, "level_1");
		assertFalse(box(settings, "level_All").isChecked());
	}

	@Test
	public void freeSettingsDisableProLevelsAndCategories() {
		SettingActivity settings = openSettings(AppDriver.startQuiz());
		// level_2 and level_3 must be disabled, with titles ending in the enable_pro string, while
		// level_1 stays usable.
		for (String key : new String[] { "level_2", "level_3" }) {
			assertFalse(box(settings, key).isEnabled());
			assertTrue(box(settings, key).getTitle().toString().endsWith(settings.getString(R.string.enable_pro)));
		}
		assertTrue(box(settings, "level_1").isEnabled());
		PreferenceScreen categories = (PreferenceScreen) settings.findPreference("category");
		// count(distinct Tags) skips NULL tags. The screen must hold one entry per distinct tag
		// plus one more, so 7 distinct tags would require 8 entries.
		int tags = Integer.parseInt(query("select count(distinct Tags) from word"));
		assertEquals(tags + 1, categories.getPreferenceCount());
		// Every category entry, the extra one included, must be disabled and keyed with the
		// category_ prefix.
		for (int i = 0; i < categories.getPreferenceCount(); i++) {
			Preference category = categories.getPreference(i);
			assertFalse(category.isEnabled());
			assertTrue(category.getKey().startsWith("category_"));
		}
		// The category screen is itself a row of the top-level list, and clicking it shows its
		// entries in a dialog. findPreference on the activity still reaches keys nested in it.
		click(settings, "category");
		assertTrue(categories.getDialog().isShowing());
		assertNotNull(settings.findPreference("category_Food"));
		assertNotNull(settings.findPreference("category_All"));
	}

	@Test
	public void quizFollowsTheChosenLanguageCaseAndType() {
		QuizActivity quiz = AppDriver.startQuiz();
		SettingActivity settings = openSettings(quiz);
		ListPreference locale = (ListPreference) settings.findPreference("locale");
		// The new locale is passed straight to the change listener instead of through the list
		// dialog, so what is checked is the listener's own summary update.
		locale.getOnPreferenceChangeListener().onPreferenceChange(locale, "fr");
		assertEquals("Français", locale.getSummary().toString());
		// The four clicks toggle one box each. The asserts below expect them to leave the dative
		// case with the indefinite article in use.
		click(settings, "case_nom");
		click(settings, "case_dat");
		click(settings, "type_dir");
		click(settings, "type_ind");

		// A new quiz is started so that it reads the changed preferences; the earlier quiz is not
		// checked again.
		quiz = AppDriver.startQuiz();
		// The bound parameter is card 1's text. The Fr column of the matching noun must equal card
		// 2's text, so the second card follows the French locale.
		assertEquals(query("select Fr from word where Noun = ?", card(quiz, 1)), card(quiz, 2));
		assertEquals("Dativ + Indirekter Artikel", text(quiz, R.id.textTitle).toString());
		// These are the dative indefinite forms: einem for masculine and neuter, einer for
		// feminine.
		assertEquals("einem (m)", text(quiz, R.id.button_m).toString());
		assertEquals("einer", text(quiz, R.id.button_f).toString());
		assertEquals("einem (n)", text(quiz, R.id.button_n).toString());
	}

	@Test
	public void optionZeroShowsTheSettingsSummary() {
		SettingActivity settings = openSettings(AppDriver.startQuiz());
		// show_sample is clicked first, and the summary must then list it as true.
		click(settings, "show_sample");
		// onCreateOptionsMenu is called by hand on a RoboMenu so that the items the activity adds
		// can be inspected. Item id 0 must carry the show_settings title.
		RoboMenu menu = new RoboMenu(settings);
		settings.onCreateOptionsMenu(menu);
		assertEquals(settings.getString(R.string.show_settings), menu.findItem(0).getTitle().toString());
		// Clicking item 0 through the shadow must open ShowSettingsActivity, which is taken from
		// follow like the settings screen itself.
		shadowOf(settings).clickMenuItem(0);
		ShowSettingsActivity summary = follow(settings, ShowSettingsActivity.class);
		// The summary's content is expected to be a ScrollView whose first child is a TextView
		// holding one "key: value" entry per preference.
		ScrollView scroll = (ScrollView) ((ViewGroup) summary.findViewById(android.R.id.content)).getChildAt(0);
		String shown = ((TextView) scroll.getChildAt(0)).getText().toString();
		assertTrue(shown, shown.contains("show_sample: true"));
		assertTrue(shown, shown.contains("case_nom: true"));
		assertTrue(shown, shown.contains("auto_favorite: true"));
	}
}
