/*
 * Robolectric tests for the screens around the app's entry and exit. They cover Startscreen's
 * start control and back key, ExitActivity's app list and its confirm panel, and
 * ThankyouActivity's two buttons. Each step is judged by the activity started next or by view
 * visibility.
 */
package com.dorvino.IDCardHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartAndExitTest {

    @Test
    public void startControlOpensThePatternLockAndBackTheExitScreen() {
        Startscreen start = Screens.start(Startscreen.class, new Intent());
        start.findViewById(R.id.start).performClick();
        // The start control opens Activity_Password; the test compares class names taken from the
        // started intent's component.
        assertEquals(Activity_Password.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        start.onBackPressed();
        // Back on Startscreen goes to the exit screen and finishes the start screen rather than
        // leaving the app.
        assertTrue(Screens.next(start) instanceof ExitActivity);
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitScreenListsAppsAndConfirmsOnBack() {
        // A relative path is resolved against the JVM's working directory, so the test must run
        // from the folder holding "stubs". The expected count of 3 depends on that JSON file.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, new File("stubs/firebase-database.json").getAbsolutePath());
        ExitActivity exit = Screens.start(ExitActivity.class, new Intent());
        assertEquals(3, ((RecyclerView) exit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The yes/no panel stays hidden until back is pressed.
        assertEquals(View.GONE, exit.findViewById(R.id.exitlay).getVisibility());

        exit.onBackPressed();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exitlay).getVisibility());
        exit.findViewById(R.id.exitno).performClick();
        assertTrue(Screens.next(exit) instanceof Startscreen);

        // A second ExitActivity checks the "yes" branch apart from the "no" branch above.
        ExitActivity again = Screens.start(ExitActivity.class, new Intent());
        again.findViewById(R.id.exityes).performClick();
        assertTrue(Screens.next(again) instanceof ThankyouActivity);

        // Only created here, then destroyed, so the pending database answer would land after
        // destruction.
        ActivityController<ExitActivity> early = Robolectric.buildActivity(ExitActivity.class, new Intent()).create();
        early.get().findViewById(R.id.exityes).performClick();
        early.destroy();
        Screens.idle();
        // A null adapter after idling shows the destroyed screen got no data. The database stub
        // drops a listener removed before its posted read runs.
        assertNull(((RecyclerView) early.get().findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void offlineExitScreenShowsThePanelAtOnce() {
        // With no active network, the exit panel shows at once instead of after back.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExitActivity exit = Screens.start(ExitActivity.class, new Intent());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exitlay).getVisibility());
    }

    @Test
    public void thankYouShowsTheAdSpaceAndBothButtonsClose() {
        ThankyouActivity thanks = Screens.start(ThankyouActivity.class, new Intent());
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.google_nativelay).getVisibility());

        thanks.findViewById(R.id.rateus).performClick();
        Intent store = shadowOf(thanks).getNextStartedActivity();
        // The rate button opens the store's market URI for the app's own package and finishes the
        // screen.
        assertEquals("market://details?id=com.dorvino.IDCardHolder", store.getDataString());
        assertTrue(thanks.isFinishing());

        ThankyouActivity again = Screens.start(ThankyouActivity.class, new Intent());
        again.findViewById(R.id.norate).performClick();
        // The no-rate button only finishes the screen.
        assertTrue(again.isFinishing());
    }
}
