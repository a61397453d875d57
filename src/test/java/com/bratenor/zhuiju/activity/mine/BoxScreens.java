package com.bratenor.zhuiju.activity.mine;

import android.view.View;

import com.bratenor.zhuiju.activity.follow.SignedIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Test help for the box settings screens: dialog buttons and putting the shared stand-in box back. */
public class BoxScreens {

    /** Clicks the button with this text on the newest shown dialog that has one; fails if none does. */
    public static void clickDialogButton(String text) {
        // A null here means no shown dialog has this text. Failing with the text named is clearer
        // than a bare NullPointerException.
        View button = SignedIn.dialogText(text);
        if (button == null) {
            throw new AssertionError("no shown dialog has a button \"" + text + "\"");
        }
        button.performClick();
    }

    /** Whether a shown dialog shows this text. */
    public static boolean dialogShows(String text) {
        return SignedIn.dialogText(text) != null;
    }

    /** Puts a saved copy back into the box's live object (the box is shared by all tests of the run). */
    public static void restore(JsonObject target, JsonObject saved) {
        // The keys are copied first because removing from the live key set while iterating it
        // throws ConcurrentModificationException. The target is emptied in place, so holders of
        // the live object see the restored values.
        for (String key : new java.util.ArrayList<String>(target.keySet())) {
            target.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            // Deep copies keep later edits to the target away from the saved copy, so it can be
            // restored again.
            target.add(e.getKey(), e.getValue().deepCopy());
        }
    }
}
