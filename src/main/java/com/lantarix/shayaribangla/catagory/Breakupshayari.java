/*
 * Lists the text entries under the "breakupshayari" node of Firebase Realtime Database, with a
 * loading dialog shown for the first 3500 ms and a button that opens FavActivity. Two value
 * listeners read that node into one shared list. The listener from onCreate stays until onDestroy,
 * and the listener from onResume is removed in onPause. On every callback the list is cleared,
 * refilled from the snapshot's children in order, and bound to the RecyclerView through a new
 * Adapter.
 */
package com.lantarix.shayaribangla.catagory;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lantarix.shayaribangla.Adapter;
import com.lantarix.shayaribangla.Data;
import com.lantarix.shayaribangla.FavActivity;
import com.lantarix.shayaribangla.R;

import java.util.ArrayList;

public class Breakupshayari extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Both listeners fill this one list, and each Adapter holds a reference to it, so a clear() in
     * either callback also empties the adapter being shown.
     */
    ArrayList<Data> shayariData = new ArrayList<>();
    /**
     * These handles exist so the listeners can be removed: listener in onDestroy, resumeListener
     * in onPause.
     */
    ValueEventListener listener, resumeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common);


        progressDialog = new ProgressDialog(this);
        // show() has to precede setContentView because the dialog lays out its default view on
        // first show; the custom layout set afterwards then replaces it. The transparent
        // background shows only that custom layout.
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Closes the dialog after 3500 ms regardless of whether the data has loaded.
        Thread thread = new Thread(){
            public void run(){

                try {
                    sleep(3500);
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    // An interrupted sleep means no dismiss, so the dialog stays up until
                    // onDestroy.
                    e.printStackTrace();
                }
            }
        };
        thread.start();



        findViewById(R.id.favBtnMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Breakupshayari.this, FavActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        listener = FirebaseDatabase.getInstance().getReference("breakupshayari").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing the list and removing the adapter before reading keeps stale entries
                // out. If the node is now missing or empty, the screen ends up with no items.
                shayariData.clear();
                ((RecyclerView) findViewById(R.id.recycler)).setAdapter(null);

                if (snapshot.exists()){
                    for (DataSnapshot s: snapshot.getChildren()){
                        // Each value is turned into text with toString(): a string is unchanged, a
                        // number such as 3 becomes "3", and a nested child becomes its map's text.
                        Data data = new Data(s.getValue().toString());

                        shayariData.add(data);

                        // A new layout manager and Adapter are set on every pass, so only after
                        // the last child does the adapter cover the whole list. Five children mean
                        // five rebinds.
                        RecyclerView recyclerView = findViewById(R.id.recycler);
                        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                        // Reverse layout places items from the bottom upward, which puts the last
                        // child read at the top.
                        llm.setReverseLayout(true);
                        llm.setStackFromEnd(true);
                        Adapter adapter = new Adapter(shayariData, getApplicationContext(), Breakupshayari.this);
                        recyclerView.setLayoutManager(llm);
                        recyclerView.setAdapter(adapter);

                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate on first start, so this node then has two listeners. Each
        // one's first callback clears and rebuilds the shared list.
        resumeListener = FirebaseDatabase.getInstance().getReference("breakupshayari").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                shayariData.clear();
                ((RecyclerView) findViewById(R.id.recycler)).setAdapter(null);

                if (snapshot.exists()){
                    for (DataSnapshot s: snapshot.getChildren()){

                        Data data = new Data(s.getValue().toString());
                        shayariData.add(data);

                        RecyclerView recyclerView = findViewById(R.id.recycler);
                        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                        llm.setReverseLayout(true);
                        llm.setStackFromEnd(true);
                        Adapter adapter = new Adapter(shayariData, getApplicationContext(), Breakupshayari.this);
                        recyclerView.setLayoutManager(llm);
                        recyclerView.setAdapter(adapter);

                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener added in onResume goes here, so resuming again leaves only one.
        FirebaseDatabase.getInstance().getReference("breakupshayari").removeEventListener(resumeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause precedes onDestroy, so resumeListener is already removed and only the onCreate
        // listener is detached here.
        FirebaseDatabase.getInstance().getReference("breakupshayari").removeEventListener(listener);
        // A dialog still open closes with the screen, so the timer's later dismiss does nothing.
        progressDialog.dismiss();
    }
}
