/*
 * Shows a list of Model files in a two-column grid through FolderAdapter and lets the user open,
 * select and delete them. The list and a type string arrive as arguments from newInstance and are
 * read in onCreate. init binds the views and builds a fresh adapter, and it runs again after each
 * deletion to refresh the grid, the count and the empty-state button. A long press starts
 * selection mode; after that, taps toggle items and update the static count. The bottom bars offer
 * deleting every listed file or only the selected ones, each behind a confirm dialog. The host
 * activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
package com.zaldatra.delete.junk.files.remove;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ReceivedFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ReceivedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReceivedFragment extends Fragment implements View.OnClickListener, FolderAdapter.OnItemClick {
    /**
     * Bundle keys under which newInstance stores the file list and the type, and onCreate reads
     * them back.
     */
    private static final String LIST = "LIST";
    private static final String TYPES = "TYPES";
    /**
     * The files shown in the grid. Deletions remove entries here, and init then rebuilds the
     * adapter over what remains.
     */
    public List<Model> list;
    RecyclerView recyclerView;
    String types;
    public View view;
    private Context context;
    ActionMode mActionMode;
    private boolean isMultiSelect = false;
    LinearLayout countLayoutBottom, selectedLayout;
    ImageView deleteItem, deleteSelected;
    TextView deletedItemCount, itemCount;
    List<Integer> selectedPositionList;
    FolderAdapter adapter;
    private Button notFound;
    private AdView mAdView;

    /**
     * True while selection mode is on. A long press sets it; it is cleared when the count drops to
     * zero or when a selected-files deletion finishes.
     */
    public boolean isMultiSelection = false;
    /**
     * Number of items selected in the current selection mode. It is static, so every instance of
     * this fragment shares it.
     */
    static int count;

    private OnFragmentInteractionListener mListener;

    public ReceivedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param list  the files to show.
     * @param types the type of the files.
     * @return A new instance of fragment ReceivedFragment.
     */
    public static ReceivedFragment newInstance(List<Model> list, String types) {
        ReceivedFragment fragment = new ReceivedFragment();
        Bundle args = new Bundle();
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        args.putParcelableArrayList(LIST, (ArrayList<? extends Parcelable>) list);
        args.putString(TYPES, types);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, list, context and selectedPositionList stay null, and init would then
        // fail on list.size(). The fragment must therefore be created through newInstance.
        if (getArguments() != null) {
            list = getArguments().getParcelableArrayList(LIST);
            types = getArguments().getString(TYPES);
            context = getActivity();
            selectedPositionList = new ArrayList<>();
        }
    }

    /**
     * Runs when the view is created and again after every deletion. Each call builds a new adapter
     * over the current list and recounts it, so the grid, the item count and the not-found button
     * match the files left.
     */
    public void init(View v) {
        notFound = v.findViewById(R.id.not_found);
        // An empty list shows the not-found button instead of a blank grid.
        if (list.size() == 0) {
            notFound.setVisibility(View.VISIBLE);
        } else {
            notFound.setVisibility(View.GONE);
        }

        countLayoutBottom = v.findViewById(R.id.count_layout);
        selectedLayout = v.findViewById(R.id.selected_layout);

        deleteSelected = v.findViewById(R.id.delete_selected);
        deleteSelected.setOnClickListener(this);
        deletedItemCount = v.findViewById(R.id.item_delete_count);
        itemCount = v.findViewById(R.id.item_count);
        deleteItem = v.findViewById(R.id.delete);
        deleteItem.setOnClickListener(this);


        itemCount.setText(list.size() + "");

        recyclerView = v.findViewById(R.id.recycler_view);
        adapter = new FolderAdapter(context, list, types, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_received, container, false);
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
        // A host without the interface fails at attach time, not later at its first interaction.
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
        // Cleared so the fragment keeps no reference to a detached activity; onButtonPressed then
        // does nothing.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                delete();
                break;
            case R.id.delete_selected:
                deleteSelectedFiles();
                break;
        }
    }

    /**
     * Positions are collected in ascending order, then removed with an offset. For example,
     * selecting 1 and 3 removes index 1, then index 3 - 1 = 2. removedCount must be 0 when this
     * starts.
     */
    private void deleteSelectedFiles() {
        AlertDialog.Builder builder;
        // On Lollipop and up the dialog uses the Material alert theme; older versions take the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Delete entry")
                .setMessage("Are you sure you want to delete selected files ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A file counts as deleted only if it no longer exists afterwards.
                        // Selected files that could not be removed keep their place in the list.
                        for (int i = 0; i < list.size(); i++) {
                            Model model = list.get(i);
                            if (model.isSelected()) {
                                File file = new File(model.getPath());
                                file.delete();
                                if (!file.exists()) {
                                    selectedPositionList.add(i);
                                }
                            }
                        }
                        // each removal shifts the later positions down by one
                        for (int i = 0; i < selectedPositionList.size(); i++) {
                            list.remove(list.get(selectedPositionList.get(i) - removedCount));

                            /*telling adapter to remove it from there list*/
                            adapter.notifyItemChanged(selectedPositionList.get(i));
                            removedCount++;
                        }
                        // Selection mode ends here and count becomes -1. The next long press sets
                        // count back to 1 before any tap reads it. removedCount returns to 0 for
                        // the next run, and init rebuilds the grid from the shortened list.
                        selectedPositionList.clear();
                        selectedLayout.setVisibility(View.GONE);
                        countLayoutBottom.setVisibility(View.VISIBLE);
                        isMultiSelection = false;
                        count = -1;
                        removedCount = 0;
                        init(ReceivedFragment.this.view);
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

    /**
     * Deletes the file of every listed item, keeps listed only the items whose file remains,
     * refreshes the view, then tries the interstitial.
     */
    private void delete() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Delete entry")
                .setMessage("Are you sure you want to delete all " + folderName() + " files ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Walking from the end means removing index i never shifts an index still
                        // to be visited. With three items, i goes 2, 1, 0, and each removal moves
                        // only entries already checked.
                        for (int i = list.size() - 1; i >= 0; i--) {
                            File file = new File(list.get(i).getPath());
                            file.delete();
                            if (!file.exists()) {
                                list.remove(i);
                            }
                        }
                        // init rebuilds the grid and shows the not-found button if every file was
                        // removed.
                        init(view);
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
    public void onItemClick(int position, ImageView imageView) {
        Model model = list.get(position);

        // In selection mode a tap toggles the item, shows or hides its check image and moves
        // count. For example, a long press on one item gives 1 and tapping a second gives 2.
        // Tapping both again gives 0, which ends the mode.
        if (isMultiSelection) {

            model.setSelected(!model.isSelected());
            if (model.isSelected()) {
                imageView.setVisibility(View.VISIBLE);
                count++;
            } else {
                count--;
                imageView.setVisibility(View.GONE);
            }
            deletedItemCount.setText("" + count);

            if (count == 0) {
                isMultiSelection = false;
                selectedLayout.setVisibility(View.GONE);
                countLayoutBottom.setVisibility(View.VISIBLE);
            }

        } else {
            // Outside selection mode, the file opens by the first extension test that matches,
            // checked in this order. contains matches anywhere in the name, so "clip.mp4.txt"
            // plays as a video.
            if (model.getName().contains(".mp4")) {
                Common.playVideo(context, model.getPath());
            } else if (model.getName().contains(".mp3") || model.getName().contains(".opus")) {
                Common.playAudio(context, model.getPath());
            } else if (model.getName().contains(".jpg") || model.getName().contains(".png")) {
                // Images open in PagerActivity at this position, within the folder that folderName
                // names.
                Intent intent = new Intent(context, PagerActivity.class);
                intent.putExtra(Constant.FOLDER_NAME, folderName());
                intent.putExtra(Constant.POSITION_OF_FILE, position);
                startActivity(intent);
            } else if (
                    model.getName().contains(".pdf") || model.getName().contains(".doc") ||
                            model.getName().contains(".txt") || model.getName().contains(".apk")
            ) {
                Common.openDocumentFile(context, model.getPath());
            } else {
                Toast.makeText(context, "Cant open this file", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onItemLongClick(int position, ImageView imageView) {
        // A long press only starts selection mode and is ignored while the mode is on. The pressed
        // item becomes the first selection, with count 1.
        if (!isMultiSelection) {
            selectedLayout.setVisibility(View.VISIBLE);
            countLayoutBottom.setVisibility(View.GONE);
            isMultiSelection = true;
            count = 1;
            Common.vibrate(context);
            list.get(position).setSelected(true);
            imageView.setVisibility(View.VISIBLE);
            deletedItemCount.setText("" + count);
        }

    }

    /**
     * The folder this list comes from, as the image viewer and the delete prompt name it.
     */
    String folderName() {
        return Constant.RECEIVED_FILE;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Offset that deleteSelectedFiles applies for positions already removed in the current pass.
     * It is static and shared by every instance, so it must be back at 0 before the next deletion
     * starts.
     */
    public static int removedCount;
}
