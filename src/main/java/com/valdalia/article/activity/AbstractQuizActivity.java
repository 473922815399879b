/*
 * Runs a German article quiz screen. On creation it reads preferences, copies a bundled database,
 * binds three answer buttons and a three-page ViewPager, then either restores the current and
 * previous words from saved state or starts a quiz. Each quiz picks a random grammatical case and
 * article type from the enabled settings to label the buttons. It then fetches a new word through
 * WordDao and moves the old current word into the previous slot shown above. The clickDer,
 * clickDie and clickDas handlers compare a fixed gender letter with the word's gender, record the
 * score, and advance only on a right answer. Subclasses supply the asset file name, the middle
 * icon, menu handling and the add and favorite actions.
 */
package com.valdalia.article.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valdalia.article.R;
import com.valdalia.article.chart.BudgetPieChart;
import com.valdalia.article.chart.IDemoChart;
import com.valdalia.article.chart.SalesStackedBarChart;
import com.valdalia.article.db.CopyDB;
import com.valdalia.article.db.StatsDao;
import com.valdalia.article.db.WordDao;
import com.valdalia.article.model.WordInfo;
import com.valdalia.article.setting.AbstractSettingActivity;
import com.valdalia.article.utill.AppRater;
import com.valdalia.article.utill.QuizFragment;
import com.valdalia.article.utill.WordInfoUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public abstract class AbstractQuizActivity extends ActionBarActivity implements TextToSpeech.OnInitListener {
	/**
	 * Built from the runtime class, so log lines carry the concrete subclass name rather than this
	 * abstract one.
	 */
	protected final String TAG = getClass().getName();

	public abstract void clickMiddleIcon(View view);

	public abstract void setMiddleIcon();

	public abstract void clickAddWord(View view);

	public abstract void clickFavorite(View view);

	@Override
	public abstract boolean onOptionsItemSelected(MenuItem item);

	public abstract String getAssetFileName();

	/**
	 * Index 0 is the stacked bar chart that clickStats opens.
	 */
	protected IDemoChart[] mCharts = new IDemoChart[] { new SalesStackedBarChart(), new BudgetPieChart() };

	private TextView tvTitle;
	private TextView tvSentence;
	private TextView tvPreWord;

	private Button btnDer;
	private Button btnDie;
	private Button btnDas;

	private TextToSpeech tts;
	private boolean isTTSavailable;
	/**
	 * Set only by setLocale inside showNextQuiz, and handed to every QuizFragment the pager
	 * creates.
	 */
	private String mLocale; // english, chinese...

	/**
	 * The word being asked now; showNextQuiz shifts it into preWordInfo before fetching a
	 * replacement, so preWordInfo is null until the second quiz.
	 */
	private WordInfo curWordInfo = null;
	private WordInfo preWordInfo = null;
	private SharedPreferences sharedPref;

	/**
	 * The preference readers below never add ALL to a list; only the three concrete values reach
	 * setButtonText.
	 */
	enum StudyType {
		ALL, STUDY_DIREKTIV, STUDY_INDIREKTIV, STUDY_PRONOMEN
	}

	enum StudyCase {
		ALL, STUDY_NOMINATIV, STUDY_AKKUSATIV, STUDY_DATIV
	}

	/**
	 * Both words are stored so a recreated activity keeps the same question instead of fetching a
	 * new one; preWord is null on the first quiz.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("preWord", getPreWordInfo());
		outState.putSerializable("curWord", getCurWordInfo());
	}

	@Override
	public void onDestroy() {
		// stop then shutdown releases the engine created in onCreate; isTTSavailable is left
		// unchanged, but nothing can speak after this.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	@Override
	public void onInit(int status) {
		// Asynchronous callback for the engine built in onCreate; until it arrives isTTSavailable
		// stays false, and it becomes true only when init succeeds and German data is present.
		if (status == TextToSpeech.SUCCESS) {
			isTTSavailable = true;
			int result = tts.setLanguage(Locale.GERMAN);
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				isTTSavailable = false;
				Log.e("TTS", "This Language is not supported");
			}
		} else
			Log.e("TTS", "Initilization Failed!");
	}

	// standard setter and getter
	private WordInfo getCurWordInfo() {
		return curWordInfo;
	}

	private void setCurWordInfo(WordInfo curWordInfo) {
		this.curWordInfo = curWordInfo;
	}

	public WordInfo getPreWordInfo() {
		return preWordInfo;
	}

	public void setPreWordInfo(WordInfo preWordInfo) {
		this.preWordInfo = preWordInfo;
	}

	public SharedPreferences getSharedPref() {
		return sharedPref;
	}

	public void setSharedPref(SharedPreferences sharedPref) {
		this.sharedPref = sharedPref;
	}

	// used for copy db file
	public String getDbDestinateLocation() {
		// Destination path for the bundled database copy made in onCreate.
		return getApplicationContext().getDatabasePath("king.db").getPath();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "Activity onCreate");
		// pretend there is no hardware menu key so the overflow menu is shown
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			// Any reflection failure falls into the empty catch, so the menu key setting is then
			// left as the system reports it.
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}

		setContentView(R.layout.activity_quiz);
		// This activity is its own init listener, so onInit receives the engine status.
		tts = new TextToSpeech(this, this);
		setMiddleIcon();

		// init default settings on first launch
		PreferenceManager.setDefaultValues(this, R.xml.setting, false);
		// Everything later in onCreate reads settings through getSharedPref, so this must be set
		// before initializeObjects and showNextQuiz. setDefaultValues with false fills in the XML
		// defaults without overwriting values the user already chose.
		setSharedPref(PreferenceManager.getDefaultSharedPreferences(this));

		// copy the embedded db at app launch
		CopyDB copy = new CopyDB(getAssetFileName(), getDbDestinateLocation());
		// Runs before the DAOs below are constructed and before the first word is selected.
		copy.copyDb(this, false);

		// Both DAOs must exist before showNextQuiz, because getNewWord and the answer handlers use
		// them.
		wordDao = new WordDao(this);
		statsDao = new StatsDao(this);
		// initialize all the variable and pager
		initializeObjects();

		// start to study
		if (savedInstanceState != null) {
			// On recreation no new word is fetched. Button labels are re-randomized by
			// setStudyTypeCase, so they can differ from before rotation, and setLocale is not
			// called on this path.
			preWordInfo = (WordInfo) savedInstanceState.getSerializable("preWord");
			curWordInfo = (WordInfo) savedInstanceState.getSerializable("curWord");
			showPrevWord(getPreWordInfo());
			toggleFavoriteImage(getPreWordInfo(), R.id.imagePreWordFavorite);
			setStudyTypeCase();
		} else {
			// On a fresh start the null current word moves into the previous slot, so showPrevWord
			// and toggleFavoriteImage do nothing the first time.
			showNextQuiz();
		}

		// register touch listener
		setTouchListener();
		AppRater.app_launched(this);
	}

	// init local variable for view binding, called at app onCreate phase
	private void initializeObjects() {
		// setUp all the resources
		tvTitle = (TextView) findViewById(R.id.textTitle);
		tvSentence = (TextView) findViewById(R.id.textSentance);
		tvPreWord = (TextView) findViewById(R.id.textPreWord);

		btnDer = (Button) findViewById(R.id.button_m);
		btnDie = (Button) findViewById(R.id.button_f);
		btnDas = (Button) findViewById(R.id.button_n);

		// pager
		initializePager();
	}

	private void initializePager() {
		// The adapter must exist before showNextQuiz calls notifyDataSetChanged on it.
		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new QuizPagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);
	}

	// config the touch event for ui event
	private void setTouchListener() {
		// One shared listener instance colors whichever of the three buttons is touched.
		ButtonTouchListener touchListener = new ButtonTouchListener();
		btnDer.setOnTouchListener(touchListener);
		btnDie.setOnTouchListener(touchListener);
		btnDas.setOnTouchListener(touchListener);
	}

	protected void clickShare(View view) {
		// Sends the app name as subject and the share_message string as body through a chooser.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		// Add data to the intent, the receiving app will decide what to do with
		// it.
		String title = getString(R.string.app_name);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		String body = getString(R.string.share_message);
		shareIntent.putExtra(Intent.EXTRA_TEXT, body);

		startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_quiz, menu);
		return true;
	}

	/**
	 * Prepare for the next quiz and show on screen. Get the new word here
	 */
	private void showNextQuiz() {
		// Order matters: labels are chosen first, then the current word becomes the previous one
		// and a new word is fetched. Buttons are reset and the pager jumps to page 1, and the
		// previous word and its star are shown. The final notifyDataSetChanged rebuilds the pages
		// with the new word and locale. Example: after a right answer on a word, that word appears
		// in tvPreWord with its article while the pages show the next word.
		setLocale();
		setStudyTypeCase();
		setPreWordInfo(getCurWordInfo());
		setCurWordInfo(getNewWord());
		restoreBackground();
		showPrevWord(getPreWordInfo());
		toggleFavoriteImage(getPreWordInfo(), R.id.imagePreWordFavorite);
		mPagerAdapter.notifyDataSetChanged();
	}

	// set the display locale
	private void setLocale() {
		// Falls back to the device language code when the "locale" preference is unset.
		mLocale = getSharedPref().getString("locale", Locale.getDefault().getLanguage());
	}

	private void setStudyTypeCase() {
		List<StudyCase> caseList = getPrefCaseList();
		List<StudyType> typeList = getPrefTypeList();
		setButtonText(caseList, typeList);
	}

	private List<StudyType> getPrefTypeList() {
		// Absent keys default to direct articles only; checkbox 0 means all three types.
		boolean typeAll = getSharedPref().getBoolean(AbstractSettingActivity.typeCheckboxList.get(0), false);
		boolean typeDir = getSharedPref().getBoolean(AbstractSettingActivity.typeCheckboxList.get(1), true);
		boolean typeInd = getSharedPref().getBoolean(AbstractSettingActivity.typeCheckboxList.get(2), false);
		boolean typePro = getSharedPref().getBoolean(AbstractSettingActivity.typeCheckboxList.get(3), false);

		List<StudyType> studyTypeList = new ArrayList<StudyType>();
		if (typeAll) {
			studyTypeList.add(StudyType.STUDY_DIREKTIV);
			studyTypeList.add(StudyType.STUDY_INDIREKTIV);
			studyTypeList.add(StudyType.STUDY_PRONOMEN);
		} else {
			if (typeDir)
				studyTypeList.add(StudyType.STUDY_DIREKTIV);
			if (typeInd)
				studyTypeList.add(StudyType.STUDY_INDIREKTIV);
			if (typePro)
				studyTypeList.add(StudyType.STUDY_PRONOMEN);
		}

		// Falling back to every type keeps the list non-empty, which setButtonText needs because
		// Random.nextInt(0) throws. Example: all four boxes unchecked gives three entries.
		if (studyTypeList.size() == 0) {
			studyTypeList.add(StudyType.STUDY_DIREKTIV);
			studyTypeList.add(StudyType.STUDY_INDIREKTIV);
			studyTypeList.add(StudyType.STUDY_PRONOMEN);
		}

		return studyTypeList;
	}

	private List<StudyCase> getPrefCaseList() {
		// Same scheme as types: absent keys default to nominative only, and an empty selection
		// falls back to all three cases.
		boolean caseAll = getSharedPref().getBoolean(AbstractSettingActivity.caseCheckboxList.get(0), false);
		boolean caseNom = getSharedPref().getBoolean(AbstractSettingActivity.caseCheckboxList.get(1), true);
		boolean caseAkk = getSharedPref().getBoolean(AbstractSettingActivity.caseCheckboxList.get(2), false);
		boolean caseDat = getSharedPref().getBoolean(AbstractSettingActivity.caseCheckboxList.get(3), false);

		List<StudyCase> studyCaseList = new ArrayList<StudyCase>();
		if (caseAll) {
			studyCaseList.add(StudyCase.STUDY_NOMINATIV);
			studyCaseList.add(StudyCase.STUDY_AKKUSATIV);
			studyCaseList.add(StudyCase.STUDY_DATIV);
		} else {
			if (caseNom)
				studyCaseList.add(StudyCase.STUDY_NOMINATIV);
			if (caseAkk)
				studyCaseList.add(StudyCase.STUDY_AKKUSATIV);
			if (caseDat)
				studyCaseList.add(StudyCase.STUDY_DATIV);
		}

		if (studyCaseList.size() == 0) {
			studyCaseList.add(StudyCase.STUDY_NOMINATIV);
			studyCaseList.add(StudyCase.STUDY_AKKUSATIV);
			studyCaseList.add(StudyCase.STUDY_DATIV);
		}

		return studyCaseList;
	}

	// pick a random case and a random type from the selected ones
	private void setButtonText(List<StudyCase> caseList, List<StudyType> typeList) {
		Random randomGenerator = new Random();
		// A uniform pick from each list; for example caseList [NOMINATIV, DATIV] with typeList
		// [DIREKTIV] gives either nominative or dative with a direct article.
		int randomCase = randomGenerator.nextInt(caseList.size());
		int randomType = randomGenerator.nextInt(typeList.size());
		setButtonText(caseList.get(randomCase), typeList.get(randomType));
	}

	private void setSampleText(String text) {
		// When "show_sample" is off (default false) the sentence is cleared, so no text from an
		// earlier quiz is left behind.
		boolean showSample = getSharedPref().getBoolean("show_sample", false);
		if (showSample)
			tvSentence.setText(text);
		else
			tvSentence.setText("");
	}

	private void setButtonText(StudyCase studyCase, StudyType studyType) {
		// Used only by the possessive branches to choose one of eight pronoun rows. Rows 2 and 4
		// both give sein and rows 3 and 7 both give ihr, so each of those appears with probability
		// 2/8.
		int randomSubject = new Random().nextInt(8);
		switch (studyCase) {
		case STUDY_NOMINATIV:
			switch (studyType) {
			case STUDY_DIREKTIV:
				tvTitle.setText("Nominativ + Direkter Artikel");
				setSampleText("___ ______ ist groß");
				// Button positions are fixed as masculine, feminine, neuter whatever the label,
				// because clickDer, clickDie and clickDas test "m", "f" and "n".
				btnDer.setText("der");
				btnDie.setText("die");
				btnDas.setText("das");
				break;
			case STUDY_INDIREKTIV:
				tvTitle.setText("Nominativ + Indirekter Artikel");
				setSampleText("___ ______ ist groß");
				// The (m) and (n) tags tell the two buttons apart where masculine and neuter forms
				// are identical.
				btnDer.setText("ein (m)");
				btnDie.setText("eine");
				btnDas.setText("ein (n)");
				break;
			case STUDY_PRONOMEN:
				tvTitle.setText("Nominativ + Possessivpronomen");
				setSampleText("___ ______ ist groß");
				switch (randomSubject) {
				case 0:
					btnDer.setText("mein(m)");
					btnDie.setText("meine");
					btnDas.setText("mein(n)");
					break;
				case 1:
					btnDer.setText("dein(m)");
					btnDie.setText("deine");
					btnDas.setText("dein(n)");
					break;
				case 2:
					btnDer.setText("sein(m)");
					btnDie.setText("seine");
					btnDas.setText("sein(n)");
					break;
				case 3:
					btnDer.setText("ihr(m)");
					btnDie.setText("ihre");
					btnDas.setText("ihr(n)");
					break;
				case 4:
					btnDer.setText("sein(m)");
					btnDie.setText("seine");
					btnDas.setText("sein(n)");
					break;
				case 5:
					btnDer.setText("unser(m)");
					btnDie.setText("unsere");
					btnDas.setText("unser(n)");
					break;
				case 6:
					btnDer.setText("euer(m)");
					btnDie.setText("eure");
					btnDas.setText("euer(n)");
					break;
				case 7:
					btnDer.setText("ihr(m)");
					btnDie.setText("ihre");
					btnDas.setText("ihr(n)");
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;

		case STUDY_AKKUSATIV:
			switch (studyType) {
			case STUDY_DIREKTIV:
				tvTitle.setText("Akkusativ + Direkter Artikel");
				setSampleText("Ich mag ___ ____");
				btnDer.setText("den");
				btnDie.setText("die");
				btnDas.setText("das");
				break;
			case STUDY_INDIREKTIV:
				tvTitle.setText("Akkusativ + Indirekter Artikel");
				setSampleText("Ich mag ___ ____");
				btnDer.setText("einen");
				btnDie.setText("eine");
				btnDas.setText("ein");
				break;
			case STUDY_PRONOMEN:
				tvTitle.setText("Akkusativ + Possessivpronomen");
				setSampleText("Ich mag ___ ____");
				switch (randomSubject) {
				case 0:
					btnDer.setText("meinen");
					btnDie.setText("meine");
					btnDas.setText("mein");
					break;
				case 1:
					btnDer.setText("deinen");
					btnDie.setText("deine");
					btnDas.setText("dein");
					break;
				case 2:
					btnDer.setText("seinen");
					btnDie.setText("seine");
					btnDas.setText("sein");
					break;
				case 3:
					btnDer.setText("ihren");
					btnDie.setText("ihre");
					btnDas.setText("ihr");
					break;
				case 4:
					btnDer.setText("seinen");
					btnDie.setText("seine");
					btnDas.setText("sein");
					break;
				case 5:
					btnDer.setText("unseren");
					btnDie.setText("unsere");
					btnDas.setText("unser");
					break;
				case 6:
					btnDer.setText("euren");
					btnDie.setText("eure");
					btnDas.setText("euer");
					break;
				case 7:
					btnDer.setText("ihren");
					btnDie.setText("ihre");
					btnDas.setText("ihr");
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case STUDY_DATIV:
			switch (studyType) {
			case STUDY_DIREKTIV:
				tvTitle.setText("Dativ + Direkter Artikel");
				setSampleText("Ich stehe vor ___ _____");
				btnDer.setText("dem (m)");
				// In the dative the feminine button shows "der", but clickDie still checks for
				// "f".
				btnDie.setText("der");
				btnDas.setText("dem (n)");
				break;
			case STUDY_INDIREKTIV:
				tvTitle.setText("Dativ + Indirekter Artikel");
				setSampleText("Ich stehe vor ___ _____");
				btnDer.setText("einem (m)");
				btnDie.setText("einer");
				btnDas.setText("einem (n)");
				break;
			case STUDY_PRONOMEN:
				tvTitle.setText("Dativ + Possessivpronomen");
				setSampleText("Ich stehe vor ___ _____");
				switch (randomSubject) {
				case 0:
					btnDer.setText("meinem(m)");
					btnDie.setText("meiner");
					btnDas.setText("meinem(n)");
					break;
				case 1:
					btnDer.setText("deinem(m)");
					btnDie.setText("deiner");
					btnDas.setText("deinem(n)");
					break;
				case 2:
					btnDer.setText("seinem(m)");
					btnDie.setText("seiner");
					btnDas.setText("seinem(n)");
					break;
				case 3:
					btnDer.setText("ihrem(m)");
					btnDie.setText("ihrer");
					btnDas.setText("ihrem(n)");
					break;
				case 4:
					btnDer.setText("seinem(m)");
					btnDie.setText("seiner");
					btnDas.setText("seinem(n)");
					break;
				case 5:
					btnDer.setText("unserem(m)");
					btnDie.setText("unserer");
					btnDas.setText("unserem(n)");
					break;
				case 6:
					btnDer.setText("eurem(m)");
					btnDie.setText("eurer");
					btnDas.setText("eurem(n)");
					break;
				case 7:
					btnDer.setText("ihrem(m)");
					btnDie.setText("ihrer");
					btnDas.setText("ihrem(n)");
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Three pages whose titles are plural, singular and translation; restoreBackground opens page
	 * 1, the singular one.
	 */
	private final int COUNT = 3;
	private ViewPager mPager = null;
	private PagerAdapter mPagerAdapter = null;
	private WordDao wordDao;
	private StatsDao statsDao;

	private class QuizPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * POSITION_NONE makes FragmentStatePagerAdapter drop and recreate every page on
		 * notifyDataSetChanged, which is how a new word reaches the pages.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public QuizPagerAdapter(FragmentManager fm) {
			super(fm);
			Log.i(TAG, "QuizPagerAdapter");
		}

		@Override
		public Fragment getItem(int position) {
			// Reads the current word and locale when the page is created, so pages built before a
			// word change keep the old word until the next rebuild.
			return QuizFragment.newInstance(position, getCurWordInfo(), mLocale);
		}

		@Override
		public int getCount() {
			return COUNT;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence title = "";
			switch (position) {
			case 0:
				title = getString(R.string.plural);
				break;
			case 1:
				title = getString(R.string.singular);
				break;
			case 2:
				title = getString(R.string.translation);
				break;
			default:
				break;
			}
			return title;
		}
	}

	private WordInfo getNewWord() {

		// Level, category and range values come from settings and are read again for every new
		// word.
		return wordDao.selectWord(getPrefLevelList(), getPrefCategoryList(), getRandomRangeEnd());
	}

	private int getRandomRangeEnd() {
		// Integer preference "randomRate", defaulting to 80 when unset.
		return getSharedPref().getInt("randomRate", 80);
	}

	/**
	 * Prefix with category_ for category setting
	 * 
	 * */
	private List<String> getPrefCategoryList() {
		// Collects every true boolean preference whose key starts with "category_" and keeps the
		// text after the first underscore. Example: a true "category_animal" yields "animal". An
		// empty list is passed on unchanged. The Boolean cast means a non-boolean value under such
		// a key throws ClassCastException.
		List<String> returnList = new ArrayList<String>();
		Map<String, ?> keys = getSharedPref().getAll();
		for (Map.Entry<String, ?> entry : keys.entrySet()) {
			Log.d(TAG, entry.getKey() + ": " + entry.getValue().toString());
			if (entry.getKey().startsWith("category_")
					&& (Boolean) entry.getValue()) {
				String selectedCategory = entry.getKey().substring(entry.getKey().indexOf("_") + 1);
				returnList.add(selectedCategory);
			}
		}
		return returnList;
	}

	/**
	 * Fetch selected List of level from setting
	 * 
	 * */
	private List<Integer> getPrefLevelList() {
		List<Integer> returnList = new ArrayList<Integer>();
		// Unlike types and cases, the "all" box adds the value 0 rather than expanding. All keys
		// default to true, giving [0, 1, 2, 3], and there is no fallback when every box is off.
		boolean levelAll = getSharedPref().getBoolean(AbstractSettingActivity.levelCheckboxList.get(0), true);
		boolean level1 = getSharedPref().getBoolean(AbstractSettingActivity.levelCheckboxList.get(1), true);
		boolean level2 = getSharedPref().getBoolean(AbstractSettingActivity.levelCheckboxList.get(2), true);
		boolean level3 = getSharedPref().getBoolean(AbstractSettingActivity.levelCheckboxList.get(3), true);

		if (levelAll)
			returnList.add(0);
		if (level1)
			returnList.add(1);
		if (level2)
			returnList.add(2);
		if (level3)
			returnList.add(3);

		return returnList;
	}

	// Show previous word if applicable
	private void showPrevWord(WordInfo wordInfo) {
		// Shows the article from WordInfoUtil followed by the noun, and leaves the old text in
		// place when there is no previous word.
		if (wordInfo != null) {
			String article = WordInfoUtil.getInstance().getArticle(wordInfo);
			tvPreWord.setText(article + " " + wordInfo.getNoun());
		}
	}

	// verify is the answer is right
	private boolean isRightAnswer(String answer) {
		// Uses contains, so a gender string holding several letters accepts each of them. For
		// example "mn" would accept both der and das.
		return getCurWordInfo().getGender().contains(answer);
	}

	private void restoreBackground() {
		// Clears the orange or gray left by ButtonTouchListener; after a wrong answer this is not
		// called, so the tried button stays gray.
		btnDer.setBackgroundResource(R.drawable.btn_blue);
		btnDie.setBackgroundResource(R.drawable.btn_blue);
		btnDas.setBackgroundResource(R.drawable.btn_blue);

		mPager.setCurrentItem(1, true);
	}

	// update the status of word answer status
	private void logStats(int score) {
		// Each answer writes twice: the overall stats through statsDao and the current word's own
		// score through wordDao, +1 right and -1 wrong.
		statsDao.scoreWord(score);
	}

	private void scoreWord(int score) {
		wordDao.scoreWord(getCurWordInfo(), score);
	}

	private void logRight() {
		logStats(1);
		scoreWord(1);
	}

	private void logWrong() {
		logStats(-1);
		scoreWord(-1);
	}

	public void clickDer(View view) {
		// A wrong answer keeps the same word, so retries score again. Example: two misses and then
		// a hit record -1, -1 and +1 before the next word.
		if (isRightAnswer("m")) {
			logRight();
			showNextQuiz();
		} else {
			logWrong();
			enableFavorite();
		}
	}

	public void clickDie(View view) {
		if (isRightAnswer("f")) {
			logRight();
			showNextQuiz();
		} else {
			logWrong();
			enableFavorite();
		}
	}

	public void clickDas(View view) {
		if (isRightAnswer("n")) {
			logRight();
			showNextQuiz();
		} else {
			logWrong();
			enableFavorite();
		}
	}

	/**
	 * Opens the stacked bar chart with the answer statistics.
	 */
	public void clickStats(View view) {
		Intent intent = mCharts[0].execute(this);
		startActivity(intent);
	}

	public void clickGrammar(View view) {
		Intent intent = new Intent(this, GrammarPagerActivity.class);
		startActivity(intent);
	}

	public void clickAddFavorite(View view) {
		// Flips the current word's marker, saves it, and redraws the star under the pages.
		WordInfo wordInfo = updateWordFavoriteStatus(getCurWordInfo());
		toggleFavoriteImage(wordInfo, R.id.imageToggleFavorite);
	}

	public void clickTTS(View view) {
		// Speaks only the noun, without its article; QUEUE_FLUSH cuts off any speech still
		// playing.
		if (isTTSavailable) {
			String text = getCurWordInfo().getNoun();
			tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		} else {
			CharSequence message = "TTS Engine is required on your device";
			Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	public void clickAddFavoriteFromPreWord(View view) {
		// The null check covers the first quiz, when there is no previous word yet.
		if (getPreWordInfo() != null) {
			WordInfo wordInfo = updateWordFavoriteStatus(getPreWordInfo());
			toggleFavoriteImage(wordInfo, R.id.imagePreWordFavorite);
		}
	}

	private void toggleFavoriteImage(WordInfo wordInfo, int resourceId) {
		// Marker 0 shows the inactive star and any other value the active one; a null word leaves
		// the image as it is.
		if (wordInfo != null) {
			ImageButton btnFavorite = (ImageButton) findViewById(resourceId);
			if (wordInfo.getMarker() == 0)
				btnFavorite.setImageResource(R.drawable.icon_star_inactive);
			else
				btnFavorite.setImageResource(R.drawable.icon_star_active);
		}
	}

	private WordInfo updateWordFavoriteStatus(WordInfo wordInfo) {
		// Toggles the passed object itself, so any nonzero marker becomes 0, persists it, and
		// returns the same instance for the image update.
		if (wordInfo.getMarker() == 0)
			wordInfo.setMarker(1);
		else
			wordInfo.setMarker(0);

		wordDao.update(wordInfo);
		return wordInfo;
	}

	private void enableFavorite() {
		// "auto_favorite" defaults to true. The marker is set to 1, not toggled, so repeated
		// misses on one word keep it marked.
		boolean autoFavorite = getSharedPref().getBoolean("auto_favorite", true);
		if (autoFavorite) {
			WordInfo wordInfo = getCurWordInfo();
			wordInfo.setMarker(1);
			wordDao.update(wordInfo);

			ImageButton btnFavorite = (ImageButton) findViewById(R.id.imageToggleFavorite);
			btnFavorite.setImageResource(R.drawable.icon_star_active);
		}
	}

	/**
	 * Orange on press and gray on release. Returning false leaves the event unconsumed, so the
	 * button's normal click handling still runs.
	 */
	class ButtonTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.btn_orange);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.btn_gray);
			}
			return false;
		}
	}
}
