/*
 * Binds DuplicateModel groups to duplicate_item rows in a RecyclerView. The types string picks the
 * thumbnail: fixed icons for documents and audio, and a Glide load of the group's path for
 * anything else. Each row shows the group's name, its size formatted by FolderAdapter.getFileSize,
 * and its copy count.
 */
package com.zaldatra.delete.junk.files.remove;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One grid item per group of copies: its first file, name, size and how many copies there are.
 */
public class DuplicateAdapter extends RecyclerView.Adapter<DuplicateAdapter.MyHolder> {
    Context context;
    List<DuplicateModel> list;
    /**
     * Category key compared as an exact string; any value other than DOCUMENTS or AUDIO is loaded
     * through Glide.
     */
    String types;

    public DuplicateAdapter(Context context, List<DuplicateModel> list, String types) {
        this.context = context;
        this.list = list;
        this.types = types;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.duplicate_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        DuplicateModel model = list.get(position);
        if (types.equals("DOCUMENTS")) {
            holder.image.setImageResource(R.drawable.doc_image);
        } else if (types.equals("AUDIO")) {
            holder.image.setImageResource(R.drawable.audio_image);
        } else {
            // Glide decodes the thumbnail from the path the group reports, so images and videos
            // show their own content.
            Glide.with(context).load(model.getPath()).into(holder.image);
        }
        holder.name.setText(model.getName());
        holder.size.setText(FolderAdapter.getFileSize(model.getSize()));
        // A group of three files reads 3 copies.
        holder.count.setText(model.getCount() + " copies");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, size, count;

        public MyHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            size = view.findViewById(R.id.size);
            count = view.findViewById(R.id.count);
        }
    }
}
