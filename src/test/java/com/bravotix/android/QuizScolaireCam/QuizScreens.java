package com.bravotix.android.QuizScolaireCam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotix.android.QuizScolaireCam.utils.QuestionAndAnswer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app's screens the way a player does. */
final class QuizScreens {
    /**
     * Static across tests, so letThePlayerPlay clears it first.
     */
    private static final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    /** Tells the host's player that it can play, and starts listing the players the app makes. */
    static void letThePlayerPlay() {
        players.clear();
        // Every source reports a 1000 ms length with no preparation delay, so prepare succeeds and
        // a clip ends after 1 s of idling.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records every player the app creates, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The raw sounds playing now. */
    static List<Integer> playing() {
        List<Integer> sounds = new ArrayList<Integer>();
        for (ShadowMediaPlayer player : players) {
            // Only started players count; finished or stopped clips drop out.
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                sounds.add(player.getSourceResId());
            }
        }
        return sounds;
    }

    static GameOptionsActivity menu() {
        return Robolectric.buildActivity(GameOptionsActivity.class).setup().get();
    }

    /** New game on the menu: picks the level by name in the level list, then the game type. */
    static Intent newGame(GameOptionsActivity menu, String level, int gameType) {
        menu.findViewById(R.id.new_button).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.List);
        // Looks up the level's position by name in the adapter, so it must be in the current,
        // unfiltered list.
        int position = ((MyCustomAdapter) list.getAdapter()).getPosition(level);
        list.performItemClick(null, position, position);
        // gameType is the item index in the game type dialog: 0 training, 1 timer, 2 relax.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(gameType);
        return shadowOf(menu).getNextStartedActivity();
    }

    static ActivityController<QuizGameActivity> quiz(String level, int gameType) {
        return Robolectric.buildActivity(QuizGameActivity.class, newGame(menu(), level, gameType)).setup();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The choice holding the right answer, or one holding a wrong one. */
    static LinearLayout choice(QuizGameActivity quiz, boolean right) {
        QuestionAndAnswer qna = quiz.quiz.get(quiz.currentQuestion);
        for (LinearLayout option : new LinearLayout[] {quiz.answerOptions1, quiz.answerOptions2, quiz.answerOptions3, quiz.answerOptions4}) {
            // Child 1 of each option holds the text, which is compared with the answer.
            if (((TextView) option.getChildAt(1)).getText().toString().equals(qna.answer) == right) {
                return option;
            }
        }
        throw new AssertionError("no such choice");
    }

    static void answer(QuizGameActivity quiz, boolean right) {
        choice(quiz, right).performClick();
        quiz.submitButton.performClick();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of a dialog whose layout is a single text. */
    static String message(Dialog dialog) {
        // Assumes the dialog's first content child is a TextView.
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    static String shown(QuizGameActivity quiz, String text) {
        // Builds the text the same way the activity shows it.
        return Html.fromHtml(quiz.filterPronunciation(text)).toString();
    }
}
