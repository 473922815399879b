/*
 * Fills in the quiz base class's hooks for the free German build. The add-word, favorites and
 * settings actions open this package's own activities. The middle icon opens a store page, and the
 * word data comes from a bundled SQLite asset. The options menu handles the settings, share and
 * rate items.
 */
package com.valdalia.article.free.german;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valdalia.article.activity.AbstractQuizActivity;

public class QuizActivity extends AbstractQuizActivity  {

    @Override
    public void clickAddWord(View v){
    	Intent intent = new Intent(this, AddWordActivity.class);
    	startActivity(intent);
    }
    
    @Override
    public void clickFavorite(View v){
    	Intent intent = new Intent(this, FavoriteWordActivity.class);
    	startActivity(intent);
    }
    
	
    @Override
    public void clickMiddleIcon(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=com.valdalia.article.pro.german"));
        startActivity(i);
    }
    
    @Override
    public String getAssetFileName(){
    	// Name of the bundled SQLite asset that this build hands to the base class.
    	return "king_free.sqlite";
    }
    
    @Override
    public void setMiddleIcon(){
    	((ImageButton) findViewById(R.id.ImageButtonMiddleIcon)).setImageResource(R.drawable.label_blue_buy);
    }
    
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.menu_settings:
        	Toast.makeText(this, "setting", Toast.LENGTH_SHORT).show();
        	Intent settingActivityIntent = new Intent(this, SettingActivity.class);
        	startActivity(settingActivityIntent);
            return true;
        case R.id.menu_share:
        	// clickShare takes a View, and a menu item has none, so null is passed.
        	clickShare(null);
            return true;
        case R.id.menu_rate:
        	Intent rateIntent = new Intent(Intent.ACTION_VIEW);
        	// Built from getPackageName, so the link always targets the store page of the
        	// installed package.
        	rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
        	startActivity(rateIntent);
            return true;
	    }
	    // Any other item id is also reported as handled, so the superclass handler is never
	    // consulted.
	    return true;
	}
    
}
