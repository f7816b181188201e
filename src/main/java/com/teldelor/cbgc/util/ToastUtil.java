/*
 * Shows toasts and builds the app's dialogs: confirm/cancel, list, date picker and any custom
 * layout. Every toast method ends in makeToast, which keeps the one live Toast in a static field,
 * and the many show* names are aliases that differ only in taking text or a resource id and in
 * length. Each dialog helper creates, configures and shows its dialog at once, then returns it so
 * the caller can dismiss or change it.
 */
package com.teldelor.cbgc.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.coverdialog.DateTimeDialog;
import com.teldelor.cbgc.ui.widget2.CommonDialog;
import com.teldelor.cbgc.ui.widget2.ListDialog;

/**
 * Toasts and the app's dialogs. A toast replaces the one still showing, so quick repeats (a
 * "no more" on every load-more) don't queue up.
 */
public class ToastUtil {

    /**
     * The last toast made, kept so the next call can cancel it; it holds only the application
     * context, so it does not keep an activity alive.
     */
    private static Toast toast;

    private static void makeToast(Context context, CharSequence text, int duration) {
        // No context or an empty text shows nothing and leaves the current toast on screen.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            // Cancelling first makes the new text replace the old one at once instead of waiting
            // in the queue.
            toast.cancel();
        }
        // The application context is used because this static field outlives the calling activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        makeToast(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * A resource id without a length gets a short toast.
     */
    public static void showToast(Context context, int resId) {
        showToast(context, resId, true);
    }

    /**
     * isShort picks Toast.LENGTH_SHORT, else LENGTH_LONG.
     */
    public static void showToast(Context context, int resId, boolean isShort) {
        // A null context is dropped here, before getString would throw.
        if (context != null) {
            makeToast(context, context.getString(resId), isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        }
    }

    /**
     * This and the names down to showHintToast are aliases: text goes to showToast(context, text),
     * an id to showToast(context, resId, isShort).
     */
    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId, true);
    }

    public static void show(Context context, int resId, boolean isShort) {
        showToast(context, resId, isShort);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId, true);
    }

    public static void showToastRes(Context context, int resId, boolean isShort) {
        showToast(context, resId, isShort);
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId, true);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId, true);
    }

    /**
     * Together with the three-argument forms, the only way to get LENGTH_LONG.
     */
    public static void showLong(Context context, int resId) {
        showToast(context, resId, false);
    }

    public static void showText(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId, true);
    }

    public static void showHintToast(Context context, String text) {
        showToast(context, text);
    }

    public static void showHintToast(Context context, int resId) {
        showToast(context, resId, true);
    }

    /**
     * A dialog with a confirm and a cancel button. Empty button texts keep the layout's labels; a
     * null listener makes the button just close the dialog. The title shows only when given.
     */
    public static CommonDialog showDialog(Context context, String title, String content,
                                          String confirmText, View.OnClickListener confirmListener,
                                          String cancelText, View.OnClickListener cancelListener,
                                          boolean cancelable) {
        // The flag tells CommonDialog whether a title was given; a null or empty title passes
        // false.
        CommonDialog dialog = new CommonDialog(context, !TextUtils.isEmpty(title));
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmButton(confirmText, confirmListener);
        dialog.setCancelButton(cancelText, cancelListener);
        // False keeps the dialog up until a button closes it.
        dialog.setCancelable(cancelable);
        // Shown before returning, so the caller gets a dialog already on screen.
        dialog.show();
        return dialog;
    }

    public static CommonDialog showDialog(Context context, String title, String content,
                                          String confirmText, View.OnClickListener confirmListener,
                                          String cancelText, View.OnClickListener cancelListener) {
        // Without a cancelable flag the dialog can be cancelled.
        return showDialog(context, title, content, confirmText, confirmListener, cancelText, cancelListener, true);
    }

    public static CommonDialog showDialog(Context context, String title, String content,
                                          String confirmText, View.OnClickListener confirmListener) {
        // Null cancel text and listener keep the layout's cancel label and make that button just
        // close the dialog.
        return showDialog(context, title, content, confirmText, confirmListener, null, null, true);
    }

    public static CommonDialog showConfirmDialog(Context context, String title, String content,
                                                 String confirmText, View.OnClickListener confirmListener,
                                                 String cancelText, View.OnClickListener cancelListener) {
        // Same as showDialog with the same arguments.
        return showDialog(context, title, content, confirmText, confirmListener, cancelText, cancelListener, true);
    }

    public static CommonDialog showConfirmDialog(Context context, String title, String content,
                                                 String confirmText, View.OnClickListener confirmListener,
                                                 String cancelText, View.OnClickListener cancelListener,
                                                 boolean cancelable) {
        // Same as the eight-argument showDialog.
        return showDialog(context, title, content, confirmText, confirmListener, cancelText, cancelListener, cancelable);
    }

    public static CommonDialog showConfirmDialogCancelable(Context context, String title, String content,
                                                           String confirmText, View.OnClickListener confirmListener,
                                                           String cancelText, View.OnClickListener cancelListener,
                                                           boolean cancelable) {
        // Same as the eight-argument showDialog; the name adds nothing.
        return showDialog(context, title, content, confirmText, confirmListener, cancelText, cancelListener, cancelable);
    }

    /**
     * Lists the string array arrayResId; a tap closes the dialog and reports its position.
     */
    public static ListDialog showListDialog(Context context, String title, int arrayResId,
                                            DialogInterface.OnClickListener listener) {
        ListDialog dialog = new ListDialog(context);
        dialog.setTitleText(title);
        // The listener receives the tapped item's index within the array.
        dialog.setItems(arrayResId, listener);
        dialog.show();
        return dialog;
    }

    /**
     * month is zero-based, as in DatePickerDialog.
     */
    public static DateTimeDialog showDatePickerDialog(Context context, String title,
                                                      DatePickerDialog.OnDateSetListener listener,
                                                      int year, int month, int day) {
        // Uses the same custom dialog style as createCustomDialog.
        DateTimeDialog dialog = new DateTimeDialog(context, R.style.MyTheme_CustomDialog);
        dialog.setDialogTitle(title);
        dialog.initDate(listener, year, month, day);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a dialog holding layoutResId and returns {the inflated view, the dialog}.
     */
    public static Object[] createCustomDialog(Context context, int layoutResId, boolean cancelable) {
        // Inflating with no parent leaves the layout's root size attributes unapplied; the dialog
        // window sets the size.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        Dialog dialog = new Dialog(context, R.style.MyTheme_CustomDialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.show();
        // An untyped pair: index 0 is the inflated View and index 1 the Dialog, so callers cast
        // each one.
        return new Object[]{view, dialog};
    }
}
