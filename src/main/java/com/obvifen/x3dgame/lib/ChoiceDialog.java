package com.obvifen.x3dgame.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvifen.lib.PermissionHelper;
import com.obvifen.x3dgame.R;

/**
 * A dialog that lets the user go to the settings page or leave the app. It can't be cancelled.
 */
public class ChoiceDialog {

    /**
     * Set when the user goes to the settings page, so that the next resume checks again.
     */
    public static boolean resumeFromChoiceDialog = false;

    /**
     * title: the name of a string resource, ex: "permission.denied.title"
     * text: the text of the dialog
     * showSign: whether the "don't remind me" sign is shown. If it is checked when a button is
     * pressed, the "all_items" switch is set to OFF.
     */
    public static void start(final Context context, final X3DListener listener, String title, String text,
        boolean showSign) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.x3dgame_choice_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.x3d_single_textbox_title)).setText(X3DResUtil.getStringId(context, title));
        ((TextView) dialog.findViewById(R.id.x3d_single_textbox)).setText(text);
        final CheckBox sign = (CheckBox) dialog.findViewById(R.id.x3d_choice_sign);
        sign.setVisibility(showSign ? View.VISIBLE : View.GONE);

        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sign.isChecked()) {
                    PermissionHelper.setPreferenceStatus(context, "all_items", false);
                }
                dialog.dismiss();
                if (v.getId() == R.id.x3d_agree_btn) {
                    // Settings
                    resumeFromChoiceDialog = true;
                    listener.x3dCallback();
                } else {
                    // Leave the app
                    ((Activity) context).finish();
                }
            }
        };
        dialog.findViewById(R.id.x3d_agree_btn).setOnClickListener(buttonListener);
        dialog.findViewById(R.id.x3d_cancel_btn).setOnClickListener(buttonListener);
        dialog.show();
    }
}
