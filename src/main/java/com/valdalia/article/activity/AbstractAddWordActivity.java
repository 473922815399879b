/*
 * Gives a form for adding a German noun by hand and saving it through WordDao. onCreate binds the
 * views and adds a focus listener on the noun field that marks a noun already in the dictionary.
 * clickSave reads the form into a WordInfo and then checks, in this order, validation, the
 * subclass's add limit, the terms box and duplicates, before it inserts. The form is cleared only
 * after a successful insert, and subclasses decide the add limit through isOverLimitOfAdd.
 */
package com.valdalia.article.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valdalia.article.R;
import com.valdalia.article.db.WordDao;
import com.valdalia.article.model.WordInfo;

import java.util.Locale;

public abstract class AbstractAddWordActivity extends ActionBarActivity {

	private final String TAG = getClass().getName();
	private SharedPreferences sharedPref;
	protected WordDao wordDao;
	EditText textNoun;
	EditText textPlural;
	RadioGroup radioGender;
	RadioGroup radioLevel;
	EditText textTranslate;
	CheckBox checkAgree;

	public SharedPreferences getSharedPref() {
		return sharedPref;
	}

	public void setSharedPref(SharedPreferences sharedPref) {
		this.sharedPref = sharedPref;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_word);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The false flag writes the defaults from the settings XML only if they have not been
		// applied yet, so a "locale" the user chose is kept; clickSave reads that key later.
		PreferenceManager.setDefaultValues(this, R.xml.setting, false);
		setSharedPref(PreferenceManager.getDefaultSharedPreferences(this));

		textNoun = (EditText) findViewById(R.id.textNoun);
		textPlural = (EditText) findViewById(R.id.textPlural);
		radioGender = (RadioGroup) findViewById(R.id.radioGender);
		radioLevel = (RadioGroup) findViewById(R.id.radioLevel);
		textTranslate = (EditText) findViewById(R.id.textTranslate);
		checkAgree = (CheckBox) findViewById(R.id.checkTerms);
		wordDao = new WordDao(this);

		// check dictionary when focus out
		textNoun.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The colour goes back to black on each focus change, so a red duplicate mark
				// clears as soon as the user returns to the field.
				EditText editText = (EditText) v;
				editText.setTextColor(Color.BLACK);

