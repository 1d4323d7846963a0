/*
 * Shows the front and back images of one saved card, given as content-URI strings in the "front"
 * and "back" extras, with the title from "toolbar1". Tapping either image opens FullView with the
 * same title, paths and table; a front tap also adds "one" = 1. Each tap then finishes this
 * screen. The back key does not return to the previous screen: it starts ListActivity again with
 * the "toolbar" and "table" values read here and finishes.
 */
package com.dorvino.IDCardHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

public class My_Creation extends AppCompatActivity {

    /**
     * Toolbar's back arrow; it only finishes, so unlike the system back key it skips the
     * ListActivity restart in onBackPressed.
     */
    ImageView back;
    ImageView imgfront,imgback;
    TextView toolbar;
    String tools,table;
    Uri front,backk;
    String path1,path2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my__creation);

        back = findViewById(R.id.back);
        imgfront = findViewById(R.id.img_front);
        imgback = findViewById(R.id.img_back);
        toolbar = findViewById(R.id.toolbar_title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Kept apart from the shown title ("toolbar1") because onBackPressed hands this value back
        // to ListActivity as its title.
        tools = getIntent().getExtras().getString("toolbar");

        if(getIntent().getExtras()!=null){
            toolbar.setText(getIntent().getExtras().getString("toolbar1"));
            path1 = getIntent().getExtras().getString("front");
            path2 = getIntent().getExtras().getString("back");
            table = getIntent().getExtras().getString("table");
            Log.v("path1",getIntent().getExtras().getString("back"));
            // An empty path means that side has no picture, so nothing is decoded for it.
            if(path1.equals("")){
                imgfront.setClickable(false);
            }else{
                front = Uri.parse(path1);
                Bitmap bitmap = null;
                try {
                    // Decodes the whole image through the content resolver on the main thread. On
                    // IOException the trace is printed and the view stays empty.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),front);
                    imgfront.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(path2.equals("")){
                imgback.setClickable(false);
            }else {
                backk = Uri.parse(path2);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),backk);
                    imgback.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            imgback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(My_Creation.this,FullView.class);
                    // The title forwarded to FullView is whatever is shown now, which is the
                    // "toolbar1" value.
                    intent.putExtra("toolbar",toolbar.getText().toString());
                    intent.putExtra("front",path1);

                    intent.putExtra("back",path2);
                    intent.putExtra("table",table);
                    startActivity(intent);
                    // Finishing here keeps this screen off the back stack, so leaving FullView
                    // does not come back to it.
                    finish();
                }
            });
            imgfront.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(My_Creation.this,FullView.class);
                    intent.putExtra("toolbar",toolbar.getText().toString());
                    intent.putExtra("front",path1);
                    // Only the front tap adds "one" = 1; a back tap leaves it out, which is how
                    // the two taps can be told apart.
                    intent.putExtra("one",1);
                    intent.putExtra("back",path2);
                    intent.putExtra("table",table);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // Rebuilds ListActivity from the stored title and table instead of popping to the previous
        // screen, then finishes this one.
        Intent intent1 = new Intent(My_Creation.this, ListActivity.class);
        intent1.putExtra("toolbar", tools);
        intent1.putExtra("table", table);
        startActivity(intent1);
        finish();
    }

}
