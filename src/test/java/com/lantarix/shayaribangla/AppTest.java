/*
 * Robolectric tests of the launcher and of a category row's copy, share and favourites buttons.
 * Each test builds real activities against a database file whose evening node holds FIRST and
 * SECOND, clicks views, and reads back what Android recorded: started intents, the clipboard or
 * the latest toast.
 */
package com.lantarix.shayaribangla;

import static com.lantarix.shayaribangla.Screens.FIRST;
import static com.lantarix.shayaribangla.Screens.SECOND;
import static com.lantarix.shayaribangla.Screens.app;
import static com.lantarix.shayaribangla.Screens.click;
import static com.lantarix.shayaribangla.Screens.followStarted;
import static com.lantarix.shayaribangla.Screens.row;
import static com.lantarix.shayaribangla.Screens.twoShayari;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lantarix.shayaribangla.catagory.Afternoon;
import com.lantarix.shayaribangla.catagory.Attitudaboy;
import com.lantarix.shayaribangla.catagory.Attitudegrill;
import com.lantarix.shayaribangla.catagory.Breakupshayari;
import com.lantarix.shayaribangla.catagory.Evening;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Runs before every test, so each Evening screen below finds two rows. Their keys "1" and "2"
     * sort numerically, which puts FIRST at position 0 and SECOND at position 1.
     */
    @Before
    public void setUp() throws Exception {
        twoShayari("evening");
    }

    @Test
    public void launcherButtonsOpenEachCategoryScreen() throws Exception {
        // The launch intent comes from the manifest's MAIN/LAUNCHER entry, so the next assertion
        // also checks that MainActivity is the one declared there.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        int[] buttons = {R.id.afternoonBtn, R.id.attitudeboyBtn, R.id.attitudegrillBtn, R.id.breakupshayariBtn, R.id.eveningBtn};
        Class<?>[] screens = {Afternoon.class, Attitudaboy.class, Attitudegrill.class, Breakupshayari.class, Evening.class};
        // Each click queues one started intent, and followStarted takes the next one, so button i
        // is checked against screens[i] in turn with no intents left over.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // followStarted also fails when the manifest does not resolve the intent, so this
            // catches a screen class that exists but is undeclared.
            assertTrue(screens[i].isInstance(followStarted()));
        }
    }

    @Test
    public void copyPutsTheRowsShayariOnTheClipboard() {
        Evening screen = Robolectric.buildActivity(Evening.class).setup().get();
        // Row 0 carries FIRST, as traced in setUp, so FIRST is the text the clipboard must hold.
        click(row(screen.findViewById(R.id.recycler), 0), R.id.copyBtn);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheRowsShayariAsText() {
        Evening screen = Robolectric.buildActivity(Evening.class).setup().get();
        click(row(screen.findViewById(R.id.recycler), 1), R.id.shareBtn);
        // getNextStartedActivity returns the intent the share button fired, including chooser-free
        // ACTION_SEND intents, which is why the action, type and extra can be read straight from
        // it.
        Intent sent = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(SECOND, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Sharing..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesButtonOpensTheFavouritesScreen() throws Exception {
        Evening screen = Robolectric.buildActivity(Evening.class).setup().get();
        // favBtnMain sits on the screen itself rather than on a row, so it is found on the
        // activity, not through row().
        screen.findViewById(R.id.favBtnMain).performClick();
        assertTrue(followStarted() instanceof FavActivity);
    }
}
