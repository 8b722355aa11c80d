/*
 * Shows the finished image held in PCPE_ACT_ASD_2.bitmapnew and offers buttons that send the file
 * at PCPE_ACT_ASD_2._urlnew to WhatsApp, Instagram, Facebook or any app through a chooser.
 * onCreate binds the views, then loadFbNativeAd checks connectivity. When online, it hides the
 * banner layout and requests an Audience Network native ad, which inflateAd renders into the
 * native ad container once it loads; when offline, the banner layout is shown instead. The image
 * and path are read from static fields, so the previous screen must set them before this activity
 * starts. Back leads to PCPE_ACT_ASD_3, while home restarts PCPE_ACT_ASD_1 in a fresh task.
 */
package com.seltafen.hd_camera.SplashExit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_1;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_2;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_3;
import com.seltafen.hd_camera.utils.Glob;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView shareImage;
    ImageView backButton;

    ImageView homeButton;
    ImageView whatsappButton;
    ImageView instagramButton;
    ImageView facebookButton;
    ImageView shareMoreButton;
    LinearLayout bannerLayout;

    /**
     * Refers to the same banner_layout view as bannerLayout; loadFbNativeAd looks it up again
     * under this name.
     */
    LinearLayout adBannerLayout;

    LinearLayout adContainer;
    NativeAd nativeAd;
    LinearLayout adUnitView;
    String logTag;

    /**
     * Besides looking up views, this sets the preview bitmap and routes the four share buttons and
     * the home button to this activity's onClick. The back button is wired separately in onCreate.
     */
    private void bindview() {
        shareImage = (ImageView) findViewById(R.id.shareimageview);
        shareImage.setImageBitmap(PCPE_ACT_ASD_2.bitmapnew);

        homeButton = (ImageView) findViewById(R.id.home);
        homeButton.setOnClickListener(this);

        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        whatsappButton.setOnClickListener(this);

        instagramButton = (ImageView) findViewById(R.id.iv_instagram);
        instagramButton.setOnClickListener(this);

        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        facebookButton.setOnClickListener(this);

        shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
        shareMoreButton.setOnClickListener(this);

        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
    }

    private void inflateAd(NativeAd nativeAd) {
        // Detaches any views previously registered for this ad before new ones are bound, so
        // clicks and impressions are tracked only on the views created below.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adUnitView = (LinearLayout) inflater.inflate(R.layout.ad_unit_native, adContainer, false);
        adContainer.addView(adUnitView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 puts the AdChoices icon ahead of any children the container already holds.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adUnitView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle =  adUnitView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adUnitView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext =  adUnitView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody =  adUnitView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction =  adUnitView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When the ad has no call to action, the button is made invisible rather than gone, so the
        // layout keeps its space.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adUnitView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    private void loadFbNativeAd() {
        adBannerLayout = findViewById(R.id.banner_layout);
        adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // With no connection, no ad request is made at all, and the static banner layout stays
        // visible in place of the native container.
        if (isOnline()) {
            adBannerLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);

            nativeAd = new NativeAd(ShareActivity.this, getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(logTag, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(logTag, "fail" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAd(nativeAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(logTag, "Native ad impression logged!");
                }
            });

            // Request an ad
            nativeAd.loadAd();
        } else {
            adBannerLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active. A connecting network counts
        // as online, so an ad request may start before the link is usable.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    @Override
    public void onBackPressed() {
        // Back always leads to PCPE_ACT_ASD_3, not to whatever screen lies below in the stack.
        // finish removes this screen so it is not returned to.
        Intent intent = new Intent(this, PCPE_ACT_ASD_3.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {

        // This generic image intent is completed only by the Instagram and Facebook branches; the
        // WhatsApp and share-more branches build their own intents.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);

        switch (v.getId()) {
            case R.id.iv_whatsapp:
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                // Naming the package limits the chooser to WhatsApp; the stream is a file Uri
                // built from the saved image path.
                whatsappIntent.setPackage("com.whatsapp");
                Uri path = Uri.fromFile(new File(PCPE_ACT_ASD_2._urlnew));
                whatsappIntent.setType("image/png");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, path);

                startActivity(Intent.createChooser(whatsappIntent, "Share image using"));
                break;

            case R.id.iv_instagram:
                try {
                    sendIntent.setPackage("com.instagram.android");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(PCPE_ACT_ASD_2._urlnew)));
                    // When a package is set and that app is not installed, startActivity throws
                    // ActivityNotFoundException, which the catch turns into a toast.
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    sendIntent.setPackage("com.facebook.katana");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(PCPE_ACT_ASD_2._urlnew)));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Share_More:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.app_link);
                Uri uri = Uri.fromFile(new File(PCPE_ACT_ASD_2._urlnew));
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;

            case R.id.home:
                Intent intent1 = new Intent(this, PCPE_ACT_ASD_1.class);
                // NEW_TASK together with CLEAR_TASK discards every activity in the current task,
                // so PCPE_ACT_ASD_1 becomes the only screen and pressing back from it leaves the
                // app.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra("ToHome", true);
                startActivity(intent1);
                finish();
                break;

            case R.id.ic_back:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        bindview();
        backButton = (ImageView) findViewById(R.id.ic_back);
        // The back button gets its own listener that calls onBackPressed, so tapping it follows
        // the same route as the system back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadFbNativeAd();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

}
