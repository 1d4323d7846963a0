/*
 * Exit confirmation screen: yes goes to ThankyouActivity and no goes to Startscreen, and each one
 * finishes this screen. When online it listens on the Firebase Realtime Database path
 * DB_Uploaded_Images, turns each child into an ImageUploadInfo and shows the list in a
 * three-column grid through RecyclerViewAdapter. A progress dialog covers the first load. When
 * offline, or on a back press, the exitlay panel is made visible. The listener is removed when the
 * screen is destroyed.
 */
package com.dorvino.IDCardHolder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;

import java.util.ArrayList;
import java.util.List;

public class ExitActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RelativeLayout exitlay;
    RecyclerView.Adapter adapter;
    ProgressDialog progressDialog;
    List<ImageUploadInfo> list = new ArrayList<>();
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;
    String Database_Path = "DB_Uploaded_Images";
    FirebaseStorage firebaseStorage;
    boolean back = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        recyclerView = findViewById(R.id.recyclerView);
        exitlay = findViewById(R.id.exitlay);

        ImageView exityes = findViewById(R.id.exityes);
        ImageView exitno = findViewById(R.id.exitno);

        exityes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ExitActivity.this, ThankyouActivity.class);
                startActivity(i);
                finish();
            }
        });

        exitno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ExitActivity.this, Startscreen.class);
                startActivity(i);
                finish();
            }
        });

        recyclerView.setHasFixedSize(true);
        firebaseStorage = FirebaseStorage.getInstance().getReference().getStorage();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Please Wait...");
        progressDialog.show();

        // Connectivity is checked only once, at creation. Offline, no listener is attached and
        // databaseReference stays null, which is what onDestroy checks for.
        if (isOnline()) {
            databaseReference = FirebaseDatabase.getInstance().getReference(Database_Path);

            // Adding Add Value Event Listener to databaseReference.
            valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    list.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        ImageUploadInfo imageUploadInfo = postSnapshot.getValue(ImageUploadInfo.class);
                        list.add(imageUploadInfo);
                    }

                    adapter = new RecyclerViewAdapter(getApplicationContext(), list, ExitActivity.this);
                    recyclerView.setAdapter(adapter);
                    // The loading dialog closes on the first data or on a cancel, so it does not
                    // stay up when the read fails.
                    progressDialog.dismiss();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    progressDialog.dismiss();

                }
            });
        } else {
            exitlay.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        }

    }

    /**
     * Returns true only when an active network exists and reports itself connected. A null network
     * info, as in airplane mode, gives false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        exitlay.setVisibility(View.VISIBLE);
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
