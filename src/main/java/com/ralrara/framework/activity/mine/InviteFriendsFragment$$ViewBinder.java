/*
 * Wires InviteFriendsFragment's view fields and click handling through ButterKnife. bind finds
 * each required view by id in the source, casts it to the field's widget type and stores it on the
 * target. For the seven clickable views it attaches a debouncing listener that forwards to the
 * target's single onClick. It keeps those views on the Bindings object it returns as the Unbinder,
 * whose one permitted unbind call detaches the listeners and nulls the fields.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds for any subtype T of the fragment; the fields it writes have no access modifier on the
 * fragment, so this binder must stay in the same package.
 */
public class InviteFriendsFragment$$ViewBinder<T extends InviteFriendsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The Bindings object is created first so each clickable view can be recorded on it as
        // soon as it is found, and subclasses can supply their own through createBindings.
        Bindings<T> unbinder = createBindings(target);
        // findRequiredView fails when the id is absent from the source and castView fails when the
        // view is not the field's type; the quoted text names the field in that error.
        target.ivIconState = (ColorImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_state_iv, "field 'ivIconState'"), R.id.icon_state_iv, "field 'ivIconState'");
        target.rlayoutLoginState = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.login_state_layout, "field 'rlayoutLoginState'"), R.id.login_state_layout, "field 'rlayoutLoginState'");
        target.tvInviteCode = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_code, "field 'tvInviteCode'"), R.id.invite_code, "field 'tvInviteCode'");
        // A view that is both a field and a click target is looked up once, and that one reference
        // is cast for the field, kept for unbinding and given the listener.
        View inviteRuleView = (View) finder.findRequiredView(source, R.id.invite_rule, "field 'tvInviteRule' and method 'onClick'");
        target.tvInviteRule = (ColorTextView) finder.castView(inviteRuleView, R.id.invite_rule, "field 'tvInviteRule'");
        unbinder.viewInviteRule = inviteRuleView;
        // DebouncingOnClickListener ignores clicks that follow before it re-enables itself on the
        // main thread, so a rapid double tap reaches onClick once; doClick hands over the clicked
        // view so the fragment can switch on its id.
        inviteRuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View inviteFriendsView = (View) finder.findRequiredView(source, R.id.invite_friends_bt, "field 'tvInviteFriends' and method 'onClick'");
        target.tvInviteFriends = (ColorTextView) finder.castView(inviteFriendsView, R.id.invite_friends_bt, "field 'tvInviteFriends'");
        unbinder.viewInviteFriends = inviteFriendsView;
        inviteFriendsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View inviteRecordsView = (View) finder.findRequiredView(source, R.id.invite_records, "field 'tvInviteRecords' and method 'onClick'");
        target.tvInviteRecords = (ColorTextView) finder.castView(inviteRecordsView, R.id.invite_records, "field 'tvInviteRecords'");
        unbinder.viewInviteRecords = inviteRecordsView;
        inviteRecordsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View ruleDescriptionView = (View) finder.findRequiredView(source, R.id.invite_rule_description, "field 'llayoutInviteRuleDescription' and method 'onClick'");
        target.llayoutInviteRuleDescription = (ColorRelativeLayout) finder.castView(ruleDescriptionView, R.id.invite_rule_description, "field 'llayoutInviteRuleDescription'");
        unbinder.viewRuleDescription = ruleDescriptionView;
        ruleDescriptionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlayoutNotLoginState = (ColorRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.not_login_state_layout, "field 'rlayoutNotLoginState'"), R.id.not_login_state_layout, "field 'rlayoutNotLoginState'");
        target.tvNotLoginTips = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.not_login_tips_tv, "field 'tvNotLoginTips'"), R.id.not_login_tips_tv, "field 'tvNotLoginTips'");
        View justLoginView = (View) finder.findRequiredView(source, R.id.just_login_tv, "field 'tvJustLogin' and method 'onClick'");
        target.tvJustLogin = (ColorTextView) finder.castView(justLoginView, R.id.just_login_tv, "field 'tvJustLogin'");
        unbinder.viewJustLogin = justLoginView;
        justLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llNoNetLayout = (ColorLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetLayout'"), R.id.ll_no_network, "field 'llNoNetLayout'");
        View refreshDataView = (View) finder.findRequiredView(source, R.id.tv_no_network, "field 'tvRefreshData' and method 'onClick'");
        target.tvRefreshData = (ColorTextView) finder.castView(refreshDataView, R.id.tv_no_network, "field 'tvRefreshData'");
        unbinder.viewRefreshData = refreshDataView;
        refreshDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivNoNetwork = (ColorImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no_network, "field 'ivNoNetwork'"), R.id.iv_no_network, "field 'ivNoNetwork'");
        target.tvNoNetworkDesc = (ColorTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'"), R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        // tv_cope has no field on the fragment, only a click handler, so it is looked up without a
        // cast and kept solely so its listener can be cleared.
        View copeView = (View) finder.findRequiredView(source, R.id.tv_cope, "method 'onClick'");
        unbinder.viewCope = copeView;
        copeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Hook for a subclass binder to return a Bindings subclass that unbinds further views.
     */
    protected Bindings<T> createBindings(T target) {
        return new Bindings<>(target);
    }

    /**
     * Holds the seven click-target views so their listeners can be removed, plus the target while
     * bound; a null target marks the bindings as cleared.
     */
    protected static class Bindings<T extends InviteFriendsFragment> implements Unbinder {
        View viewCope;
        View viewInviteFriends;
        View viewInviteRecords;
        View viewInviteRule;
        View viewJustLogin;
        View viewRefreshData;
        View viewRuleDescription;
        private T target;

        protected Bindings(T target) {
            this.target = target;
        }

        /**
         * Listeners are removed through the stored view references rather than the fragment's
         * fields, which also covers tv_cope; all fifteen fields set in bind are reset to null.
         */
        protected void unbindViews(T target) {
            target.ivIconState = null;
            target.rlayoutLoginState = null;
            target.tvInviteCode = null;
            this.viewInviteRule.setOnClickListener(null);
            target.tvInviteRule = null;
            this.viewInviteFriends.setOnClickListener(null);
            target.tvInviteFriends = null;
            this.viewInviteRecords.setOnClickListener(null);
            target.tvInviteRecords = null;
            this.viewRuleDescription.setOnClickListener(null);
            target.llayoutInviteRuleDescription = null;
            target.rlayoutNotLoginState = null;
            target.tvNotLoginTips = null;
            this.viewJustLogin.setOnClickListener(null);
            target.tvJustLogin = null;
            target.llNoNetLayout = null;
            this.viewRefreshData.setOnClickListener(null);
            target.tvRefreshData = null;
            target.ivNoNetwork = null;
            target.tvNoNetworkDesc = null;
            target.gifLoading = null;
            this.viewCope.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            this.target = null;
        }
    }
}
