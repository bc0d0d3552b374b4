/*
 * Drives the app by hand under Robolectric and prints each screen as text. Starting from the
 * manifest's launcher activity, start presses buttons named in the "press" property one after
 * another. After each press it reports what Android recorded: a toast, a new dialog with any
 * speech, a shared text, or a newly opened screen, which then becomes the screen for the next
 * press. open, build and show start a screen and print it, while print, find and children walk the
 * view tree from top to bottom by measured position.
 */
package com.lantarix.shayaribangla;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the app (no test: surefire's default names don't match it): `mvn -q test -Dtest=StartApp`
 * starts the activity that the manifest names for MAIN/LAUNCHER, under Robolectric, and prints the
 * texts on its screen. With -Dpress=Afternoon,Copy it then presses the first button with each text
 * in turn and prints what follows: a toast, a dialog, a shared text or the screen that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Read once per class load. Robolectric creates the application before the test class is
     * loaded, so this is the same instance the screens use.
     */
    static final Application APP = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // Prints each copy as it happens, because the clipboard keeps no history to read after the
        // press.
        final ClipboardManager clipboard = (ClipboardManager) APP.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                System.out.println("clipboard: " + clipboard.getPrimaryClip().getItemAt(0).getText());
            }
        });
        Activity screen = open(APP.getPackageManager().getLaunchIntentForPackage(APP.getPackageName()));
        // Takes the dialog already showing, such as a loading dialog, as the baseline, so only
        // dialogs that a press opens get printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without the property the split yields a single empty word, which the empty check skips,
        // so only the launcher screen is printed.
        for (String word : System.getProperty("press", "").split(",")) {
            if (word.isEmpty()) continue;
            System.out.println("\n> press " + word);
            // Clears earlier toasts so that a toast printed below comes from this press alone.
            ShadowToast.reset();
            find(screen.getWindow().getDecorView(), word).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Comparing by identity detects a newly shown dialog. That new dialog then becomes the
            // baseline for the next press.
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView());
                System.out.println();
                TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
                // Fires the ready callback only while nothing has been spoken, because Robolectric
                // never fires it. An engine that already spoke, for example from an earlier
                // dialog, is left alone.
                if (engine != null && shadowOf(engine).getLastSpokenText() == null) {
                    shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
                    System.out.println("spoken: " + shadowOf(engine).getLastSpokenText());
                }
            }
            Intent next = shadowOf(APP).getNextStartedActivity();
            // A share intent opens no screen of the app, so its text is printed and the current
            // screen stays. Any other started intent is treated as a screen to open.
            if (next != null && Intent.ACTION_SEND.equals(next.getAction())) {
                System.out.println("shared: " + next.getStringExtra(Intent.EXTRA_TEXT));
            } else if (next != null) {
                // open already prints the new screen, and its own dialog becomes the baseline, so
                // the loop moves on without printing again.
                screen = open(next);
                dialog = ShadowDialog.getLatestDialog();
                continue;
            }
            // Reprints the current screen so that changes made by the press, such as a heart
            // turning red, show up.
            show(screen);
        }
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        return show(build(intent));
    }

    /** Creates, starts and resumes the activity that the intent names, as Android does. */
    static Activity build(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component in the intent. The launch intent and the app's own screen
        // intents both carry one.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Activity show(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Lays out the whole window at a fixed 480 by 1600 so that every view has a real getTop,
        // which children() sorts by.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        System.out.println("screen " + screen.getClass().getSimpleName() + ":");
        print(root);
        System.out.println();
        return screen;
    }

    /** Prints the texts of the visible views, from the top of the screen down. */
    static void print(View view) {
        // Returning here skips the whole subtree of an invisible or gone view, not just the view
        // itself.
        if (view.getVisibility() != View.VISIBLE) return;
        // Button extends TextView, so it must be tested first, or its label would be printed as
        // plain text.
        if (view instanceof Button) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, the one the tests treat
            // as a red heart.
            boolean heart = ((Button) view).getCompoundDrawables()[2] != null;
            System.out.print("[" + ((Button) view).getText() + (heart ? " (red heart)" : "") + "] ");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Indents every line of a multi-line text by two spaces, so a shayari's later lines
            // stay aligned under its first.
            System.out.println("\n  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        }
        for (View child : children(view)) print(child);
    }

    /** The first button with this text, from the top of the screen down. */

    static View find(View view, String text) {
        // Searches depth first, through children sorted by top, so the first match found is the
        // highest button on screen with that exact text.
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return view;
        for (View child : children(view)) {
            View found = find(child, text);
            if (found != null) return found;
        }
        // A view with no parent ends a failed search with an exception naming the text. Any other
        // view returns null, so its caller goes on to the next sibling.
        if (view.getParent() == null) throw new IllegalArgumentException("no button " + text);
        return null;
    }

    static List<View> children(View view) {
        List<View> children = new ArrayList<>();
        // The instanceof check in the loop condition gives a view that is not a ViewGroup an empty
        // list.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            children.add(((ViewGroup) view).getChildAt(i));
        }
        // List.sort is stable, so children sharing a top keep their order in the layout.
        children.sort(Comparator.comparingInt(View::getTop));
        return children;
    }
}
