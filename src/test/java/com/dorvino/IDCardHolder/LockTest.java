/*
 * Robolectric tests of the lock flow. They drive PatternLockView with synthetic touches and read
 * the values the screens store through Shared_Preference: the pattern, the question index, the
 * answer, and the reset and start1 flags. Tests that need an existing user first set reset and
 * start1 to false and store a pattern. After that setup the lock checks on patternView1, while a
 * first run draws on patternView.
 */
package com.dorvino.IDCardHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pattern lock, the security question and the settings that reset them. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * The application context is shared by the preference reads and writes in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Draws the dots (ids 0 to 8, row by row) on the widget by touch. */
    private static void draw(View view, int... dots) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Each dot is hit at the centre of its third of the view. For dot 5 the column is
            // 5%3=2 and the row is 5/3=1, so x = 2.5*width/3 and y = 1.5*height/3.
            float x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3;
            float y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            // DOWN starts the pattern at the first dot and MOVE passes through the rest. A final
            // UP at the last dot completes it, so a single dot sends DOWN and then UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static void save(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The setup screens use the toolbar id, and their save action is the add item.
        toolbar.getMenu().performIdentifierAction(R.id.add, 0);
    }

    @Test
    public void firstRunDrawsAndConfirmsAPatternThenAsksForTheSecurityQuestion() {
        Activity_Password lock = Screens.start(Activity_Password.class, new Intent());
        View draw = lock.findViewById(R.id.patternView);
        assertEquals(View.VISIBLE, draw.getVisibility());

        draw(draw, 0, 1, 2, 5);
        // The pattern is stored as the dot ids joined together, "0125" for dots 0, 1, 2, 5, as
        // soon as the first draw ends. The draw view is then hidden while the screen asks for
        // confirmation.
        assertEquals("0125", Shared_Preference.getPattern(context));
        assertEquals("Confrim Password", ((TextView) lock.findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, draw.getVisibility());

        // Idling runs the work posted by the first draw before the confirmation is drawn.
        Screens.idle();
        draw(lock.findViewById(R.id.patternView1), 0, 1, 2, 5);
        // On the first run, a matching confirmation goes on to set up the security question.
        assertTrue(Screens.next(lock) instanceof Security_Quetion);
    }

    @Test
    public void adDialogClosesWhenNoAdFills() {
        Screens.start(Activity_Password.class, new Intent());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.wait(3000);
        // After 3000 ms of clock time with no ad loaded, the ProgressDialog shown at start is
        // closed.
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void rightPatternOpensTheCardsAndThreeWrongOnesOfferTheSecurityQuestion() {
        Shared_Preference.setReset(context, false);
        Shared_Preference.setStart1(context, false);
        Shared_Preference.setPattern(context, "0125");
        Activity_Password lock = Screens.start(Activity_Password.class, new Intent());
        View pattern = lock.findViewById(R.id.patternView1);
        TextView forgot = lock.findViewById(R.id.forgot);

        draw(pattern, 0, 4, 8);
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        draw(pattern, 0, 4, 8);
        // Each wrong pattern shows a toast. The forgot link is still gone after two failures and
        // appears at the third.
        assertEquals(View.GONE, forgot.getVisibility());
        draw(pattern, 0, 4, 8);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        assertEquals("Forgot Your Password", forgot.getText().toString());

        draw(pattern, 0, 1, 2, 5);
        // After the failures, the right pattern still opens MainActivity.
        assertTrue(Screens.next(lock) instanceof MainActivity);

        forgot.performClick();
        Security_Quetion question = (Security_Quetion) Screens.next(lock);
        assertEquals("Type Security Quetion", ((TextView) question.findViewById(R.id.txt_header)).getText().toString());
    }

    @Test
    public void securityQuestionIsStoredThenMustMatchQuestionAndAnswer() {
        Security_Quetion setup = Screens.start(Security_Quetion.class, new Intent());
        EditText answer = setup.findViewById(R.id.edt_answer);
        save(setup);
        // Saving without an answer sets an error on the answer field.
        assertEquals("Enter Answer", answer.getError().toString());

        ((Spinner) setup.findViewById(R.id.spin)).setSelection(2);
        Screens.idle();
        answer.setText("Rex");
        save(setup);
        // The spinner choice is stored as its index as a string, "2" here, and the answer is
        // stored as typed.
        assertEquals("2", Shared_Preference.getQuetion(context));
        assertEquals("Rex", Shared_Preference.getAnswer(context));
        assertTrue(Screens.next(setup) instanceof MainActivity);

        // With reset cleared, the next Security_Quetion checks the stored values instead of
        // storing new ones.
        Shared_Preference.setReset(context, false);
        Security_Quetion check = Screens.start(Security_Quetion.class, new Intent());
        ((EditText) check.findViewById(R.id.edt_answer)).setText("Rex");
        save(check);
        // The right answer under the default question is refused, so both the question and the
        // answer must match.
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());

        ((Spinner) check.findViewById(R.id.spin)).setSelection(2);
        Screens.idle();
        ((EditText) check.findViewById(R.id.edt_answer)).setText("rex");
        save(check);
        // The answer check is case-sensitive: "rex" does not match "Rex", and the screen stays
        // open.
        assertFalse(check.isFinishing());

        ((EditText) check.findViewById(R.id.edt_answer)).setText("Rex");
        save(check);
        Activity_Password lock = (Activity_Password) Screens.next(check);
        // A full match opens the lock in draw mode, so a new pattern can be set.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.patternView).getVisibility());
    }

    @Test
    public void settingsChangeThePatternAndTheSecurityQuestion() {
        Shared_Preference.setReset(context, false);
        Shared_Preference.setStart1(context, false);
        Activity_Settings settings = Screens.start(Activity_Settings.class, new Intent());

        settings.findViewById(R.id.rel_sq).performClick();
        // The question row sets start1 before it opens Security_Quetion.
        assertTrue(Shared_Preference.getStart1(context));
        assertEquals(Security_Quetion.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.rel_pin).performClick();
        Activity_Password lock = (Activity_Password) Screens.next(settings);
        // The pin row opens the lock in draw mode even though reset and start1 were cleared.
        assertEquals(View.VISIBLE, lock.findViewById(R.id.patternView).getVisibility());
    }
}
