/*
 * Collects voice notes from each subfolder of the voice folder into one Model list and shows it in
 * a ReceivedFragment of type VOICES. Only one level is read: a file lying directly in the voice
 * folder gives an empty getList and is left out, and getList skips deeper folders.
 */
package com.zaldatra.delete.junk.files.remove;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;

/**
 * The voice notes of every dated subfolder of the voice folder, in one ReceivedFragment list.
 */
public class VoiceActivity extends AppCompatActivity implements ReceivedFragment.OnFragmentInteractionListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Voice Explore");
        setSupportActionBar(toolbar);
        // The up arrow is handled by onSupportNavigateUp, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<Model> list = new ArrayList<>();
        // null when the voice folder does not exist, which leaves the list empty and the fragment
        // showing nothing.
        File[] folders = Common.whatsVoice.listFiles();
        if (folders != null) {
            for (File folder : folders) {
                list.addAll(Common.getList(folder));
            }
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.voice_container, ReceivedFragment.newInstance(list, "VOICES"))
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Required by the listener interface; the URI is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
