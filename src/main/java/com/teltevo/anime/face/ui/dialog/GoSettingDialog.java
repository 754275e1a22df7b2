/*
 * Shows the dialog_go_setting layout with Cancel and OK buttons and passes the choice to a
 * Listener. OK calls OnGoSetting and Cancel calls OnCancel, and each button then closes the
 * dialog. Only the one-argument constructor sets the listener. Built with the no-argument
 * constructor, the dialog is dismissed in onCreate.
 */
package com.teltevo.anime.face.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.teltevo.anime.face.R;

public class GoSettingDialog extends DialogFragment {
    private Listener mListener;

    public GoSettingDialog() {}

    public GoSettingDialog(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system without its listener, the dialog has nobody to answer: it closes.
        if (mListener == null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with no parent because setView places it in the AlertDialog's own
        // container. Any layout_ attributes on the layout's root are therefore ignored.
        View view = inflater.inflate(R.layout.dialog_go_setting, null);

        ButterKnife.bind(this, view);

        // Cancel and OK are standard AlertDialog buttons below the custom view, not views inside
        // the inflated layout.
        builder.setView(view)
               .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       mListener.OnCancel();
                       dismiss();
                   }
               })
               .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       mListener.OnGoSetting();
                       dismiss();
                   }
               });
        return builder.create();
    }

    public interface Listener {
        void OnGoSetting();
        void OnCancel();
    }
}
