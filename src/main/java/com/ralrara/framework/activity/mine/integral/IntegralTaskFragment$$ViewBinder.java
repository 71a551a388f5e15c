/*
 * Connects IntegralTaskFragment to its inflated views. bind looks up nine views by id through the
 * Finder. It stores four of them in the fragment's ColorTextView fields, and gives all nine a
 * debounced click listener that forwards to target.onViewClicked. Each view is also recorded in an
 * IntegralTaskBindings object, which bind returns as the Unbinder. Calling unbind on that object
 * clears the listeners and nulls the four fragment fields, and a second call throws
 * IllegalStateException.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class IntegralTaskFragment$$ViewBinder<T extends IntegralTaskFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The bindings object is created before any lookup so that each found view can be recorded
        // in it for later listener removal.
        IntegralTaskBindings<T> bindings = createBindings(target);
        View view;
        // The quoted description names the field and method that need this view; the Finder uses
        // it in its error when the source has no view with this id.
        view = (View) finder.findRequiredView(source, R.id.tv_look_at_integration_rules, "field 'tvLookAtIntegrationRules' and method 'onViewClicked'");
        // castView turns the same View instance into the field's ColorTextView type, so the field
        // and the listener below refer to one view.
        target.tvLookAtIntegrationRules = finder.castView(view, R.id.tv_look_at_integration_rules, "field 'tvLookAtIntegrationRules'");
        // The raw view is kept separately so unbindViews can still detach its listener after the
        // fragment field has been nulled.
        bindings.rulesView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap produces a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_get_integral, "field 'tvGetIntegral' and method 'onViewClicked'");
        target.tvGetIntegral = finder.castView(view, R.id.tv_get_integral, "field 'tvGetIntegral'");
        bindings.getIntegralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_immediately, "field 'tvImmediately' and method 'onViewClicked'");
        target.tvImmediately = finder.castView(view, R.id.tv_immediately, "field 'tvImmediately'");
        bindings.immediatelyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_to_invite, "field 'tvToInvite' and method 'onViewClicked'");
        target.tvToInvite = finder.castView(view, R.id.tv_to_invite, "field 'tvToInvite'");
        bindings.toInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });

        // The remaining five views have no field on the fragment, so the description names only
        // the click method, and the view is only stored for unbinding.
        view = finder.findRequiredView(source, R.id.tv_to_read, "method 'onViewClicked'");
        bindings.readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_to_watch, "method 'onViewClicked'");
        bindings.watchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_to_share, "method 'onViewClicked'");
        bindings.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_to_comment, "method 'onViewClicked'");
        bindings.commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_to_subscription, "method 'onViewClicked'");
        bindings.subscriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onViewClicked(p0);
            }
        });
        // The caller keeps this Unbinder; the views stay wired to the fragment until its unbind is
        // called.
        return bindings;
    }

    /**
     * Overridable factory, so a subclass binder can return its own bindings subtype while reusing
     * the lookup logic in bind.
     */
    protected IntegralTaskBindings<T> createBindings(T target) {
        return new IntegralTaskBindings<>(target);
    }

    /**
     * Keeps the bound fragment and the nine clickable views, so unbinding can reverse exactly what
     * bind set up.
     */
    protected static class IntegralTaskBindings<T extends IntegralTaskFragment> implements Unbinder {
        /**
         * Non-null from construction until the first unbind; setting it to null is what marks
         * these bindings as already cleared.
         */
        private T target;

        View rulesView;
        View getIntegralView;
        View immediatelyView;
        View toInviteView;
        View readView;
        View watchView;
        View shareView;
        View commentView;
        View subscriptionView;

        protected IntegralTaskBindings(T target) {
            this.target = target;
        }

        /**
         * Detaches every listener and nulls the four fragment fields that bind assigned. The five
         * field-less views only lose their listener, and the View references held in this object
         * are not cleared.
         */
        protected void unbindViews(T target) {
            rulesView.setOnClickListener(null);
            target.tvLookAtIntegrationRules = null;
            getIntegralView.setOnClickListener(null);
            target.tvGetIntegral = null;
            immediatelyView.setOnClickListener(null);
            target.tvImmediately = null;
            toInviteView.setOnClickListener(null);
            target.tvToInvite = null;
            readView.setOnClickListener(null);
            watchView.setOnClickListener(null);
            shareView.setOnClickListener(null);
            commentView.setOnClickListener(null);
            subscriptionView.setOnClickListener(null);
        }

        /**
         * Declared final, so the guard cannot be bypassed: the first call unbinds and clears
         * target, and any later call throws instead of unbinding twice.
         */
        @Override
        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindViews(target);
            target = null;
        }
    }
}
