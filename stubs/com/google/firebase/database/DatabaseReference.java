// Stand-in for Firebase's Realtime Database client (see FirebaseDatabase): the database is a JSON
// file holding the tree as Firebase exports it, at the path in the system property
// firebase.database.file (default stubs/database.json).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    /** The listeners attached to each path, which the database keeps until they are removed. */
    private static final Map<String, List<ValueEventListener>> ATTACHED = new HashMap<>();
    /** The node at each path when the file was last read. */
    private static final Map<String, String> LAST_READ = new HashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the file and hands the node at this path to the listener on the main thread. A node
     * that has changed since the file was last read goes to every listener still attached to it,
     * as the database pushes a change.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final List<ValueEventListener> attached = ATTACHED.computeIfAbsent(path, k -> new ArrayList<>());
        attached.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!attached.contains(listener)) {
                    return;
                }
                Object node;
                try {
                    String file = System.getProperty("firebase.database.file", "stubs/database.json");
                    node = new JSONTokener(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).nextValue();
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                for (String key : path.split("/")) {
                    if (!key.isEmpty()) {
                        node = DataSnapshot.child(node, key);
                    }
                }
                boolean changed = !String.valueOf(node).equals(LAST_READ.put(path, String.valueOf(node)));
                for (ValueEventListener each : changed ? new ArrayList<>(attached) : Collections.singletonList(listener)) {
                    each.onDataChange(new DataSnapshot(node));
                }
            }
        });
        return listener;
    }

    /** Hands the listener no more snapshots. */
    public void removeEventListener(ValueEventListener listener) {
        ATTACHED.getOrDefault(path, new ArrayList<>()).remove(listener);
    }
}
