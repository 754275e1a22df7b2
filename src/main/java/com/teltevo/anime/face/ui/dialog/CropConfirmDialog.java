/*
 * Asks the user to confirm a crop and passes the answer to a Listener. OK calls OnCrop and Cancel
 * calls OnCancel, and each button then closes the dialog. Only the one-argument constructor sets
 * the listener. The no-argument constructor leaves it null, and then onCreate dismisses the dialog
 * at once.
 */
package com.teltevo.anime.face.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.teltevo.anime.face.R;

public class CropConfirmDialog extends DialogFragment {
    private Listener mListener;

    public CropConfirmDialog() {}

    public CropConfirmDialog(Listener listener) {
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
        // The custom theme sets the dialog's width. The message and both button labels come from
        // string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);
        builder.setMessage(getString(R.string.crop_confirm))
               .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       // The listener is called before dismiss, so the caller hears the choice
                       // while the dialog is still attached.
                       mListener.OnCancel();
                       dismiss();
                   }
               })
               .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                   public void onClick(DialogInterface dialog, int id) {
                       mListener.OnCrop();
                       dismiss();
                   }
               });
        return builder.create();
    }

    public interface Listener {
        void OnCrop();
        void OnCancel();
    }
}
