/*
 * Lists the text entries under the "attitudegrill" node of Firebase Realtime Database, with a
 * loading dialog shown for the first 3500 ms and a button that opens FavActivity. Two value
 * listeners read that node into one shared list. The one from onCreate stays until onDestroy, and
 * the one from onResume is removed in onPause. Each callback empties the list, refills it from the
 * snapshot's children in order, and gives the RecyclerView a new Adapter over it.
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

public class Attitudegrill extends AppCompatActivity {
    ProgressDialog progressDialog;
    /**
     * This list is written by both listeners and passed by reference to every Adapter, so clearing
     * it in either callback also empties the adapter on screen.
     */
    ArrayList<Data> shayariData = new ArrayList<>();
    /**
     * These handles are kept so each listener can be taken off again: listener in onDestroy,
     * resumeListener in onPause.
     */
    ValueEventListener listener, resumeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common);



        progressDialog = new ProgressDialog(this);
        // Calling show() first lets the dialog create its default layout, which the following
        // setContentView then replaces. The transparent window background keeps only the custom
        // layout visible.
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_dialogbar);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Dismisses the dialog after 3500 ms on its own thread, not when the first snapshot lands.
        Thread thread = new Thread(){
            public void run(){

                try {
                    sleep(3500);
                    progressDialog.dismiss();
                    super.run();
                } catch (InterruptedException e) {
                    // When the sleep is interrupted no dismiss happens, and the dialog remains
                    // until onDestroy.
                    e.printStackTrace();
                }
            }
        };
        thread.start();

        findViewById(R.id.favBtnMain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Attitudegrill.this, FavActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        listener = FirebaseDatabase.getInstance().getReference("attitudegrill").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing the list and detaching the adapter first keeps the old snapshot from
                // mixing with the new one. An empty or missing node then ends with a blank list.
                shayariData.clear();
                ((RecyclerView) findViewById(R.id.recycler)).setAdapter(null);

                if (snapshot.exists()){
                    for (DataSnapshot s: snapshot.getChildren()){
                        // toString() converts the value to text: a string is kept as is, a number
                        // such as 7 becomes "7", and a nested child becomes its map's text form.
                        Data data = new Data(s.getValue().toString());
                        shayariData.add(data);

                        // Each loop pass installs a new layout manager and Adapter, so the last
                        // pass leaves the adapter holding every child. Two children give two
                        // rebinds.
                        RecyclerView recyclerView = findViewById(R.id.recycler);
                        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                        // With reverse layout the items fill from the bottom, so the most recently
                        // read child sits at the top.
                        llm.setReverseLayout(true);
                        llm.setStackFromEnd(true);
                        Adapter adapter = new Adapter(shayariData, getApplicationContext() ,Attitudegrill.this);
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
        // On first launch onResume runs straight after onCreate, leaving two listeners on this
        // node. Both initial callbacks clear and refill the same list.
        resumeListener = FirebaseDatabase.getInstance().getReference("attitudegrill").addValueEventListener(new ValueEventListener() {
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
                        Adapter adapter = new Adapter(shayariData, getApplicationContext() ,Attitudegrill.this);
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
        FirebaseDatabase.getInstance().getReference("attitudegrill").removeEventListener(resumeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPause has already removed resumeListener by this point, so only the onCreate listener
        // remains to remove.
        FirebaseDatabase.getInstance().getReference("attitudegrill").removeEventListener(listener);
        // A dialog still open closes with the screen, so the timer's later dismiss does nothing.
        progressDialog.dismiss();
    }
}
