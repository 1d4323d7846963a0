/*
 * Opens wallet.db and makes sure the category's table exists, with text columns for name, front
 * and back. It reads every row into Main_Model objects, setting proofname, path1 and path2 from
 * columns 0 to 2, and hands the list to Sub_adapter along with the table and title. The list is
 * loaded once, in onCreate. In the tests, saving in AddProof or UpdateActivity starts a new
 * ListActivity, which reads the table again.
 */
package com.dorvino.IDCardHolder;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The saved cards of one category: the rows of the table named by the "table" extra in wallet.db,
 * created here when missing, with the title from "toolbar". Its add action opens AddProof.
 */
public class ListActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView rv1;
    SQLiteDatabase db;
    String table, toolname;
    ArrayList<Main_Model> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar = findViewById(R.id.app_toolbar);
        rv1 = findViewById(R.id.rv1);

        toolname = getIntent().getExtras().getString("toolbar");
        table = getIntent().getExtras().getString("table");
        toolbar.setTitle(toolname);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.security_question);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.add) {
                    Intent intent = new Intent(ListActivity.this, AddProof.class);
                    intent.putExtra("table", table);
                    intent.putExtra("toolbar", toolname);
                    startActivity(intent);
                    // This list finishes because, as CardsTest follows, saving in AddProof opens a
                    // fresh list that reloads the table.
                    finish();
                }
                return false;
            }
        });

        // The database handle is kept in a field for the life of the activity.
        db = openOrCreateDatabase("wallet.db", MODE_PRIVATE, null);
        // The table name is spliced into the SQL text, so it must be a plain identifier. The first
        // visit to a category creates an empty table, which gives the zero-row list that CardsTest
        // starts from.
        db.execSQL("create table if not exists " + table + "(name text, front text, back text)");
        // The query has no ORDER BY, so the list follows the order in which SQLite returns the
        // rows. The cursor reads columns by index, in the order this select names them.
        Cursor cursor = db.rawQuery("select name, front, back from " + table, null);
        while (cursor.moveToNext()) {
            Main_Model main_model = new Main_Model();
            main_model.setProofname(cursor.getString(0));
            main_model.setPath1(cursor.getString(1));
            main_model.setPath2(cursor.getString(2));
            arrayList.add(main_model);
        }
        cursor.close();

        rv1.setLayoutManager(new LinearLayoutManager(this));
        // The table and title go to the adapter so that a tapped row can open its card with the
        // category's extras.
        rv1.setAdapter(new Sub_adapter(arrayList, this, table, toolname));
    }
}
