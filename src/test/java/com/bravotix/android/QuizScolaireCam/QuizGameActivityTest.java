/*
 * Plays whole quizzes under Robolectric in game types 0, 1 and 2: 0 trains with feedback and ends
 * on the leaderboard, 1 adds a countdown to each question, and 2 shows points only. Delays in the
 * game pass as idle advances the main looper's clock, and QuizScreens answers questions and reads
 * the dialogs. The last tests call the question database and the pronunciation filter directly.
 */
package com.bravotix.android.QuizScolaireCam;

import static com.bravotix.android.QuizScolaireCam.QuizScreens.answer;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.choice;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.idle;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.latestDialog;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.menu;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.message;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.playing;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.quiz;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotix.android.QuizScolaireCam.utils.Global;
import com.bravotix.android.QuizScolaireCam.utils.QuestionAndAnswer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizGameActivityTest {
    @Before
    public void setUp() {
        QuizScreens.letThePlayerPlay();
    }

    /**
     * Ids of the questions the database gives for a language id, leaving out those listed in
     * notIn, a comma-separated string of ids.
     */
    private static Set<Integer> ids(int languageId, String notIn) {
        Set<Integer> ids = new HashSet<Integer>();
        for (QuestionAndAnswer qna : Global.dataBaseHandler.getQuestionList(languageId, notIn)) {
            ids.add(qna.id);
        }
        return ids;
    }

    /**
     * Both ends are included.
     */
    private static Set<Integer> range(int from, int to) {
        Set<Integer> ids = new HashSet<Integer>();
        for (int id = from; id <= to; id++) {
            ids.add(id);
        }
        return ids;
    }

    private static Button nextButton(Dialog explanation) {
        return (Button) explanation.findViewById(R.id.answer_next_button);
    }

    @Test
    public void trainingModeScoresRightAnswersExplainsWrongOnesAndEndsOnTheLeaderboard() {
        ActivityController<QuizGameActivity> controller = quiz("SIL", 0);
        QuizGameActivity quiz = controller.get();
        QuestionAndAnswer first = quiz.quiz.get(0);
        assertEquals(shown(quiz, first.question), quiz.questionTextView.getText().toString());
        Set<String> choices = new HashSet<String>();
        // Child 1 of each option holds its text; the four texts differ, and one of them is the
        // answer.
        for (LinearLayout option : new LinearLayout[] {quiz.answerOptions1, quiz.answerOptions2, quiz.answerOptions3, quiz.answerOptions4}) {
            choices.add(((TextView) option.getChildAt(1)).getText().toString());
        }
        assertEquals(4, choices.size());
        assertTrue(choices.contains(first.answer));

        LinearLayout right = choice(quiz, true);
        // Selecting marks the choice in the selected colour and enables submit.
        right.performClick();
        assertTrue(quiz.submitButton.isEnabled());
        assertEquals(quiz.getResources().getColor(R.color.selected_color), ((TextView) right.getChildAt(1)).getCurrentTextColor());
        quiz.submitButton.performClick();
        assertEquals(quiz.getString(R.string.correct_answer), message(latestDialog()));
        assertEquals(Arrays.asList(R.raw.correctandclap), playing());
        // A right answer scores 10000.
        assertEquals(10000, quiz.score);
        // Two seconds on, the next question shows.
        idle(2000);
        assertEquals(shown(quiz, quiz.quiz.get(1).question), quiz.questionTextView.getText().toString());

        answer(quiz, false);
        assertEquals(quiz.getString(R.string.incorrect_answer), message(latestDialog()));
        // A wrong answer vibrates for 150 ms and plays the non1 sound.
        assertEquals(150, shadowOf(quiz.vibrator).getMilliseconds());
        assertTrue(playing().contains(R.raw.non1));
        // Two seconds later the explanation dialog shows the question, the right answer and the
        // explanation through the same pronunciation filter.
        idle(2000);
        Dialog explanation = latestDialog();
        QuestionAndAnswer second = quiz.quiz.get(1);
        assertEquals(shown(quiz, second.question), ((TextView) explanation.findViewById(R.id.questionText1)).getText().toString());
        assertEquals(shown(quiz, second.answer), ((TextView) explanation.findViewById(R.id.answerText1)).getText().toString());
        assertEquals(shown(quiz, second.explanation), ((TextView) explanation.findViewById(R.id.answerExplaination)).getText().toString());
        // "Suivant" moves on to the next question.
        assertEquals("Suivant", nextButton(explanation).getText().toString());
        nextButton(explanation).performClick();
        assertEquals(shown(quiz, quiz.quiz.get(2).question), quiz.questionTextView.getText().toString());

        answer(quiz, false);
        idle(2000);
        explanation = latestDialog();
        // On the third question, the last of this quiz, the button reads "Fermer".
        assertEquals("Fermer", nextButton(explanation).getText().toString());
        nextButton(explanation).performClick();
        // Closing shows an alert, and five seconds later the leaderboard starts with level 1 and
        // the 10000 points of the single right answer.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        idle(5000);
        Intent board = shadowOf(quiz).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), board.getComponent().getClassName());
        assertEquals(1, board.getIntExtra("lang", -1));
        assertEquals(10000, board.getIntExtra("score", -1));
        controller.pause().stop().destroy();
        // A finished quiz leaves no game to continue.
        assertEquals(0, quiz.getSharedPreferences("gamePrefs", Context.MODE_PRIVATE).getInt("continue", -1));
    }

    @Test
    public void timerModeSubmitsOrExplainsAtZeroAndTheThirdWrongAnswerEndsTheGame() {
        ActivityController<QuizGameActivity> controller = quiz("Tous les niveaux", 1);
        QuizGameActivity quiz = controller.get();
        idle(1000);
        // One second in, the countdown reads between 10 and 19 seconds.
        assertTrue(quiz.textPoints.getText().toString().matches("Points: 0 seconds remaining: 1\\d"));

        // A wrong choice is selected but not submitted; when time runs out it is submitted and
        // marked wrong.
        choice(quiz, false).performClick();
        idle(22000);
        assertEquals(quiz.getString(R.string.incorrect_answer), message(latestDialog()));
        idle(2000);
        // Each wrong answer hides the next head view in turn: head1 first, then head2, then head3.
        assertEquals(View.GONE, quiz.findViewById(R.id.head1).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.head2).getVisibility());
        nextButton(latestDialog()).performClick();

        answer(quiz, false);
        idle(24000);
        assertEquals(View.GONE, quiz.findViewById(R.id.head2).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.head3).getVisibility());
        nextButton(latestDialog()).performClick();

        idle(1000);
        // Stopping and restarting mid-question leaves the countdown running: with nothing selected
        // it runs out and explains, and this third wrong answer ends the game.
        controller.pause().stop().restart().start().resume();
        idle(22000);
        assertEquals(View.GONE, quiz.findViewById(R.id.head3).getVisibility());
        nextButton(latestDialog()).performClick();
        Intent board = shadowOf(quiz).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), board.getComponent().getClassName());
        // Level 100 reaches the leaderboard as lang, and the quiz finishes.
        assertEquals(100, board.getIntExtra("lang", -1));
        assertTrue(quiz.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(0, quiz.getSharedPreferences("gamePrefs", Context.MODE_PRIVATE).getInt("continue", -1));
    }

    @Test
    public void theExplanationDialogClassBuildsItsDialogWithItsOwnNextButton() {
        // Passes if building the dialog throws nothing.
        Robolectric.buildActivity(CustonAnswerExplainationDialog.class).setup().get().incorrectAnswerExplainDialog();
    }

    @Test
    public void relaxModeShowsThePointsAndLosesALifeOnAWrongAnswer() {
        QuizGameActivity quiz = quiz("Tous les niveaux", 2).get();
        // Relax mode shows only the points, with no countdown.
        assertEquals("Points: 0", quiz.textPoints.getText().toString());
        answer(quiz, true);
        assertEquals("Points: 10000", quiz.textPoints.getText().toString());
        idle(2000);
        answer(quiz, false);
        idle(2000);
        // A wrong answer costs a life here too.
        assertEquals(View.GONE, quiz.findViewById(R.id.head1).getVisibility());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.head2).getVisibility());
    }

    @Test
    public void questionListTakesOneLevelTheFirstThreeOrAllAndLeavesOutAskedIds() {
        // Building the menu readies the database handler in Global.
        menu();
        // Language 3 gives its own ids 7 to 9, 95 gives ids 1 to 9 of the first three levels, and
        // 100 gives every id except those in "1,2".
        assertEquals(range(7, 9), ids(3, ""));
        assertEquals(range(1, 9), ids(95, ""));
        assertEquals(range(3, 18), ids(100, "1,2"));
    }

    @Test
    public void pronunciationBetweenGuillemetsTurnsGreenAndOtherTextStaysAsItIs() {
        // Built without setup, since the filter needs no lifecycle.
        QuizGameActivity quiz = Robolectric.buildActivity(QuizGameActivity.class).get();
        // Text between guillemets is wrapped, spaces included, in a green font tag, and text
        // without guillemets is returned unchanged.
        assertEquals("Quel animal fait <font color=\"#1ed48b\"> « miaou » </font> ?",
                quiz.filterPronunciation("Quel animal fait « miaou » ?"));
        assertEquals("Combien font 2 + 3 ?", quiz.filterPronunciation("Combien font 2 + 3 ?"));
    }
}
