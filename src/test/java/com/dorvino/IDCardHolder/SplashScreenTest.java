/*
 * Robolectric tests that drive the splash screen against a small JSON tree fed through the
 * Firebase database stub. The @Before step writes the tree to a temporary file and points the stub
 * at it. The tests then check, from the views and the intents they start, four runs: a normal
 * launch, an early tap, an unreadable file and no network.
 */
package com.dorvino.IDCardHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void database() throws Exception {
        // TemporaryFolder deletes this file after each test, so every test starts from the same
        // two-entry tree.
        File file = folder.newFile("db.json");
        // Key "b" is written before "a" on purpose. The database stub's DataSnapshot lists
        // children in sorted key order, so "a" (First) must come out at adapter position 0. The
        // sibling "other" node is not among the two items the first test expects.
        Files.writeString(file.toPath(), "{\"DB_Uploaded_Images\":{"
                + "\"b\":{\"imageName\":\"Second\",\"imageURL\":\"android.resource://com.dorvino.IDCardHolder/drawable/passport\",\"appURL\":\"https://apps.example/second\"},"
                + "\"a\":{\"imageName\":\"First\",\"imageURL\":\"android.resource://com.dorvino.IDCardHolder/drawable/rc_book\",\"appURL\":\"https://apps.example/first\"}},"
                + "\"other\":{}}");
        // The stub reads this property in getReference and opens the file only when the posted
        // listener runs. So it must be set before any screen starts; a test can still override it,
        // as the unreadable-database test does.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    @Test
    public void launchListsPromotedAppsAndMovesOnToTheStartScreen() {
        // Confirms the manifest's application class is the one Robolectric created, so its set-up
        // has run before the screen.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashScreen splash = Screens.start(SplashScreen.class, new Intent());

        // The progress dialog shown while loading must be dismissed once the database answer
        // arrives.
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        RecyclerView grid = splash.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Two entries in the file give two cards.
        assertEquals(2, grid.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("First", ((TextView) first.itemView.findViewById(R.id.ImageNameTextView)).getText().toString());

        first.itemView.findViewById(R.id.imageView).performClick();
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("https://apps.example/first", app.getDataString());

        splash.findViewById(R.id.privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent. The second tap therefore takes the failure path, which
        // shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        first.itemView.findViewById(R.id.imageView).performClick();
        // The text must match the app's toast string character for character.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());

        // Once this three-second wait has passed, the splash has moved on to Startscreen and is
        // finishing.
        Screens.wait(3000);
        assertTrue(Screens.next(splash) instanceof Startscreen);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapOpensTheStartScreenOnceAndStopsListening() {
        // Only create() runs here. The activity is destroyed right after the tap, before the
        // posted database read is delivered.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class, new Intent()).create();
        SplashScreen splash = controller.get();
        splash.findViewById(R.id.shimmer_tv).performClick();
        controller.destroy();
        // The tap alone opens Startscreen.
        assertTrue(Screens.next(splash) instanceof Startscreen);

        Screens.wait(3000);
        // Nothing else is started after the wait, so the timed hand-off did not fire a second
        // time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The adapter stays null because the stub skips a listener removed before its posted read
        // runs. That shows the destroyed screen stopped listening.
        assertNull(((RecyclerView) splash.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void unreadableDatabaseClosesTheDialogWithAnEmptyGrid() {
        // This overrides the property set in @Before. The named file is never created, so
        // FileReader throws and the stub calls onCancelled instead of onDataChange.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, new File(folder.getRoot(), "missing.json").getPath());
        SplashScreen splash = Screens.start(SplashScreen.class, new Intent());

        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertNull(((RecyclerView) splash.findViewById(R.id.recyclerView)).getAdapter());
    }

    @Test
    public void offlineClosesTheDialogWithoutReading() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the screen see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = Screens.start(SplashScreen.class, new Intent());

        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        // No read is delivered, so no adapter is set, yet the dialog is still dismissed.
        assertNull(((RecyclerView) splash.findViewById(R.id.recyclerView)).getAdapter());
    }
}
