/*
 * Binds a list of Data items to RecyclerView rows inflated from the shayari layout. Each row
 * offers four actions: mark the shayari as a favorite, play it through a PlayAudio dialog, copy it
 * to the clipboard, or share it as plain text. Favorites are kept in OfflineStorage under the
 * "fav" key as a list of strings. onBindViewHolder reads that key to decide how to draw the heart,
 * and the heart's click handler appends to that same list and saves it. FavActivity later loads
 * the list from the same key.
 */
package com.lantarix.shayaribangla;

import android.annotation.SuppressLint;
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

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    /**
     * Backing list that every bind and click handler reads by position; getItemCount returns its
     * size, so it must be set before the adapter is attached.
     */
    ArrayList<Data> shayariData;
    Context context;

    /**
     * The Activity is kept apart from the context because PlayAudio is built with the Activity,
     * while the toasts, clipboard and share intent use the context.
     */
    public Adapter(ArrayList<Data> shayariData, Context context, Activity activity) {
        this.shayariData = shayariData;
        this.context = context;
        this.activity = activity;
    }
    Activity activity;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shayari,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A new OfflineStorage is created on every bind and captured by the heart listener below,
        // so both the heart check and the later save go through this instance.
        OfflineStorage offlineStorage = new OfflineStorage(context);
        holder.shayariTxt.setText(shayariData.get(position).getShayari());
        // This is a substring test against the stored "fav" value, so the row's text only has to
        // appear somewhere in it. A recycled row's heart is cleared when its shayari is not there.
        if (offlineStorage.getString("fav").contains(holder.shayariTxt.getText().toString())){
            holder.fevBtn.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_favorite_red_24, 0);
        } else {
            holder.fevBtn.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
        }
        holder.fevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> listString = offlineStorage.getListString("fav");

                // Worked case: with ["X"] stored, tapping row "X" only shows the already-in-Fav
                // toast and saves nothing, while tapping row "Y" saves ["X","Y"] and turns the
                // heart red. An empty list takes this first branch and saves a one-item list.
                if (listString.isEmpty()){
                    listString.add(shayariData.get(position).shayari);
                    offlineStorage.putListString("fav", listString);
                    holder.fevBtn.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_favorite_red_24, 0);
                    Toast.makeText(context, "You added this shayari to fav!", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (listString.contains(shayariData.get(position).shayari)){
                        Toast.makeText(context, "Shayari already in Fav!", Toast.LENGTH_SHORT).show();
                    }else {
                        listString.add(shayariData.get(position).shayari);
                        offlineStorage.putListString("fav", listString);
                        Toast.makeText(context, "New shayari added to fav!", Toast.LENGTH_SHORT).show();
                        holder.fevBtn.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_baseline_favorite_red_24, 0);
                    }
                }
            }
        });

        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shayari is read again on each tap, using the position captured when this row
                // was bound, and its text is handed to the dialog.
                PlayAudio playAudio = new PlayAudio(activity, shayariData.get(position).getShayari());
                playAudio.startDialog();
            }
        });

        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is a fixed string; only the shayari text is the copied content.
                ClipData clip = ClipData.newPlainText("label", shayariData.get(position).getShayari());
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
                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                // Activity, which Android otherwise rejects with an exception.
                sendText.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendText.putExtra(Intent.EXTRA_TEXT, shayariData.get(position).getShayari());

                context.startActivity(sendText);
                Toast.makeText(context, "Sharing..", Toast.LENGTH_SHORT).show();            }
        });
    }

    @Override
    public int getItemCount() {
        return shayariData.size();
    }

    /**
     * Holds the row's views, found once per inflated view, so that later binds reuse them instead
     * of calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView shayariTxt;
        Button fevBtn, playBtn, shareBtn, copyBtn;

        @SuppressLint("ResourceType")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            shayariTxt = itemView.findViewById(R.id.shayariTxtView);
            copyBtn = itemView.findViewById(R.id.copyBtn);
            shareBtn = itemView.findViewById(R.id.shareBtn);
            fevBtn = itemView.findViewById(R.id.fevBtn);
            playBtn = itemView.findViewById(R.id.playBtn);
        }
    }
}
