/*
 * Reads the user's points-task list from the server and, unless only a query is asked for, claims
 * the points for the task whose first subtask matches the requested type. requestTaskStatus
 * fetches the list, dispatchTask picks the task and subtask ids, and earnIntegral posts the claim
 * and reads the awarded score. Results go to an optional TaskCallback. Without a callback,
 * earnIntegral shows a toast for a qualifying successful claim instead.
 */
package com.ralrara.framework.activity.mine.integral;

import app.common.ApiEndpoints;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.IntegralSignInBean;
import com.ralrara.framework.model.IntegralTaskBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分任务通用请求帮助类
 */
public class IntegralTaskHelper {
    /**
     * Query mode: dispatchTask looks up the login task's status and returns the list through the
     * callback without claiming any points.
     */
    public final static int TASK_TYPE_QUERY = 1000000;

    /**
     * Task-type values are compared directly with the subTaskLogicType of each task's first
     * subtask in dispatchTask.
     */
    public static final int TASK_TYPE_LOGIN = 1;

    public static final int TASK_TYPE_SHARE = 2;

    public static final int TASK_TYPE_READ = 3;

    public static final int SUBTASK_LOGIC_10001 = 10001;
    public static final int SUBTASK_LOGIC_10002 = 10002;
    public static final int SUBTASK_LOGIC_10003 = 10003;
    public static final int SUBTASK_LOGIC_10004 = 10004;
    /**
     * When earnIntegral has no callback, a claim with this logic type shows the points toast even
     * if currTask is not 1.
     */
    public static final int SUBTASK_LOGIC_10005 = 10005;



