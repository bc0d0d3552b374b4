package com.lantarix.shayaribangla;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Helpers for the tests: a database file, and screens started the way Android starts them. */
final class Screens {

    static final String FIRST = "Din shesh,\nmon ekla.";
    static final String SECOND = "Rod porlo,\nkotha holo.";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the Firebase database stand-in at a new file holding this JSON. */
    static void database(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    /** A database whose node holds FIRST and SECOND, in that order. */
    static void twoShayari(String node) throws Exception {
        database(new JSONObject().put(node, new JSONObject().put("1", FIRST).put("2", SECOND)).toString());
    }

    /** Starts the activity that the app last asked to start, once the manifest resolves it. */
    static Activity followStarted() throws ClassNotFoundException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertNotNull("not in the manifest", app().getPackageManager().resolveActivity(intent, 0));
        return StartApp.build(intent);
    }

    /** The laid-out row at this adapter position. */
    static View row(RecyclerView recycler, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 3000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Screens() {
    }
}
