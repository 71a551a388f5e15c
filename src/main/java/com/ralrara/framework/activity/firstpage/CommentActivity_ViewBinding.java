/*
 * Binds a CommentActivity's views to its fields and routes seven clickable views to one
 * onViewClicked handler, which receives the clicked View and must tell them apart by id. The
 * one-argument constructor uses the window's decor view as root, so the content view has to be set
 * first; the two-argument form accepts any root. Each clickable view is also held in a private
 * field, so unbind can detach its listener (which captures the activity) before nulling
 * everything. Bindings are one-shot: unbind clears the target, and a second call throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    /**
     * One reference per clickable view, including back, comment-list and share, which have no
     * field on the activity; unbind needs all seven.
     */
    private View viewImgCollection;
    private View viewLlNoNetwork;
    private View viewRlError;
    private View viewTvComment;
    private View viewBtnBack;
    private View viewImgCommentList;
    private View viewImgShare;

    /**
     * Looks up views under the decor view. If this runs before setContentView, the lookups find
     * nothing and the first required one throws.
     */
    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        View view;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
        // For a view that is both a field and a click target, the view is found once as a plain
        // View, cast for the field, then reused for the listener. A wrong type in the layout fails
        // at the cast, with the field name in the message.
        view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onViewClicked'");
        target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
        viewImgCollection = view;
        // All seven listeners call the same onViewClicked with the clicked view. The debouncing
        // base ignores follow-up clicks until it re-enables, so two quick taps produce one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork' and method 'onViewClicked'");
        target.llNoNetwork = Utils.castView(view, R.id.ll_no_network, "field 'llNoNetwork'", ColorLinearLayout.class);
        viewLlNoNetwork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_error, "field 'rlError' and method 'onViewClicked'");
        target.rlError = Utils.castView(view, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        viewRlError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutNotComment = Utils.findRequiredViewAsType(source, R.id.layout_not_comment, "field 'layoutNotComment'", RelativeLayout.class);
        target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
        // Back, comment-list and share are bound for clicks only; no activity field is set for
        // them.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_comment_list, "method 'onViewClicked'");
        viewImgCommentList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
        viewImgShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the binding's own reference first makes unbind one-shot: on a second call, the
        // check above throws.
        this.target = null;

        // Activity fields are cleared so that code running after unbind sees null rather than
        // views of a torn-down layout.
        target.rvContent = null;
        target.commentNum = null;
        target.imgCollection = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.tvComment = null;
        target.layoutNotComment = null;
        target.layoutButtom = null;

        // Removing each listener drops the view's hold on the anonymous listener and, through it,
        // on the activity; the saved references are then nulled too.
        viewImgCollection.setOnClickListener(null);
        viewImgCollection = null;
        viewLlNoNetwork.setOnClickListener(null);
        viewLlNoNetwork = null;
        viewRlError.setOnClickListener(null);
        viewRlError = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewImgCommentList.setOnClickListener(null);
        viewImgCommentList = null;
        viewImgShare.setOnClickListener(null);
        viewImgShare = null;
    }
}
