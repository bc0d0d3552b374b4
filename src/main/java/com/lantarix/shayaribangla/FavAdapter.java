/*
 * Lists saved favorite shayari as plain strings, one per row inflated from the fav_shayari layout.
 * Each row can remove the favorite, play it through a PlayAudio dialog, copy it, or share it as
 * plain text. The list it holds is the one FavActivity loaded from OfflineStorage under "fav". A
 * removal edits that list in place, notifies the RecyclerView, and writes the whole list back
 * under the same key, so Adapter sees the change on its next bind.
 */
package com.lantarix.shayaribangla;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarix.shayaribangla.dialogs.PlayAudio;

import java.util.ArrayList;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder>{

    Context context;
    Activity activity;
    /**
     * Shared with FavActivity by reference; it is the source for every bind and click, and the
     * list saved back after a removal.
     */
    ArrayList<String> favList;

    public FavAdapter(Context context, Activity activity, ArrayList<String> favList) {
        this.context = context;
        this.activity = activity;
        this.favList = favList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_shayari, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.favText.setText(favList.get(position));
        OfflineStorage offlineStorage = new OfflineStorage(context);
        // As in Adapter, this is a substring test against the stored "fav" value and decides
        // whether the heart is drawn red.
        if (offlineStorage.getString("fav").contains(holder.favText.getText().toString())){
            holder.fevBtnRemove.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_favorite_red_24, 0);
        }
        holder.fevBtnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked case: with [A, B, C], removing B at position 1 leaves [A, C].
                // notifyItemRemoved animates B out, and the range change rebinds the later rows so
                // that C's listeners capture its new position 1. The store is written last, so it
                // saves [A, C].
                favList.remove(position); //remove the item from list
                notifyItemRemoved(position); //notify the adapter about the removed item
                notifyItemRangeChanged(position, favList.size());
                offlineStorage.putListString("fav", favList);
            }
        });

        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayAudio playAudio = new PlayAudio(activity, favList.get(position));
                playAudio.startDialog();
            }
        });

        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", favList.get(position));
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        holder.shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sendText;
                sendText= new Intent(Intent.ACTION_SEND);
                sendText.setType("text/plain");
                sendText.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FavActivity passes the application context, so FLAG_ACTIVITY_NEW_TASK is needed
                // for startActivity to launch the share target from outside an Activity.
                sendText.putExtra(Intent.EXTRA_TEXT, favList.get(position));

                context.startActivity(sendText);
                Toast.makeText(context, "Sharing..", Toast.LENGTH_SHORT).show();            }
        });
    }

    @Override
    public int getItemCount() {
        return favList.size();
    }

    /**
     * Caches the row's text view and its four buttons, found by id in the fav_shayari layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView favText;
        Button fevBtnRemove, playBtn, shareBtn, copyBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            favText = itemView.findViewById(R.id.favShayariTxt);

            copyBtn = itemView.findViewById(R.id.copyBtn);
            playBtn = itemView.findViewById(R.id.playBtn);
            shareBtn = itemView.findViewById(R.id.shareBtn);
            fevBtnRemove = itemView.findViewById(R.id.fevBtnRemove);
        }
    }
}
