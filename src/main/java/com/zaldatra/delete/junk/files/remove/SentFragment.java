/*
 * Reuses ReceivedFragment for the Sent tab and changes only the folder name it reports.
 * newInstance takes the arguments that ReceivedFragment.newInstance builds, so both tabs read the
 * same keys.
 */
package com.zaldatra.delete.junk.files.remove;

import android.net.Uri;

import java.util.List;

/**
 * The Sent tab: ReceivedFragment over the category's Sent folder.
 */
public class SentFragment extends ReceivedFragment {

    public static SentFragment newInstance(List<Model> list, String types) {
        SentFragment fragment = new SentFragment();
        fragment.setArguments(ReceivedFragment.newInstance(list, types).getArguments());
        return fragment;
    }

    @Override
    String folderName() {
        // The sent value, which is also the value PagerActivity checks to rebuild the Sent folder.
        return Constant.SENT_FILE;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
