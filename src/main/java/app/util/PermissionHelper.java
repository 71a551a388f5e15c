/*
 * Requests runtime permissions through RxPermissions and reports the outcome to an ObjectCallback
 * as a number. A permission counts as seen once a stored preference flag keyed by its name is
 * true, and those flags are written only after a grant.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.widgit.ChoicePermissionDialog;

import app.callback.ObjectCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionHelper {

    /**
     * Uses the application's top activity rather than the caller's context. The library emits true
     * only if every permission is granted; then each name is flagged and 0 is reported, otherwise
     * 1.
     */
    private static void requestPermissions(String[] permissions, ObjectCallback callback) {
        new RxPermissions(NyApplication.getInstance().getTopActivity())
                .request(permissions)
                .subscribe((Boolean granted) -> {
                    if (granted) {
                        for(int i=0;i<permissions.length;i++){
                            PreferenceHelper.getInstance().putBoolean(permissions[i],true);
                        }
                        callback.onResult(0);
                    } else {
                        callback.onResult(1);
                    }
                });
    }

    public static void checkPermissions(Context context, String[] permissions, Drawable[] drawable, String[] title,
                                        String[]contents, ObjectCallback callback) {
        try {
            // The state is true only if every permission already has a stored flag; an empty array
            // leaves it true, so the request goes out without the dialog.
            boolean state =true;
            //判断是否都已授权过
            for(int i=0;i<permissions.length;i++){
                if (!PreferenceHelper.getInstance().getBoolean(permissions[i],false)) {
                    state = false ;
                    break;
                }
                state = true;
            }
            if(state){
                //都已授权过，直接申请
                requestPermissions(permissions, callback);
            }else{
                //未授权过，先弹窗说明
                ChoicePermissionDialog dialog = new ChoicePermissionDialog(context, drawable, title,
                        contents,
                        "一键开启", false);

                dialog.setListenerAtOk(new ChoicePermissionDialog.OnClickListenerAtOk() {
                    @Override
                    public void onFinish(View v) {
                        // The request runs first and the explanation dialog is closed after it.
                        requestPermissions(permissions, callback);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(View v) {
                        // Dismissing the explanation reports 22, a code separate from grant (0)
                        // and denial (1).
                        callback.onResult(22);
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the check reports 0, the same code as a grant.
            callback.onResult(0);
        }
    }
}
