package com.dorvino.IDCardHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Start screen reached from the splash and from the exit screen's "no": its start control opens
 * the pattern lock, and back asks for the exit confirmation.
 */
public class Startscreen extends AppCompatActivity {
    ImageView start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startscreen);
        start = findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Startscreen.this, Activity_Password.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Startscreen.this, ExitActivity.class);
        startActivity(intent);
        finish();
    }
}
