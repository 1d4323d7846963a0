/*
 * Shows a full-screen splash that moves on to Startscreen after three seconds or when the splash
 * image is tapped, whichever comes first. While it is up, it preloads an interstitial ad into a
 * static field and starts OneSignal. When a network is connected, it also fills a three-column
 * grid from the Firebase Realtime Database path DB_Uploaded_Images behind a progress dialog. The
 * database listener stays attached until onDestroy removes it, so the grid is rebuilt on every
 * change while the screen lives.
 */
package com.dorvino.IDCardHolder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends AppCompatActivity {

    /**
     * Backing list handed to RecyclerViewAdapter; each data callback clears and refills it rather
     * than replacing it.
     */
    List<ImageUploadInfo> list = new ArrayList<ImageUploadInfo>();
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;
    ProgressDialog progressDialog;
    ImageView startlay;
    FirebaseStorage firebaseStorage;
    String Database_Path = "DB_Uploaded_Images";
    /**
     * Static so other screens can reach the ad loaded here; each onCreate replaces it with a new
     * instance.
     */
    public static InterstitialAd mInterstitialAd;

    public void openStartScreen() {

        Intent homeIntent = new Intent(this, Startscreen.class);
        startActivity(homeIntent);
        // Finishing here lets the delayed StartScreenTask see isFinishing() and skip a second
        // launch. For example, a tap at one second opens the start screen, and the timer at three
        // seconds then does nothing.
        finish();
    }

    /**
     * Runnable form of openStartScreen, posted with a delay from onCreate; a tap that already
     * opened the start screen finished this one.
     */
    class StartScreenTask implements Runnable {

        @Override
        public void run() {

            if (!isFinishing()) openStartScreen();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dslr_s_activity_splash_screen);
        new Handler().postDelayed(new StartScreenTask(), 3000);

        showgoogleFull();
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();




        ImageView privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The call throws when no app can handle the view intent, and the toast then
                // reports it as a connection problem.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/")));
                } catch (Exception e) {
                    Toast toast = Toast.makeText(SplashScreen.this, "Please Check Internet Connenction", Toast.LENGTH_LONG);
                    toast.show();
                }


            }
        });



        // Tapping the splash image skips straight to the start screen.
        startlay = findViewById(R.id.shimmer_tv);
        startlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStartScreen();
            }
        });






        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        firebaseStorage = FirebaseStorage.getInstance().getReference().getStorage();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));


        progressDialog = new ProgressDialog(SplashScreen.this);

        progressDialog.setMessage("Loading Please Wait...");

        // Shown before the online check, so every path below dismisses it: on data arrival, on
        // cancellation, or when offline.
        progressDialog.show();


        if (isOnline()) {
            // Only set when online; otherwise databaseReference stays null, and onDestroy uses
            // that to skip removing a listener.
            databaseReference = FirebaseDatabase.getInstance().getReference(Database_Path);

            // A persistent listener: it fires once with current data and again on every change to
            // the path until onDestroy removes it.
            valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each callback delivers the full snapshot, so rebuild the list
                    list.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                        // Firebase maps each child onto ImageUploadInfo, so the child field names
                        // must match that class.
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);

                        list.add(imageUploadInfo);
                    }

                    // A new adapter is built on each callback over the same list, and it gets this
                    // activity as well as the application context.
                    adapter = new RecyclerViewAdapter(getApplicationContext(), list, SplashScreen.this);

                    recyclerView.setAdapter(adapter);

                    progressDialog.dismiss();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                    progressDialog.dismiss();

                }
            });
        } else {
            progressDialog.dismiss();
        }


    }

    /**
     * True only when an active network exists and is fully connected; a network that is still
     * connecting counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    private void showgoogleFull() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        // The unit id comes from a string resource, and the empty AdListener handles no events.
        mInterstitialAd.setAdUnitId(getString(R.string.google_interstitial));
        AdRequest ar = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(ar);
        mInterstitialAd.setAdListener(new AdListener() {

        });

    }


    @Override
    public void onBackPressed() {
        // Back just closes the splash; the delayed task then sees isFinishing() and does not open
        // the start screen.
        finish();
    }

    /** The database listener is removed here, so updates stop reaching this closed screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
    }


}
