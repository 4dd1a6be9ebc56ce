/*
 * Creates two voice notes in separate day folders under Common.whatsVoice, opens VoiceActivity
 * from the home button, and works on the ReceivedFragment in voice_container. One test checks the
 * count, the audio VIEW intent a row tap starts, the deletion of every note, and navigating up.
 * The other feeds raw touch events through RecyclerItemClickListener.
 */
package com.zaldatra.delete.junk.files.remove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The voice notes screen, opened from home, and taps on its list rows. */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
    private File[] notes;
    private VoiceActivity voice;
    private ReceivedFragment list;

    @Before
    public void setUp() throws Exception {
        // Cleared before the notes are made, so the count of 2 below counts only these two files.
        App.clearMedia();
        // Two day folders with one file each, so a count of 2 shows that notes are gathered from
        // every folder, not just one.
        notes = new File[]{App.file(new File(Common.whatsVoice, "20260101"), "PTT-1.opus", 10),
                App.file(new File(Common.whatsVoice, "20260102"), "PTT-2.opus", 20)};
        voice = App.open(R.id.voice_btn, VoiceActivity.class);
        list = (ReceivedFragment) voice.getSupportFragmentManager().findFragmentById(R.id.voice_container);
    }

    @Test
    public void theNotesOfEveryDayAreListedPlayedAndDeleted() {
        assertEquals("Voice Explore", ((Toolbar) voice.findViewById(R.id.toolbar)).getTitle());
        assertEquals("2", App.text(list.view, R.id.item_count));
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = App.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // Compared against list.list.get(1), so the order of list.list must match adapter
        // positions.
        assertEquals(list.list.get(1).getName(), play.getData().getLastPathSegment());
        assertTrue(play.getType().startsWith("audio/"));

        list.view.findViewById(R.id.delete).performClick();
        App.confirm();
        // Both files must be gone, not just the tapped row's, because delete works on the whole
        // list.
        assertFalse(notes[0].exists() || notes[1].exists());
        assertEquals("0", App.text(list.view, R.id.item_count));
        voice.onSupportNavigateUp();
        assertTrue(voice.isFinishing());
    }

    @Test
    public void aTapAndALongPressOnARowReportThatRow() {
        RecyclerView rows = list.recyclerView;
        final List<String> seen = new ArrayList<>();
        rows.addOnItemTouchListener(new RecyclerItemClickListener(voice, rows, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                seen.add("tap " + position);
            }

            public void onItemLongClick(View view, int position) {
                seen.add("long press " + position);
            }
        }));
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        // DOWN then UP makes the tap on row 1.
        touch(rows, row, MotionEvent.ACTION_DOWN);
        touch(rows, row, MotionEvent.ACTION_UP);
        App.idle();
        // This DOWN is never followed by UP, so what the listener reports after App.idle must be a
        // long press rather than a second tap.
        touch(rows, row, MotionEvent.ACTION_DOWN);
        App.idle();
        assertEquals(Arrays.asList("tap 1", "long press 1"), seen);
    }

    /**
     * Both times are the current uptime, and the point lies 5 px inside the row's top-left corner.
     * Row coordinates are relative to rows, which is the frame rows.dispatchTouchEvent expects.
     */
    private static void touch(RecyclerView rows, View row, int action) {
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, action, row.getLeft() + 5, row.getTop() + 5, 0));
    }
}
