/*
 * Gates entry behind a drawn pattern. The second pattern view compares each completed pattern with
 * the stored one and, on a match, opens the security-question screen or the main screen depending
 * on a stored start flag. If the reset flag is set on arrival, it is cleared and the first view
 * records a new pattern, then hands over to the second view for confirmation. Three seconds after
 * creation an interstitial ad is requested if a network is present, with a progress dialog shown
 * until the ad loads, fails, or no network is found.
 */
package com.dorvino.IDCardHolder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

public class Activity_Password extends AppCompatActivity {
    /**
     * patternLockView is used only in reset mode to record a new pattern; patternLockView1 checks
     * entries against the stored pattern.
     */
    PatternLockView patternLockView, patternLockView1;
    TextView text, forgot;
    String newPattern;
    /**
     * Failed attempts for this screen instance, starting from zero each time the activity is
     * created.
     */
    int count = 0;
    ProgressDialog progressDialog;
    /**
     * Static, so it points to the ad from the latest showFbFullAd call, which replaces any earlier
     * one.
     */
    public static InterstitialAd facebookAd1;
    /**
     * Holds the delayed ad request so onDestroy can remove it.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_screen);
        progressDialog = new ProgressDialog(Activity_Password.this);
        progressDialog.setMessage("Please Wait Ad Loading...");
        // The user can dismiss the dialog without waiting for the ad.
        progressDialog.setCancelable(true);
        progressDialog.show();
        // After 3000 ms, either request the ad or close the dialog when offline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnline()) {
                    showFbFullAd();
                } else {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            }
        }, 3000);
        patternLockView=findViewById(R.id.patternView);
        patternLockView1=findViewById(R.id.patternView1);
        text=findViewById(R.id.text);
        forgot=findViewById(R.id.forgot);
        // The flag is cleared straight away, so the next launch of this screen goes back to
        // checking the pattern.
        if (Shared_Preference.getReset(getApplicationContext())){
            Shared_Preference.setReset(Activity_Password.this,false);
            patternLockView1.setVisibility(View.GONE);
            patternLockView.setVisibility(View.VISIBLE);
            // Only attaches the recording listener; the view switch happens when that pattern
            // completes.
            drawpattern();
        }
        patternLockView1.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The dot list is turned into a string so it can be compared with the stored
                // string.
                String entered=PatternLockUtils.patternToString(patternLockView1,pattern);
                if(entered.equalsIgnoreCase(Shared_Preference.getPattern(getApplicationContext()))){
                    patternLockView1.setViewMode(PatternLockView.CORRECT);
                    // A true start flag sends the user to set up a security question instead of
                    // the main screen.
                    if (Shared_Preference.getStart1(getApplicationContext())){
                        Intent intent = new Intent(Activity_Password.this, Security_Quetion.class);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Intent intent= new Intent(Activity_Password.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                else{
                    count++;
                    patternLockView1.setViewMode(PatternLockView.WRONG);
                    Toast.makeText(Activity_Password.this,"Incorrect password",Toast.LENGTH_SHORT).show();
                    patternLockView1.clearPattern();
                    // The test is for exactly three, so the link is wired once; later failures
                    // leave it visible.
                    if(count==3){
                        forgot.setVisibility(View.VISIBLE);
                        forgot.setText("Forgot Your Password");
                        forgot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Activity_Password.this, Security_Quetion.class);
                                // The label is passed under the key "gett".
                                intent.putExtra("gett","Type Security Quetion");
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onCleared() {

            }
        });
    }
    /** The delayed ad load is dropped here, so it never runs for a closed screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then gives null.
     */
    public boolean isOnline()
    {
        ConnectivityManager cm =(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private void showFbFullAd()
    {
        facebookAd1 = new InterstitialAd(Activity_Password.this, getString(R.string.fb_interstitial_second));
        facebookAd1.loadAd();
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Without this, a failed load would leave the dialog showing.
                progressDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown only after it reports as loaded, and the dialog is closed first.
                if (facebookAd1 != null && facebookAd1.isAdLoaded()) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                    facebookAd1.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        facebookAd1.setAdListener(interstitialAdListener);
    }
    public void drawpattern(){
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> pattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Saved at once, before confirmation, so the second view checks against this new
                // value.
                newPattern= PatternLockUtils.patternToString(patternLockView,pattern);
                Shared_Preference.setPattern(getApplicationContext(), newPattern);
                // Switches to the checking view, which completes the setup when the same pattern
                // is drawn again.
                text.setText("Confrim Password");
                patternLockView1.setVisibility(View.VISIBLE);
                patternLockView.setVisibility(View.GONE);
            }

            @Override
            public void onCleared() {

            }
        });
    }
}
