/*
 * Drives the start menu under Robolectric: its fonts and links, the searchable level list behind
 * the new-game button, the game-type choice that starts QuizGameActivity, continuing a saved game
 * from the gamePrefs preferences, the about dialog and exit. QuizScreens builds the menu and runs
 * the main looper, and the last test reads the level database that building the menu makes
 * available through Global.
 */
package com.bravotix.android.QuizScolaireCam;

import static com.bravotix.android.QuizScolaireCam.QuizScreens.idle;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.latestDialog;
import static com.bravotix.android.QuizScolaireCam.QuizScreens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravotix.android.QuizScolaireCam.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameOptionsActivityTest {
    /**
     * Every level name, in the order the level list shows them.
     */
    private static final List<String> LEVELS =
            Arrays.asList("CE1", "CE2", "CM1", "CM2", "CP", "SIL", "Tous les niveaux");

    private static List<String> shown(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and then running the main looper, so it waits about
     * five seconds at most; if the count never matches it returns quietly and leaves the next
     * assertion to fail.
     */
    private static void type(EditText box, String text, int expectedCount, ListView list) throws InterruptedException {
        box.setText(text);
        // the filter runs on its own thread and publishes on the main looper
        for (int i = 0; i < 500 && list.getAdapter().getCount() != expectedCount; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    @Test
    public void startMenuShowsTitleButtonsLinksAndTheLevelsOfTheDatabase() {
        GameOptionsActivity menu = menu();
        Typeface vintage = ((TextView) menu.findViewById(R.id.main_title)).getTypeface();
        // The title uses a custom typeface, and each menu button must share it.
        assertNotEquals(Typeface.DEFAULT, vintage);
        for (int id : new int[] {R.id.continue_button, R.id.new_button, R.id.about_button, R.id.exit_button}) {
            assertEquals(vintage, ((TextView) menu.findViewById(id)).getTypeface());
        }
        // Each promotion text carries exactly one URL link, made clickable by a link movement
        // method.
        for (int id : new int[] {R.id.pub1, R.id.pub2, R.id.pub3}) {
            TextView pub = (TextView) menu.findViewById(id);
            assertTrue(pub.getMovementMethod() instanceof LinkMovementMethod);
            assertEquals(1, ((Spanned) pub.getText()).getSpans(0, pub.length(), URLSpan.class).length);
        }
        // The new-game button opens the level dialog, which at first lists every level.
        menu.findViewById(R.id.new_button).performClick();
        assertEquals(LEVELS, shown((ListView) latestDialog().findViewById(R.id.List)));
    }

    @Test
    public void newGameFiltersTheLevelsAndStartsTheChosenLevelAndType() throws InterruptedException {
        GameOptionsActivity menu = menu();
        menu.findViewById(R.id.new_button).performClick();
        Dialog levels = latestDialog();
        ListView list = (ListView) levels.findViewById(R.id.List);
        EditText box = (EditText) levels.findViewById(R.id.EditBox);
        // Mixed-case "cE" keeps CE1 and CE2, so the filter ignores case.
        type(box, "cE", 2, list);
        assertEquals(Arrays.asList("CE1", "CE2"), shown(list));
        // Clearing the box brings back all seven levels.
        type(box, "", LEVELS.size(), list);
        assertEquals(LEVELS, shown(list));
        type(box, "cm", 2, list);
        // Of CM1 and CM2, position 1 picks CM2, and picking it closes the level dialog.
        list.performItemClick(null, 1, 1);
        assertFalse(levels.isShowing());

        // Item 1 of the game-type dialog becomes selectedGameType 1, and the CM2 level arrives as
        // quizDifficulty 6.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuizGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("selectedGameType", -1));
        assertEquals(6, game.getIntExtra("quizDifficulty", -1));
    }

    @Test
    public void continueResumesOnlyASavedGame() {
        Context context = RuntimeEnvironment.getApplication();
        // A level and a type are stored but the continue flag is not, so continuing starts
        // nothing.
        context.getSharedPreferences("gamePrefs", Context.MODE_PRIVATE).edit()
                .putInt("langKey", 4).putInt("gameTypeKey", 2).commit();
        GameOptionsActivity menu = menu();
        menu.findViewById(R.id.continue_button).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        // With continue set to 1 the game resumes, taking its type from gameTypeKey and its level
        // from langKey.
        context.getSharedPreferences("gamePrefs", Context.MODE_PRIVATE).edit().putInt("continue", 1).commit();
        menu.findViewById(R.id.continue_button).performClick();
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(QuizGameActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getBooleanExtra("resumed", false));
        assertEquals(2, game.getIntExtra("selectedGameType", -1));
        assertEquals(4, game.getIntExtra("quizDifficulty", -1));
    }

    @Test
    public void aboutShowsItsTextAndOkClosesIt() {
        GameOptionsActivity menu = menu();
        menu.findViewById(R.id.about_button).performClick();
        Dialog about = latestDialog();
        assertEquals(menu.getString(R.string.about_quiz_game),
                ((TextView) about.findViewById(R.id.about_text)).getText().toString());
        about.findViewById(R.id.about_ok_button).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void exitClosesTheMenu() {
        GameOptionsActivity menu = menu();
        menu.findViewById(R.id.exit_button).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void languageIdIsFoundByNameAndIsZeroForAnUnknownOrQuotedName() {
        // Building the menu readies the database handler in Global.
        menu();
        assertEquals(100, Global.dataBaseHandler.getLanguageId("Tous les niveaux"));
        // An apostrophe in the name yields 0, the value for a name that is not found.
        assertEquals(0, Global.dataBaseHandler.getLanguageId("l'école"));
    }
}
