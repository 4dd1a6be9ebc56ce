/*
 * Shows one file category, chosen by the TYPE intent extra, as three swipeable tabs: received
 * files, sent files and duplicate groups. onCreate reads the type, titles the toolbar and loads a
 * banner ad. fillLists then scans the category folder and its Sent subfolder before initTabs
 * builds the pager, so the lists exist when the pager adapter asks for fragments. Leaving by back
 * or up, and tab changes past a threshold, try to show the interstitial kept in SplashActivity.
 */
package com.zaldatra.delete.junk.files.remove;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FoldersActivity extends AppCompatActivity implements
        ReceivedFragment.OnFragmentInteractionListener,
        SentFragment.OnFragmentInteractionListener, DuplicateFragment.OnFragmentInteractionListener {
    Toolbar toolbar;
    String type;
    private ViewPager mViewPager;
    private PagerAdapter pagerAdapter;
    List<Model> receivedList;
    List<Model> sentList;
    List<Model> duplicateList;
    private File sentFile;
    TextView title;
    List<Model> genList;
    /**
     * Holds the groups that Common.getDuplicated builds from the combined sent and received lists;
     * they are handed to the third tab.
     */
    List<DuplicateModel> finalDuplicateList;
    /**
     * Being static, the tab-change tally carries over between instances of this activity in the
     * same process; it returns to 0 only when an interstitial is closed.
     */
    public static int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folders);

        toolbar = findViewById(R.id.toolbar);
        // TYPE must be present, because setTitle and fillLists call equals on it and a missing
        // extra throws NullPointerException.
        type = getIntent().getStringExtra("TYPE");
        setTitle();

        setSupportActionBar(toolbar);
        receivedList = new ArrayList<>();
        sentList = new ArrayList<>();

        duplicateList = new ArrayList<>();
        finalDuplicateList = new ArrayList<>();

        FrameLayout adContainerView = findViewById(R.id.folders_FrameLayout);
        LoadAds.getInstance(FoldersActivity.this).loadAdaptiveBanner(FoldersActivity.this, adContainerView);

        type = getIntent().getStringExtra("TYPE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The lists are filled before initTabs because the pager adapter reads receivedList,
        // sentList and finalDuplicateList when it creates each fragment.
        fillLists();
        initTabs();
    }

    /**
     * For each handled type, sent files come from the Sent subfolder of the category folder and
     * received files from the folder itself; both are joined, sent first, and grouped for the
     * duplicate tab. VOICES has a title but no branch here, so for it all three tabs get the empty
     * lists created in onCreate.
     */
    private void fillLists() {
        if (type.equals("IMAGES")) {
            String path = Common.whatsImage.getPath();
            sentFile = new File(path + "/Sent");
            sentList = Common.getList(sentFile);
            receivedList = Common.getList(Common.whatsImage);
            duplicateList.addAll(sentList);
            duplicateList.addAll(receivedList);

            finalDuplicateList = Common.getDuplicated(duplicateList);

        } else if (type.equals("VIDEOS")) {
            String path = Common.whatsVideo.getPath();
            sentFile = new File(path + "/Sent");
            sentList = Common.getList(sentFile);
            receivedList = Common.getList(Common.whatsVideo);
            duplicateList.addAll(sentList);
            duplicateList.addAll(receivedList);

            finalDuplicateList = Common.getDuplicated(duplicateList);

        } else if (type.equals("DOCUMENTS")) {
            String path = Common.whatsDocuments.getPath();
            sentFile = new File(path + "/Sent");
            sentList = Common.getList(sentFile);
            receivedList = Common.getList(Common.whatsDocuments);
            duplicateList.addAll(sentList);
            duplicateList.addAll(receivedList);

            finalDuplicateList = Common.getDuplicated(duplicateList);

        } else if (type.equals("AUDIO")) {
            String path = Common.whatsAudio.getPath();
            sentFile = new File(path + "/Sent");
            sentList = Common.getList(sentFile);
            receivedList = Common.getList(Common.whatsAudio);
            duplicateList.addAll(sentList);
            duplicateList.addAll(receivedList);

            finalDuplicateList = Common.getDuplicated(duplicateList);

        }
    }

    /**
     * The ad is shown or requested first, and the activity finishes in both cases; when the ad is
     * shown, its listener requests the next one once it closes.
     */
    @Override
    public void onBackPressed() {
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

        finish();
    }

    private void setTitle() {
        if (type.equals("IMAGES")) {
            toolbar.setTitle("Images Explore");
        } else if (type.equals("VIDEOS")) {
            toolbar.setTitle("Video Explore");
        } else if (type.equals("VOICES")) {
            toolbar.setTitle("Voice Explore");
        } else if (type.equals("DOCUMENTS")) {
            toolbar.setTitle("Documents Explore");
        } else if (type.equals("AUDIO")) {
            toolbar.setTitle("Audio Explore");
        }
    }

    private void initTabs() {
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(pagerAdapter);

        final TabLayout tabLayout = findViewById(R.id.tabs);
        // These two listeners link the pager and the tab strip in both directions: swipes move the
        // selected tab, and tab taps move the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selections one to four only count. From the fifth on, each selection shows the
                // ad if it is loaded or else requests one, until the ad is closed and count
                // returns to 0.
                count++;
                if (count > 4) {
                    if (SplashActivity.mInterstitialAd.isLoaded()) {
                        SplashActivity.mInterstitialAd.show();
                        SplashActivity.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                SplashActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                count = 0;
                            }
                        });
                    } else {
                        SplashActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        Log.d("TAGinterstitial", "The interstitial wasn't loaded yet.");
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed so it gets the same ad handling and
        // finish.
        onBackPressed();
        return true;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    //adapter
    public class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0, 1 and 2 map to the received, sent and duplicate tabs; getCount returns 3,
         * so the fallback to the received tab is reached only for other positions.
         */
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return ReceivedFragment.newInstance(receivedList, type);
                case 1:
                    return SentFragment.newInstance(sentList, type);
                case 2:
                    return DuplicateFragment.newInstance(finalDuplicateList, type);
                default:
                    break;
            }
            return ReceivedFragment.newInstance(receivedList, type);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
