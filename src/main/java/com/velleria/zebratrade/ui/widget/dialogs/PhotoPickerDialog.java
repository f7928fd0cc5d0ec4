/*
 * Full-screen, bottom-anchored dialog that offers camera, album and cancel choices, each forwarded
 * to a PhotoPickerListener when one is set. The dialog is built from capture_logo_dialog with a
 * transparent-background style. The static helpers create it, attach the listener, and show or
 * dismiss it by the tag TAG_PHOTO_ALERT_FRAGMENT. The choice buttons do not close the dialog
 * themselves; closing is left to the listener or to dismissDialog.
 */
package com.velleria.zebratrade.ui.widget.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velleria.zebratrade.R;

public class PhotoPickerDialog extends DialogFragment {

    /**
     * Held only in this field and not in the arguments bundle; after the system recreates the
     * fragment it is null, and every callback is skipped.
     */
    private PhotoPickerListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The parent is null because AlertDialog.Builder.setView attaches the view itself.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.capture_logo_dialog,
                null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle_TransparentBack)
                .setView(dialogView)
                .create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // The window spans the full width and height and is anchored to the bottom edge.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        dialogView.findViewById(R.id.open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCameraClick(view);
            }
        });
        dialogView.findViewById(R.id.open_alblum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAlbumClick(view);
            }
        });
        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClick(view);
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {

                    listener.onDismiss2(dialogInterface);
                }
            }
        });

        return dialog;
    }

    /**
     * Calls onDismiss2 after the base DialogFragment has finished its own dismissal handling.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss2(dialog);
        }
    }

    public void setListener(PhotoPickerListener listener) {
        this.listener = listener;
    }

    void onCameraClick(View view) {
        if (listener != null) {
            listener.onOpenCamera();
        }
    }

    void onAlbumClick(View view) {
        if (listener != null) {
            listener.onOpenAlbum();
        }
    }

    void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * newInstance already sets the listener, and showDialog sets the same listener again.
     */
    public static PhotoPickerDialog newInstance(PhotoPickerListener listener) {
        PhotoPickerDialog ret = new PhotoPickerDialog();
        ret.setListener(listener);
        return ret;
    }

    public static void showDialog(FragmentActivity activity, PhotoPickerListener listener) {
        showDialog(activity.getSupportFragmentManager(), listener);
    }

    /**
     * 显示对话框
     *
     * @param fragmentManager
     */
    public static void showDialog(FragmentManager fragmentManager, PhotoPickerListener listener) {
        PhotoPickerDialog newFragment = PhotoPickerDialog.newInstance(listener);
        newFragment.setListener(listener);
        // dismissDialog later looks the dialog up by this fixed tag.
        newFragment.show(fragmentManager, TAG_PHOTO_ALERT_FRAGMENT);
    }

    private static final String TAG_PHOTO_ALERT_FRAGMENT = "TAG_PHOTO_ALERT_FRAGMENT";

    public static void dismissDialog(FragmentActivity activity) {
        dismissDialog(activity.getSupportFragmentManager());
    }

    /**
     * 对话框销毁
     *
     * @param fragmentManager
     */
    public static void dismissDialog(FragmentManager fragmentManager) {
        // Only a fragment found under the tag that really is a PhotoPickerDialog is dismissed; if
        // none is showing, nothing happens. dismissAllowingStateLoss lets this run even after the
        // host has saved its state.
        Fragment prev = fragmentManager.findFragmentByTag(TAG_PHOTO_ALERT_FRAGMENT);
        if (prev != null && PhotoPickerDialog.class.isInstance(prev)) {
            PhotoPickerDialog dialogFragment = (PhotoPickerDialog) prev;
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Callbacks for the three choices, plus onDismiss2, which receives the DialogInterface being
     * dismissed.
     */
    public interface PhotoPickerListener {
        void onOpenAlbum();

        /**
         * 对话框消失时回调
         */
        void onDismiss2(DialogInterface dialog);

        void onOpenCamera();

        void onCancel();
    }
}
