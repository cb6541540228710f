/*
 * Shows AlertDialogs for errors and notices, taking their text from the injected Application's
 * string resources. Every public method funnels into the eight-argument showAlertDialog. That
 * method adds a positive or negative button only when its label is non-null, runs the matching
 * listener before dismissing, and runs a third listener when the dialog is cancelled, for example
 * by the back key. The fields are filled by field injection, so only an injected instance can
 * resolve strings. Several dialogs answer a button or a cancel by calling onBackPressed on the
 * activity, or by ending the process.
 */
package com.syvirex.dmp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.syvirex.dmp.data.anotation.NetworkAccessViaCellular;
import com.syvirex.dmp.data.pref.BooleanPreference;
import com.syvirex.dmp.updates.UpdateHelper;

import javax.inject.Inject;

public class AlertDialogHelper {
    @ForApplication@Inject
    Application application;
    @Inject
    UpdateHelper updateHelper;
    /**
     * Set to true when the user accepts the cellular prompt in showAlertForFirstRunByCell.
     */
    @Inject@NetworkAccessViaCellular
    BooleanPreference networkAccessViaCellular;

    /**
     * Both Close and cancelling the dialog call onBackPressed; there is no negative button.
     */
    public void showErrorNoConnectionOnFirstRun(Activity activity) {
        this.showAlertDialog(activity
                , application.getString(R.string.error_)
                , application.getString(R.string.error_connection_cant_fatchUpdates)
                , application.getString(R.string.app_button_title_close)
                , null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                }, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
    }

    /**
     * Behaves like the no-connection dialog but uses the time-out title and message.
     */
    public void showErrorTimeOutNoConnectionOnFirstRun(Activity activity) {
        this.showAlertDialog(activity
                , application.getString(R.string.error_time_out)
                , application.getString(R.string.error_time_out_connection_cant_fatchUpdates)
                , application.getString(R.string.app_button_title_close)
                , null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                }, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
    }

    /**
     * A bare Close button: pressing it or cancelling only closes the dialog.
     */
    public void showErrorAuthenticateWithMessage(Activity activity, String msg) {
        this.showAlertDialog(activity
                , application.getString(R.string.error_)
                , msg
                , application.getString(R.string.app_button_title_close)
                , null, null, null);
    }

    /**
     * Close goes in the negative slot with no positive button. Both pressing it and cancelling
     * call System.exit(0), which ends the process.
     */
    public void showErrorAuthenticateWithMessageClose(Activity activity, String msg) {
        this.showAlertDialog(activity
                , application.getString(R.string.error_)
                , msg
                , null,
                application.getString(R.string.app_button_title_close)
                , null
                , view -> {
                    System.exit(0);
                }
                , view -> {
                    System.exit(0);
                });
    }

    /**
     * Uses the generic error title as the dialog title.
     */
    public void showErrorMessage(Activity activity, String msg) {
        showErrorMessage(activity, application.getString(R.string.error_), msg);
    }

    public void showErrorMessage(Activity activity, String title, String msg) {
        this.showAlertDialog(activity
                , title
                , msg
                , application.getString(R.string.app_button_title_close)
                , null, null, null);
    }

    /**
     * OK closes the dialog and calls onBackPressed; cancelling only closes it.
     */
    public  void showMessageFeedBackSendSuccess(Activity activity) {
        this.showAlertDialog(activity
                , application.getString(R.string.feedback_send_secusses_head)
                , application.getString(R.string.feedback_send_secusses_msg)
                , application.getString(R.string.app_button_title_ok)
                , null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                }, null);
    }

    /**
     * The listener runs on OK only, with a null View; cancelling skips it.
     */
    public void showMessage(Activity activity, String title, String msg, View.OnClickListener listener) {
        this.showAlertDialog(activity
                , title
                , msg
                , application.getString(R.string.app_button_title_ok)
                , null, listener, null);
    }

    /**
     * The title argument is shown as the message, under the generic error title. Both Close and
     * cancel call onBackPressed.
     */
    public void showErrorMessageAndCloseApp(Activity activity, String title) {
        this.showAlertDialog(activity
                , application.getString(R.string.error_)
                , title
                , application.getString(R.string.app_button_title_close)
                , null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                }, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
    }

    public void showAllertAuthenticateWillExpiered(Activity activity, int daysToExpire) {
        // For 0 or fewer days, the first format argument is the less-than-a-day string instead of
        // a number.
        Object topMsg = daysToExpire > 0 ? Integer.valueOf(daysToExpire) : application.getString(R.string.auth_less_than_aday);
        // The unit is chosen from the count: 1 gives "day", 3 gives "days", and 0 gives the
        // less-than-a-day text with "day".
        String msg = String.format(application.getString(R.string.auth_expiration_msg)
                , topMsg, (daysToExpire > 1 ? "days" : "day"), application.getString(R.string.app_name));
        this.showAlertDialog(activity
                , application.getString(R.string.error_)
                , msg
                , application.getString(R.string.app_button_title_ok)
                , null, null, null);
    }

    /**
     * OK marks cellular access as allowed and starts an update check. Cancel and cancelling the
     * dialog both call onBackPressed.
     */
    public void showAlertForFirstRunByCell(Activity activity) {
        this.showAlertDialog(activity
                , application.getString(R.string.error_)
                , String.format(application.getString(R.string.error_first_run_by_cell), application.getString(R.string.app_name))
                , application.getString(R.string.app_button_title_ok)
                , application.getString(R.string.app_button_title_cancel)

                , new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        networkAccessViaCellular.set(true);
                        updateHelper.checkForUpdates();
                    }

                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.onBackPressed();
                    }
                });
    }

    /**
     * With no cancel listener, cancelling this dialog just closes it.
     */
    public void showAlertDialog(Context context, String title, String message,
                                String buttonPositive, String buttonNegative, View.OnClickListener okClickListener, View.OnClickListener cancelClickListener) {
        this.showAlertDialog(context, title, message,
                buttonPositive, buttonNegative, okClickListener, cancelClickListener, null);
    }

    public void showAlertDialog(Context context, String title, String message,
                                String buttonPositive,
                                String buttonNegative,
                                View.OnClickListener okClickListener,
                                View.OnClickListener cancelClickListener,
                                View.OnClickListener onCancelDialogListener) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(title)
                .setMessage(message);
        // A null label omits the button, so its listener can never run.
        if (buttonPositive != null)
            dialogBuilder.setPositiveButton(buttonPositive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Listeners always receive a null View, so they must not use their argument.
                    if (okClickListener != null) okClickListener.onClick(null);
                    dialog.dismiss();
                }
            });
        if (buttonNegative != null)
            dialogBuilder.setNegativeButton(buttonNegative, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (cancelClickListener != null) cancelClickListener.onClick(null);
                    dialog.dismiss();
                }
            });
        // Runs only on a cancel such as the back key, not after a button press, which dismisses
        // instead.
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelDialogListener != null) onCancelDialogListener.onClick(null);
            }
        }).show();
    }

}
