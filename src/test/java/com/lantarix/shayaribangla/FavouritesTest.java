/*
 * Tests of the favourites list kept under the key "fav" in OfflineStorage, from both sides. On a
 * category row the heart adds a shayari once. On the favourites screen rows show newest first,
 * remove themselves on a heart tap, and copy, share and play their text. The helpers read and seed
 * the stored list directly so each test can check storage and screen together.
 */
package com.lantarix.shayaribangla;

import static com.lantarix.shayaribangla.Screens.FIRST;
import static com.lantarix.shayaribangla.Screens.SECOND;
import static com.lantarix.shayaribangla.Screens.app;
import static com.lantarix.shayaribangla.Screens.click;
import static com.lantarix.shayaribangla.Screens.row;
import static com.lantarix.shayaribangla.Screens.text;
import static com.lantarix.shayaribangla.Screens.twoShayari;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantarix.shayaribangla.catagory.Evening;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 2 is the drawable on the
     * button's right side. A non-null one counts as the red heart.
     */
    static boolean redHeart(View row, int id) {
        return ((Button) row.findViewById(id)).getCompoundDrawables()[2] != null;
    }

    /**
     * When the stored string is empty, TextUtils.split yields no items, so this list is empty
     * rather than holding one empty string.
     */
    static ArrayList<String> stored() {
        return new OfflineStorage(app()).getListString("fav");
    }

    /**
     * Writes the list in the given order: save(FIRST, SECOND) makes FIRST the oldest entry and
     * SECOND the newest.
     */
    static void save(String... favourites) {
        new OfflineStorage(app()).putListString("fav", new ArrayList<>(Arrays.asList(favourites)));
    }

    static RecyclerView openFavourites() {
        return Robolectric.buildActivity(FavActivity.class).setup().get().findViewById(R.id.favRecycler);
    }

    @Test
    public void favOnACategoryRowAddsItOnce() throws Exception {
        twoShayari("evening");
        RecyclerView recycler = Robolectric.buildActivity(Evening.class).setup().get().findViewById(R.id.recycler);

        View first = row(recycler, 0);
        assertFalse(redHeart(first, R.id.fevBtn));
        // The store starts empty, so this first tap stores exactly [FIRST] and shows the
        // first-addition toast, which differs from the toast for later additions below.
        click(first, R.id.fevBtn);
        assertEquals(Arrays.asList(FIRST), stored());
        assertTrue(redHeart(first, R.id.fevBtn));
        assertEquals("You added this shayari to fav!", ShadowToast.getTextOfLatestToast());
        // Rebinding this same holder to position 1 (SECOND, not yet stored) must clear the heart.
        // This shows the heart is set on every bind and is not left over from the earlier tap;
        // binding back to 0 restores the row's content for the taps below.
        RecyclerView.ViewHolder recycled = recycler.findViewHolderForAdapterPosition(0);
        recycler.getAdapter().bindViewHolder(recycled, 1);
        assertFalse(redHeart(first, R.id.fevBtn));
        recycler.getAdapter().bindViewHolder(recycled, 0);

        click(row(recycler, 1), R.id.fevBtn);
        assertEquals(Arrays.asList(FIRST, SECOND), stored());
        assertEquals("New shayari added to fav!", ShadowToast.getTextOfLatestToast());

        // A second tap on FIRST must leave the stored list unchanged at two entries, not append a
        // duplicate.
        click(row(recycler, 0), R.id.fevBtn);
        assertEquals(Arrays.asList(FIRST, SECOND), stored());
        assertEquals("Shayari already in Fav!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesScreenListsNewestFirstWithRedHearts() {
        save(FIRST, SECOND);
        RecyclerView recycler = openFavourites();
        // The stored order is FIRST then SECOND, and the adapter keeps it: position 1 holds
        // SECOND. The getTop comparison then shows the list is drawn reversed, so the newest entry
        // appears on top.
        View newest = row(recycler, 1), oldest = row(recycler, 0);
        assertEquals(SECOND, text(newest, R.id.favShayariTxt));
        assertEquals(FIRST, text(oldest, R.id.favShayariTxt));
        assertTrue(newest.getTop() < oldest.getTop());
        assertTrue(redHeart(newest, R.id.fevBtnRemove) && redHeart(oldest, R.id.fevBtnRemove));
    }

    @Test
    public void heartOnAFavouritesRowRemovesIt() {
        save(FIRST, SECOND);
        RecyclerView recycler = openFavourites();
        // Removing position 1 (SECOND) must update the adapter and storage together, leaving FIRST
        // at position 0 on screen and alone in the store.
        click(row(recycler, 1), R.id.fevBtnRemove);
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals(FIRST, text(row(recycler, 0), R.id.favShayariTxt));
        assertEquals(Arrays.asList(FIRST), stored());

        click(row(recycler, 0), R.id.fevBtnRemove);
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertTrue(stored().isEmpty());
        // With nothing stored, a freshly opened favourites screen is expected to set no adapter at
        // all and to show the empty-list toast instead.
        assertNull(openFavourites().getAdapter());
        assertEquals("No Shayri In Fav!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesRowCopiesSharesAndPlaysItsShayari() {
        save(FIRST, SECOND);
        // Row 0 is the oldest entry, FIRST, so every action below must act on FIRST.
        View oldest = row(openFavourites(), 0);
        click(oldest, R.id.copyBtn);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(oldest, R.id.shareBtn);
        assertEquals(FIRST, shadowOf(app()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        click(oldest, R.id.playBtn);
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(FIRST, message.getText().toString());
    }
}
