/*
 * Lists the text entries under the "evening" node of Firebase Realtime Database, with a loading
 * dialog shown for the first 3500 ms and a button that opens FavActivity. Two value listeners read
 * that node into one shared list. The listener added in onCreate lasts until onDestroy, and the
 * one added in onResume is removed in onPause. Each callback clears the list, refills it from the
 * snapshot's children in order, and attaches a new Adapter over it to the RecyclerView.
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

public class Evening extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * Both listeners write to this one list, and every Adapter built here keeps a reference to it,
     * so a clear() in either callback empties the adapter on screen as well.
     */
    ArrayList<Data> shayariData = new ArrayList<>();
    /**
     * These handles are kept only for removal: listener in onDestroy, resumeListener in onPause.
     */
    ValueEventListener listener, resumeListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common);



        progressDialog = new ProgressDialog(this);
        // The dialog is shown before setContentView because it creates its default layout on first
        // show, which the custom layout then replaces. The transparent window background leaves
        // just that layout visible.
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Dismisses the dialog after a fixed 3500 ms, not tied to the first snapshot.
        Thread thread = new Thread() {
            public void run() {

                try {
                    sleep(3500);
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted the dialog is not dismissed here and stays until
                    // onDestroy.
                    e.printStackTrace();
                }
            }
        };
        thread.start();


        findViewById(R.id.favBtnMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Evening.this, FavActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });



        listener = FirebaseDatabase.getInstance().getReference("evening").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The list is emptied and the adapter detached before each read, so no old entries
                // survive. An empty or missing node then leaves the list blank.
                shayariData.clear();
                ((RecyclerView) findViewById(R.id.recycler)).setAdapter(null);

                if (snapshot.exists()){
                    for (DataSnapshot s: snapshot.getChildren()){
                        // toString() gives each child's value as text: a string as is, a number
                        // such as 9 as "9", and a nested child as its map's text form.
                        Data data = new Data(s.getValue().toString());

                        shayariData.add(data);

                        // The layout manager and Adapter are replaced on each iteration, so the
                        // adapter covers the full list only after the last child. Three children
                        // mean three rebinds.
                        RecyclerView recyclerView = findViewById(R.id.recycler);
                        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                        // Reverse layout fills from the bottom up, so the last child read is shown
                        // at the top.
                        llm.setReverseLayout(true);
                        llm.setStackFromEnd(true);
                        Adapter adapter = new Adapter(shayariData, getApplicationContext(), Evening.this);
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
        // Since onResume runs right after onCreate on first launch, two listeners then watch this
        // node. Each one's initial callback clears and refills the same list.
        resumeListener = FirebaseDatabase.getInstance().getReference("evening").addValueEventListener(new ValueEventListener() {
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
                        Adapter adapter = new Adapter(shayariData, getApplicationContext(), Evening.this);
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
        FirebaseDatabase.getInstance().getReference("evening").removeEventListener(resumeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resumeListener was already removed in onPause, which precedes onDestroy, so only the
        // onCreate listener is removed here.
        FirebaseDatabase.getInstance().getReference("evening").removeEventListener(listener);
        // A dialog still open closes with the screen, so the timer's later dismiss does nothing.
        progressDialog.dismiss();
    }
}
