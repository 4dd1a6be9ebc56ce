/*
 * Binds a list of file models to grid cells and picks the cell layout and thumbnail by the type
 * string: a video layout for VIDEOS, fixed icons for VOICES, DOCUMENTS and AUDIO, and a
 * Glide-loaded preview of the file path for other types. Taps and long presses are not handled
 * here; each holder forwards the adapter position and its check mark view to the OnItemClick
 * listener supplied by the caller. Each cell's overflow menu offers share, through
 * Common.shareFile, and delete behind a confirmation dialog that removes the file, drops the entry
 * from the list and refreshes the whole grid.
 */
package com.zaldatra.delete.junk.files.remove;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class FolderAdapter extends
        RecyclerView.Adapter<FolderAdapter.MyHolder> {
    static int count;
    Context context;
    List<Model> list;
    LayoutInflater inflater;
    String types;
    OnItemClick listener;
    private boolean isMultiSelection = false;
    private int itemPosition = -1;
    MyHolder holder;

    public FolderAdapter(Context context, List<Model> list, String types, OnItemClick listener) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.types = types;
        this.listener = listener;
    }

    /**
     * Holds the model last picked from an overflow menu; the menu handlers reassign it before each
     * use.
     */
    Model model;

    /**
     * Picks the unit from the base-1024 logarithm. For 1536, log10(1536)/log10(1024) is about 1.06
     * and truncates to 1, so 1536/1024 formats as "1.5 KB"; 500 gives group 0 and "500 B". Zero
     * and negative sizes return "0" with no unit, which also keeps log10 away from non-positive
     * input.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VIDEOS gets the video cell; every other type, including the icon-only ones, uses
        // the image cell, so both layouts must contain every id MyHolder looks up.
        View view;
        if (types.equals("VIDEOS")) {
            view = inflater.inflate(R.layout.video_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.image_item, parent, false);
        }
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        Model model = list.get(position);
        this.holder = holder;

        // The three icon types set a drawable on otherImage and leave image untouched; all other
        // types load the path into image through Glide.
        if (types.equals("VOICES")) {
            holder.otherImage.setImageResource(R.drawable.voice_image);
        } else if (types.equals("DOCUMENTS")) {
            holder.otherImage.setImageResource(R.drawable.doc_image);
        } else if (types.equals("AUDIO")) {
            holder.otherImage.setImageResource(R.drawable.audio_image);
        } else {
            Glide.with(context).load(model.getPath()).into(holder.image);
        }
        // Both branches set visibility, because a recycled holder keeps the check state of the
        // item it showed before.
        if (model.isSelected()) {
            this.holder.check.setVisibility(View.VISIBLE);
        } else {
            this.holder.check.setVisibility(View.GONE);
        }

        holder.name.setText(model.getName());
        holder.size.setText(getFileSize(model.getSize()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView image, otherImage, menu, check;
        TextView name, size;

        public MyHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            otherImage = view.findViewById(R.id.other_image);
            name = view.findViewById(R.id.name);
            size = view.findViewById(R.id.size);
            menu = view.findViewById(R.id.menu);
            check = view.findViewById(R.id.check);
            // Returning true consumes the long press, so the plain click listener does not also
            // fire for it.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // return and call interface listener
                    listener.onItemLongClick(getAdapterPosition(), check);
                    return true;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // return and call interface listener
                    listener.onItemClick(getAdapterPosition(), check);
                }
            });
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //creating a popup menu anchored to the item view
                    PopupMenu popup = new PopupMenu(menu.getContext(), view);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The position is resolved when the menu item is picked, not when the
                            // holder was built, so it follows the item after earlier inserts or
                            // removals.
                            model = list.get(getAdapterPosition());
                            switch (item.getItemId()) {
                                case R.id.context_share:
                                    Common.shareFile(context, model.getPath(), model.getName());
                                    return false;

                                case R.id.context_delete: // when the delete button is click
                                    AlertDialog.Builder builder;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
                                    } else {
                                        builder = new AlertDialog.Builder(context);
                                    }
                                    builder.setTitle("Delete entry")
                                            .setMessage("Are you sure you want to delete this entry?")
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The position is read again when the user confirms.
                                                    // The file is deleted, the item is dropped from the
                                                    // list once the file is gone, and the whole list is
                                                    // redrawn.
                                                    model = list.get(getAdapterPosition());
                                                    File file = new File(model.getPath());
                                                    file.delete();
                                                    if (!file.exists()) {
                                                        list.remove(getAdapterPosition());
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            })
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // do nothing
                                                }
                                            })
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .show();
                                    return false;
                            }
                            return false;
                        }
                    });
                    //inflating menu from xml resource
                    popup.inflate(R.menu.context_menu);

                    // Aligns the popup to the right edge of the item view it is anchored to.
                    popup.setGravity(Gravity.RIGHT);

                    //displaying the popup
                    popup.show();
                }
            });
        }
    }

    /**
     * Both callbacks receive the adapter position at the time of the event and that cell's check
     * mark view.
     */
    public interface OnItemClick {
        void onItemClick(int position, ImageView check);

        void onItemLongClick(int position, ImageView check);
    }
}
