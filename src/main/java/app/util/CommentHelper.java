/*
 * Loads an item's comment count into a TextView and publishes new comments through HttpClient,
 * with each result arriving in a callback. A static map from news id to a weak reference of the
 * last count view ties the two together: after a successful publish, submitComment looks up that
 * view and reloads its count. It then asks the writing screen to refresh its list by reflection.
 * That screen is found from the EditText's context before the request starts, so all follow-up
 * work needs only the arguments passed in.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.GetLikeBean;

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
 * comment list. The progress dialog is any Dialog (the callers pass their Progress).
 */
public class CommentHelper {

    /**
     * Keyed by news id. Only the most recent view per id is kept, because a later load replaces
     * the entry. The weak reference lets a closed screen's view be collected; a cleared reference
     * is treated like a missing one.
     */
    private static final Map<Long, WeakReference<TextView>> countViews = new HashMap<Long, WeakReference<TextView>>();

    /** The answer to publishComment: the stored comment. */
    static class PublishAnswer extends BaseRespone {
        /**
         * Its cmmId is what the list refresh receives as the new comment's id.
         */
        CommentBean.Data.Comment data;
    }

    private CommentHelper() {
    }

    /** Asks commentNewsCal/{newsId} for the count and shows it in countView (hidden while 0). */
    public static void loadCommentCount(final long newsId, TextView countView) {
        // With a null view nothing is requested and the map keeps its previous entry.
        if (countView == null) {
            return;
        }
        // The view is registered before the request, and the callback looks it up by id rather
        // than keeping this view. If another view for the same id registers meanwhile, the newest
        // view gets the result.
        countViews.put(newsId, new WeakReference<TextView>(countView));
        List<String> params = new ArrayList<String>();
        // The id travels as a decimal path segment, so 42 becomes "42".
        params.add(newsId + "");
        HttpClient.getInstance(NyApplication.getInstance()).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.commentNewsCal),
                GetLikeBean.class, params, new HttpClient.ResultCallback<GetLikeBean>() {
                    @Override
                    public void onSuccess(GetLikeBean result) {
                        WeakReference<TextView> ref = countViews.get(newsId);
                        TextView view = ref == null ? null : ref.get();
                        // A failed code or missing data leaves the view as it was.
                        if (view == null || result == null || result.code != 0 || result.data == null) {
                            return;
                        }
                        if (result.data.num == 0) {
                            // INVISIBLE rather than GONE keeps the view's space, so the layout
                            // does not shift when the count appears.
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
    public static void submitComment(String content, final String newsId, final Dialog progress, final EditText editText) {
        // Whitespace-only text counts as empty, and the text is trimmed before it is sent.
        if (content == null || content.trim().length() == 0) {
            ToastUtils.showToast(R.string.comment_empty);
            return;
        }
        // The activity is resolved now, while the EditText is at hand. Without an EditText there
        // is no list refresh, and a logout falls back to the application context.
        final Activity activity = editText == null ? null : activityOf(editText.getContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("newsId", newsId);
        params.put("content", content.trim());
        // Shown before the request and dismissed first thing in both callbacks.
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
                        // A non-zero code shows the server's message, or the generic dataError
                        // text when there is none.
                        if (result == null || result.code != 0) {
                            ToastUtils.showToast(result == null || StringUtils.isEmpty(result.msg)
                                    ? NyApplication.getInstance().getString(R.string.dataError) : result.msg);
                            return;
                        }
                        ToastUtils.showToast(R.string.comment_publish_success);
                        if (editText != null) {
                            editText.setText("");
                        }
                        // A non-numeric newsId becomes -1, so a count is reloaded only if some
                        // view was registered under -1.
                        long id = StringUtils.isNumeric(newsId) ? Long.parseLong(newsId) : -1;
                        WeakReference<TextView> ref = countViews.get(id);
                        // The count is reloaded only while the view is still alive; the reload
                        // also re-registers it.
                        if (ref != null && ref.get() != null) {
                            loadCommentCount(id, ref.get());
                        }
                        // When data is missing the screen gets an empty id.
                        refreshList(activity, result.data == null ? "" : result.data.cmmId + "");
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (progress != null) {
                            progress.dismiss();
                        }
                        // An errorMsg of exactly "401" is treated as an expired login and logs the
                        // user out. Any other failure only shows a network toast.
                        if ("401".equals(errorMsg)) {
                            LoginHelper.logout(activity != null ? activity : NyApplication.getInstance());
                        } else {
                            ToastUtils.showToast(R.string.no_network_exception);
                        }
                    }
                });
    }

    /**
     * The comment screens (comment list, video and course players) reload their list through their
     * public requestMoreCommentDetail(false); a web page screen hears of the comment through
     * dismissProgressForComment. Looked up by name so this helper needs none of those screens.
     */
    private static void refreshList(Activity activity, String commentId) {
        // A missing or closing screen is not asked to refresh.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            // getMethod finds only public methods, including inherited ones, so the screen's
            // method must be public. The first name found wins.
            activity.getClass().getMethod("requestMoreCommentDetail", boolean.class).invoke(activity, false);
        } catch (NoSuchMethodException e) {
            try {
                activity.getClass().getMethod("dismissProgressForComment", String.class).invoke(activity, commentId);
            } catch (Exception ignored) {
                // a screen without a comment list: the count update is all there is
            }
        } catch (Exception e) {
            // The method existed but failed; this is logged and the publish still counts as done.
            AppLog.logErrorWithTag("comment", "comment list refresh failed: " + e);
        }
    }

    /**
     * Unwraps nested ContextWrappers, such as a theme wrapper around the activity, until an
     * Activity appears. The method returns null when the chain ends first, for example at the
     * application's base context.
     */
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
