/*
 * Free-build settings screen: it reports no pro access and, once the preferences are loaded,
 * disables the level 2 and level 3 checkboxes and appends a note to their titles.
 */
package com.valdalia.article.free.german;

import android.preference.CheckBoxPreference;

import com.valdalia.article.setting.AbstractSettingActivity;

public class SettingActivity extends AbstractSettingActivity {
	@Override
	public boolean isPro() {
		return false;
	}

	@Override
	public void setLevelCheckBox() {
		// Indices 2 and 3 of levelCheckboxList are the keys "level_2" and "level_3"; index 0 is
		// the group's "level_All" box.
		CheckBoxPreference checkboxLevel2 = (CheckBoxPreference) this.getPreferenceManager().findPreference(levelCheckboxList.get(2));
		CheckBoxPreference checkboxLevel3 = (CheckBoxPreference) this.getPreferenceManager().findPreference(levelCheckboxList.get(3));
		checkboxLevel2.setEnabled(false);
		checkboxLevel2.setTitle(checkboxLevel2.getTitle() + " " + getString(R.string.enable_pro));
		checkboxLevel3.setEnabled(false);
		checkboxLevel3.setTitle(checkboxLevel3.getTitle() + " " + getString(R.string.enable_pro));
	}
}
