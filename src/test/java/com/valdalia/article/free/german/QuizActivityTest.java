/*
 * Robolectric tests for the quiz screen, driven through AppDriver and checked against king.db.
 * They cover the three cards and the article buttons, and how right and wrong answers are scored
 * into word and tuned_stats. They also cover starring, speech, the share, rate and upgrade
 * intents, and the launch threshold of the rate prompt. today reads today's count for an answer
 * letter: Y for right, N for wrong.
 */
package com.valdalia.article.free.german;

import static com.valdalia.article.free.german.AppDriver.card;
import static com.valdalia.article.free.german.AppDriver.query;
import static com.valdalia.article.free.german.AppDriver.startQuiz;
import static com.valdalia.article.free.german.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

	private static String today(String answer) {
		// strftime with only a format uses the current date in UTC, so this matches the rows
		// written today.
		return query("select Score from tuned_stats where Date = strftime('%Y-%m-%d') and Answer = ?", answer);
	}

	private static String gender(String noun) {
		return query("select Gender from word where Noun = ?", noun);
	}

	@Test
	public void startShowsAWordFromTheDatabaseOnThreeCards() {
		QuizActivity quiz = startQuiz();
		// Card 1 holds the noun, card 0 its plural and card 2 its English translation.
		String noun = card(quiz, 1);
		assertEquals(query("select Plural from word where Noun = ?", noun), card(quiz, 0));
		assertEquals(query("select En from word where Noun = ?", noun), card(quiz, 2));
		assertEquals("Nominativ + Direkter Artikel", text(quiz, R.id.textTitle).toString());
		assertEquals("der", text(quiz, R.id.button_m).toString());
		assertEquals("die", text(quiz, R.id.button_f).toString());
		assertEquals("das", text(quiz, R.id.button_n).toString());
		// count(*) always returns a row, so this only shows that tuned_stats exists after start.
		assertNotNull(query("select count(*) from tuned_stats"));
	}

	@Test
	public void rightAnswerCountsScoresAndMovesOnWrongAnswerStarsAndStays() {
		QuizActivity quiz = startQuiz();
		String noun = card(quiz, 1);
		String gender = gender(noun);
		// A wrong answer adds one N for today, sets the word's score to -1, stars it and keeps the
		// same word on the card.
		AppDriver.answer(quiz, false);
		assertEquals("1", today("N"));
		assertEquals("-1", query("select Score from word where Noun = ?", noun));
		assertEquals("1", query("select Marker from word where Noun = ?", noun));
		assertEquals(noun, card(quiz, 1));

		// A right answer on the same word raises its score back to 0 and adds one Y. It also moves
		// on, showing the answered word in textPreWord as its article plus the noun.
		AppDriver.answer(quiz, true);
		assertEquals("1", today("Y"));
		assertEquals("0", query("select Score from word where Noun = ?", noun));
		assertEquals(com.valdalia.article.utill.WordInfoUtil.getInstance().getArticle(quiz.getPreWordInfo()) + " " + noun,
				text(quiz, R.id.textPreWord).toString());
		// The first article must agree with the gender letters, taking m before f before n.
		assertTrue(text(quiz, R.id.textPreWord).toString().startsWith(gender.contains("m") ? "der" : gender.contains("f") ? "die" : "das"));
	}

	@Test
	public void starsToggleTheMarker() {
		QuizActivity quiz = startQuiz();
		String noun = card(quiz, 1);
		View star = quiz.findViewById(R.id.imageToggleFavorite);
		// Each click flips Marker between 0 and 1.
		star.performClick();
		assertEquals("1", query("select Marker from word where Noun = ?", noun));
		star.performClick();
		assertEquals("0", query("select Marker from word where Noun = ?", noun));

		AppDriver.answer(quiz, true);
		// After moving on, the previous-word star changes the same noun's row.
		quiz.findViewById(R.id.imagePreWordFavorite).performClick();
		assertEquals("1", query("select Marker from word where Noun = ?", noun));
		quiz.findViewById(R.id.imagePreWordFavorite).performClick();
		assertEquals("0", query("select Marker from word where Noun = ?", noun));
	}

	@Test
	public void speakSaysTheNounOrToastsWithoutSpeech() {
		QuizActivity quiz = startQuiz();
		// Until the engine reports success, tapping speak shows a toast instead of speaking.
		AppDriver.tap(quiz, R.string.speak);
		assertEquals("TTS Engine is required on your device", ShadowToast.getTextOfLatestToast());

		// With German made available and onInit sent SUCCESS, the next tap speaks the noun on card
		// 1.
		ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		AppDriver.tap(quiz, R.string.speak);
		assertEquals(card(quiz, 1), shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void shareRateAndProPageSendTheirIntents() {
		QuizActivity quiz = startQuiz();
		shadowOf(quiz).clickMenuItem(R.id.menu_share);
		// Sharing goes through a chooser, which carries the actual send intent in EXTRA_INTENT.
		Intent chooser = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(quiz.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(quiz.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(quiz).clickMenuItem(R.id.menu_rate);
		assertEquals("market://details?id=com.valdalia.article.free.german",
				shadowOf(quiz).getNextStartedActivity().getDataString());

		// The middle icon opens the store page of the pro edition.
		quiz.findViewById(R.id.ImageButtonMiddleIcon).performClick();
		assertEquals("market://details?id=com.valdalia.article.pro.german",
				shadowOf(quiz).getNextStartedActivity().getDataString());
	}

	@Test
	public void ratePromptAppearsOncePastItsThreshold() {
		// The first launch only sets the count to 1 and stamps the time, so no dialog appears.
		startQuiz();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// Moves the first launch four days back, past the three-day threshold, so only the launch
		// count holds the prompt back. commit writes at once, so the next start reads the new
		// value.
		rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 3600 * 1000).commit();
		// Launches 2 to 6 stay below the threshold of 7.
		for (int launch = 2; launch < 7; launch++) {
			startQuiz();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The seventh launch reaches both thresholds.
		QuizActivity quiz = startQuiz();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The positive button sets the never flag and opens this app's own store page.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.valdalia.article.free.german",
				shadowOf(quiz).getNextStartedActivity().getDataString());
		assertTrue(rater.getBoolean("dontshowagain", false));
	}
}
