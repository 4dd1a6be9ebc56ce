/*
 * Drives the category screen end to end under Robolectric. Each test clears the media folders,
 * writes files of chosen sizes, opens FoldersActivity from the home screen, then moves the
 * ViewPager to a page and works on the fragment found there. Page 0 is the received folder, page 1
 * its Sent subfolder and page 2 the duplicate groups across both. The checks cover listing,
 * counts, the empty state, opening and sharing through intents, where the viewer starts, and every
 * delete path, each confirmed against the files on disk.
 */
package com.zaldatra.delete.junk.files.remove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The category screen's tabs, opened from the home screen as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class FoldersActivityTest {
    /**
     * Sent subfolder of the images folder, built from whatsImage so that it follows the same root.
     */
    private final File sent = new File(Common.whatsImage, "Sent");

    @Before
    public void setUp() {
        App.clearMedia();
    }

    private static Fragment tab(FoldersActivity folders, int page) {
        ((ViewPager) folders.findViewById(R.id.container)).setCurrentItem(page);
        App.idle();
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // finds the fragment shown after the page change.
        return folders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + page);
    }

    private static View row(ReceivedFragment tab, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out; the short
        // lists used here are laid out in full.
        return tab.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String[] names(ReceivedFragment tab) {
        String[] names = new String[tab.list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tab.list.get(i).getName();
        }
        // Sorted because listFiles order is not fixed, so the comparison does not depend on it.
        Arrays.sort(names);
        return names;
    }

    @Test
    public void theTabsListTheirFoldersAndAnEmptyOneShowsNotFound() throws Exception {
        App.file(Common.whatsImage, "a.jpg", 10);
        App.file(Common.whatsImage, "b.png", 20);
        App.file(sent, "c.jpg", 30);
        FoldersActivity folders = App.open(R.id.image_btn, FoldersActivity.class);
        assertEquals("Images Explore", ((Toolbar) folders.findViewById(R.id.toolbar)).getTitle());

        // Page 0 lists only the two files directly in the images folder; c.jpg sits in Sent and
        // belongs to page 1.
        ReceivedFragment received = (ReceivedFragment) tab(folders, 0);
        assertEquals(Arrays.asList("a.jpg", "b.png"), Arrays.asList(names(received)));
        assertEquals("2", App.text(received.view, R.id.item_count));
        // With files present the not-found view is gone; the videos folder, never written, shows
        // it below.
        assertEquals(View.GONE, received.view.findViewById(R.id.not_found).getVisibility());
        SentFragment sentTab = (SentFragment) tab(folders, 1);
        assertEquals(Arrays.asList("c.jpg"), Arrays.asList(names(sentTab)));
        assertEquals("1", App.text(sentTab.view, R.id.item_count));
        // Back on the category screen finishes it rather than switching tabs.
        folders.onBackPressed();
        assertTrue(folders.isFinishing());

        // A second open starts from a new home screen; no videos were written, so the count is 0.
        ReceivedFragment videos = (ReceivedFragment) tab(App.open(R.id.video_btn, FoldersActivity.class), 0);
        assertEquals("0", App.text(videos.view, R.id.item_count));
        assertEquals(View.VISIBLE, videos.view.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void aTapOpensEachFileByItsName() throws Exception {
        // Four extensions cover the video, audio, document and unknown branches of opening a file.
        App.file(Common.whatsDocuments, "v.mp4", 1);
        App.file(Common.whatsDocuments, "s.mp3", 2);
        App.file(Common.whatsDocuments, "d.pdf", 3);
        App.file(Common.whatsDocuments, "x.zip", 4);
        ReceivedFragment tab = (ReceivedFragment) tab(App.open(R.id.document_btn, FoldersActivity.class), 0);
        // The list order is whatever the fragment loaded, so each row's name is read inside the
        // loop.
        for (int i = 0; i < tab.list.size(); i++) {
            String name = tab.list.get(i).getName();
            row(tab, i).performClick();
            Intent view = App.app().getNextStartedActivity();
            // Tapping x.zip is expected to start nothing and show a toast instead.
            if (name.equals("x.zip")) {
                assertNull(view);
                assertEquals("Cant open this file", ShadowToast.getTextOfLatestToast());
                continue;
            }
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Paths under external storage map to the provider's external segment, with the space
            // in the folder name encoded as %20.
            assertEquals("content://com.zaldatra.delete.junk.files.remove.provider/external/WhatsApp/Media/WhatsApp%20Documents/" + name, view.getDataString());
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The expected types are those MimeTypeMap gives for each extension.
            String type = name.equals("v.mp4") ? "video/mp4" : name.equals("s.mp3") ? "audio/mpeg" : "application/pdf";
            assertEquals(type, view.getType());
        }
    }

    @Test
    public void theViewerOpensAtTheTappedImageOfItsFolder() throws Exception {
        App.file(Common.whatsImage, "a.jpg", 10);
        App.file(Common.whatsImage, "b.png", 20);
        App.file(sent, "c.jpg", 30);
        App.file(sent, "d.jpg", 40);
        FoldersActivity folders = App.open(R.id.image_btn, FoldersActivity.class);
        // On both the received and the Sent page, tapping row 1 must open the viewer on the same
        // file, which shows that the viewer rebuilds the list in the same order.
        for (int page = 0; page < 2; page++) {
            ReceivedFragment tab = (ReceivedFragment) tab(folders, page);
            row(tab, 1).performClick();
            PagerActivity viewer = App.next(PagerActivity.class);
            int shown = ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem();
            assertEquals(1, shown);
            assertEquals(tab.list.get(1).getPath(), viewer.list.get(shown).getPath());
        }
    }

    @Test
    public void selectedFilesAreDeletedAndTheOthersStay() throws Exception {
        File[] files = {App.file(Common.whatsImage, "a.jpg", 10), App.file(Common.whatsImage, "b.jpg", 20), App.file(Common.whatsImage, "c.jpg", 30)};
        ReceivedFragment tab = (ReceivedFragment) tab(App.open(R.id.image_btn, FoldersActivity.class), 0);
        String kept = tab.list.get(1).getPath();
        // A long click starts selection with row 0, and a plain click then adds row 2, so 2 are
        // selected.
        row(tab, 0).performLongClick();
        row(tab, 2).performClick();
        assertEquals(View.VISIBLE, tab.view.findViewById(R.id.selected_layout).getVisibility());
        assertEquals("2", App.text(tab.view, R.id.item_delete_count));

        tab.view.findViewById(R.id.delete_selected).performClick();
        App.confirm();
        for (File file : files) {
            // Only the middle row's file must survive.
            assertEquals(file.getPath().equals(kept), file.exists());
        }
        assertEquals(1, tab.list.size());
        assertEquals("1", App.text(tab.view, R.id.item_count));
        // After the delete, selection mode ends and the count bar returns.
        assertEquals(View.VISIBLE, tab.view.findViewById(R.id.count_layout).getVisibility());
    }

    @Test
    public void deleteRemovesEveryFileOfTheTab() throws Exception {
        File received = App.file(Common.whatsImage, "a.jpg", 10);
        File[] files = {App.file(sent, "b.jpg", 20), App.file(sent, "c.jpg", 30)};
        // Page 1 is the Sent tab, which must delete only its own two files.
        SentFragment tab = (SentFragment) tab(App.open(R.id.image_btn, FoldersActivity.class), 1);
        tab.view.findViewById(R.id.delete).performClick();
        // The confirmation names the tab's folder, sent here.
        assertEquals("Are you sure you want to delete all sent files ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        App.confirm();
        assertFalse(files[0].exists() || files[1].exists());
        // Deleting everything on the Sent tab must leave the received folder untouched.
        assertTrue(received.exists());
        assertEquals("0", App.text(tab.view, R.id.item_count));
        assertEquals(View.VISIBLE, tab.view.findViewById(R.id.not_found).getVisibility());
    }

    @Test
    public void theItemMenuSharesOrDeletesThatFile() throws Exception {
        App.file(Common.whatsImage, "a.jpg", 10);
        App.file(Common.whatsImage, "b.jpg", 20);
        ReceivedFragment tab = (ReceivedFragment) tab(App.open(R.id.image_btn, FoldersActivity.class), 0);
        Model first = tab.list.get(0);

        // Row 0 of the item menu shares the file and row 1 deletes it.
        App.popup(row(tab, 0).findViewById(R.id.menu), 0);
        Intent chooser = App.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        // The stream URI ends with the file's name, which ties it to the first row.
        assertEquals(first.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        App.popup(row(tab, 0).findViewById(R.id.menu), 1);
        App.confirm();
        assertFalse(new File(first.getPath()).exists());
        assertEquals(1, tab.list.size());
        assertTrue(new File(tab.list.get(0).getPath()).exists());
    }

    @Test
    public void duplicatesAreGroupedBySizeAndDeleteKeepsOneCopyEach() throws Exception {
        // Size decides the groups: three 100-byte files and two 200-byte files form two groups
        // across both folders, and the single 300-byte file forms none, so the count reads 2.
        File[] hundreds = {App.file(sent, "c.jpg", 100), App.file(Common.whatsImage, "a.jpg", 100), App.file(Common.whatsImage, "d.jpg", 100)};
        File[] twoHundreds = {App.file(sent, "f.png", 200), App.file(Common.whatsImage, "b.png", 200)};
        File single = App.file(sent, "e.jpg", 300);
        // Page 2 is the duplicates tab, which groups across the received and Sent folders.
        DuplicateFragment tab = (DuplicateFragment) tab(App.open(R.id.image_btn, FoldersActivity.class), 2);

        assertEquals("2", App.text(tab.view, R.id.item_count));
        for (DuplicateModel group : tab.list) {
            File[] copies = group.getSize() == 100 ? hundreds : twoHundreds;
            assertEquals(copies.length, group.getCount());
            // Each row is found by the group's own index because the group order is not fixed.
            assertEquals(copies.length + " copies", App.text(tab.recyclerView.findViewHolderForAdapterPosition(tab.list.indexOf(group)).itemView, R.id.count));
        }

        tab.view.findViewById(R.id.delete).performClick();
        App.confirm();
        // Deleting duplicates must keep exactly one copy of each group, whichever one it is.
        assertEquals(1, count(hundreds));
        assertEquals(1, count(twoHundreds));
        assertTrue(single.exists());
        assertEquals("0", App.text(tab.view, R.id.item_count));
        assertEquals(View.VISIBLE, tab.view.findViewById(R.id.not_found).getVisibility());
    }

    /**
     * Counts how many of the given files still exist on disk.
     */
    private static int count(File[] files) {
        int existing = 0;
        for (File file : files) {
            existing += file.exists() ? 1 : 0;
        }
        return existing;
    }
}
