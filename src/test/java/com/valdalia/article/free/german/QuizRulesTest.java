/*
 * Tests the rules beneath the quiz by calling the DAO and util classes directly, after starting
 * the quiz so that king.db exists. They cover the word-selection WHERE clause, the fallback order
 * when no ordinary word qualifies and the daily statistics. They also cover the count of words per
 * score, the article strings for each gender and the upgrade of an older database. Rows are
 * changed through AppDriver.exec and checked with query.
 */
package com.valdalia.article.free.german;

import static com.valdalia.article.free.german.AppDriver.exec;
import static com.valdalia.article.free.german.AppDriver.query;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valdalia.article.db.StatsDao;
import com.valdalia.article.db.WordDao;
import com.valdalia.article.db.WordSelectCondition;
import com.valdalia.article.model.DailyStatsInfo;
import com.valdalia.article.model.WordInfo;
import com.valdalia.article.utill.WordInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules under the quiz: word selection, statistics, maturity, articles, upgrades. */
@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

	@Test
	public void whereFiltersLevelsAndCategoriesUnlessAllIsChosen() {
		// Words below score 6, or never scored, are eligible; the clause names the levels as
		// quoted strings.
		String where = new WordSelectCondition(Arrays.asList(1, 2), Arrays.asList("Food", "O'Neil"), 80).getWhere();
		assertTrue(where.startsWith("(Score< 6 or Score is null)"));
		assertTrue(where.contains("Level in ('1','2')"));
		// A single quote inside a category is doubled, so it stays inside the SQL literal.
		assertTrue(where.contains("Tags in ('Food','O''Neil')"));

		// Level 0 drops the level filter and the category All drops the category filter, even when
		// other values come with them.
		String all = new WordSelectCondition(Arrays.asList(0, 1), Collections.singletonList("All"), 80).getWhere();
		assertFalse(all.contains("Level"));
		assertFalse(all.contains("Tags"));
		String none = new WordSelectCondition(Collections.<Integer>emptyList(), Collections.<String>emptyList(), 80).getWhere();
		// With no levels and no categories, only the score clause remains, with a trailing space.
		assertEquals("(Score< 6 or Score is null) ", none);
	}

	@Test
	public void selectorChainFallsBackToFavouritesThenUnscoredThenTheFinisher() {
		AppDriver.startQuiz();
		Context context = RuntimeEnvironment.getApplication();
		WordDao wordDao = new WordDao(context);
		List<Integer> levels = Collections.singletonList(0);
		List<String> categories = Collections.emptyList();

		// With every word at score 6, Baum is the only eligible word, so it is chosen.
		exec("update word set Score = 6");
		exec("update word set Score = 0 where Noun = 'Baum'");
		assertEquals("Baum", wordDao.selectWord(levels, categories, 0).getNoun());

		// Once Zug is starred it is returned, though its score is 6, ahead of the still eligible
		// Baum.
		exec("update word set Marker = 1 where Noun = 'Zug'");
		assertEquals("Zug", wordDao.selectWord(levels, categories, 0).getNoun());

		exec("update word set Marker = 0, Score = 6");
		// With nothing starred and nothing below 6, the call with 100 gives a WordInfo whose noun
		// is the finisher_message text and whose gender is mfn.
		WordInfo finisher = wordDao.selectWord(levels, categories, 100);
		assertEquals(context.getString(R.string.finisher_message), finisher.getNoun());
		assertEquals("mfn", finisher.getGender());
	}

	@Test
	public void statsCountEachDaysRightAndWrongAnswers() {
		AppDriver.startQuiz();
		StatsDao statsDao = new StatsDao(RuntimeEnvironment.getApplication());
		// Two calls with 1 count as right; -1 and 0 both count as wrong, so today ends with 2
		// right and 2 wrong.
		statsDao.scoreWord(1);
		statsDao.scoreWord(1);
		statsDao.scoreWord(-1);
		statsDao.scoreWord(0);
		// An earlier day with 5 right answers and no row for wrong ones.
		exec("insert into tuned_stats (Date, Answer, Score) values ('2020-01-01', 'Y', 5)");
		List<DailyStatsInfo> stats = statsDao.getStats();
		// The earlier day comes first, and its missing wrong row reads as 0.
		assertEquals(2, stats.size());
		assertEquals("2020-01-01", stats.get(0).getDate());
		assertEquals(5, stats.get(0).getRight());
		assertEquals(0, stats.get(0).getWrong());
		assertEquals(2, stats.get(1).getRight());
		assertEquals(2, stats.get(1).getWrong());
		// The largest single daily count is the earlier day's 5.
		assertEquals(5, statsDao.getMaxYCount());
	}

	@Test
	public void maturityCountsWordsPerScoreClampedToZeroToFive() {
		AppDriver.startQuiz();
		// Null scores count at 0, -2 clamps to 0 and 7 clamps to 5.
		exec("update word set Score = null");
		exec("update word set Score = -2 where Noun = 'Tisch'");
		exec("update word set Score = 3 where Noun = 'Stuhl'");
		exec("update word set Score = 7 where Noun = 'Lampe'");
		exec("update word set Score = 5 where Noun = 'Haus'");
		int words = Integer.parseInt(query("select count(*) from word"));
		// Every word except Stuhl, Lampe and Haus lands at index 0; Stuhl is at index 3, and Lampe
		// and Haus at index 5.
		assertArrayEquals(new double[] { words - 3, 0, 0, 1, 0, 2 },
				new WordDao(RuntimeEnvironment.getApplication()).getMaturityCount(), 0);
	}

	@Test
	public void articleJoinsTheArticlesOfEachGender() {
		WordInfoUtil util = WordInfoUtil.getInstance();
		// Articles are joined in the order m, f, n with slashes; a null gender gives an empty
		// string.
		String[][] cases = { { "m", "der" }, { "f", "die" }, { "n", "das" }, { "mn", "der/das" },
				{ "fn", "die/das" }, { "mfn", "der/die/das" }, { null, "" } };
		for (String[] c : cases) {
			WordInfo word = new WordInfo();
			word.setGender(c[0]);
			assertEquals(c[1], util.getArticle(word));
		}
	}

	@Test
	public void olderDatabaseIsUpgradedOnStart() {
		// Builds a version 2 database before the app opens it, with an older word table and a
		// stats table of timestamped answers, where 1 means right and 0 means wrong.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("king.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table word (Marker, Tags, Level, Gender, Noun, Plural, En, Fr, Ko, Tr, Score)");
		old.execSQL("insert into word (Marker, Level, Gender, Noun, Plural, En) values "
				+ "(0, '1', 'n', 'Galopp', 'Galopps', 'gallop'), (0, '1', 'f', 'Handball', 'Handbälle', 'handball'), "
				+ "(0, '1', 'f', 'Jahreskarte', 'Jahreskarten', 'year card'), (0, '1', 'f', 'See', 'Seen', 'lake'), "
				+ "(0, '1', 'm', 'Sonderangebot', 'Sonderangebote', 'offer')");
		old.execSQL("create table stats (date, answer)");
		old.execSQL("insert into stats values ('2014-05-01 10:00', 1), ('2014-05-01 11:00', 1), ('2014-05-01 12:00', 0)");
		old.setVersion(2);
		old.close();

		AppDriver.startQuiz();
		// Starting the quiz upgrades the file to user_version 7.
		assertEquals("7", query("pragma user_version"));
		// The old rows are totalled per day: two 1s become Y = 2, the one 0 becomes N = 1, and the
		// stats table is dropped.
		assertEquals("2", query("select Score from tuned_stats where Date = '2014-05-01' and Answer = 'Y'"));
		assertEquals("1", query("select Score from tuned_stats where Date = '2014-05-01' and Answer = 'N'"));
		assertEquals("0", query("select count(*) from sqlite_master where name = 'stats'"));
		// The upgrade also changes the genders of some listed words and one translation.
		assertEquals("m", query("select Gender from word where Noun = 'Galopp'"));
		assertEquals("m", query("select Gender from word where Noun = 'Handball'"));
		assertEquals("annual pass", query("select En from word where Noun = 'Jahreskarte'"));
		assertEquals("m", query("select Gender from word where Noun = 'See'"));
		assertEquals("n", query("select Gender from word where Noun = 'Sonderangebot'"));
		// The Ru and Es columns are added, and count ignores nulls, so 0 shows both are left
		// empty.
		assertEquals("0", query("select count(Ru) + count(Es) from word"));
	}
}
