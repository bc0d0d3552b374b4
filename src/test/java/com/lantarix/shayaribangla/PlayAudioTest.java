/*
 * Checks that the play button on a category row opens a dialog showing that row's shayari, speaks
 * it only once the speech engine reports ready, and stops and shuts the engine when the dialog is
 * dismissed.
 */
package com.lantarix.shayaribangla;

import static com.lantarix.shayaribangla.Screens.SECOND;
import static com.lantarix.shayaribangla.Screens.click;
import static com.lantarix.shayaribangla.Screens.row;
import static com.lantarix.shayaribangla.Screens.twoShayari;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.lantarix.shayaribangla.catagory.Afternoon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioTest {

    @Test
    public void playShowsTheRowAndSpeaksItUntilClosed() throws Exception {
        twoShayari("afternoon");
        Afternoon screen = Robolectric.buildActivity(Afternoon.class).setup().get();
        // Row 1 holds SECOND, since twoShayari stores it under key "2", after "1" in numeric key
        // order.
        click(row(screen.findViewById(R.id.recycler), 1), R.id.playBtn);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(SECOND, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric's engine does not fire the init callback itself. Nothing spoken yet shows
        // that speech starts only from onInit.
        assertNull(engine.getLastSpokenText());
        // Fires the ready callback by hand with SUCCESS, the one status that triggers speech.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(SECOND, engine.getLastSpokenText());

        dialog.dismiss();
        // Dialog.dismiss delivers its dismiss listener through a message on the main looper, so
        // the looper must be idled before the engine's stop and shutdown can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isStopped() && engine.isShutdown());
    }
}
