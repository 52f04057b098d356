/*
 * Checks LeaderBoardActivity under Robolectric: the score and sign-in buttons shown for a finished
 * game, the leaderboard request it starts, and the leaderboard id chosen for each level number.
 */
package com.bravotix.android.QuizScolaireCam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {
    /**
     * The extras a finished quiz passes: the level number as lang and the points as score.
     */
    private static Intent result(int lang, int score) {
        return new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class)
                .putExtra("lang", lang).putExtra("score", score);
    }

    private static int visibility(LeaderBoardActivity board, int id) {
        return board.findViewById(id).getVisibility();
    }

    @Test
    public void leaderboardShowsTheScoreSubmitsItOnceConnectedAndOpensTheBoard() {
        LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, result(2, 30000)).setup().get();
        // The score line shows the score extra exactly as given.
        assertEquals("Total Score: 30000", ((TextView) board.findViewById(R.id.score)).getText().toString());
        assertEquals(View.VISIBLE, visibility(board, R.id.sign_in_button));
        // setup runs the main looper, where the games client reports that it connected
        assertEquals(View.VISIBLE, visibility(board, R.id.show_leaderboard));

        // Sign-in and sign-out swap which of the two buttons is visible.
        board.findViewById(R.id.sign_in_button).performClick();
        assertEquals(View.GONE, visibility(board, R.id.sign_in_button));
        assertEquals(View.VISIBLE, visibility(board, R.id.sign_out_button));
        board.findViewById(R.id.sign_out_button).performClick();
        assertEquals(View.VISIBLE, visibility(board, R.id.sign_in_button));
        assertEquals(View.GONE, visibility(board, R.id.sign_out_button));

        board.findViewById(R.id.show_leaderboard).performClick();
        ShadowActivity.IntentForResult shown = shadowOf(board).getNextStartedActivityForResult();
        // The request goes out with request code 2, the id of the level-2 board taken from
        // R.string.CP, and the score widened to a long.
        assertEquals(2, shown.requestCode);
        assertEquals(board.getString(R.string.CP), shown.intent.getStringExtra("leaderboardId"));
        assertEquals(30000L, shown.intent.getLongExtra("score", 0));
    }

    @Test
    public void eachLevelHasItsOwnBoard() {
        // Parallel arrays: level i maps to board string i, so 1 gives SIL, 2 gives CP and 100, all
        // levels, gives SIL_CM2.
        int[] levels = {1, 2, 3, 4, 5, 6, 100};
        int[] boards = {R.string.SIL, R.string.CP, R.string.CE1, R.string.CE2, R.string.CM1, R.string.CM2, R.string.SIL_CM2};
        for (int i = 0; i < levels.length; i++) {
            // Only create is run, which is already enough to set LeaderboardID.
            LeaderBoardActivity board = Robolectric.buildActivity(LeaderBoardActivity.class, result(levels[i], 0)).create().get();
            assertEquals(board.getString(boards[i]), board.LeaderboardID);
        }
    }
}
