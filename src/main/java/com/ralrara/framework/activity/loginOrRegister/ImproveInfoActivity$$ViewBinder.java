/*
 * Binds the improve-info screen's views to fields of an ImproveInfoActivity, routes their clicks
 * to its onViewClicked, and undoes both on request. bind looks up each view by id in source and
 * casts it to the field's type. For the six clickable views it also keeps the View in the unbinder
 * and attaches a debouncing listener. The returned unbinder holds the target until unbind is
 * called, which detaches those six listeners and nulls every bound field. A second call to unbind
 * throws.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

/**
 * The type bound lets this binder serve subclasses of ImproveInfoActivity, since it touches only
 * fields and the click method declared there.
 */
public class ImproveInfoActivity$$ViewBinder<T extends ImproveInfoActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded in it
        // as soon as it is found.
        ImproveInfoUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws, naming the quoted description, if the layout has no such id.
        // castView checks that the view fits the field's declared type.
        target.tvCityTitle = finder.castView(finder.findRequiredView(source, R.id.tv_city_title, "field 'tvCityTitle'"), R.id.tv_city_title, "field 'tvCityTitle'");
        View view;
        // One lookup serves both the field and the click handler, so the quoted text names both
        // for the error message.
        view = finder.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'onViewClicked'");
        target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
        // Kept in the unbinder so its listener can still be removed after target.etCity has been
        // nulled.
        unbinder.cityView = view;
        // Every click goes to the single onViewClicked, which tells the views apart by id. The
        // debouncing listener collapses rapid repeat clicks first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNameTitle = finder.castView(finder.findRequiredView(source, R.id.tv_name_title, "field 'tvNameTitle'"), R.id.tv_name_title, "field 'tvNameTitle'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onViewClicked'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        unbinder.nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAgeTitle = finder.castView(finder.findRequiredView(source, R.id.tv_age_title, "field 'tvAgeTitle'"), R.id.tv_age_title, "field 'tvAgeTitle'");
        view = finder.findRequiredView(source, R.id.et_age, "field 'etAge' and method 'onViewClicked'");
        target.etAge = finder.castView(view, R.id.et_age, "field 'etAge'");
        unbinder.ageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMaleTitle = finder.castView(finder.findRequiredView(source, R.id.tv_male_title, "field 'tvMaleTitle'"), R.id.tv_male_title, "field 'tvMaleTitle'");
        view = finder.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
        target.tvMale = finder.castView(view, R.id.tv_male, "field 'tvMale'");
        unbinder.maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the other click targets, tvFemale has no title view bound before it.
        view = finder.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
        target.tvFemale = finder.castView(view, R.id.tv_female, "field 'tvFemale'");
        unbinder.femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
        target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
        unbinder.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * This is a separate protected step so a subclass binder can return its own unbinder subtype.
     */
    protected ImproveInfoUnbinder<T> createUnbinder(T target) {
        return new ImproveInfoUnbinder<T>(target);
    }

    protected static class ImproveInfoUnbinder<T extends ImproveInfoActivity> implements Unbinder {
        View cityView;
        View nameView;
        View ageView;
        View maleView;
        View femaleView;
        View commitView;
        private T target;

        protected ImproveInfoUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            T target = this.target;
            // target doubles as the bound flag. Null means unbind already ran, so a second call
            // fails instead of touching views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Cleared after unbindViews so the unbinder no longer keeps the activity reachable.
            this.target = null;
        }

		/**
		 * Listeners are removed through the stored View references rather than the target's
		 * fields, because those fields are set to null in this same pass.
		 */
		protected void unbindViews (T target) {
			target.tvCityTitle = null;
			cityView.setOnClickListener(null);
			target.etCity = null;
			target.tvNameTitle = null;
			nameView.setOnClickListener(null);
			target.etName = null;
			target.tvAgeTitle = null;
			ageView.setOnClickListener(null);
			target.etAge = null;
			target.tvMaleTitle = null;
			maleView.setOnClickListener(null);
			target.tvMale = null;
			femaleView.setOnClickListener(null);
			target.tvFemale = null;
			commitView.setOnClickListener(null);
			target.tvCommit = null;
		}
    }
}
