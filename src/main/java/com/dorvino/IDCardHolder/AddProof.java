/*
 * Collects a name plus a front and a back picture of a proof, writes the pictures as JPEG files
 * under the app's files directory and inserts one row into the SQLite table named by the "table"
 * extra. Each card opens a small dialog that offers the gallery (request codes 0 and 11) or the
 * camera (CAMERA_REQUEST, CAMERA_REQUEST1). Every picked picture then goes through the UCrop crop
 * screen, whose result replaces photo or photo1. The fields photo, photo1, path1, path2 and
 * cropped are shared by the result handlers and the save action, and cropped decides which side a
 * crop result belongs to. After a save the list screen opens with the same table and toolbar
 * extras, and this screen finishes.
 */
package com.dorvino.IDCardHolder;

import android.Manifest;
import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AddProof extends AppCompatActivity {

    /**
     * Every crop writes to this one cache file, so a front crop and a back crop reuse the same
     * output path, and each result is decoded as soon as it arrives.
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "Cropimage Wallet";
    ImageView front, back;
    EditText name;
    String table,toolname;
    /**
     * Camera request codes: 1888 is the front and 1889 the back. onActivityResult tests each code
     * in a separate if, so these must stay different from the gallery codes 0 and 11 and from
     * UCrop.REQUEST_CROP.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int CAMERA_REQUEST1 = 1889;
    /**
     * Permission request codes: 100 for the front card and 101 for the back.
     * onRequestPermissionsResult maps each one to the matching camera request.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int MY_CAMERA_PERMISSION_CODE1 = 101;
    CardView card_frontview, card_backview;
    Toolbar toolbar;

    /**
     * While a picture is being picked these hold its source Uri. When the proof is saved they are
     * replaced by the Uri of the written file, or by a drawable resource Uri for a side that has
     * no picture.
     */
    Uri path1, path2;
    /** The picture being cropped: path1 for the front, path2 for the back. */
    Uri cropped;
    SQLiteDatabase db;
    /**
     * photo is the front bitmap and photo1 the back. Each stays null until its side is picked, and
     * a save needs at least one of them to be non-null.
     */
    Bitmap photo, photo1;
    private static final int WRITE_EXTERNAL_CODE = 1;
    String proofname;
    ArrayList<Main_Model> arrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_proof);
        front = findViewById(R.id.img_front);
        back = findViewById(R.id.img_back);
        name = findViewById(R.id.edt_name);

        card_frontview = findViewById(R.id.card_frontview);
        card_backview = findViewById(R.id.card_backview);
        toolbar = findViewById(R.id.app_toolbar);

        // getExtras() assumes the starting intent carries extras. The "toolbar" value sets the
        // title and is passed on to ListActivity after a save.
        toolname = getIntent().getExtras().getString("toolbar");
        toolbar.setTitle(toolname);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.security_question);

        // The "table" extra names the SQLite table that the insert writes to, and that table must
        // have the columns name, front and back.
        table = getIntent().getExtras().getString("table");

        // Opens wallet.db in private mode, creating it if it is absent. The insert assumes the
        // table named by "table" already exists in it.
        db = openOrCreateDatabase("wallet.db", MODE_PRIVATE, null);

        // The write-storage permission is asked for only above API 23. A denial only shows a
        // toast, and saving still writes to getFilesDir().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_CODE);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // On save, an empty name sets a field error and having no picture shows a toast.
                // Otherwise one of three branches runs, chosen by which of photo and photo1 are
                // set.
                if (menuItem.getItemId() == R.id.add) {
                    if (name.length() == 0) {
                        name.setError("Please Enter Name");
                    } else if ((photo == null) && (photo1 == null)) {
                        Toast.makeText(AddProof.this, "Please Select Image", Toast.LENGTH_LONG).show();
                    } else {

                        proofname = name.getText().toString();

                        Main_Model main_model = new Main_Model();
                        main_model.setProofname(proofname);
                        // The list is a field, so each save in this activity's lifetime adds one
                        // more model before the list is handed to SNConfiger.proofs.
                        arrayList.add(main_model);
                        SNConfiger.proofs = arrayList;

                        // Both sides are present, so two JPEG files are written at quality 100
                        // under files/.FireBase and their file Uris are stored.
                        if ((photo != null) && (photo1 != null)) {

                            File path = new File(getFilesDir(), ".FireBase");
                            // The result of mkdir is ignored. When the directory already exists
                            // the call returns false and the writes still go ahead.
                            path.mkdir();

                            // Each file name is the bitmap's toString() text followed by ".JPEG".
                            String filename = photo + ".JPEG";
                            String filename2 = photo1 + ".JPEG";

                            File destinationfile = new File(path, filename);
                            File destinationfile2 = new File(path, filename2);

                            path2 = Uri.fromFile(destinationfile2);
                            path1 = Uri.fromFile(destinationfile);

                            OutputStream outStream;
                            OutputStream outStream1;

                            // A write failure is reported and stops the save before the insert.
                            try {
                                outStream = new FileOutputStream(destinationfile);
                                outStream1 = new FileOutputStream(destinationfile2);
                                photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                photo1.compress(Bitmap.CompressFormat.JPEG, 100, outStream1);
                                outStream.flush();
                                outStream1.flush();
                                outStream.close();
                                outStream1.close();
                            } catch (Exception e) {
                                Toast.makeText(AddProof.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                                return false;
                            }

                            // The table name is joined into the SQL text. The proof name and both
                            // Uri strings go in as bind arguments, so quotes in the name do not
                            // break the statement.
                            db.execSQL("insert into " + table + "(name,front,back) values(?,?,?)", new Object[]{proofname, path1.toString(), path2.toString()});
                            Toast.makeText(AddProof.this, "Successfully Added", Toast.LENGTH_LONG).show();

                            // ListActivity gets back the table and toolbar extras so that it shows
                            // the same category, and finish() takes this screen off the back
                            // stack.
                            Intent i = new Intent(AddProof.this,ListActivity.class);
                            i.putExtra("table", table);
                            i.putExtra("toolbar",toolname);
                            startActivity(i);
                            finish();

                        } else if (photo1 != null) {
                            path1 = getUriToDrawable(AddProof.this, R.drawable.notfound);
                            File path = new File(getFilesDir(), ".FireBase");

                            path.mkdir();
                            String filename1 = photo1 + ".JPEG";
                            File destinationfile1 = new File(path, filename1);
                            path2 = Uri.fromFile(destinationfile1);
                            OutputStream outStream1;
                            try {
                                outStream1 = new FileOutputStream(destinationfile1);
                                photo1.compress(Bitmap.CompressFormat.JPEG, 100, outStream1);
                                outStream1.flush();
                                outStream1.close();
                            } catch (Exception e) {
                                Toast.makeText(AddProof.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            db.execSQL("insert into " + table + "(name,front,back) values(?,?,?)", new Object[]{proofname, path1.toString(), path2.toString()});

                            Intent i = new Intent(AddProof.this, ListActivity.class);
                            i.putExtra("table", table);
                            i.putExtra("toolbar",toolname);
                            startActivity(i);
                            finish();
                            Toast.makeText(AddProof.this, "Successfully Added", Toast.LENGTH_LONG).show();
                        } else {
                            path2 = getUriToDrawable(AddProof.this, R.drawable.notfound);
                            File path = new File(getFilesDir(), ".FireBase");

                            path.mkdir();
                            String filename = photo + ".JPEG";
                            File destinationfile = new File(path, filename);
                            path1 = Uri.fromFile(destinationfile);
                            OutputStream outStream;
                            try {
                                outStream = new FileOutputStream(destinationfile);
                                photo.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                                outStream.flush();
                                outStream.close();
                            } catch (Exception e) {
                                Toast.makeText(AddProof.this, "Image Not Saved", Toast.LENGTH_LONG).show();
                                return false;
                            }
                            db.execSQL("insert into " + table + "(name,front,back) values(?,?,?)", new Object[]{proofname, path1.toString(), path2.toString()});

                            Intent i = new Intent(AddProof.this, ListActivity.class);
                            i.putExtra("table", table);
                            i.putExtra("toolbar",toolname);
                            startActivity(i);
                            finish();
                            Toast.makeText(AddProof.this, "Successfully Added", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Every path returns false, a successful save included, so the menu click is
                // always reported as not handled.
                return false;
            }
        });


        card_frontview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The update_dialog layout offers g1 for the gallery and c1 for the camera. The
                // back card builds the same dialog with its own request codes.
                final AppCompatDialog ad = new AppCompatDialog(AddProof.this);
                ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ad.setContentView(R.layout.update_dialog);

                ad.setCancelable(true);
                ad.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                ad.getWindow().setGravity(Gravity.CENTER);
                ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ad.show();

                ad.findViewById(R.id.g1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // Request code 0 marks a front gallery pick in onActivityResult.
                        startActivityForResult(intent, 0);
                        ad.dismiss();
                    }
                });

                ad.findViewById(R.id.c1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The camera permission is checked at click time. When it is missing, the
                        // capture starts later from onRequestPermissionsResult once the permission
                        // is granted.
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
                            ad.dismiss();
                        } else {
                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(cameraIntent, CAMERA_REQUEST);
                            ad.dismiss();
                        }
                    }
                });
            }
        });

        card_backview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AppCompatDialog ad = new AppCompatDialog(AddProof.this);
                ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ad.setContentView(R.layout.update_dialog);

                ad.setCancelable(true);
                ad.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                ad.getWindow().setGravity(Gravity.CENTER);
                ad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                ad.show();

                ad.findViewById(R.id.g1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // Request code 11 marks a back gallery pick.
                        startActivityForResult(intent, 11);
                        ad.dismiss();
                    }
                });

                ad.findViewById(R.id.c1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Its own request code, so that the grant handler launches CAMERA_REQUEST1.
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE1);
                            ad.dismiss();
                        } else {
                            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(cameraIntent, CAMERA_REQUEST1);
                            ad.dismiss();
                        }
                    }
                });
            }
        });
    }

    public Uri getUriToDrawable(Context context, int id) {
        Uri imgUri = Uri.parse("android.resource://" + context.getResources().getResourcePackageName(id) + '/' + context.getResources().getResourceTypeName(id) + '/' + context.getResources().getResourceEntryName(id));
        return imgUri;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both camera permission codes share one handler. An empty grantResults, as when the
        // request is interrupted, counts as denied.
        if (requestCode == MY_CAMERA_PERMISSION_CODE || requestCode == MY_CAMERA_PERMISSION_CODE1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture goes back to the card that asked for the permission.
                startActivityForResult(cameraIntent, requestCode == MY_CAMERA_PERMISSION_CODE1 ? CAMERA_REQUEST1 : CAMERA_REQUEST);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }

        // A missing write permission only produces a toast and does not stop a save.
        if (requestCode == WRITE_EXTERNAL_CODE) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Enable Permission To Save", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera result is the small thumbnail Bitmap in the "data" extra. A cache copy of it
        // gives the crop screen a file URI.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            // The thumbnail is copied to a Uri through UpdateActivity.getImageUri and cropped from
            // there. The uncropped thumbnail is shown until the crop result replaces it.
            photo = (Bitmap) data.getExtras().get("data");
            path1 = UpdateActivity.getImageUri(this, photo);
            if (path1 != null) {
                startCropActivity(path1);
            } else {
                Toast.makeText(this, "can not find image", Toast.LENGTH_SHORT).show();
            }

            front.setImageBitmap(photo);
        }

        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK) {

            // Same steps for the back side, using photo1 and path2.
            photo1 = (Bitmap) data.getExtras().get("data");
            path2 = UpdateActivity.getImageUri(this, photo1);
            if (path2 != null) {
                startCropActivity(path2);
            } else {
                Toast.makeText(this, "can not find image", Toast.LENGTH_SHORT).show();
            }

            back.setImageBitmap(photo1);
        }

        // A cancelled crop keeps the picture as picked.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            handleCropResult(data);
        }

        // The gallery returns a content Uri, and the full bitmap is read through the content
        // resolver. If that read fails, the stack trace is printed, path2 keeps the new Uri and
        // photo1 keeps its earlier value.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            path2 = data.getData();
            if (path2 != null) {
                try {
                    photo1 = MediaStore.Images.Media.getBitmap(getContentResolver(), path2);
                    if (path2 != null) {
                        startCropActivity(path2);
                    } else {
                        Toast.makeText(this, "can not find image", Toast.LENGTH_SHORT).show();
                    }

                    back.setImageBitmap(photo1);
                } catch (Exception e) {

                    e.printStackTrace();


                }
            }
        }
        // Front gallery pick, the same as the back one but with path1 and photo.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            path1 = data.getData();
            if (path1 != null) {
                try {
                    photo = MediaStore.Images.Media.getBitmap(getContentResolver(), path1);
                    if (path1 != null) {
                        startCropActivity(path1);
                    } else {
                        Toast.makeText(this, "can not find image", Toast.LENGTH_SHORT).show();
                    }

                    front.setImageBitmap(photo);
                } catch (Exception e) {

                    e.printStackTrace();


                }
            }
        }
    }

    /**
     * Stores the exact Uri object in cropped, then starts UCrop with its output in the shared
     * cache file. The parameter hides the path1 field. The crop result comes back under
     * UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Uri path1) {
        cropped = path1;
        UCrop uCrop = UCrop.of(path1, Uri.fromFile(new File(getCacheDir(), SAMPLE_CROPPED_IMAGE_NAME)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(AddProof.this);
    }

    /**
     * The only option set is JPEG compression for the cropped output.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    /**
     * Returns the builder unchanged, so no aspect ratio or size limit is applied.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        return uCrop;
    }

    /**
     * The side is chosen by reference: cropped holds the very Uri object that was passed to
     * startCropActivity. For example, a front gallery pick sets path1 = data.getData() and crops
     * path1, so cropped == path1 is true and the front is updated. Any other Uri goes to the back.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri == null) {
            Toast.makeText(this, "not found", Toast.LENGTH_SHORT).show();
        } else if (cropped == path1) {
            // Reads the cached crop file; the next crop of either side will overwrite it.
            photo = BitmapFactory.decodeFile(resultUri.getPath());
            front.setImageBitmap(photo);
        } else {
            photo1 = BitmapFactory.decodeFile(resultUri.getPath());
            back.setImageBitmap(photo1);
        }
    }
}
