/*
 * Builds the settings screen from an XML preference resource and keeps each group's "All" checkbox
 * in step with its member boxes. onCreate loads the resource and reads categories from WordDao. It
 * then lets the subclass adjust the level boxes and wires the listeners: changing an "All" box
 * sets the group's boxes to the new state, and clicking a member box rechecks whether all members
 * are on and updates the "All" box. Category checkboxes are created at runtime and enabled only
 * when isPro returns true.
 */
package com.valdalia.article.setting;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;

import com.valdalia.article.R;
import com.valdalia.article.activity.ShowSettingsActivity;
import com.valdalia.article.db.WordDao;

import java.util.Arrays;
import java.util.List;

public abstract class AbstractSettingActivity extends PreferenceActivity {

	/**
	 * Keys ending in "All" mark a group's toggle and are skipped as members; subclasses also reach
	 * boxes by index here.
	 */
	public static List<String> levelCheckboxList = Arrays.asList("level_All", "level_1", "level_2", "level_3");
	public static List<String> caseCheckboxList = Arrays.asList("case_All", "case_nom", "case_akk", "case_dat");
	public static List<String> typeCheckboxList = Arrays.asList("type_All", "type_dir", "type_ind", "type_pos");
	/**
	 * Category names from WordDao; each one becomes a checkbox keyed "category_" plus the name.
	 */
	private List<String> categoryList;
	private WordDao wordDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
		wordDao = new WordDao(this);
		categoryList = wordDao.getCategoryList();
		
