/*
 * Checks under Robolectric that the first-launch flag holds on a fresh application and clears once
 * firstTimeLaunched records the launch.
 */
package com.bravotix.android.QuizScolaireCam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bravotix.android.QuizScolaireCam.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    @Test
    public void firstLaunchLastsUntilItIsMarked() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts each test with empty preferences, so nothing has marked a launch yet.
        assertTrue(AppPreferences.isFirstLaunch(app));
        AppPreferences.firstTimeLaunched(app);
        assertFalse(AppPreferences.isFirstLaunch(app));
    }
}
