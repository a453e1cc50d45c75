/*
 * The start command's host. This machine has no Android TV, so Robolectric stands in for the
 * device, and this class does the device's part and no more: it starts the stand-in API server,
 * launches the app from the launcher intent, starts the activities and the service that the app
 * asks for, presses the remote's keys given in the system property "keys", runs the frames of the
 * top window (and of a dialog that shows) as time passes, and prints what the screen shows after
 * each.
 *
 * The keys, separated by commas: a key name without KEYCODE_ (DPAD_RIGHT, DPAD_CENTER, BACK,
 * MENU, MEDIA_PLAY_PAUSE, 5...), or a text in double quotes, typed on the on-screen keyboard.
 */
package com.vallerel.nhacsotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /** The activities on screen, the top one first. */
    private final Deque<ActivityController<? extends Activity>> tasks = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Launch.freshProcess();
        Launch.serve();
        Launch.musicService();
        tasks.push(Launch.controller(Launch.launcherIntent()));
        show(3000);

        for (String key : System.getProperty("keys", "").split(",")) {
            String line = key.trim();
            if (tasks.isEmpty() || line.isEmpty()) {
                continue;
            }
            if (line.startsWith("\"")) {
                type(line.replace("\"", ""));
            } else if (KeyEvent.keyCodeFromString("KEYCODE_" + line) > 0) {
                press(KeyEvent.keyCodeFromString("KEYCODE_" + line));
            } else {
                System.out.println("? unknown key " + line);
                continue;
            }
            show(2500);
        }
    }

    /** The remote's key goes to the dialog on top, or to the top activity. */
    private void press(int code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Launch.press(dialog, code);
        } else {
            Launch.press(tasks.peek().get(), code);
        }
    }

    private void type(String text) {
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
            tasks.peek().get().dispatchKeyEvent(event);
        }
    }

    /**
     * Lets the app work for a while, starts what it asked for, closes what it finished, and
     * prints the screen.
     */
    private void show(long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 20) {
            Launch.pass(20);
            Thread.sleep(10);
            Intent asked = tasks.isEmpty() ? null : shadowOf(tasks.peek().get()).getNextStartedActivity();
            if (asked != null) {
                tasks.peek().pause().stop();
                tasks.push(Launch.controller(asked));
            }
            ActivityController<? extends Activity> top = tasks.peek();
            for (Iterator<ActivityController<? extends Activity>> it = tasks.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> task = it.next();
                if (task.get().isFinishing()) {
                    (task == top ? task.pause().stop() : task).destroy();
                    it.remove();
                }
            }
            if (!tasks.isEmpty() && tasks.peek() != top) {
                tasks.peek().restart().resume();
            }
            if (!tasks.isEmpty()) {
                frame(tasks.peek().get().getWindow().getDecorView());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                frame(dialog.getWindow().getDecorView());
            }
        }
        if (tasks.isEmpty()) {
            System.out.println("== the app has closed ==");
            return;
        }
        Activity top = tasks.peek().get();
        System.out.println("== " + top.getClass().getSimpleName() + " ==");
        print(top.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * The part of drawing a frame that moves the screen: a device draws each shown view, and a
     * view's smooth scroll advances as it is drawn (computeScroll). Robolectric never draws, and
     * its software drawing would show views from stale drawing caches.
     */
    private static void frame(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.computeScroll();
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    frame(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    /** The texts of the visible views, row by row, those of the focused view in brackets. */
    private static void print(View root) {
        List<int[]> places = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        collect(root, false, places, texts);
        Integer[] order = new Integer[texts.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> places.get(a)[1] != places.get(b)[1]
                ? Integer.compare(places.get(a)[1], places.get(b)[1]) : Integer.compare(places.get(a)[0], places.get(b)[0]));
        StringBuilder row = new StringBuilder();
        int rowTop = Integer.MIN_VALUE;
        for (int i : order) {
            if (places.get(i)[1] > rowTop + 10 && row.length() > 0) {
                System.out.println(row);
                row.setLength(0);
            }
            if (row.length() == 0) {
                rowTop = places.get(i)[1];
            }
            row.append(row.length() > 0 ? " | " : "").append(texts.get(i));
        }
        if (row.length() > 0) {
            System.out.println(row);
        }
    }

    private static void collect(View view, boolean inFocus, List<int[]> places, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString()
                : view instanceof ImageButton && view.getContentDescription() != null ? "<" + view.getContentDescription() + ">" : "";
        if (!text.trim().isEmpty()) {
            int[] place = new int[2];
            view.getLocationOnScreen(place);
            places.add(place);
            texts.add(inFocus || view.isFocused() ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), inFocus || view.isFocused(), places, texts);
            }
        }
    }
}
