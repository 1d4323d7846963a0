/*
 * Robolectric tests that drive the card screens from start to finish through Screens. Each test
 * performs a real click or toolbar menu action, turns the started intent into the next activity,
 * and answers gallery, camera and uCrop requests with receiveResult. Picture sizes are kept
 * distinct on purpose: a 40x30 camera bitmap, and crops of 7x5 and 9x4. A width check therefore
 * shows which image a view holds.
 */
package com.dorvino.IDCardHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A category's cards: list, add, view, full view and edit. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * A real PNG from the app's resources, used as the file URI in the gallery's answer so that
     * the activity can decode it.
     */
    private static final Uri GALLERY_IMAGE = Uri.fromFile(new File("src/main/res/drawable/passport.png"));

    /** The list as Main_adapter opens it for the seeded "Credit Card" category. */
    private static ListActivity list() {
        // The table and title match the seeded CreditCard category; "jjj" is passed as it stands
        // and is never checked.
        Intent intent = new Intent().putExtra("jjj", 0).putExtra("table", "CreditCard").putExtra("toolbar", "Credit Card");
        return Screens.start(ListActivity.class, intent);
    }

    /**
     * Fires the menu item through the toolbar's menu, just as a tap would, so the item's click
     * listener runs.
     */
    private static void menu(Activity activity, int toolbar, int item) {
        ((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
    }

    /** Taps a card and picks the chooser row (g1 gallery, c1 camera, or the rows' inner views). */
    private static void choose(Activity activity, int card, int row) {
        activity.findViewById(card).performClick();
        // This relies on the card click showing the chooser synchronously, since the row is looked
        // up in whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    private static void answer(Activity activity, Intent data) {
        // Takes the oldest pending startActivityForResult and answers it with RESULT_OK.
        // Robolectric finds the request code by matching the intent.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static Intent photo() {
        // Builds a 40x30 bitmap in the "data" extra, shaped like a camera thumbnail result; its
        // width of 40 identifies it in later checks.
        return new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    }

    /** Grants the camera to the request the activity just made, as the system dialog would. */
    private static void grantCamera(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Granting the permission does not call the activity back. The callback is therefore
        // invoked by hand with the last request's code and the result 0, which is
        // PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{0});
    }

    /** uCrop's answer to a request: a width x height picture written to the output it was given. */
    private static void crop(Activity activity, Intent request, int width, int height) throws IOException {
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a real PNG at the output path the activity gave uCrop, then returns that URI. For
        // example, crop(add, crop, 7, 5) leaves the front view 7 pixels wide.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    private static Bitmap shown(Activity activity, int view) {
        // Throws if the view has no bitmap drawable, so a call to it also acts as a check that an
        // image is shown.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(view)).getDrawable()).getBitmap();
    }

    private static String row(ListActivity list, int position, int view) {
        RecyclerView rows = list.findViewById(R.id.rv1);
        // Works only for rows that are already bound, because findViewHolderForAdapterPosition
        // returns null for any other row.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    @Test
    public void cardIsAddedViewedInFullAndEdited() throws IOException {
        ListActivity empty = list();
        assertEquals("Credit Card", ((Toolbar) empty.findViewById(R.id.app_toolbar)).getTitle().toString());
        // The freshly created table is empty, so the list starts with no rows.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv1)).getAdapter().getItemCount());
        menu(empty, R.id.app_toolbar, R.id.add);
        AddProof add = (AddProof) Screens.next(empty);

        choose(add, R.id.card_frontview, R.id.g1);
        answer(add, new Intent().setData(GALLERY_IMAGE));
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Bitmap picked = shown(add, R.id.img_front);
        shadowOf(add).receiveResult(crop, Activity.RESULT_CANCELED, null);
        // The gallery answer shows the picked image at once and starts uCrop. Cancelling the crop
        // keeps the very same bitmap object, which assertSame checks.
        assertSame(picked, shown(add, R.id.img_front));
        crop(add, crop, 7, 5);
        // Width 7 proves that the cropped file replaced the picked image.
        assertEquals(7, shown(add, R.id.img_front).getWidth());

        ((EditText) add.findViewById(R.id.edt_name)).setText("Visa");
        menu(add, R.id.app_toolbar, R.id.add);
        File[] saved = new File(add.getFilesDir(), ".FireBase").listFiles();
        // Saving writes exactly one file into .FireBase under filesDir, from the one side that was
        // set. Its width of 7 shows that the saved file is the cropped image.
        assertEquals(1, saved.length);
        assertEquals(7, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
        ListActivity listed = (ListActivity) Screens.next(add);
        // The number column counts from 1, so row 0 shows "1".
        assertEquals("1", row(listed, 0, R.id.number));
        assertEquals("Visa", row(listed, 0, R.id.name_list));

        ((RecyclerView) listed.findViewById(R.id.rv1)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.name_list).performClick();
        My_Creation card = (My_Creation) Screens.next(listed);
        // My_Creation takes its title into its own toolbar_title TextView and shows both sides as
        // bitmaps.
        assertEquals("Visa", ((TextView) card.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((ImageView) card.findViewById(R.id.img_front)).getDrawable() instanceof BitmapDrawable);
        assertTrue(((ImageView) card.findViewById(R.id.img_back)).getDrawable() instanceof BitmapDrawable);

        card.findViewById(R.id.img_front).performClick();
        FullView full = (FullView) Screens.next(card);
        assertEquals("Visa", ((Toolbar) full.findViewById(R.id.app_toolbar)).getTitle().toString());
        assertNotNull(((ImageView) full.findViewById(R.id.img_front)).getDrawable());

        menu(full, R.id.app_toolbar, R.id.edit);
        UpdateActivity update = (UpdateActivity) Screens.next(full);
        choose(update, R.id.card_backview, R.id.buttoncamera);
        grantCamera(update);
        answer(update, photo());
        crop = shadowOf(update).getNextStartedActivityForResult().intent;
        shadowOf(update).receiveResult(crop, Activity.RESULT_CANCELED, null);
        // In the edit screen the camera photo, 40 wide, stays in img_back while its crop is
        // cancelled. The 9x4 crop then replaces it, and img_front holds no drawable throughout.
        assertEquals(40, shown(update, R.id.img_back).getWidth());
        crop(update, crop, 9, 4);
        assertNull(((ImageView) update.findViewById(R.id.img_front)).getDrawable());
        assertEquals(9, shown(update, R.id.img_back).getWidth());

        ((EditText) update.findViewById(R.id.edt_name)).setText("Visa Gold");
        menu(update, R.id.app_toolbar, R.id.add);
        ListActivity edited = (ListActivity) Screens.next(update);
        // Saving the edit updates the row in place: the count stays at 1, under the new name.
        assertEquals(1, ((RecyclerView) edited.findViewById(R.id.rv1)).getAdapter().getItemCount());
        assertEquals("Visa Gold", row(edited, 0, R.id.name_list));
        ((RecyclerView) edited.findViewById(R.id.rv1)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.name_list).performClick();
        // The front URI sent on from the edited row is still the file saved when the card was
        // added, so editing only the back keeps the front.
        assertEquals(Uri.fromFile(saved[0]).toString(), shadowOf(edited).getNextStartedActivity().getStringExtra("front"));
    }

    @Test
    public void addRefusesAMissingNameOrImageAndTheBackCameraPhotoIsCroppedIntoTheBack() throws IOException {
        AddProof add = Screens.start(AddProof.class, new Intent().putExtra("table", "CreditCard").putExtra("toolbar", "Credit Card"));
        menu(add, R.id.app_toolbar, R.id.add);
        // Validation runs in order: an empty name is reported as an error on the field, before a
        // missing image is reported by a toast.
        assertEquals("Please Enter Name", ((EditText) add.findViewById(R.id.edt_name)).getError().toString());

        ((EditText) add.findViewById(R.id.edt_name)).setText("Visa");
        menu(add, R.id.app_toolbar, R.id.add);
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());

        choose(add, R.id.card_backview, R.id.c1);
        grantCamera(add);
        answer(add, photo());
        Intent crop = shadowOf(add).getNextStartedActivityForResult().intent;
        Uri copy = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // Before cropping, the camera bitmap is written to a file that becomes uCrop's input; its
        // width of 40 shows it is the photo itself.
        assertEquals(40, BitmapFactory.decodeFile(copy.getPath()).getWidth());
        // The grant toast is still the latest one, so taking the photo raised no toast of its own.
        assertEquals("camera permission granted", ShadowToast.getTextOfLatestToast());
        crop(add, crop, 7, 5);
        assertNull(((ImageView) add.findViewById(R.id.img_front)).getDrawable());
        // Picking the back row puts the crop only into img_back.
        assertEquals(7, shown(add, R.id.img_back).getWidth());
    }

    @Test
    public void cardViewBackRebuildsTheListAndTheBackSideOpensInFull() {
        // My_Creation reads its title from "toolbar1". The back URI names the notfound drawable as
        // an android.resource URI, and FullView's content resolver decodes it into a bitmap.
        Intent intent = new Intent().putExtra("toolbar1", "Visa").putExtra("front", "file:///missing.png")
                .putExtra("back", "android.resource://com.dorvino.IDCardHolder/drawable/notfound")
                .putExtra("table", "CreditCard").putExtra("toolbar", "Credit Card");
        My_Creation card = Screens.start(My_Creation.class, intent);
        card.findViewById(R.id.img_back).performClick();
        FullView full = (FullView) Screens.next(card);
        assertTrue(((ImageView) full.findViewById(R.id.img_front)).getDrawable() instanceof BitmapDrawable);

        My_Creation again = Screens.start(My_Creation.class, intent);
        // Back on the card view starts a ListActivity with the category's table and title.
        again.onBackPressed();
        ListActivity list = (ListActivity) Screens.next(again);
        assertEquals("Credit Card", ((Toolbar) list.findViewById(R.id.app_toolbar)).getTitle().toString());
    }
}