		// Runs after addPreferencesFromResource because it looks up the level preferences that the
		// XML defines.
		setLevelCheckBox();
		setStudyCaseCheckboxListener();
		setStudyTypeCheckboxListener();
		setLevelCheckboxListener();
		// Needs categoryList, so it must run after the WordDao query above.
		addCategoryCheckbox();
		setLanguageSelectListener();
	}
	
	
	private void setLanguageSelectListener(){
		final ListPreference listPreference = (ListPreference)getPreferenceManager().findPreference("locale");
		// Shows the label of the selected entry rather than its stored value.
		listPreference.setSummary(listPreference.getEntry());
		
		listPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue){
				ListPreference referPreference = (ListPreference) preference;
				// The value is stored here and false is returned, so the framework does not apply
				// the change a second time; the summary is then refreshed from the new entry.
				referPreference.setValue(newValue.toString());
				preference.setSummary(referPreference.getEntry());
				return false;
			}
		});
	}
	

	private void setStudyTypeCheckboxListener() {
		
		CheckBoxPreference checkboxTypeAll = (CheckBoxPreference) getPreferenceManager().findPreference("type_All");
		CheckboxAllClickListener checkboxChangeListener = new CheckboxAllClickListener(typeCheckboxList);
		checkboxTypeAll.setOnPreferenceChangeListener(checkboxChangeListener);
		
		// The two-argument constructor leaves prefix empty, so member keys are looked up exactly
		// as listed.
		CheckboxClickListener checkboxClickListener = new CheckboxClickListener("type_All", typeCheckboxList);
		setCheckboxListener(typeCheckboxList, checkboxClickListener);
	}
	

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		super.onPreferenceTreeClick(preferenceScreen, preference);
	    if (preference!=null) {
	        if (preference instanceof PreferenceScreen) {
			   // A nested PreferenceScreen opens in its own dialog. Giving that dialog a fresh
			   // drawable from the activity background's constant state makes it match the
			   // activity without the two windows sharing one drawable instance.
			   if (((PreferenceScreen) preference).getDialog() != null) {
				   ((PreferenceScreen) preference).getDialog().getWindow().getDecorView().setBackgroundDrawable(this.getWindow().getDecorView().getBackground().getConstantState().newDrawable());
			   }
	        }
	    }
		return false;
    }
	
	
	private void addCategoryCheckbox(){
		PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("category");
		
		// Category keys in categoryList are bare names, so the "category_" prefix is added when
		// the members are looked up; the "All" key is already full.
		CheckboxClickListener checkboxClickListener = new CheckboxClickListener(
				"category_", "category_All", categoryList);
		

		for (CharSequence category : categoryList) {
			
			CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
			// The category named "All" becomes the group toggle with the change listener; every
			// other category gets the shared click listener that updates the toggle.
			if (category.toString().equals("All")) {
				CheckboxAllClickListener checkboxChangeListener = new CheckboxAllClickListener(
						"category_", categoryList);
				checkBoxPreference.setOnPreferenceChangeListener(checkboxChangeListener);
			}else{
				checkBoxPreference.setOnPreferenceClickListener(checkboxClickListener);
			}
			// Keys must match the prefix-plus-name lookups in the listeners; for example, category
			// "X" becomes "category_X".
			checkBoxPreference.setKey("category_" + category.toString());
			checkBoxPreference.setTitle(category);
			checkBoxPreference.setDefaultValue(true);
			checkBoxPreference.setChecked(true);
			
			// Without pro, the boxes stay visible but disabled, with a summary explaining why.
			checkBoxPreference.setEnabled(this.isPro());
			if(!this.isPro()){
				checkBoxPreference.setSummary("Available on Proversion");
			}
			
			preferenceScreen.addPreference(checkBoxPreference);
		}
	}

	private void setLevelCheckboxListener() {
		CheckBoxPreference checkboxLevelAll = (CheckBoxPreference) getPreferenceManager().findPreference("level_All");
		CheckboxAllClickListener checkboxChangeListener = new CheckboxAllClickListener(levelCheckboxList);
		checkboxLevelAll.setOnPreferenceChangeListener(checkboxChangeListener);
		
		CheckboxClickListener checkboxClickListener = new CheckboxClickListener("level_All", levelCheckboxList);
		setCheckboxListener(levelCheckboxList, checkboxClickListener);

	}

	private void setStudyCaseCheckboxListener() {
		
		CheckBoxPreference checkboxCaseAll = (CheckBoxPreference) getPreferenceManager().findPreference("case_All");
		CheckboxAllClickListener checkboxChangeListener = new CheckboxAllClickListener(caseCheckboxList);
		checkboxCaseAll.setOnPreferenceChangeListener(checkboxChangeListener);
		
		CheckboxClickListener checkboxClickListener = new CheckboxClickListener("case_All", caseCheckboxList);
		setCheckboxListener(caseCheckboxList, checkboxClickListener);
	}


	/**
	 * Attaches one shared click listener to the member keys; keys ending in "All" are skipped
	 * because the toggle has its own change listener.
	 */
	private void setCheckboxListener(List<String> checkboxList, CheckboxClickListener checkboxClickListener){
		for (String key : checkboxList) {
			if(!key.endsWith("All")){
				CheckBoxPreference checkBox = (CheckBoxPreference) getPreferenceManager().findPreference(key);
				checkBox.setOnPreferenceClickListener(checkboxClickListener);
			}
		}
	}
	
	/**
	 * Runs after a member checkbox has toggled its own state, then sets the group's "All" box to
	 * whether every member is now checked. Calling setChecked does not fire the "All" box's change
	 * listener, so the members are not reset in turn.
	 */
	class CheckboxClickListener implements OnPreferenceClickListener{
		String prefix = "";
		List<String> checkboxList;
		String allCheckBoxKey;
		
		public CheckboxClickListener(String prefix, String allCheckBoxKey, List<String> checkboxList){
			this.prefix = prefix;
			this.checkboxList = checkboxList;
			this.allCheckBoxKey = allCheckBoxKey;
		}
		
		public CheckboxClickListener(String allCheckBoxKey, List<String> checkboxList){
			this.checkboxList = checkboxList;
			this.allCheckBoxKey = allCheckBoxKey;
		}
		
		@Override
		public boolean onPreferenceClick(Preference preference) {
			CheckBoxPreference checkboxAll = 
					(CheckBoxPreference) getPreferenceManager().findPreference(allCheckBoxKey);
			if(isAllChecked(prefix, checkboxList)){
				checkboxAll.setChecked(true);
			}else{
				checkboxAll.setChecked(false);
			}
			// Returning true marks the click as handled.
			return true;
		}
	}
	
	/**
	 * Change listener for an "All" box. It runs before the box's new state is saved, so it reads
	 * the requested state from newValue.
	 */
	class CheckboxAllClickListener implements OnPreferenceChangeListener {

		String prefix = "";
		List<String> checkboxList;

		public CheckboxAllClickListener(String prefix, List<String> checkboxList) {
			this.prefix = prefix;
			this.checkboxList = checkboxList;
		}

		public CheckboxAllClickListener(List<String> checkboxList) {
			this.checkboxList = checkboxList;
		}

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// newValue is the requested Boolean, whose string form is "true" or "false", so a
			// leading "t" means checked.
			if(newValue.toString().startsWith("t")){
				checkAll(prefix, checkboxList);
			}else{
				uncheckAll(prefix, checkboxList);
			}
			// Returning true lets the framework store the new state of the "All" box.
			return true;
		}
	}
	
	/**
	 * Returns false as soon as a member is unchecked or its key does not resolve to a
	 * CheckBoxPreference. Keys ending in "All" are skipped, so a list holding only "All" keys, or
	 * an empty list, yields true.
	 */
	private boolean isAllChecked(String prefix, List<String> keyList){
		for (String key : keyList) {
			if(key.endsWith("All")){
				continue;
			}
			Preference pref =  findPreference(prefix + key);
			if(pref instanceof CheckBoxPreference){
				if(((CheckBoxPreference) pref).isChecked() == false){
					return false;
				}
			}else{
				return false;
			}
		}
		return true;
	}


	private void checkAll(String prefix, List<String> keyList){
		setCheckState(true, prefix, keyList);
	}

	private void uncheckAll(String prefix, List<String> keyList){
		setCheckState(false, prefix, keyList);
	}

	private void setCheckState(Boolean state, String prefix, List<String> keyList){
		for (String key : keyList) {
			// Each box is looked up as prefix plus key; the only key skipped is one equal,
			// ignoring case, to prefix plus "all".
			if(!key.equalsIgnoreCase(prefix + "all")){
				Preference pref =  findPreference(prefix + key);
				((CheckBoxPreference) pref).setChecked(state);
			}
		}
	}


	/**
	 * Decides whether pro-only options, such as the category boxes, are enabled.
	 */
	public abstract boolean isPro();

	/**
	 * Called from onCreate after the XML is loaded, so subclasses can find and change the level
	 * preferences.
	 */
	public abstract void setLevelCheckBox();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the id that onOptionsItemSelected matches to open ShowSettingsActivity.
		menu.add(Menu.NONE, 0, Menu.NONE, R.string.show_settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean result = false;
		switch (item.getItemId()) {
		case 0:
			startActivity(new Intent(this, ShowSettingsActivity.class));
			result = true;
			break;
		}
		// Other ids return false, leaving the item unhandled.
		return result;
	}
	
}
