package com.lantarix.shayaribangla.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;

/**
 * Shows a shayari in a dialog and reads it aloud once the speech engine is ready. Closing the
 * dialog stops the speech and shuts the engine down.
 */
public class PlayAudio {

    Activity activity;
    String shayari;
    TextToSpeech textToSpeech;

    public PlayAudio(Activity activity, String shayari) {
        this.activity = activity;
        this.shayari = shayari;
    }

    public void startDialog() {
        textToSpeech = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.speak(shayari, TextToSpeech.QUEUE_FLUSH, null, "shayari");
                }
            }
        });
        new AlertDialog.Builder(activity)
                .setMessage(shayari)
                .setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        textToSpeech.stop();
                        textToSpeech.shutdown();
                    }
                })
                .show();
    }
}