    /**
     * 请求积分任务
     */
    public static void requestTaskStatus(final int taskType,final String sourceId,TaskCallback taskCallback){
        // A new Data holder receives the server's list, so the callback gets a Data whose only
        // field set here is arr.
        final IntegralTaskBean.Data holder = new IntegralTaskBean.Data();
        holder.arr = new ArrayList<>();
        ArrayList<String> urlArgs = new ArrayList<>();
        // The stored user id and the literal "lst" are passed as path arguments for the
        // routineTask endpoint.
        urlArgs.add(PreferenceHelper.getInstance().getString("id"));
        urlArgs.add("lst");
        HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(
                ApiEndpoints.routineTask,
                IntegralTaskBean.class,
                urlArgs,
                new HttpClient.ResultCallback<IntegralTaskBean>() {
                    @Override
                    public void onSuccess(IntegralTaskBean dataInfo) {
                        // When the answer is empty, code is non-zero or data or arr is null,
                        // neither callback method is invoked.
                        if (dataInfo != null && dataInfo.code == 0 && dataInfo.data != null && dataInfo.data.arr != null) {
                            holder.arr = dataInfo.data.arr;
                            dispatchTask(holder,taskType,sourceId,taskCallback);
                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        // The failure is always logged, but onError is called only when a callback
                        // was given.
                        AppLog.logErrorWithTag("requestSinginStatus", msg);
                        if(taskCallback!=null) taskCallback.onError(msg,errorCode);
                    }
                });
    }

    /**
     * 获取任务id并赚取积分任务
     * @param task 任务列表数据
     */
    private static void dispatchTask(IntegralTaskBean.Data task, int taskType,String sourceId,TaskCallback taskCallback){
        // These stay 0 when no task matches, and those zeros are then sent to earnIntegral or
        // reported as the status.
        int unfinishTaskId = 0;//任务id
        int extraTaskId = 0;//子任务id
        int unfinishTaskStatus=0;//子任务状态
        int _taskType = taskType;//任务类型
        if (_taskType == TASK_TYPE_QUERY) {
            _taskType = TASK_TYPE_LOGIN;//默认登录任务
        }

        // Null items, null subtask lists and null first subtasks are skipped, only the first
        // subtask of each task is inspected, and the first match wins. Example: with
        // TASK_TYPE_READ (3), the first task whose first subtask has logic type 3 supplies taskID
        // and subTaskID.
        for (int i = 0; i < task.arr.size(); i++) {
            if (task.arr.get(i)==null||task.arr.get(i).subTaskLst==null || task.arr.get(i).subTaskLst.get(0) == null) {
                continue;
            }
            if (_taskType == task.arr.get(i).subTaskLst.get(0).subTaskLogicType) {
                unfinishTaskId = task.arr.get(i).subTaskLst.get(0).taskID;
                extraTaskId = task.arr.get(i).subTaskLst.get(0).subTaskID;
                unfinishTaskStatus = task.arr.get(i).subTaskLst.get(0).subTaskStatus;
                break;
            }
        }

        // Any type other than the query value triggers a claim. The query value returns the list
        // and the found status, with score 0.
        if (taskType != TASK_TYPE_QUERY) {
            earnIntegral(unfinishTaskId, extraTaskId,sourceId,taskCallback);
        }else{
            if(taskCallback!=null) taskCallback.onSuccess(task,unfinishTaskStatus,0);
        }
    }

    /**
     * 赚取积分任务
     */
    public static void earnIntegral(int taskId,int subTaskId,String sourceId,TaskCallback taskCallback){
        final TaskCallback callback = taskCallback;
        HashMap form = new HashMap<>();
        // Example: taskId 5, subTaskId 12 and sourceId "abc" give routineCoin +
        // "/5/12/earn?newsId=abc". The posted form itself is empty.
        String url = ApiEndpoints.routineCoin + "/" + taskId + "/" + subTaskId+"/earn?newsId=" + sourceId ;
        HttpClient.getInstance(NyApplication.getInstance()).postFormAs(url, IntegralSignInBean.class, form, new HttpClient.ResultCallback<IntegralSignInBean>() {
            @Override
            public void onSuccess(IntegralSignInBean integralSignInBean) {
                // Only the first subtask of the answer is read, and any failed check goes to the
                // error branch.
                if(integralSignInBean!=null&&integralSignInBean.code==0&&integralSignInBean.data!=null&&integralSignInBean.data!=null&&integralSignInBean.data.subTaskLst!=null&&integralSignInBean.data.subTaskLst.get(0)!=null){
                    int resultSubTaskId= integralSignInBean.data.subTaskLst.get(0).subTaskID;
                    int unfinishTaskStatus = integralSignInBean.data.subTaskLst.get(0).subTaskStatus;
                    int logicType = integralSignInBean.data.subTaskLst.get(0).subTaskLogicType;
                    String subTaskExtends = integralSignInBean.data.subTaskLst.get(0).subTaskExtends;
                    // The score comes from the "score" key of the subTaskExtends JSON. It stays 0
                    // when that text is empty, is not valid JSON or lacks the key.
                    int score=0;
                    if(!StringUtils.isEmpty(subTaskExtends)){
                        try {
                            score = new JSONObject(subTaskExtends).optInt("score");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(callback!=null) {
                        // The claim path passes null task data, unlike the query path in
                        // dispatchTask.
                        callback.onSuccess(null,unfinishTaskStatus,score);
                    }else{
                        if(integralSignInBean.data.subTaskLst.get(0).currTask==1 || logicType == SUBTASK_LOGIC_10005){
                            ToastUtils.showToast("已获得" + score + "个积分");
                        }
                    }
                } else {
                    // A null answer reports the dataError string, otherwise the server's msg, with
                    // error code 0 in both cases.
                    if(callback!=null) callback.onError(integralSignInBean==null?NyApplication.getInstance().getString(R.string.dataError):integralSignInBean.msg,0);
                }
            }

            @Override
            public void onFailure(String msg, int errorCode) {
                // All failure handling here, including the logout on a "401" message and the
                // network toast, happens only when a callback was given.
                if(callback!=null) {
                    callback.onError(msg,errorCode);
                    if("401".equals(msg)){
                        LoginHelper.logout(NyApplication.getInstance());
                    }else{
                        ToastUtils.showToast(R.string.no_network_exception);
                    }
                }
            }
        });
    }


    /**
     * 积分任务回调接口
     */
    public interface TaskCallback{
        /**
         * taskData is non-null only on the query path, where score is always 0.
         */
        void onSuccess(IntegralTaskBean.Data taskData,int taskStatus,int score);
        void onError(String msg,int errorCode);
    }
}
