/*
 * Shows a splash screen with blinking text in a custom font while an AdMob interstitial loads.
 * After SPLASH_TIME_OUT milliseconds it opens PCPE_ACT_ASD_1, shows the interstitial if it
 * finished loading, and finishes. The interstitial is created once in onCreate, and its listener
 * requests a fresh ad whenever one is closed.
 */
package com.seltafen.hd_camera.SplashExit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_1;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {

    TextView splashText;
    /**
     * 5000 ms gives the interstitial up to five seconds to load; if it has not loaded by then, it
     * is simply not shown.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Created while the activity is constructed on the main thread, so the posted runnable runs on
     * the UI thread, where starting activities and showing ads is allowed.
     */
    private final Handler handler = new Handler();

    private void loadAdmobAd(){
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Despite the name, this only builds and configures the ad object. Loading starts in
     * loadAdmobAd, and display happens in showAdmobInterstitial.
     */
    private InterstitialAd showAdmobFullAd(){
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("", "onAdFailedToLoad2: "+i );
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void showAdmobInterstitial(){
        // isLoaded is false while the request is pending or after it failed; in those cases the
        // home screen opens without an ad.
        if(mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()){
            mInterstitialAdMob.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();


        splashText = (TextView) findViewById(R.id.text);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        splashText.startAnimation(anim);

        Typeface MyFont = Typeface.createFromAsset(getAssets(), "font_1.otf");
        splashText.setTypeface(MyFont);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, PCPE_ACT_ASD_1.class);
                // The home screen is started before the ad is shown, so the ad opens over it.
                startActivity(i);
                showAdmobInterstitial();
                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen early cancels the delayed start of the home screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
