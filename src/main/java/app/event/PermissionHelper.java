/*
 * Runs an AndPermission runtime request and reports the outcome over the default EventBus rather
 * than through a return value: each EventMessage carries an outcome string as its payload and the
 * caller's eventMsg as its type tag. A grant always posts grant_success_permission. A denial
 * either posts forever_forbid_permission or temp_forbid_permission, or, when showGRS is true,
 * opens a GuideDialog instead: the settings guide for a permanent denial, or a rationale dialog
 * whose confirm button restarts the same request. The helpers hold no state; every call builds a
 * fresh request and fresh dialogs.
 */
package app.event;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.widgit.GuideDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 注释：权限帮助类
 *
 */
public class PermissionHelper {

    private PermissionHelper() {

    }

    /**
     * 需要请求权限
     *
     * @param tempMsg     拒绝第一次点击非永久拒绝提示
     * @param showGRS     是否显示指导，重新授权
     * @param permissions 权限
     */
    public static void requestPermissions(final Context context, final String eventMsg, final String tempMsg, final boolean showGRS, final String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        EventBus.getDefault().post(new EventMessage("grant_success_permission", eventMsg));
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> data) {

                        // A permanent denial ("don't ask again") means the system prompt will not
                        // appear again, so only the app settings page can grant the permission.
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) {
                            // With showGRS true, no event is posted for this denial, and the
                            // caller hears nothing unless the user grants later.
                            if (showGRS) {
                                //拒绝权限并且禁止再提示
                                showSettingsGuide(context);
                            } else {
                                // 永久拒绝权限
                                EventBus.getDefault().post(new EventMessage("forever_forbid_permission", eventMsg));
                            }
                        } else {
                            // The rationale dialog's confirm button re-enters requestPermissions
                            // with identical arguments, so this prompt can repeat until the user
                            // grants, denies permanently or cancels.
                            if (showGRS) {
                                // 再次弹出提示框
                                showRationaleGuide(context, eventMsg, tempMsg, showGRS, permissions);
                            } else {
                                // 拒绝权限 并提示
                                EventBus.getDefault().post(new EventMessage("temp_forbid_permission", eventMsg));
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * 去APP设置权限页面
     */
    private static void openAppSettings(Context context) {
        // onComeback is empty, so returning from settings neither re-checks the permissions nor
        // posts any event.
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {

                    }
                })
                .start();
    }


    /**
     * 指导允许权限弹框
     */
    public static void showSettingsGuide(final Context context) {
        // Any exception while building or showing the dialog is caught and ignored, so then
        // neither a dialog nor an event results.
        try {
            final GuideDialog dialog = new GuideDialog(context, R.mipmap.icon_bg_guide, context.getString(R.string.refuse_tips_txt),
                    context.getString(R.string.guide_tips_txt), context.getString(R.string.launch_page));
            dialog.setListenerClick(new GuideDialog.OnListenerClick() {
                @Override
                public void onCancel(View v) {
                    dialog.dismiss();
                }

                @Override
                public void onOk(View v) {
                    //去设置页
                    openAppSettings(context);
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 申请权限提示弹框
     */
    public static void showRationaleGuide(final Context context, final String eventMsg, final String reuestMsg, final boolean showGRS, final String... permissions) {
        try {
            // The caller's tempMsg arrives here as reuestMsg and becomes the dialog body.
            final GuideDialog dialog = new GuideDialog(context, R.mipmap.icon_bg_tips, context.getString(R.string.warm_tip),
                    reuestMsg, context.getString(R.string.allow));
            dialog.setListenerClick(new GuideDialog.OnListenerClick() {
                @Override
                public void onCancel(View v) {
                    // Cancelling only dismisses the dialog; no denial event is posted for this
                    // request.
                    dialog.dismiss();
                }

                @Override
                public void onOk(View v) {

                    dialog.dismiss();
                    requestPermissions(context, eventMsg, reuestMsg, showGRS, permissions);
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }
}
