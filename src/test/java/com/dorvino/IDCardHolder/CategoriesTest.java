/*
 * Robolectric tests of the main category grid: seeding on first run, the JSON kept under "myJson"
 * in MyPREFERENCES, the add-category dialog, and navigation from the toolbar and the grid icons.
 * Each test starts MainActivity through Screens and reads the grid adapter's count. A second start
 * within the same test shows what the preferences kept.
 */
package com.dorvino.IDCardHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    private static RecyclerView grid(MainActivity main) {
        return main.findViewById(R.id.rv1);
    }

    @Test
    public void firstRunSeedsTwelveCategoriesThatSurviveARestart() {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        assertEquals(12, grid(main).getAdapter().getItemCount());
        String json = RuntimeEnvironment.getApplication().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE)
                .getString("myJson", "");
        // Gson writes Main_Model's field names, so a seeded category can be found in the JSON by
        // its "table" value.
        assertTrue(json.contains("\"table\":\"CreditCard\""));

        // A second MainActivity reads the saved JSON rather than reseeding it, so the count stays
        // at 12 with Credit Card first.
        MainActivity again = Screens.start(MainActivity.class, new Intent());
        assertEquals(12, grid(again).getAdapter().getItemCount());
        assertEquals("Credit Card", ((TextView) grid(again).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void addDialogRefusesAnEmptyNameThenAppendsACategory() {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.addc).performClick();
        // Tapping add with an empty name sets an error on the name field.
        assertEquals("Please Entername", ((EditText) dialog.findViewById(R.id.cate_name)).getError().toString());

        ((Spinner) dialog.findViewById(R.id.rv1)).setSelection(8);
        // Spinner selection is delivered through a posted callback, so the looper must idle before
        // the choice takes effect. The assertions show that index 8 gives the passport drawable.
        Screens.idle();
        ((EditText) dialog.findViewById(R.id.cate_name)).setText("Library");
        dialog.findViewById(R.id.addc).performClick();
        assertEquals(13, grid(main).getAdapter().getItemCount());
        // The new category is appended to the static SNConfiger.cate at index 12. Its table name
        // has four characters, so it is not the typed name "Library", which has seven.
        Main_Model added = SNConfiger.cate.get(12);
        assertEquals("Library", added.getText());
        assertEquals(R.drawable.passport, added.getImg());
        assertEquals(4, added.getTable().length());

        MainActivity again = Screens.start(MainActivity.class, new Intent());
        // The added category is in the saved JSON, so a restart shows 13 categories.
        assertEquals(13, grid(again).getAdapter().getItemCount());
    }

    @Test
    public void menuOpensSettingsAndACategoryIconOpensItsList() {
        MainActivity main = Screens.start(MainActivity.class, new Intent());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.settings, 0);
        assertTrue(Screens.next(main) instanceof Activity_Settings);

        // Position 1 is the seeded Debit Card. The icon starts ListActivity through the
        // application context, so the intent is read from the application's shadow, not the
        // activity's.
        grid(main).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img1).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("DebitCard", list.getStringExtra("table"));
        assertEquals("Debit Card", list.getStringExtra("toolbar"));
    }
}
