/*
 * Final screen that offers to rate the app or leave, and loads a native ad into its container only
 * when a network is available. Either choice finishes this activity together with the others of
 * its task affinity below it, so the app closes.
 */
package com.dorvino.IDCardHolder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ThankyouActivity extends AppCompatActivity {

    Common_nativeads common_nativeads;
    ImageView rateus,norate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);


        // The ad container is made visible only inside this branch, so when offline it keeps its
        // layout visibility.
        if (isOnline()) {
            LinearLayout linearLayout = findViewById(R.id.google_nativelay);
            linearLayout.setVisibility(View.VISIBLE);
            common_nativeads = new Common_nativeads();
            common_nativeads.loadNativeAds(ThankyouActivity.this, linearLayout);
        }


        rateus=findViewById(R.id.rateus);
        norate=findViewById(R.id.norate);

        rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An installed store app opens the market: scheme; if there is none,
                // ActivityNotFoundException shows the toast instead.
                String uri = "market://details?id=" + getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } catch (ActivityNotFoundException q) {
                    Toast toast = Toast.makeText(ThankyouActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG);
                    toast.show();
                }

                finish();
                finishAffinity();
            }
        });


        norate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                finishAffinity();
            }
        });



    }


    public boolean isOnline() {

        ConnectivityManager cm =

                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        NetworkInfo netInfo = cm.getActiveNetworkInfo();


        // Unlike the splash check, a network that is still connecting also counts as online here.
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }

}
