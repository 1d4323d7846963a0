/*
 * Lets the user rename a saved card and replace one or both of its side pictures, then rewrites
 * the card's row in a private SQLite database. Each side gets its picture from the gallery or the
 * camera. onActivityResult turns the picture into a bitmap, writes a JPEG copy to the cache
 * through getImageUri, and hands that copy to UCrop. handleCropResult then swaps the cropped
 * bitmap into photo or photo1. The toolbar's add item writes whichever bitmaps are set into the
 * app's files folder, updates the row found by its old name, and goes back to ListActivity. The
 * fields photo, photo1, path1, path2 and cropped carry state between these callbacks.
 */
package com.dorvino.IDCardHolder;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Edits one saved card. The row is found by its old name and rewritten with a new name and
 * front/back image URIs. The launching intent must carry "toolbar" (the current name), "table",
 * and the stored "front" and "back" URIs.
 */
public class UpdateActivity extends AppCompatActivity {
    /**
     * The text in this field must be non-empty before a save, and its text becomes the card's new
     * name.
     */
    EditText name;
    ImageView front, back;
    CardView card_frontview, card_backview;
    Toolbar toolbar;
    SQLiteDatabase db;
    /**
     * photo is the new front bitmap and photo1 the new back one. Each stays null until a picture
     * is chosen for that side, and null means that side keeps its stored URI when saving.
     */
    Bitmap photo, photo1;
    String proofname;
    /**
     * The front side uses CAMERA_REQUEST and gallery code 0, and the back uses CAMERA_REQUEST1 and
     * gallery code 11. onActivityResult routes each result to its side by these codes.
     */
    static final int CAMERA_REQUEST = 1888;
    static final int CAMERA_REQUEST1 = 1889;
    /**
     * Two camera permission codes are kept so that a grant can start the capture for the side that
     * asked.
     */
    static final int MY_CAMERA_PERMISSION_CODE = 100;
    static final int MY_CAMERA_PERMISSION_CODE1 = 101;
    /**
     * One Main_Model is appended on each save that passes validation, and the list is published
     * through SNConfiger.proofs.
     */
    ArrayList<Main_Model> arrayList=new ArrayList<>();
    private final static int WRITE_EXTERNAL_CODE = 1;
    /**
     * These hold the URI of the latest cached picture for each side while editing. At save time
     * they are overwritten with the URI that is written to the row.
     */
    Uri path1, path2;
    /** The picture being cropped: path1 for the front, path2 for the back. */
    Uri cropped;
    /**
     * toolname is the card's name before editing and is the key for the row update. table names
     * the SQLite table that holds the card.
     */
    String toolname, table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        front = findViewById(R.id.img_front);
        back = findViewById(R.id.img_back);
        name = findViewById(R.id.edt_name);
        card_frontview = findViewById(R.id.card_frontview);
        card_backview = findViewById(R.id.card_backview);
        toolbar = findViewById(R.id.app_toolbar);
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        toolname = getIntent().getExtras().getString("toolbar");
        toolbar.setTitle(toolname);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.security_question);
        table = getIntent().getExtras().getString("table");
        // The same private "wallet.db" is opened here on every creation and used for the update.
        db = openOrCreateDatabase("wallet.db", MODE_PRIVATE, null);
        // Storage permission is only asked for at runtime above API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_CODE);
            }
        }
        // Only the add item does anything. It validates, writes the image files, updates the row,
        // then switches to ListActivity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.add) {
                    // The name is checked first and the images second. One new image is enough to
                    // go on, for example photo set and photo1 null leads to the front-only path
                    // below.
                    if (name.length() == 0) {
                        name.setError("Please Enter Name");
                    } else if (photo == null && photo1 == null) {
                        Toast.makeText(UpdateActivity.this, "Please Select Image", Toast.LENGTH_LONG).show();

                    } else {
                        // The model is added to the shared list before any file is written, so a
                        // later write failure still leaves it in the list.
                        proofname = name.getText().toString();
                        Main_Model main_model = new Main_Model();
                        main_model.setProofname(proofname);
                        arrayList.add(main_model);
                        SNConfiger.proofs = arrayList;
                        // There are three save paths: both images, back only, or front only. A
                        // side with no new image keeps its stored URI.
                        if (photo != null && photo1 != null) {
                            // Images go under getFilesDir()/.FireBase. mkdir leaves an existing
                            // folder as it is.
                            File folder = getFilesDir();
                            File file = new File(folder + "/.FireBase/");
                            file.mkdir();
                            // Each file name is the bitmap's toString() plus ".JPEG", so two
                            // different Bitmap objects give two different files.
                            String filename1 = photo + ".JPEG";
                            String filename2 = photo1 + ".JPEG";
                            File file1 = new File(file, filename1);
                            File file2 = new File(file, filename2);
                            path2 = Uri.fromFile(file2);
                            path1 = Uri.fromFile(file1);
                            // A write failure is reported and stops the save before the update.
                            try {
                                FileOutputStream fos1 = new FileOutputStream(file1);
                                FileOutputStream fos2 = new FileOutputStream(file2);
                                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos1);
                                photo1.compress(Bitmap.CompressFormat.JPEG, 100, fos2);
                                fos1.flush();
                                fos2.flush();
                                fos1.close();
                                fos2.close();
                            } catch (Exception c) {
                                Toast.makeText(UpdateActivity.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            // The table name is concatenated while the values are bound as
                            // arguments. Every row whose name equals toolname is rewritten, and if
                            // no row matches, nothing changes.
                            db.execSQL("update " + table + " set name=?, front=?, back=? where name=?",
                                    new Object[]{proofname, path1.toString(), path2.toString(), toolname});
                            Toast.makeText(UpdateActivity.this, "Successfully Updated", Toast.LENGTH_LONG).show();
                            // ListActivity receives the old name (toolname) as "toolbar", not the
                            // new one.
                            Intent go = new Intent(UpdateActivity.this, ListActivity.class);
                            go.putExtra("table", table);
                            go.putExtra("toolbar", toolname);
                            startActivity(go);
                            finish();
                        } else if(photo1!=null) {
                            // Only the back image is new, so the front column keeps its stored URI.
                            path1 = Uri.parse(getIntent().getExtras().getString("front"));
                           File folder = getFilesDir();
                            File file = new File(folder + "/.FireBase/");
                            file.mkdir();
                            String filename2 = photo1 + ".JPEG";
                            File file2 = new File(file, filename2);
                            path2 = Uri.fromFile(file2);
                            try {
                                FileOutputStream fos2 = new FileOutputStream(file2);

                                photo1.compress(Bitmap.CompressFormat.JPEG, 100, fos2);

                                fos2.flush();

                                fos2.close();
                            } catch (Exception c) {
                                Toast.makeText(UpdateActivity.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            db.execSQL("update " + table + " set name=?, front=?, back=? where name=?",
                                    new Object[]{proofname, path1.toString(), path2.toString(), toolname});
                            Intent go = new Intent(UpdateActivity.this, ListActivity.class);
                            go.putExtra("table", table);
                            go.putExtra("toolbar", toolname);
                            startActivity(go);
                            finish();
                            Toast.makeText(UpdateActivity.this, "Successfully Updated", Toast.LENGTH_LONG).show();


                        }
                        else
                        {
                            // Only the front image is new, so the back column keeps its stored URI.
                            path2 = Uri.parse(getIntent().getExtras().getString("back"));
                            File folder = getFilesDir();
                            File file = new File(folder + "/.FireBase/");
                            file.mkdir();
                            String filename1 = photo + ".JPEG";
                            File file1 = new File(file, filename1);
                            path1 = Uri.fromFile(file1);
                            try {
                                FileOutputStream fos1 = new FileOutputStream(file1);

                                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos1);

                                fos1.flush();

                                fos1.close();
                            } catch (Exception c) {
                                Toast.makeText(UpdateActivity.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            db.execSQL("update " + table + " set name=?, front=?, back=? where name=?",
                                    new Object[]{proofname, path1.toString(), path2.toString(), toolname});
                            Intent go = new Intent(UpdateActivity.this, ListActivity.class);
                            go.putExtra("table", table);
                            go.putExtra("toolbar", toolname);
                            startActivity(go);
                            finish();
                            Toast.makeText(UpdateActivity.this, "Successfully Updated", Toast.LENGTH_LONG).show();

                        }
                    }

                }

                // Every path through the listener returns false, including a successful save.
                return false;
            }
        });
        // The front card opens a dialog offering gallery or camera for the front side.
        card_frontview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AppCompatDialog appCompatDialog=new AppCompatDialog(UpdateActivity.this);
                appCompatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                appCompatDialog.setContentView(R.layout.update_dialog);
                appCompatDialog.setCancelable(true);
                appCompatDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                appCompatDialog.getWindow().setGravity(Gravity.CENTER);
                appCompatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                appCompatDialog.show();
                // The front dialog looks up the views g1 and c1 in update_dialog.
                View gallery=appCompatDialog.findViewById(R.id.g1);
                gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent go = new Intent(Intent.ACTION_PICK);
                        go.setType("image/*");
                        // Request code 0 sends the pick to the front gallery branch of
                        // onActivityResult.
                        startActivityForResult(go, 0);
                        //for gallary picking image
                        appCompatDialog.dismiss();
                    }
                });
                View camera=appCompatDialog.findViewById(R.id.c1);
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the camera grant, the dialog only asks for it. The capture then
                        // starts from onRequestPermissionsResult.
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                            appCompatDialog.dismiss();
                        } else {
                            //for camera picking image
                            Intent go = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(go, CAMERA_REQUEST);
                            appCompatDialog.dismiss();
                        }
                    }
                });

            }
        });
        card_backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This builds the same dialog as the front card, but wires different view ids and
                // request codes.
                final AppCompatDialog appCompatDialog=new AppCompatDialog(UpdateActivity.this);
                appCompatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                appCompatDialog.setContentView(R.layout.update_dialog);
                appCompatDialog.setCancelable(true);
                appCompatDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
                appCompatDialog.getWindow().setGravity(Gravity.CENTER);
                appCompatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                appCompatDialog.show();
                // The back dialog looks up buttonokgallery and buttoncamera in the same
                // update_dialog layout.
                View gallery=appCompatDialog.findViewById(R.id.buttonokgallery);
                View camera=appCompatDialog.findViewById(R.id.buttoncamera);
                gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent go = new Intent(Intent.ACTION_PICK);
                        go.setType("image/*");
                        // Request code 11 sends the pick to the back gallery branch of
                        // onActivityResult.
                        startActivityForResult(go, 11);
                        //for gallary picking image
                        appCompatDialog.dismiss();
                    }
                });
                camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // When the grant arrives, onRequestPermissionsResult starts
                            // CAMERA_REQUEST1 for this request code, so the photo fills the back.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE1);
                            appCompatDialog.dismiss();
                        } else {
                            //for camera picking image
                            Intent go = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(go, CAMERA_REQUEST1);
                            appCompatDialog.dismiss();
                        }
                    }
                });
            }
                    });

    }
    public Uri getUriToDrawable(@NonNull Context context,
                                               @AnyRes int drawableId) {
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + context.getResources().getResourcePackageName(drawableId)
                + '/' + context.getResources().getResourceTypeName(drawableId)
                + '/' + context.getResources().getResourceEntryName(drawableId) );
        return imageUri;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant here launches the capture for the side that asked for it.
        if (requestCode == MY_CAMERA_PERMISSION_CODE || requestCode == MY_CAMERA_PERMISSION_CODE1) {
            // An empty grantResults array is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The permission code picks the capture code: 101 (MY_CAMERA_PERMISSION_CODE1)
                // starts 1889 for the back, and 100 starts 1888 for the front.
                startActivityForResult(cameraIntent, requestCode == MY_CAMERA_PERMISSION_CODE1 ? CAMERA_REQUEST1 : CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
        // A storage denial only shows a toast, and saving is still offered.
        if (requestCode == WRITE_EXTERNAL_CODE) {
            if (!((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                Toast.makeText(this, "Enable Permission To Save", Toast.LENGTH_LONG).show();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The camera result is the small bitmap in the "data" extra. It is cached as a JPEG and
        // sent to the cropper.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
             photo = (Bitmap) data.getExtras().get("data");
            path1 = getImageUri(UpdateActivity.this, photo);
            if (path1 != null) {
                startCropActivity(path1);
            } else
                Toast.makeText(UpdateActivity.this,
                        "can not find image", Toast.LENGTH_SHORT).show();

            // The uncropped picture is shown at once. A successful crop replaces it later in
            // handleCropResult.
            front.setImageBitmap(photo);
        }
        if (requestCode == CAMERA_REQUEST1 && resultCode == RESULT_OK) {
            photo1 = (Bitmap) data.getExtras().get("data");
            path2 = getImageUri(UpdateActivity.this, photo1);
            if (path2 != null) {
                startCropActivity(path2);
            } else
                Toast.makeText(UpdateActivity.this,
                        "can not find image", Toast.LENGTH_SHORT).show();

            back.setImageBitmap(photo1);
        }
        // A cancelled crop keeps the picture as picked.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            handleCropResult(data);
        }

        // For a gallery pick, the full bitmap is loaded from the content URI, then re-encoded into
        // a cache file so the cropper gets a file URI. path2 ends up pointing at that cache copy.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            path2 = data.getData();
            if (path2 != null) {
                try {
                     photo1 = MediaStore.Images.Media.getBitmap(getContentResolver(), path2);
                    path2 = getImageUri(UpdateActivity.this, photo1);
                    if (path2 != null) {
                        startCropActivity(path2);
                    } else
                        Toast.makeText(UpdateActivity.this,
                                "can not find image", Toast.LENGTH_SHORT).show();
                    back.setImageBitmap(photo1);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
        // This mirrors the back gallery branch above, but for the front: photo, path1 and the
        // front image view.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            path1 = data.getData();
            if (path1 != null) {
                try {
                     photo = MediaStore.Images.Media.getBitmap(getContentResolver(), path1);
                    path1 = getImageUri(UpdateActivity.this, photo);
                    if (path1 != null) {
                        startCropActivity(path1);
                    } else
                        Toast.makeText(UpdateActivity.this,
                                "can not find image", Toast.LENGTH_SHORT).show();
                    front.setImageBitmap(photo);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }


        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app cache and returns a file URI to it. Any
     * exception, such as a null bitmap or a failed write, yields null, and callers then show "can
     * not find image".
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            // The current time in milliseconds is part of the name, so successive pictures get
            // separate files.
            File file = new File(inContext.getCacheDir(), "Image Wallet " + System.currentTimeMillis() + ".JPEG");
            FileOutputStream fos = new FileOutputStream(file);
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Writes one bitmap as a JPEG under getFilesDir()/.FireBase, named by its toString() plus
     * ".JPEG". Write errors are swallowed.
     */
    private void createDirectoryAndSaveFile(Bitmap saveBm) {
        // Above API 23, a denied storage grant only triggers a request and nothing is written, so
        // the call has to be repeated after the grant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_CODE);
            } else {
                File folder = getFilesDir();
                File file = new File(folder + "/.FireBase/");
                file.mkdir();
                String filename = saveBm + ".JPEG";
                File file2 = new File(file, filename);
                try {
                    FileOutputStream fos = new FileOutputStream(file2);
                    saveBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                } catch (Exception c) {

                }

            }
        } else {
            //do not need  (request a permission when it is needed)
            File folder = getFilesDir();
            File file = new File(folder + "/.FireBase/");
            file.mkdir();
            String filename = saveBm + ".JPEG";
            File file2 = new File(file, filename);
            try {
                FileOutputStream fos = new FileOutputStream(file2);
                saveBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

            } catch (Exception c) {
            }

        }

    }

    /**
     * Starts UCrop on the given picture. The result comes back to onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String dstName = "Cropimage Wallet";
        // cropped keeps the very object passed in, which is path1 or path2, so handleCropResult
        // can tell the sides apart by identity.
        cropped = uri;
        // Every crop writes to the same "Cropimage Wallet" file in the cache. The result is
        // decoded into a bitmap as soon as it returns, so each crop overwrites the previous one.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), dstName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(UpdateActivity.this);
    }

    /**
     * The cropped picture replaces the side that was cropped. A missing output is only reported.
     */
    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri == null)
            Toast.makeText(UpdateActivity.this, "not found", Toast.LENGTH_SHORT).show();
        else if (cropped == path1) {
            // BitmapFactory.decodeFile returns null if the output cannot be decoded, which leaves
            // photo null for the save checks.
            photo = BitmapFactory.decodeFile(resultUri.getPath());
            front.setImageBitmap(photo);
        } else {
            photo1 = BitmapFactory.decodeFile(resultUri.getPath());
            back.setImageBitmap(photo1);
        }
    }

    @NonNull
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // The only option set is JPEG output for the cropped file.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        return uCrop.withOptions(options);
    }

    /**
     * Returns the builder unchanged, so the crop runs with the library's defaults plus the options
     * from advancedConfig.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        return uCrop;

    }
}
