/*
 * Home screen that shows storage sizes for five file categories held in Common, opens a folder
 * screen for each category, and manages a profile picture. On API 23 and up, onCreate first deals
 * with storage write access. The sizes are filled in only once access is known to be granted,
 * either at once or later from onRequestPermissionsResult. initView must run before folderSize,
 * because folderSize writes into the text views that initView binds. The picture's URI is kept as
 * a string in SharedPref, with the text "null" meaning no picture is chosen, and the picker's
 * result arrives in onActivityResult.
 */
package com.zaldatra.delete.junk.files.remove;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gdacciaro.iOSDialog.iOSDialog;
import com.gdacciaro.iOSDialog.iOSDialogBuilder;
import com.gdacciaro.iOSDialog.iOSDialogClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.skyfishjy.library.RippleBackground;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView profile;
    /**
     * Request code for the gallery picker; onActivityResult matches on it to tell the picker's
     * result from any other.
     */
    public int PICK_IMAGE = 0;
    SharedPref sharedPref;
    RippleBackground rippleBackground;
    TextView imageSizeTxt, videoSizeTxt, voiceSizeTxt, documentsSizeTxt, audioSizeTxt, totalSize;

    ImageView drawerImage, selectImage;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int MY_STORAGE_PERMISSION = 32;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A pending message left in GlobalData is shown as a dialog as soon as the screen opens.
        if (GlobalData.data != null) {
            new ViewDialog().showDialog(this, GlobalData.title, GlobalData.body, GlobalData.data);
        }

        // Below API 23 storage access is granted at install time, so the sizes can be read
        // straight away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initView();
            folderSize();
        } else {
            // Without access, a dialog that cannot be cancelled explains the need first. Only its
            // OK button starts the system request; choosing dismiss leaves the size labels unset,
            // since nothing calls folderSize then.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                iOSDialogBuilder builder = new iOSDialogBuilder(this);
                builder.setTitle("Storage Permission Required")
                        .setSubtitle("This permission is required to access your device Data")
                        .setBoldPositiveLabel(true)
                        .setCancelable(false)
                        .setPositiveListener(getString(R.string.ok), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_STORAGE_PERMISSION);
                            }
                        })
                        .setNegativeListener(getString(R.string.dismiss), new iOSDialogClickListener() {
                            @Override
                            public void onClick(iOSDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .build().show();
            } else {
                initView();
                folderSize();
            }
        }
        sharedPref = new SharedPref(this);
        profile = findViewById(R.id.profile_image);
        selectImage = findViewById(R.id.select_image);
        selectImage.setOnClickListener(this);
        // The string "null" is the marker that the remove menu item saves, so it selects the
        // default picture. Any other value is a URI string saved by onActivityResult, parsed back
        // here for Glide.
        if (sharedPref.getProfile().equals("null")) {
            profile.setImageResource(R.drawable.profile);
        } else {
            Glide.with(this).load(Uri.parse(sharedPref.getProfile())).into(profile);
        }

        // Binds the views on every path, including the one still waiting for permission, so the
        // text views exist when onRequestPermissionsResult later calls folderSize.
        initView();

    }

    /**
     * Each label shows Common.getFileSize of one category's getListSize value. The total adds the
     * five raw values first and formats once, so it is not built from the formatted strings. The
     * text views must already be bound by initView, or this throws.
     */
    private void folderSize() {
        Log.i("TAG", "folderSize: " + Common.getFileSize(Common.getListSize(Common.whatsAudio)));
        imageSizeTxt.setText(Common.getFileSize(Common.getListSize(Common.whatsImage)));
        videoSizeTxt.setText(Common.getFileSize(Common.getListSize(Common.whatsVideo)));
        voiceSizeTxt.setText(Common.getFileSize(Common.getListSize(Common.whatsVoice)));
        documentsSizeTxt.setText(Common.getFileSize(Common.getListSize(Common.whatsDocuments)));
        audioSizeTxt.setText(Common.getFileSize(Common.getListSize(Common.whatsAudio)));
        totalSize.setText(Common.getFileSize(Common.getListSize(Common.whatsImage) + Common.getListSize(Common.whatsVideo) + Common.getListSize(Common.whatsVoice) + Common.getListSize(Common.whatsDocuments) + Common.getListSize(Common.whatsAudio)));


    }

    /**
     * Binds the size labels and routes every category, share, rate and more-apps button to this
     * activity's onClick. It also loads the adaptive banner into mainFrameLayout and starts the
     * ripple animation.
     */
    private void initView() {
        FrameLayout adContainerView = findViewById(R.id.mainFrameLayout);
        LoadAds.getInstance(this).loadAdaptiveBanner(this, adContainerView);
        rippleBackground = findViewById(R.id.content);
        imageSizeTxt = findViewById(R.id.image_size);
        videoSizeTxt = findViewById(R.id.video_size);
        voiceSizeTxt = findViewById(R.id.voice_note_size);
        documentsSizeTxt = findViewById(R.id.documents_size);
        audioSizeTxt = findViewById(R.id.audio_size);
        totalSize = findViewById(R.id.total_size);

        findViewById(R.id.image_btn).setOnClickListener(this);
        findViewById(R.id.video_btn).setOnClickListener(this);
        findViewById(R.id.voice_btn).setOnClickListener(this);
        findViewById(R.id.document_btn).setOnClickListener(this);
        findViewById(R.id.audio_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.rate_btn).setOnClickListener(this);
        findViewById(R.id.more_apps_btn).setOnClickListener(this);


        rippleBackground.startRippleAnimation();
    }

    @Override
    public void onClick(final View view) {
        // One intent to FoldersActivity serves the four folder categories; the TYPE extra
        // ("AUDIO", "DOCUMENTS", "VIDEOS" or "IMAGES") tells that screen which list to show.
        Intent intent = new Intent(MainActivity.this, FoldersActivity.class);
        switch (view.getId()) {
            case R.id.audio_btn:
                intent.putExtra("TYPE", "AUDIO");
                startActivity(intent);
                // The interstitial is tried right after the next screen is started, and only for
                // category buttons; share, rate and more-apps skip it.
                showInterstital();
                break;
            case R.id.document_btn:
                intent.putExtra("TYPE", "DOCUMENTS");
                startActivity(intent);
                showInterstital();
                break;
            case R.id.video_btn:
                intent.putExtra("TYPE", "VIDEOS");
                startActivity(intent);
                showInterstital();
                break;
            case R.id.voice_btn:
                // Voice notes open their own screen and take no TYPE extra.
                startActivity(new Intent(MainActivity.this, VoiceActivity.class));
                showInterstital();
                break;
            case R.id.image_btn:
                intent.putExtra("TYPE", "IMAGES");
                startActivity(intent);
                showInterstital();
                break;
            case R.id.share_btn:
                Common.shareAppLink(MainActivity.this);
                break;
            case R.id.rate_btn:
                Common.rateApp(this);
                break;
            case R.id.more_apps_btn:
                Common.MoreApp(this);
                break;
            // The profile picture's edit icon opens a menu anchored to it, with change and remove
            // items.
            case R.id.select_image:
                /**
                 * Create a PopupMenu, giving it the clicked view for an anchor
                 */
                PopupMenu popup = new PopupMenu(MainActivity.this, view);
                // Change launches the gallery picker, whose result comes back to onActivityResult
                // with request code PICK_IMAGE. Remove saves the "null" marker and restores the
                // default picture. Every branch returns false.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.change:
                                try {
                                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    // A failure to launch the picker, such as no app handling
                                    // ACTION_PICK, is only logged.
                                    startActivityForResult(photoPickerIntent, PICK_IMAGE);
                                } catch (Exception e) {
                                    Log.i("Error", e.toString());
                                }
                                return false;
                            case R.id.remove:
                                sharedPref.saveProfile("null");
                                profile.setImageResource(R.drawable.profile);
                                return false;
                            default:
                                break;
                        }
                        return false;
                    }
                });
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.image_change_menu, popup.getMenu());
                popup.setGravity(Gravity.RIGHT);
                popup.show();
                break;
        }
    }


    /**
     * If the shared ad held by SplashActivity is loaded, it is shown and a listener requests the
     * next ad once this one closes. Otherwise a load is started so that a later call can show it.
     * Any exception from these calls is only printed, so the navigation already started is never
     * interrupted.
     */
    private void showInterstital() {
        try {
            if (SplashActivity.mInterstitialAd.isLoaded()) {
                SplashActivity.mInterstitialAd.show();
                SplashActivity.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        SplashActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                SplashActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("TAGinterstitial", "The interstitial wasn't loaded yet.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                try {
                    // The URI is saved as a string so onCreate can restore the picture on the next
                    // launch. A null result intent throws here and ends in the error toast.
                    final Uri imageUri = data.getData();
                    sharedPref.saveProfile(imageUri.toString());
                    Glide.with(this).load(imageUri).into(profile);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_STORAGE_PERMISSION) {
            // Only the first result is checked because exactly one permission is requested. An
            // empty array, which the system returns when the request is interrupted, counts as
            // denied.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                folderSize();
            } else {
                Toast.makeText(this, "Permission not granted", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
