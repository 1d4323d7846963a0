/*
 * Shows the user's card categories as a two-column grid and lets them add new categories. On the
 * first launch it seeds twelve built-in categories, saves them as JSON in the "MyPREFERENCES"
 * preferences under "myJson", and publishes the list through SNConfiger.cate. Later launches
 * rebuild the list from that JSON. The toolbar's add item opens a dialog with an icon spinner and
 * a name field; confirming appends a category with a random table name, rewrites the JSON and
 * swaps in a new adapter. The settings item opens Activity_Settings.
 */
package com.dorvino.IDCardHolder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView rv1;
    SharedPreferences shref;
    SharedPreferences.Editor editor;
    /**
     * Name of the preferences file; every read and write of the category JSON goes through this
     * one name, so changing it orphans data already saved.
     */
    String key = "MyPREFERENCES";
    Spinner spinner;
    /**
     * Spinner position from the add dialog, used as an index into flags. It starts at 0, so an
     * untouched spinner gives the first icon, and it keeps its value between dialogs.
     */
    int iconPosition;
    /**
     * Holds the seeded list on first run; the add handler later points it at SNConfiger.cate, so
     * both names refer to one list.
     */
    ArrayList<Main_Model> arrayList = new ArrayList<Main_Model>();
    String editname;
    /**
     * Pool for getRandomString. It has 42 characters, and letters that appear more than once, such
     * as h, are drawn more often than the others.
     */
    private static final String ALLOWED_CHARACTERS ="qwertyuiopasdfghjklzxcjhmhdusebcldpaxevbnm";

    /**
     * Icon drawables in the order the add dialog's spinner shows them. A new category's icon is
     * flags[iconPosition], so reordering this array changes which icon each spinner row gives.
     */
    int flags[] = {R.drawable.aadhar_card, R.drawable.busines_card, R.drawable.credit_card, R.drawable.debit_card, R.drawable
.driving_card, R.drawable.insurance_card, R.drawable.office_id_card, R.drawable.others_card, R.drawable.passport, R.drawable.rc_book, R.drawable.shopping_card, R.drawable.transport_card, R.drawable.voting_card};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rv1 = findViewById(R.id.rv1);

        toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.main);

        // First-run branch, taken only while Shared_Preference.getStart reports true.
        if (Shared_Preference.getStart(getApplicationContext())) {
            // The flag is cleared before seeding so that every later onCreate takes the
            // load-from-JSON branch.
            Shared_Preference.setStart(getApplicationContext(), false);
            Main_Model main_model = new Main_Model();
            main_model.setImg(R.drawable.credit_card);
            main_model.setText("Credit Card");
            // The table string is sent to ListActivity as the "table" extra when the card is
            // tapped; the text is shown as its label.
            main_model.setTable("CreditCard");
            arrayList.add(main_model);

            Main_Model main_model1 = new Main_Model();
            main_model1.setImg(R.drawable.debit_card);
            main_model1.setText("Debit Card");
            main_model1.setTable("DebitCard");
            arrayList.add(main_model1);

            Main_Model main_model2 = new Main_Model();
            main_model2.setImg(R.drawable.driving_card);
            main_model2.setText("Driving Card");
            main_model2.setTable("Driving");
            arrayList.add(main_model2);

            Main_Model main_model3 = new Main_Model();
            main_model3.setImg(R.drawable.insurance_card);
            main_model3.setText("Insurance Card");
            main_model3.setTable("Insurance");
            arrayList.add(main_model3);

            Main_Model main_model4 = new Main_Model();
            main_model4.setImg(R.drawable.office_id_card);
            main_model4.setText("Office_ID Card");
            main_model4.setTable("Office_ID");
            arrayList.add(main_model4);

            Main_Model main_model5 = new Main_Model();
            main_model5.setImg(R.drawable.passport);
            main_model5.setText("Passport");
            main_model5.setTable("Passport");
            arrayList.add(main_model5);

            Main_Model main_model6 = new Main_Model();
            main_model6.setImg(R.drawable.rc_book);
            main_model6.setText("RC Book");
            main_model6.setTable("RC");
            arrayList.add(main_model6);

            Main_Model main_model7 = new Main_Model();
            main_model7.setImg(R.drawable.shopping_card);
            main_model7.setText("Shopping Card");
            main_model7.setTable("Shopping");
            arrayList.add(main_model7);

            Main_Model main_model8 = new Main_Model();
            main_model8.setImg(R.drawable.transport_card);
            main_model8.setText("Transport Card");
            main_model8.setTable("Transport");
            arrayList.add(main_model8);

            Main_Model main_model9 = new Main_Model();
            main_model9.setImg(R.drawable.voting_card);
            main_model9.setText("Voting Card");
            main_model9.setTable("Voting");
            arrayList.add(main_model9);

            Main_Model main_model10 = new Main_Model();
            main_model10.setImg(R.drawable.busines_card);
            main_model10.setText("Business Card");
            main_model10.setTable("Business");
            arrayList.add(main_model10);

            Main_Model main_model11 = new Main_Model();
            main_model11.setImg(R.drawable.aadhar_card);
            main_model11.setText("Aadhar Card");
            main_model11.setTable("Aadhar");
            arrayList.add(main_model11);

            SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(arrayList);
            editor.putString("myJson", json);
            // commit() writes synchronously, so the JSON is on disk before the grid is shown.
            editor.commit();
            // SNConfiger.cate and arrayList now refer to the same list object, so appends through
            // either name are seen by both.
            SNConfiger.cate = arrayList;

            Main_adapter main_adapter = new Main_adapter(SNConfiger.cate, MainActivity.this);
            // Two columns: twelve seeded items give six rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);
            rv1.setLayoutManager(gridLayoutManager);
            rv1.setAdapter(main_adapter);
        } else {
            ArrayList<Main_Model> textList = new ArrayList<>();
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            // A missing key yields "", which the check below turns into an empty list and an empty
            // grid.
            String json = sharedPreferences.getString("myJson", "");

            if (json.isEmpty()) {
                textList = new ArrayList<Main_Model>();
            } else {
                // The TypeToken keeps the element type that erasure would drop. Gson builds an
                // ArrayList for a List type, and the assignment to an ArrayList variable needs
                // exactly that.
                Type type = new TypeToken<List<Main_Model>>() {
                }.getType();
                textList = gson.fromJson(json, type);
            }

            SNConfiger.cate = textList;
            Main_adapter main_adapter = new Main_adapter(SNConfiger.cate, MainActivity.this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 2);

            rv1.setLayoutManager(gridLayoutManager);
            rv1.setAdapter(main_adapter);
        }

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_add) {
                    // The add dialog has no title bar, fills the screen width with content height,
                    // and is centered on a transparent background so the layout draws its own
                    // frame.
                    AppCompatDialog appCompatDialog = new AppCompatDialog(MainActivity.this);
                    appCompatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    appCompatDialog.setContentView(R.layout.category);
                    appCompatDialog.setCancelable(true);
                    appCompatDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                            .LayoutParams.WRAP_CONTENT);
                    appCompatDialog.getWindow().setGravity(Gravity.CENTER);
                    appCompatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // Looked up on the dialog, so this rv1 is the dialog layout's spinner, not the
                    // activity's RecyclerView.
                    spinner = appCompatDialog.findViewById(R.id.rv1);

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            iconPosition = i;
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // The spinner rows come from the same flags array, so spinner position i maps
                    // to flags[i].
                    Category_Adapter category_adapter = new Category_Adapter(getApplicationContext(), flags);
                    spinner.setAdapter(category_adapter);

                    final EditText edit = appCompatDialog.findViewById(R.id.cate_name);

                    appCompatDialog.show();

                    appCompatDialog.findViewById(R.id.addc).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty name is refused: the field shows an error and the dialog
                            // stays open.
                            if (edit.length() == 0) {
                                edit.setError("Please Entername");
                            } else {

                                // A four-letter table name such as "hdqm", drawn from a pool of
                                // 42, giving 42^4 = 3,111,696 possible names.
                                String value = getRandomString(4);
                                Log.v("sss", value);
                                editname = edit.getText().toString();
                                // Points the field at the shared list, so the append below changes
                                // the list the grid and the saved JSON use.
                                arrayList = SNConfiger.cate;
                                Main_Model main_model = new Main_Model();
                                main_model.setImg(flags[iconPosition]);
                                main_model.setText(editname);
                                main_model.setTable(value);
                                arrayList.add(main_model);
                                SNConfiger.cate = arrayList;

                                // The whole list is serialized again and replaces the previous
                                // "myJson" value.
                                SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences(key, MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                Gson gson = new Gson();
                                String json = gson.toJson(SNConfiger.cate);
                                editor.putString("myJson", json);
                                editor.commit();

                                // A new adapter over the same list replaces the old one, so the
                                // grid redraws with the added card at the end.
                                Main_adapter main_adapter1 = new Main_adapter(arrayList, MainActivity.this);
                                main_adapter1.notifyDataSetChanged();
                                rv1.setAdapter(main_adapter1);
                                appCompatDialog.dismiss();
                            }
                        }
                    });

                    appCompatDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            appCompatDialog.dismiss();
                        }
                    });
                }

                if (item.getItemId() == R.id.settings) {
                    Intent intent = new Intent(MainActivity.this, Activity_Settings.class);
                    startActivity(intent);
                }
                // Returning false reports the item as not consumed, after whichever branch ran.
                return false;
            }
        });
    }

    /**
     * Builds a string of i characters, each picked by a uniform random index into
     * ALLOWED_CHARACTERS. For i = 4 it makes four nextInt(42) draws; i = 0 returns "".
     */
    private static String getRandomString(int i)
    {
        Random random = new Random();

        StringBuilder builder = new StringBuilder(i);

        for(int j =0;j<i;j++)
        {
            builder.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        }

        return  builder.toString();
    }
}
