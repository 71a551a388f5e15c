/*
 * Binds the eleven clickable views of the interest screen to IntersetActivity fields, sends each
 * of their clicks to onViewClicked, and removes both on request. bind looks each view up by id in
 * source, casts it to its field type, and stores it in both the target and the unbinder. It then
 * attaches a debouncing listener that forwards the click. unbind may be called once: it detaches
 * all eleven listeners and nulls the fields, and a second call throws.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

/**
 * The type bound lets subclasses of IntersetActivity reuse this binder, since it touches only
 * fields and the click method declared there.
 */
public class IntersetActivity$$ViewBinder<T extends IntersetActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // Made before any lookup so each found view can be recorded in it right away.
        InterestUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the layout lacks this id, with the quoted text naming both
        // the field and the method in the message.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        // Stored so unbind can remove the listener even after the target field has been cleared.
        unbinder.nextView = view;
        // The debouncing listener collapses rapid repeat clicks before forwarding to the single
        // onViewClicked, which dispatches by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst' and method 'onViewClicked'");
        target.tvFirst = finder.castView(view, R.id.tv_first, "field 'tvFirst'");
        unbinder.firstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond' and method 'onViewClicked'");
        target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
        unbinder.secondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_third, "field 'tvThird' and method 'onViewClicked'");
        target.tvThird = finder.castView(view, R.id.tv_third, "field 'tvThird'");
        unbinder.thirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This id and field are named fourth, without the tv_ prefix the others use, and must stay
        // matched to the activity's field name.
        view = finder.findRequiredView(source, R.id.fourth, "field 'fourth' and method 'onViewClicked'");
        target.fourth = finder.castView(view, R.id.fourth, "field 'fourth'");
        unbinder.fourthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fifth, "field 'tvFifth' and method 'onViewClicked'");
        target.tvFifth = finder.castView(view, R.id.tv_fifth, "field 'tvFifth'");
        unbinder.fifthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sixth, "field 'tvSixth' and method 'onViewClicked'");
        target.tvSixth = finder.castView(view, R.id.tv_sixth, "field 'tvSixth'");
        unbinder.sixthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_seventh, "field 'tvSeventh' and method 'onViewClicked'");
        target.tvSeventh = finder.castView(view, R.id.tv_seventh, "field 'tvSeventh'");
        unbinder.seventhView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_eighth, "field 'tvEighth' and method 'onViewClicked'");
        target.tvEighth = finder.castView(view, R.id.tv_eighth, "field 'tvEighth'");
        unbinder.eighthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ninth, "field 'tvNinth' and method 'onViewClicked'");
        target.tvNinth = finder.castView(view, R.id.tv_ninth, "field 'tvNinth'");
        unbinder.ninthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_begin, "field 'tvBegin' and method 'onViewClicked'");
        target.tvBegin = finder.castView(view, R.id.tv_begin, "field 'tvBegin'");
        unbinder.beginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The caller keeps this unbinder to release the views once the activity is done with them.
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can supply its own unbinder subtype.
     */
    protected InterestUnbinder<T> createUnbinder(T target) {
        return new InterestUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind, plus the raw views whose listeners it must remove.
     */
    protected static class InterestUnbinder<T extends IntersetActivity> implements Unbinder {
        View nextView;
        View firstView;
        View secondView;
        View thirdView;
        View fourthView;
        View fifthView;
        View sixthView;
        View seventhView;
        View eighthView;
        View ninthView;
        View beginView;
        private T target;

        protected InterestUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            T target = this.target;
            // A null target marks bindings already released, so a repeat call fails instead of
            // acting on nulled fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Dropping the target after unbindViews lets the activity be collected even if the
            // unbinder is still held.
            this.target = null;
        }

		/**
		 * Each listener is removed through the unbinder's own view reference before the matching
		 * target field is nulled, in the same order as bind.
		 */
		protected void unbindViews (T target) {
			nextView.setOnClickListener(null);
			target.tvNext = null;
			firstView.setOnClickListener(null);
			target.tvFirst = null;
			secondView.setOnClickListener(null);
			target.tvSecond = null;
			thirdView.setOnClickListener(null);
			target.tvThird = null;
			fourthView.setOnClickListener(null);
			target.fourth = null;
			fifthView.setOnClickListener(null);
			target.tvFifth = null;
			sixthView.setOnClickListener(null);
			target.tvSixth = null;
			seventhView.setOnClickListener(null);
			target.tvSeventh = null;
			eighthView.setOnClickListener(null);
			target.tvEighth = null;
			ninthView.setOnClickListener(null);
			target.tvNinth = null;
			beginView.setOnClickListener(null);
			target.tvBegin = null;
		}
    }
}
