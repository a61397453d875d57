/*
 * Everything is assembled in code by the Builder: setters only record values, and create turns
 * them into a vertical layout of title, body, divider and button row on a fresh CustomDialog. A
 * content view takes the body slot and wins over the message, while setNoMessage only hides the
 * message. Buttons are added in positive, neutral, negative order and share the row width equally.
 * Each create call builds new views from the recorded values, except the content view, which moves
 * into whichever dialog was built last.
 */
package com.bratenor.zhuiju.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's dialog: a title, then a message or a content view, then a row of buttons. A button
 * is shown only when it has a text; a tap calls its listener (if any) with the button's
 * DialogInterface.BUTTON_* value and then dismisses the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        // The title feature has to be requested before any content is set, which create does only
        // later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Not tied to any dialog until create, so one Builder can produce several independent dialogs.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * True by default; only setNoMessage clears it, and it has no effect when a content view
         * is set.
         */
        private boolean messageShown = true;
        private View contentView;
        /**
         * Applied in create through Dialog.setCancelable, governing whether the back key can
         * cancel.
         */
        private boolean cancelable = true;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String neutralText;
        private DialogInterface.OnClickListener neutralListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Resolves the string at call time through the builder's Context.
         */
        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        /** Shows the view in place of the message. */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setView(View view) {
            return setContentView(view);
        }

        /** The dialog shows no message area. */
        public Builder setNoMessage() {
            this.messageShown = false;
            return this;
        }

        public Builder hideMessage() {
            return setNoMessage();
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        /** A dialog with this one button only (it reports BUTTON_POSITIVE). */
        public Builder setSingleButton(String text, DialogInterface.OnClickListener listener) {
            // Clearing the other texts makes addButton skip them while their listeners stay
            // recorded; a later setNegativeButton call brings that button back.
            this.negativeText = null;
            this.neutralText = null;
            return setPositiveButton(text, listener);
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // 16dp of padding; at density 3 this is 48px.
            int pad = dp(16);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // Keeps the dialog at least 280dp wide even with short text.
            root.setMinimumWidth(dp(280));

            // A null title leaves no title row; an empty string still adds one.
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setTextColor(Color.BLACK);
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(pad, pad, pad, pad / 2);
                root.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (contentView != null) {
                // A view already inside another parent cannot be added again, so it is detached
                // first; this also lets create run twice with the same view.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(pad, pad / 2, pad, pad / 2);
                root.addView(contentView, lp);
            } else if (messageShown && message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(15);
                messageView.setTextColor(Color.DKGRAY);
                messageView.setGravity(Gravity.CENTER);
                messageView.setPadding(pad, pad / 2, pad, pad);
                root.addView(messageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            addButton(dialog, buttons, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL);
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // With no button texts, both the divider and the button row are left out.
            if (buttons.getChildCount() > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.LTGRAY);
                // A 1px-high divider above the buttons.
                root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // The row is fixed at 48dp high and spans the full width.
                root.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }

            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private void addButton(final CustomDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // Null or empty text means the button is not shown, which is how unset buttons
            // disappear.
            if (text == null || text.length() == 0) {
                return;
            }
            // A vertical separator goes before every button except the first one added.
            if (buttons.getChildCount() > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.LTGRAY);
                buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(16);
            // Negative gets gray text; positive and neutral share the fixed RGB color.
            button.setTextColor(which == DialogInterface.BUTTON_NEGATIVE ? Color.GRAY : Color.rgb(3, 169, 244));
            button.setGravity(Gravity.CENTER);
            button.setClickable(true);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it still sees the dialog open and
                    // receives it as the DialogInterface.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismiss is not a cancel, so an OnCancelListener does not fire for button
                    // taps.
                    dialog.dismiss();
                }
            });
            // Width 0 with weight 1 splits the remaining width equally: two buttons get half each
            // after the 1px separator.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        private int dp(int value) {
            // Same rounding as DisplayUtil.dipToPx: 48 at density 1.5 gives 72.5, truncated to 72.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
