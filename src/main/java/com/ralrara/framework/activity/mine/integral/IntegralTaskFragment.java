/*
 * Shows the points tasks inside IntegralMallActivity and lets the user sign in, collect points, or
 * jump to other screens. On view creation it binds the views, underlines the rules link, and asks
 * IntegralTaskHelper for the status of all tasks. The first subtask of each task then drives
 * updateTaskView, which switches the sign-in (logic type 1) and collect (type 3) buttons between
 * their open and done text. Tapping an open button calls requestTask, which toasts the score on
 * success, adds it to the host's total, and updates the button. Other taps open the rules page,
 * the invite screen, or post an EventBus message and finish the host activity.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.common.ApiEndpoints;
import app.event.EventBusPoster;
import app.network.ApiUrls;
import app.util.AppLog;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.mine.InviteFriendsActivity;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.IntegralTaskBean;
import com.ralrara.framework.widgit.Progress;

public class IntegralTaskFragment extends Fragment {
    /**
     * Holds the Unbinder returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_look_at_integration_rules)
    ColorTextView tvLookAtIntegrationRules;
    @BindView(R.id.tv_immediately)
    ColorTextView tvImmediately;
    @BindView(R.id.tv_to_invite)
    ColorTextView tvToInvite;
    @BindView(R.id.tv_get_integral)
    ColorTextView tvGetIntegral;

    /**
     * Set from getActivity in initViews; used to read colors and to build the Progress dialog.
     */
    private Context context;
    /**
     * Only shown around claim requests; the initial status load in loadTaskStatus runs without it.
     */
    private Progress progress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_task, container, false);
        // Binding must happen before initViews, which dereferences tvLookAtIntegrationRules right
        // away.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews(){
        context =getActivity();
        // setFlags replaces the paint's entire flag set with only the underline flag.
        tvLookAtIntegrationRules.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    	progress = new Progress(context, "");
        // Loads the initial states so each button shows open or done text before the user can tap
        // it.
        loadTaskStatus();
    }
    /**
     * The argument i is the task logic type, matching the cases in updateTaskView: 1 for sign-in,
     * 3 for collecting points.
     */
    private void requestTask(int i) {
        if(progress !=null){
            progress.show();
        }
        IntegralTaskHelper.requestTaskStatus(i,
                "0", new IntegralTaskHelper.TaskCallback() {
                    @Override
                    public void onSuccess(IntegralTaskBean.Data data, int subtaskStatus, int score) {
                        if(progress !=null){
                            progress.dismiss();
                        }
                        // The toast and score increase happen only for a positive score. For
                        // example, i=3 and score=5 shows the collect message with 5, then calls
                        // addScore(5). The cast runs inside try, so a host that is not
                        // IntegralMallActivity is caught after the toast has already shown.
                        if(i == 3 && score>0) {
                            try {
                                ToastUtils.showToast("领取成功\n恭喜您获得"+score+"个积分");
                                ((IntegralMallActivity) getActivity()).addScore(score);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else if(i == 1 &&score>0){
                            try {
                                ToastUtils.showToast("签到成功\n恭喜您获得"+score+"个积分");
                                ((IntegralMallActivity) getActivity()).addScore(score);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        // Runs regardless of score, so the button reflects the returned
                        // subtaskStatus even when nothing was awarded.
                        updateTaskView(i, subtaskStatus);
                    }

                    @Override
                    public void onError(String msg, int returnCode) {
                        if(progress !=null){
                            progress.dismiss();
                        }
                        try {
                            // If the server reports the task as already finished, the fragment
                            // resyncs instead of toasting: it reloads the host's total score and
                            // all task states.
                            if(!StringUtils.isEmpty(msg) && msg.contains("当前任务已经完成")){
                                ((IntegralMallActivity) getActivity()).loadTotalScore();
                                loadTaskStatus();
                            }else{
                                // A message containing a full-width comma is shown as its first
                                // two segments on separate lines, so "A，B，C" becomes "A" and "B".
                                // A null msg throws inside the try and is caught, so no toast is
                                // shown.
                                ToastUtils.showToast(msg.contains("，") ? (msg.split("，")[0]+ "\n" + msg.split("，")[1]):msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Fetches all task states with the arguments 1000000 and "0", and applies each returned task's
     * state to the buttons.
     */
    private void loadTaskStatus() {
        IntegralTaskHelper.requestTaskStatus(
                1000000, "0", new IntegralTaskHelper.TaskCallback() {
                    @Override
                    public void onSuccess(IntegralTaskBean.Data taskData, int subtaskStatus, int score) {
                        // Only the first subtask of each task entry is read, so get(0) needs a
                        // non-empty subTaskLst. Logic types other than 1 and 3 match no case in
                        // updateTaskView and change nothing.
                        for (int i = 0; i < taskData.arr.size(); i++) {
                            if(taskData.arr.get(i).subTaskLst !=null){
                                int subTaskStatus = taskData.arr.get(i).subTaskLst.get(0).subTaskStatus;
                                int logicType=taskData.arr.get(i).subTaskLst.get(0).subTaskLogicType;
                                updateTaskView(logicType, subTaskStatus);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, int returnCode) {
                        // A failed status load is only logged, so both buttons keep whatever text
                        // the layout gave them.
                        AppLog.logErrorWithTag("requestSinginStatus", msg);
                    }
                });
    }
    /**
     * A status of 1 means done: it sets the done text and a red color. Any other status sets the
     * open text, which onViewClicked compares against before sending a claim.
     */
    private void updateTaskView(int taskIdLogic, int subtaskStatus){
        switch (taskIdLogic) {
            // sign-in task
            case 1:
                if (subtaskStatus == 1) {
                    tvImmediately.setText(R.string.signed_in);
                    tvImmediately.setTextColor(context.getResources().getColor(R.color.color_D22F38));
                } else {
                    tvImmediately.setText(R.string.sign_in_immediately);
                }
                break;
            // collect-points task
            case 3:
                if (subtaskStatus == 1) {
                    tvGetIntegral.setText(R.string.geted_integral);
                    tvGetIntegral.setTextColor(context.getResources().getColor(R.color.color_D22F38));
                } else {
                    tvGetIntegral.setText(R.string.get_integral);
                }
                break;
        }
    }
    @OnClick({R.id.tv_look_at_integration_rules,R.id.tv_immediately,R.id.tv_to_invite,R.id.tv_get_integral,R.id.tv_to_watch,R.id.tv_to_subscription, R.id.tv_to_read,R.id.tv_to_share,R.id.tv_to_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_at_integration_rules:
                Intent intent=new Intent(context, ExternalWebActivity.class);
                // The rules page URL is the base address plus the rulePage path; the three extras
                // are the keys ExternalWebActivity is started with.
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl()+ApiEndpoints.rulePage);
                intent.putExtra("mTitle",getString(R.string.integration_rules));
                intent.putExtra("isShowTitle",true);
                startActivity(intent);
                break;
            case R.id.tv_immediately:
                // The request is sent only while the button shows the open sign-in text. After a
                // successful claim, updateTaskView switches the text, so further taps send
                // nothing.
                if (tvImmediately.getText().toString().equals(getString(R.string.sign_in_immediately))) {
                    requestTask(1);
                }
                break;
            case R.id.tv_to_invite:
                Intent inviteIntent=new Intent(getActivity(), InviteFriendsActivity.class);
                // Tells InviteFriendsActivity it was opened from this fragment.
                inviteIntent.putExtra("fromWhere", "IntegralTaskFragment");
                startActivity(inviteIntent);
                break;
            case R.id.tv_get_integral:
                // Same text guard as sign-in, so the collect request is sent at most once per open
                // state.
                if (tvGetIntegral.getText().toString().equals(getString(R.string.get_integral))) {
                    requestTask(3);
                }
                break;
            case R.id.tv_to_watch:
                // Posts the target fragment name with a tag, then finishes the host activity.
                // Reading, sharing and commenting all post the same FirstFragment message.
                EventBusPoster.getInstance().post("VideoFragment", "jump_integral_main_videoFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_read:
                EventBusPoster.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_share:
                EventBusPoster.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
            case R.id.tv_to_comment:
                EventBusPoster.getInstance().post("FirstFragment", "jump_integral_main_firstFragment");
                getActivity().finish();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
