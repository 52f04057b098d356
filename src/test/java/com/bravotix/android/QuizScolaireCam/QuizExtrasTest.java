/*
 * Covers the quiz screen beyond plain answering: saving on pause and resuming through the menu's
 * continue button, sounds played by tapping words, the chooser intents of the explanation's
 * references and the info button, and the toast shown when the device turns. Each test starts its
 * quiz through the menu with QuizScreens, whose media players report a 1000 ms sound.
 */
package com.bravotix.android.QuizScolaireCam;

import static com.bravotix.android.QuizScolaireCam.QuizScreens.answer;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.idle;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.latestDialog;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.menu;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.playing;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.quiz;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bravotix.android.QuizScolaireCam.utils.QuestionAndAnswer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuizExtrasTest {
    @Before
    public void setUp() {
        // Clears the players left by earlier tests and starts listing new ones.
        QuizScreens.letThePlayerPlay();
    }

    /** A touch on the first word of a text. */
    private static void touch(TextView view, int action) {
        // One pixel past the top-left padding is layout point (1, 1), the start of the first line;
        // downTime and eventTime are both 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getTotalPaddingLeft() + 1, view.getTotalPaddingTop() + 1, 0));
    }

    @Test
    public void leavingAQuizSavesItAndContinueResumesWithTheInterruptedQuestionFirst() {
        ActivityController<QuizGameActivity> controller = quiz("Tous les niveaux", 2);
        QuizGameActivity quiz = controller.get();
        int asked = quiz.quiz.get(0).id;
        answer(quiz, true);
        // Two seconds let the next question come up, and the quiz is paused on it.
        idle(2000);
        int interrupted = quiz.quiz.get(1).id;
        controller.pause();
        SharedPreferences prefs = quiz.getSharedPreferences("gamePrefs", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("continue", 0));
        assertEquals(0, prefs.getInt("noOfWrongAnswer", -1));
        // The single right answer is saved as 10000 points, with no wrong answers.
        assertEquals(10000, prefs.getInt("noOfCorrectAnswer", 0));
        // Asked ids are saved comma-terminated: ids 4 and 11 would give "4,11,".
        assertEquals(asked + "," + interrupted + ",", prefs.getString("question", ""));
        // Level 100 is all levels, and game type 2 is kept.
        assertEquals(100, prefs.getInt("langKey", 0));
        assertEquals(2, prefs.getInt("gameTypeKey", 0));

        GameOptionsActivity menu = menu();
        menu.findViewById(R.id.continue_button).performClick();
        // The started intent is built into a fresh QuizGameActivity, as a relaunch would be.
        QuizGameActivity resumed = Robolectric.buildActivity(QuizGameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("Points: 10000", resumed.textPoints.getText().toString());
        // The resumed quiz puts the interrupted question first and drops the answered one; 17
        // questions remain of the 18 that all levels hold.
        assertEquals(interrupted, resumed.quiz.get(0).id);
        assertEquals(shown(resumed, resumed.quiz.get(0).question), resumed.questionTextView.getText().toString());
        assertEquals(17, resumed.quiz.size());
        for (QuestionAndAnswer qna : resumed.quiz) {
            assertNotEquals(asked, qna.id);
        }
    }

    @Test
    public void tappingAWordWithASoundPlaysItAndOtherWordsOrALongPressPlayNothing() {
        QuizGameActivity quiz = quiz("CP", 0).get();
        // Answers right until the question with id 5, whose choices have sounds, is current.
        while (quiz.quiz.get(quiz.currentQuestion).id != 5) {
            answer(quiz, true);
            idle(2000);
        }
        // Child 1 of an option holds its text.
        TextView choice = (TextView) quiz.answerOptions1.getChildAt(1);
        String word = choice.getText().toString();
        touch(choice, MotionEvent.ACTION_DOWN);
        touch(choice, MotionEvent.ACTION_UP);
        // The sound is the raw resource named after the tapped word.
        int sound = quiz.getResources().getIdentifier(word, "raw", quiz.getPackageName());
        assertEquals(Arrays.asList(sound), playing());
        // Lets that 1000 ms sound finish, so nothing is playing afterwards.
        idle(1000);

        // A tap on the question text plays nothing.
        touch(quiz.questionTextView, MotionEvent.ACTION_DOWN);
        touch(quiz.questionTextView, MotionEvent.ACTION_UP);
        touch(choice, MotionEvent.ACTION_DOWN);
        // Holding past the long-press timeout fires the long click, so the up that follows
        // triggers no tap.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(choice, MotionEvent.ACTION_UP);
        assertEquals(Collections.emptyList(), playing());
    }

    @Test
    public void referencesOpenAChooserForTheirOwnAddressAndInfoOpensTheQuizPage() {
        QuizGameActivity quiz = quiz("SIL", 0).get();
        answer(quiz, false);
        idle(2000);
        // The wrong answer opens the explanation dialog after two seconds.
        Dialog explanation = latestDialog();
        int[] references = {R.id.reference, R.id.reference2, R.id.reference3, R.id.reference4, R.id.reference5};
        String[] addresses = {
            "https://play.google.com/store/apps/details?id=com.example.quiz.ewondo_phrasebook",
            "https://play.google.com/store/apps/details?id=com.example.quiz.nufi_phrasebook",
            "https://play.google.com/store/apps/details?id=com.example.quiz.francais_bamileke",
            "https://play.google.com/store/apps/details?id=com.example.quiz.nufi_francais_nufi",
            "https://books.example/phrasebook"};
        // Each reference starts a chooser whose wrapped intent carries that reference's own
        // address.
        for (int i = 0; i < references.length; i++) {
            explanation.findViewById(references[i]).performClick();
            Intent chooser = shadowOf(quiz).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(addresses[i], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        }
        // The info button starts a view intent directly, without a chooser.
        quiz.findViewById(R.id.btninfo).performClick();
        Intent page = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://social.example/quizpage", page.getDataString());
    }

    @Test
    public void turningTheDeviceShowsAToastWithoutRestartingAndBackLeavesTheQuiz() {
        ActivityController<QuizGameActivity> controller = quiz("SIL", 0);
        QuizGameActivity quiz = controller.get();
        Configuration turned = new Configuration(quiz.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The activity stays the same instance across the change, so it handles the turn itself
        // and only shows a toast.
        controller.configurationChange(turned);
        assertSame(quiz, controller.get());
        assertEquals("M\u0289\u0304\u0251\u0304 nk\u01d2'yi\u0304i\u0304", ShadowToast.getTextOfLatestToast());
        turned = new Configuration(turned);
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(turned);
        assertSame(quiz, controller.get());
        assertEquals("Me\u0304ni\u01ce' nk\u01d2'yi\u0304i\u0304", ShadowToast.getTextOfLatestToast());

        // Back ends the quiz activity.
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
    }
}
