package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.CommentActivity;
import com.ralrara.framework.activity.video.CoursePlayerActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.GetLikeBean;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;
import com.ralrara.framework.widgit.Progress;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;

/**
 * Comment count of an item and publishing a comment on it. The count view last shown for an item is
 * kept (weakly), so a published comment updates it; the screen the comment was written on reloads its
 * comment list.
 */
public class CommentHelper {

    private static final Map<Long, WeakReference<TextView>> countViews = new HashMap<Long, WeakReference<TextView>>();

    /** The answer to publishComment: the stored comment. */
    static class PublishAnswer extends BaseRespone {
        CommentBean.Data.Comment data;
    }

    private CommentHelper() {
    }

    /** Asks commentNewsCal/{newsId} for the count and shows it in countView (hidden while 0). */
    public static void loadCommentCount(final long newsId, TextView countView) {
        if (countView == null) {
            return;
        }
        countViews.put(newsId, new WeakReference<TextView>(countView));
        List<String> params = new ArrayList<String>();
        params.add(newsId + "");
        HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.commentNewsCal),
                GetLikeBean.class, params, new HttpClient.ResultCallback<GetLikeBean>() {
                    @Override
                    public void onSuccess(GetLikeBean result) {
                        WeakReference<TextView> ref = countViews.get(newsId);
                        TextView view = ref == null ? null : ref.get();
                        if (view == null || result == null || result.code != 0 || result.data == null) {
                            return;
                        }
                        if (result.data.num == 0) {
                            view.setVisibility(View.INVISIBLE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                            view.setText(result.data.num + "");
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        AppLog.logErrorWithTag("comment", "comment count failed: " + errorMsg);
                    }
                });
    }

    /**
     * Publishes content as a comment on newsId. An empty comment is refused with a toast; on success
     * the input is cleared, the count is reloaded and the screen's list refreshed.
     */
    public static void submitComment(String content, final String newsId, final Progress progress, final EditText editText) {
        if (content == null || content.trim().length() == 0) {
            ToastUtils.showToast(R.string.comment_empty);
            return;
        }
        final Activity activity = editText == null ? null : activityOf(editText.getContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsId", newsId);
        params.put("content", content.trim());
        if (progress != null) {
            progress.show();
        }
        HttpClient.getInstance(NyApplication.getInstance()).postFormAs(ApiUrls.getEducationApiUrl(ApiEndpoints.publishComment),
                PublishAnswer.class, params, new HttpClient.ResultCallback<PublishAnswer>() {
                    @Override
                    public void onSuccess(PublishAnswer result) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        if (result == null || result.code != 0) {
                            ToastUtils.showToast(result == null || StringUtils.isEmpty(result.msg)
                                    ? NyApplication.getInstance().getString(R.string.dataError) : result.msg);
                            return;
                        }
                        ToastUtils.showToast(R.string.comment_publish_success);
                        if (editText != null) {
                            editText.setText("");
                        }
                        long id = StringUtils.isNumeric(newsId) ? Long.parseLong(newsId) : -1;
                        WeakReference<TextView> ref = countViews.get(id);
                        if (ref != null && ref.get() != null) {
                            loadCommentCount(id, ref.get());
                        }
                        refreshList(activity, result.data == null ? "" : result.data.cmmId + "");
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        if ("401".equals(errorMsg)) {
                            LoginHelper.logout(activity != null ? activity : NyApplication.getInstance());
                        } else {
                            ToastUtils.showToast(R.string.no_network_exception);
                        }
                    }
                });
    }

    private static void refreshList(Activity activity, String commentId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof CommentActivity) {
            ((CommentActivity) activity).requestMoreCommentDetail(false);
        } else if (activity instanceof PlayerActivity) {
            ((PlayerActivity) activity).requestMoreCommentDetail(false);
        } else if (activity instanceof CoursePlayerActivity) {
            ((CoursePlayerActivity) activity).requestMoreCommentDetail(false);
        } else if (activity instanceof BaseWebViewActivity) {
            ((BaseWebViewActivity) activity).dismissProgressForComment(commentId);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
