/*
 * Tests the category screens against the JSON database file that DatabaseReference reads. They
 * check which node each screen lists and in what order, the case of a missing node or unreadable
 * file, the timed loading dialog, and that a closed screen stops taking updates. A last test
 * checks that the manifest routes a push message to MyFirebaseMessagingService.
 */
package com.lantarix.shayaribangla;

import static com.lantarix.shayaribangla.Screens.app;
import static com.lantarix.shayaribangla.Screens.database;
import static com.lantarix.shayaribangla.Screens.row;
import static com.lantarix.shayaribangla.Screens.text;
import static com.lantarix.shayaribangla.Screens.twoShayari;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarix.shayaribangla.catagory.Afternoon;
import com.lantarix.shayaribangla.catagory.Attitudaboy;
import com.lantarix.shayaribangla.catagory.Attitudegrill;
import com.lantarix.shayaribangla.catagory.Breakupshayari;
import com.lantarix.shayaribangla.catagory.Evening;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    /**
     * Builds the screen through create, start and resume. Its database read is posted to the main
     * looper, so callers use row(), which idles that looper before looking at the adapter.
     */
    static RecyclerView list(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recycler);
    }

    @Test
    public void eachCategoryScreenListsItsOwnNodeLastChildOnTop() throws Exception {
        String[] nodes = {"afternoon", "attitudeboy", "attitudegrill", "breakupshayari", "evening"};
        Class<?>[] screens = {Afternoon.class, Attitudaboy.class, Attitudegrill.class, Breakupshayari.class, Evening.class};
        // The "other" node sits beside the category nodes, and no screen shows its value. This
        // checks that each screen reads only its own node.
        StringBuilder json = new StringBuilder("{\"other\": {\"x\": \"not shown\"}");
        for (String node : nodes) {
            // Each node mixes key kinds and leaf types. Under DataSnapshot's key order the
            // whole-number keys come first by value, "9" then "10" (plain string order would put
            // "10" first), then "a" and "b" alphabetically.
            json.append(", \"").append(node).append("\": {\"b\": \"").append(node).append(" b\\nline two\", \"10\": 10, \"a\": true, \"9\": \"")
                    .append(node).append(" 9\"}");
        }
        database(json.append("}").toString());
        for (int i = 0; i < nodes.length; i++) {
            RecyclerView recycler = list(screens[i].asSubclass(Activity.class));
            assertEquals(4, recycler.getAdapter().getItemCount());
            // Expected rows follow that key order. The number 10 and the boolean true are shown as
            // their string forms, and the escaped \n in the JSON becomes a real line break in the
            // text.
            String[] expected = {nodes[i] + " 9", "10", "true", nodes[i] + " b\nline two"};
            for (int p = 0; p < expected.length; p++) {
                assertEquals(expected[p], text(row(recycler, p), R.id.shayariTxtView));
            }
            // Position 3, the last child, is drawn above position 2, so the list is shown
            // reversed, with the last child on top.
            assertTrue(row(recycler, 3).getTop() < row(recycler, 2).getTop());
        }

        // Only afternoon exists now, so the Evening screen's node is absent and the test expects
        // it to set no adapter.
        database("{\"afternoon\": {\"a\": \"only here\"}}");
        assertNull(list(Evening.class).getAdapter());
        // An unreadable file makes DatabaseReference call onCancelled with the IOException instead
        // of onDataChange. The test expects no adapter then either.
        System.setProperty("firebase.database.file", "no/such/file.json");
        assertNull(list(Afternoon.class).getAdapter());
    }

    @Test
    public void loadingDialogClosesAfterThreeAndAHalfSeconds() throws Exception {
        database("{}");
        long opened = System.currentTimeMillis();
        Robolectric.buildActivity(Breakupshayari.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Polls in real time every 50 ms and idles the main looper so posted work runs. The loop
        // gives up after 10 s so a dialog that never closes fails the test rather than hanging it.
        while (loading.isShowing() && System.currentTimeMillis() - opened < 10000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        // The lower bound shows the dialog did not close early. The loop above sets the upper
        // bound.
        assertTrue(System.currentTimeMillis() - opened >= 3500);
    }

    @Test
    public void closedScreenLeavesNoDialogAndTakesNoMoreChanges() throws Exception {
        twoShayari("evening");
        // An extra pause and resume cycle comes before the close, so the checks below hold for a
        // screen that has been resumed twice.
        ActivityController<Evening> closed = Robolectric.buildActivity(Evening.class).setup().pause().resume();
        RecyclerView recycler = closed.get().findViewById(R.id.recycler);
        closed.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // DatabaseReference sends a changed node to every listener still attached to that path.
        // The new screen's read sees evening changed from two children to one, so a listener left
        // behind by the closed screen would receive it too.
        database("{\"evening\": {\"1\": \"changed\"}}");
        assertEquals(1, list(Evening.class).getAdapter().getItemCount());
        // The closed screen's adapter still counts 2, which shows its listener was detached and
        // missed the change.
        assertEquals(2, recycler.getAdapter().getItemCount());
    }

    @Test
    public void messagingServiceTakesAPushMessage() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName());
        ResolveInfo resolved = app().getPackageManager().resolveService(event, 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), resolved.serviceInfo.name);

        // No assertion follows: the test passes as long as handleIntent processes a data message
        // carrying a "shayari" field without throwing.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get();
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "1").putExtra("from", "123").putExtra("shayari", "new"));
    }
}
