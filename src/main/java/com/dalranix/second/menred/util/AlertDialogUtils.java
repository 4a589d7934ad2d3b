package com.dalranix.second.menred.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalranix.second.menred.R;

/**
 * Message dialogs: a notice with one OK button, and a question with cancel and confirm.
 */
public class AlertDialogUtils {

    /**
     * Called when the confirm button of a two-button dialog is pressed.
     */
    public interface PositiveEvent {
        void onPositiveEvent();
    }

    /**
     * A notice whose text the caller sets in R.id.message; OK closes it. Not shown yet.
     */
    public static Dialog getDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit_login);
        dialog.findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * A question with the given text: cancel closes it, confirm closes it and runs the event.
     * Not shown yet.
     */
    public static Dialog get2ButtonDialog(Context context, String message, final PositiveEvent positiveEvent) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_button);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                positiveEvent.onPositiveEvent();
            }
        });
        return dialog;
    }

    /**
     * The two-button question with black button texts, shown at once. A null event makes confirm
     * only close it.
     */
    public static Dialog get2BlackButtonDialog(Context context, String message, final PositiveEvent positiveEvent) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_two_button);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView makeSure = (TextView) dialog.findViewById(R.id.make_sure);
        cancel.setTextColor(Color.BLACK);
        makeSure.setTextColor(Color.BLACK);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        makeSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (positiveEvent != null) {
                    positiveEvent.onPositiveEvent();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows the busy indicator over the activity for the given milliseconds.
     */
    public static void showLoadingDialog(Activity activity, int millis) {
        final Dialog dialog = LoadingDialogUtils.getDialog(activity);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, millis);
    }
}
