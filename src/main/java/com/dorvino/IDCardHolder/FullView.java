/*
 * Reads the title, the table name and both side URIs from the launching intent. It decodes the
 * chosen side through the content resolver into one ImageView and passes the same extras on to the
 * edit screen. Every read dereferences getExtras() directly, so the screen must be started with
 * extras. The table name is not used here; it is only passed on to UpdateActivity.
 */
package com.dorvino.IDCardHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;

/**
 * One side of a saved card at full size, opened by My_Creation: the front when the extra "one" is
 * 1, else the back, with the card's name as title. Its edit action opens UpdateActivity.
 */
public class FullView extends AppCompatActivity {
    Toolbar toolbar;
    ImageView image;
    String tools, table;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view);
        toolbar = findViewById(R.id.app_toolbar);
        image = findViewById(R.id.img_front);

        tools = getIntent().getExtras().getString("toolbar");
        table = getIntent().getExtras().getString("table");
        toolbar.setTitle(tools);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getInt returns 0 when "one" is absent, so any value other than 1, including a missing
        // flag, selects the back URI.
        String path = getIntent().getExtras().getInt("one") == 1
                ? getIntent().getExtras().getString("front") : getIntent().getExtras().getString("back");
        try {
            // If the URI cannot be read, the IOException is only logged and the screen still opens
            // with an empty image.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(path));
            image.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        toolbar.inflateMenu(R.menu.full_view);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.edit) {
                    Intent intent = new Intent(FullView.this, UpdateActivity.class);
                    intent.putExtra("toolbar", tools);
                    intent.putExtra("table", table);
                    // Both URIs are forwarded whichever side is on screen, so the edit screen
                    // receives the side the user did not open as well.
                    intent.putExtra("front", getIntent().getExtras().getString("front"));
                    intent.putExtra("back", getIntent().getExtras().getString("back"));
                    startActivity(intent);
                    // Finishing takes this screen off the back stack, so it is not left behind the
                    // edit screen.
                    finish();
                }
                // The click is reported as unhandled for every item, including edit, whose action
                // has already run by this point.
                return false;
            }
        });
    }
}
