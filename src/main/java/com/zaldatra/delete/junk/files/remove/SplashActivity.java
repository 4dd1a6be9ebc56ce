/*
 * Runs once per launch: it starts loading an interstitial ad into a static field, copies the
 * title, body and data extras into GlobalData, then starts MainActivity and finishes, so Back does
 * not return here.
 */
package com.zaldatra.delete.junk.files.remove;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher. It loads the interstitial the other screens share, hands a pushed message's
 * extras to the home screen through GlobalData, opens it and finishes.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Static so that other screens can show the ad this screen began loading.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // A plain launch carries none of these extras, so each field is set to null, which clears
        // the values from an earlier start.
        GlobalData.title = getIntent().getStringExtra("title");
        GlobalData.body = getIntent().getStringExtra("body");
        GlobalData.data = getIntent().getStringExtra("data");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
