package com.bratenor.zhuiju.activity.mine;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Test help for the box settings screens: dialog buttons and putting the shared stand-in box back. */
public class BoxScreens {

    /** Clicks the button with this text on the newest shown dialog that has one; fails if none does. */
    public static void clickDialogButton(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing()) {
                continue;
            }
            View button = find(dialog.getWindow().getDecorView(), text);
            if (button != null) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no shown dialog has a button \"" + text + "\"");
    }

    /** Whether a shown dialog shows this text. */
    public static boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts a saved copy back into the box's live object (the box is shared by all tests of the run). */
    public static void restore(JsonObject target, JsonObject saved) {
        for (String key : new java.util.ArrayList<String>(target.keySet())) {
            target.remove(key);
        }
        for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
            target.add(e.getKey(), e.getValue().deepCopy());
        }
    }
}