				if (!hasFocus) {
					String word = editText.getText().toString().trim();

					// An empty field returns here, before capitalizeOnlyFirstChar, which would
					// fail on an empty string because it reads charAt(0).
					if (word.length() == 0) {
						return;
					}
					// The noun is capitalized before the lookup, as normalizeWord does before an
					// insert, so "HAUS" and "haus" are both checked as "Haus".
					word = capitalizeOnlyFirstChar(word);
					if (isThereTheWord(word)) {
						showToast(String.format(getString(R.string.dic_already),
								word));
						editText.setTextColor(Color.RED);
					}
				}

			}
		});
	}

	// ボタン押下
	public void clickSave(View view) {
		// With no button checked the id is -1, findViewById returns null, and gender or level
		// stays empty, which validateWord then rejects.
		int radioId = radioGender.getCheckedRadioButtonId();
		RadioButton rbGender = (RadioButton) findViewById(radioId);

		int radioLevelId = radioLevel.getCheckedRadioButtonId();
		RadioButton rbLevel = (RadioButton) findViewById(radioLevelId);
		String noun = textNoun.getText().toString().trim();
		String plural = textPlural.getText().toString().trim();
		String translate = textTranslate.getText().toString().trim();
		String gender = "";
		String level = "";

		if (rbGender != null) {
			gender = rbGender.getText().toString();
		}
		if (rbLevel != null) {
			level = rbLevel.getText().toString();
		}

		// gender
		if (gender.equals("der")) {
			gender = "m";
		} else if (gender.equals("die")) {
			gender = "f";
		} else if (gender.equals("das")) {
			gender = "n";
		}

		WordInfo wi = new WordInfo();
		wi.setNoun(noun);
		wi.setPlural(plural);
		// The translation goes into one language column, picked by the saved "locale" or else by
		// the device language. Any code not listed, such as "de", falls back to the English
		// column.
		String locale = getSharedPref().getString("locale",
				Locale.getDefault().getLanguage());
		if (locale.equals("ko")) {
			wi.setKo(translate);
		} else if (locale.equals("fr")) {
			wi.setFr(translate);
		} else if (locale.equals("ru")) {
			wi.setRu(translate);
		} else if (locale.equals("es")) {
			wi.setEs(translate);
		} else if (locale.equals("tr")) {
			wi.setTr(translate);
		} else {// en
			wi.setEn(translate);
		}

		wi.setGender(gender);
		wi.setMarker(1);
		wi.setTags("ManualAdd");
		wi.setLevel(level);

		// valiation
		if (validateWord(wi)) {
			// Validation runs first and shows its own message, so the limit, terms and duplicate
			// checks are reached only with a complete form.
			if (isOverLimitOfAdd()) {
				showToast(getString(R.string.limit_message));
			} else {
				if (checkAgree.isChecked()) {
					// normalizeWord can run safely here because validateWord has already required
					// at least three letters in both noun and plural.
					wi = normalizeWord(wi);
					// check dictionary
					if (!isThereTheWord(wi.getNoun())) {
						// insert db
						long id = wordDao.insert(wi);
						// The form is cleared only when insert returns a positive row id. The
						// groups are cleared, not their buttons, so no checked id stays behind.
						if (id > 0) {
							textNoun.setText("");
							textPlural.setText("");
							textTranslate.setText("");
							radioGender.clearCheck();
							radioLevel.clearCheck();
							checkAgree.setChecked(false);
							showToast(String.format(getString(R.string.dic_added),
									wi.getNoun()));
						}
					} else {
						showToast(String.format(getString(R.string.dic_already),
								noun));
					}
				} else {
					showToast(getString(R.string.validate_tnc));
				}
			}
		}
	}

	// Toast show
	private void showToast(String message) {
		Toast toast = Toast.makeText(getApplicationContext(), message,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	public abstract boolean isOverLimitOfAdd();

	// check whether the word is already in the dictionary
	private boolean isThereTheWord(String word) {
		// A null result means no row has that exact Noun value. The match is on the stored form,
		// so callers pass a capitalized word.
		WordInfo wi = wordDao
				.getWord("Noun=?", new String[] { word }, null, null, null);
		if (wi != null) {
			return true;
		} else {
			return false;
		}
	}

	// normalize word
	private WordInfo normalizeWord(WordInfo wi) {
		String noun = capitalizeOnlyFirstChar(wi.getNoun());
		String plural = capitalizeOnlyFirstChar(wi.getPlural());
		wi.setNoun(noun);
		wi.setPlural(plural);
		return wi;
	}

	/**
	 * Lowercases the whole string and then uppercases the first char, for example "hAUS" gives
	 * "Haus". The input must be non-empty.
	 */
	private String capitalizeOnlyFirstChar(String s) {
		s = s.toLowerCase();
		return (Character.toUpperCase(s.charAt(0)) + s.substring(1));
	}

	private boolean validateWord(WordInfo wi) {
		// Checks run in a fixed order and stop at the first failure, so only one message shows.
		// Noun and plural must be three or more letters, umlauts and ß included, and the level
		// must be the text "1", "2" or "3" from the checked button.
		if (!wi.getNoun().matches("^[a-zA-ZäöüÄÖÜß]{3,}$")) {
			showToast(getString(R.string.validate_word));
			textNoun.requestFocus();
			return false;
		} else if (!wi.getGender().matches("^(m|f|n)$")) {
			showToast(getString(R.string.validate_gender));
			return false;
		} else if (!wi.getPlural().matches("^[a-zA-ZäöüÄÖÜß]{3,}$")) {
			showToast(getString(R.string.validate_plural));
			textPlural.requestFocus();
			return false;
		} else if (!wi.getLevel().matches("^(1|2|3)$")) {
			showToast(getString(R.string.validate_level));
			return false;
		}

		return true;
	}

}
