/*
 * Shows the launcher layout and wires five buttons so that a tap on each one starts its category
 * screen through an explicit intent.
 */
package com.lantarix.shayaribangla;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lantarix.shayaribangla.catagory.Afternoon;
import com.lantarix.shayaribangla.catagory.Attitudaboy;
import com.lantarix.shayaribangla.catagory.Attitudegrill;
import com.lantarix.shayaribangla.catagory.Breakupshayari;
import com.lantarix.shayaribangla.catagory.Evening;

/**
 * The launcher: one button per category, each opening that category's screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each call pairs a button id in activity_main with the screen it opens. If an id is
        // absent from the layout, findViewById returns null and setOnClickListener throws.
        open(R.id.afternoonBtn, Afternoon.class);
        open(R.id.attitudeboyBtn, Attitudaboy.class);
        open(R.id.attitudegrillBtn, Attitudegrill.class);
        open(R.id.breakupshayariBtn, Breakupshayari.class);
        open(R.id.eveningBtn, Evening.class);
    }

    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because plain this is the anonymous listener here,
                // not a Context. The parameter screen is final so the listener can capture it.
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
