/*
 * Shows one file type's duplicate groups in a two-column grid and lets the user delete every
 * redundant copy at once. newInstance packs the group list and type string into the arguments,
 * onCreate unpacks them, and onCreateView inflates the layout and calls init, which sets up the
 * empty-state button, the item count and the adapter. A confirmed delete removes files on disk,
 * empties the list, reruns init on the same view so the empty state appears, and then tries to
 * show the shared interstitial ad held in SplashActivity. The host must implement
 * OnFragmentInteractionListener or attaching fails.
 */
package com.zaldatra.delete.junk.files.remove;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DuplicateFragment extends Fragment implements View.OnClickListener {
    /**
     * Group list taken from the arguments; init reads its size, so it must be set before
     * onCreateView runs.
     */
    public List<DuplicateModel> list;
    private static final String LIST = "LIST";
    private static final String TYPES = "TYPES";
    TextView itemCount;
    DuplicateAdapter adapter;
    RecyclerView recyclerView;
    ImageView deleteItem;
    private OnFragmentInteractionListener mListener;

    /**
     * The caller must pass an ArrayList, because the list is cast for the Bundle and any other
     * List type throws ClassCastException here.
     */
    public static DuplicateFragment newInstance(List<DuplicateModel> list, String types) {
        DuplicateFragment fragment = new DuplicateFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(LIST, (ArrayList<DuplicateModel>) list);
        args.putString(TYPES, types);
        fragment.setArguments(args);
        return fragment;
    }

    public View view;
    private Context context;
    private String type;

    public DuplicateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            list = getArguments().getParcelableArrayList(LIST);
            type = getArguments().getString(TYPES);
            // The host activity becomes the context for the adapter, grid and dialog; it is
            // assigned only when arguments exist.
            context = getActivity();
        }
    }

    private Button notFound;

    /**
     * Runs from onCreateView and again after a bulk delete; each call builds a fresh adapter over
     * the current list, so an emptied list shows the not-found button and a count of 0.
     */
    public void init(View view) {
        notFound = view.findViewById(R.id.not_found);

        int size = list.size();
        if (size == 0) {
            notFound.setVisibility(View.VISIBLE);
        } else {
            notFound.setVisibility(View.GONE);
        }

        itemCount = view.findViewById(R.id.item_count);
        deleteItem = view.findViewById(R.id.delete);
        deleteItem.setOnClickListener(this);
        itemCount.setText(size + "");
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new DuplicateAdapter(context, list, type);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_duplicate, container, false);
        init(view);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host lacks the callback interface, so a successful
        // attach always leaves mListener set.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so onButtonPressed stops calling into an activity that is no longer
        // attached.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete) { // when the delete button is click
            AlertDialog.Builder builder;
            // The Material alert theme is applied only on API 21 and above; older versions use the
            // default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle("Delete entry")
                    .setMessage("Are you sure you want to delete all duplicate files ?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // keep the last path of each group, delete the other copies
                            for (int i = 0; i < list.size(); i++) {
                                Log.i("TAG", "i :" + i);
                                List<String> pathList = list.get(i).getPathList();
                                // The bound size - 1 means three paths delete indexes 0 and 1 and
                                // keep 2, while a one-path group deletes nothing.
                                for (int j = 0; j < pathList.size() - 1; j++) {
                                    Log.i("TAG", "j :" + j);
                                    // The result of delete is not checked; the list is cleared
                                    // below whatever it returns.
                                    new File(pathList.get(j)).delete();
                                }
                            }
                            // Clears the same list object read from the arguments, so the adapter
                            // built by the next init sees zero groups.
                            list.clear();
                            init(view); // re initialize views
                            showInterstital();
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows the interstitial if one is loaded and sets a listener that requests the next ad when
     * it closes; otherwise it only requests a load so a later call can show it. Any exception is
     * printed and swallowed, so the delete flow still finishes.
     */
    private void showInterstital() {
        try {
            if (SplashActivity.mInterstitialAd.isLoaded()) {
                SplashActivity.mInterstitialAd.show();
                SplashActivity.mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        SplashActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                });
            } else {
                SplashActivity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d("TAGinterstitial", "The interstitial wasn't loaded yet.");
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
