/*
 * Shows the favorites saved under the "fav" key of OfflineStorage in a RecyclerView backed by
 * FavAdapter, or only a toast when that list is empty.
 */
package com.lantarix.shayaribangla;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FavActivity extends AppCompatActivity {

    ArrayList<String> favList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        OfflineStorage offlineStorage = new OfflineStorage(getApplicationContext());
        // This same list object is handed to FavAdapter, so removals made there also change this
        // field.
        favList = offlineStorage.getListString("fav");
        if (!favList.isEmpty()){
            RecyclerView recyclerView = findViewById(R.id.favRecycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

            FavAdapter favAdapter = new FavAdapter(getApplicationContext(), this, favList);
            recyclerView.setAdapter(favAdapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Reverse layout shows the list's last entry first, so the most recently appended
            // favorite appears at the top.
            linearLayoutManager.setStackFromEnd(true);
            linearLayoutManager.setReverseLayout(true);
        }else {
            Toast.makeText(this, "No Shayri In Fav!", Toast.LENGTH_SHORT).show();
        }



    }

}
