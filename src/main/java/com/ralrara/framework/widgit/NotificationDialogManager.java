/*
 * Shows a dialog for a pushed message over the top activity and dismisses every earlier one first,
 * so the list holds at most one dialog after each call. Nothing happens while the player activity
 * is on top. Otherwise the manager sends the NOTI_ACTION broadcast, picks the dialog type from the
 * bean's push source and type, shows it and records it for the next cleanup.
 */
package com.ralrara.framework.widgit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.Intent;

import app.database.DatabaseManager;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationDialogManager {
    /**
     * A dialog closed by the user stays in this list until the next finishAll.
     */
    private static ArrayList<Dialog> dialogs = new ArrayList<>();
    public static final String NOTI_ACTION = "noti_action";

    public static void finishAll() {
        // Removing through the iterator avoids a ConcurrentModificationException, and a dismiss
        // that throws is only logged, so the dialog is still removed.
        Iterator<Dialog> iterator = dialogs.iterator();
        while (iterator.hasNext()) {
            Dialog d = iterator.next();
            try {
                d.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            iterator.remove();
        }
    }

    public static void showNotifiDialog(ReceiverBean bean) {
        // This early return skips the cleanup, the broadcast and the database update.
        if (NyApplication.getInstance().isPlayerActivityTop()) {
            return;
        }
        finishAll();

        Intent intent = new Intent();
        intent.setAction(NOTI_ACTION);
        // LocalBroadcastManager delivers this action-only intent only to receivers registered in
        // this process.
        LocalBroadcastManager.getInstance(NyApplication.getInstance()).sendBroadcast(intent);
        // The "12" branch is the only one that marks the bean shown and saves it. A push source of
        // "12" always gets the text dialog, another source with push type "1" also gets it, and
        // any other source gets the image dialog. A null source falls to the else branch, since
        // equals is called on the literal.
        if ("12".equals(bean.getPush_source())) {
            NotificationDialog notificationDialogGongG = new NotificationDialog(NyApplication.getInstance().getTopActivity(), bean, false);
            notificationDialogGongG.show();
            dialogs.add(notificationDialogGongG);

            bean.setHas_show(true);
            DatabaseManager.getInstance().updateReceiver(bean);
        } else {
            if ("1".equals(bean.getPush_type())) {
                NotificationDialog notificationDialog = new NotificationDialog(NyApplication.getInstance().getTopActivity(), bean, false);
                notificationDialog.show();
                dialogs.add(notificationDialog);
            } else {
                NotificationDialogImage notificationDialog = new NotificationDialogImage(NyApplication.getInstance().getTopActivity(), bean, false);
                notificationDialog.show();
                dialogs.add(notificationDialog);
            }
        }
    }

}
