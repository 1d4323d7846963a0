/*
 * Settings screen whose toolbar arrow closes it. The security-question row sets the start flag and
 * opens that screen, keeping settings on the back stack. The pattern row sets the reset flag and
 * opens the pattern screen in record mode, then finishes settings.
 */
package com.dorvino.IDCardHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Activity_Settings extends AppCompatActivity {
    RelativeLayout relpt,relsq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Toolbar toolbar = findViewById(R.id.app_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relpt = findViewById(R.id.rel_pin);
        relsq = findViewById(R.id.rel_sq);
        relsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag makes the pattern screen route to the security question after a
                // correct entry.
                Shared_Preference.setStart1(getApplicationContext(), true);
                Intent intent = new Intent(Activity_Settings.this, Security_Quetion.class);
                startActivity(intent);
            }
        });
        relpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Settings.this, Activity_Password.class);
                // Set before launch so the pattern screen reads it in onCreate.
                Shared_Preference.setReset(getApplicationContext(),true);
                startActivity(intent);
                finish();
            }
        });

    }
}
