/*
 * Drives COPPAActivity through the terms SDK's age dialog under Robolectric, and checks what it
 * saves and what it starts next. A launch either starts TermsDialogActivity, whose answer leads on
 * to OBBActivity, or, when a decision is already made, goes straight to the game. A gate that is
 * not the task root only finishes. Every test resets the static gAgeVerified first, so a decision
 * left by an earlier test can't leak into the next.
 */
package com.ea.game.pvzfree_row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.chillingo.libterms.ui.TermsDialogActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class COPPAActivityTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noDecisionYet()
    {
        // -1 is what ageVerifiedValue() reports while no age has been accepted, as
        // dialogIsPendingUntilAnAgeIsGiven checks.
        COPPAActivity.gAgeVerified = -1;
    }

    private COPPAActivity launch()
    {
        return launch(true);
    }

    private COPPAActivity launch(boolean taskRoot)
    {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<COPPAActivity> controller = Robolectric.buildActivity(COPPAActivity.class, launcher.setClass(app, COPPAActivity.class));
        // The task-root flag is set on the shadow before setup() drives the lifecycle, so the gate
        // reads the chosen value from its first callback.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        return controller.setup().get();
    }

    /** Launches the gate, answers the dialog that it starts with the age and returns the dialog. */
    private TermsDialogActivity answer(String age)
    {
        launch();
        // Robolectric only records the started intent, so the dialog is built from it by hand.
        Intent dialogIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(TermsDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
        TermsDialogActivity dialog = Robolectric.buildActivity(TermsDialogActivity.class, dialogIntent).setup().get();
        dialog.ageField.setText(age);
        // Accepting calls the listener held by TermsActivityObservable, and the gate's response to
        // that call is what the tests then check.
        dialog.acceptButton.performClick();
        return dialog;
    }

    private void assertGameStarted()
    {
        Intent game = shadowOf(app).getNextStartedActivity();
        // The game intent is resolved through the package manager rather than compared by class
        // name, so the check passes whether the gate names OBBActivity directly or by its intent
        // action.
        assertEquals(OBBActivity.class.getName(), app.getPackageManager().resolveActivity(game, 0).activityInfo.name);
    }

    @Test
    public void adultMeetsCriteriaAndStartsGame()
    {
        assertTrue(answer("30").isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(30, prefs.getInt("age", 0));
        // Birth year and month are derived from today: with age 30 and Calendar month index 4,
        // dobyear is this year minus 30 and dobmonth is 5, because Calendar months count from 0.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 30, prefs.getInt("dobyear", 0));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, prefs.getInt("dobmonth", 0));
        // An age of 13 or over counts as met and gives 1. The child case below gives 0 but still
        // starts the game.
        assertEquals(1, COPPAActivity.ageVerifiedValue());
        assertGameStarted();
    }

    @Test
    public void childDoesNotMeetCriteriaButStartsGame()
    {
        answer("12");
        assertEquals(12, PreferenceManager.getDefaultSharedPreferences(app).getInt("age", 0));
        assertEquals(0, COPPAActivity.ageVerifiedValue());
        assertGameStarted();
    }

    @Test
    public void dialogIsPendingUntilAnAgeIsGiven()
    {
        launch();
        // Setting 1 here lets the test show that displaying the dialog resets the decision:
        // ageVerifiedValue() is expected to read -1 again.
        COPPAActivity.gAgeVerified = 1;
        TermsDialogActivity dialog = Robolectric.buildActivity(TermsDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(-1, COPPAActivity.ageVerifiedValue());
        // The age field is left empty, so accept finds no number: the dialog stays open and
        // nothing is started.
        dialog.acceptButton.performClick();
        assertFalse(dialog.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterLaunchWithDecisionSkipsDialog()
    {
        // 0, the decision for a child, counts as made just as 1 does, so the gate finishes and
        // starts the game without the dialog.
        COPPAActivity.gAgeVerified = 0;
        assertTrue(launch().isFinishing());
        assertGameStarted();
    }

    @Test
    public void launchOverExistingTaskOnlyCloses()
    {
        // A gate that is not the task root is expected to finish without starting anything,
        // neither the dialog nor the game.
        assertTrue(launch(false).isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
