/*
 * Binds PersonalSettingsSimpleActivity to its layout with ButterKnife. bind stores six views in
 * the activity's fields, then finds four row views and routes their clicks to the activity's
 * onClick. The returned TargetUnbinder keeps those four rows, because the activity has no fields
 * for them, so that unbind can later detach their listeners and null the six fields. unbind may
 * run only once per bind.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;

public class PersonalSettingsSimpleActivity$$ViewBinder<T extends PersonalSettingsSimpleActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that each click view can be stored on it as soon as it
        // is found.
        TargetUnbinder<T> unbinder = createBindings(target);

        // findRequiredView raises an error that includes the given field text if the id is absent
        // from source. castView then casts to the field's declared type, so a widget of another
        // type fails here rather than at first use.
        target.headTitle = finder.castView(finder.findRequiredView(source,
            R.id.head_title, "field 'headTitle'"), R.id.head_title, "field 'headTitle'");
        target.imgHeadPortrait = finder.castView(finder.findRequiredView(source,
            R.id.img_head_portrait, "field 'imgHeadPortrait'"), R.id.img_head_portrait, "field 'imgHeadPortrait'");
        target.tvNickname = finder.castView(finder.findRequiredView(source,
            R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
        target.tvSex = finder.castView(finder.findRequiredView(source,
            R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
        target.tvAddress = finder.castView(finder.findRequiredView(source,
            R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        target.personalSettingsLayout = finder.castView(finder.findRequiredView(source,
            R.id.personal_settings_layout, "field 'personalSettingsLayout'"), R.id.personal_settings_layout, "field 'personalSettingsLayout'");
        // Click-only views are stored in the unbinder instead of on the activity, and the
        // description names onClick for the error message.
        unbinder.backView = finder.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled, so a quick double tap on the back row calls onClick once.
        unbinder.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });
        unbinder.nicknameView = finder.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
        unbinder.nicknameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });
        unbinder.sexView = finder.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
        unbinder.sexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });
        unbinder.addressView = finder.findRequiredView(source, R.id.rl_address, "method 'onClick'");
        unbinder.addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View result) {
            target.onClick(result);
            }
        });

        return unbinder;
    }

    /**
     * A subclass binder can override this to return its own TargetUnbinder that clears extra
     * bindings.
     */
    protected TargetUnbinder<T> createBindings(T target) {
        return new TargetUnbinder<>(target);
    }

    protected static class TargetUnbinder<T extends PersonalSettingsSimpleActivity> implements Unbinder {
        View backView;
        View nicknameView;
        View sexView;
        View addressView;
        private T target;

        protected TargetUnbinder(T target) {
            this.target = target;
        }

        /**
         * Reverses bind by nulling the six view fields and removing the four listeners, so neither
         * the activity nor the views keep references to each other.
         */
        protected void clearBindings(T target) {
            target.headTitle = null;
            target.imgHeadPortrait = null;
            target.tvNickname = null;
            target.tvSex = null;
            target.tvAddress = null;
            target.personalSettingsLayout = null;
            backView.setOnClickListener(null);
            nicknameView.setOnClickListener(null);
            sexView.setOnClickListener(null);
            addressView.setOnClickListener(null);
        }

        @Override
        public final void unbind() {
            // Calling unbind a second time throws, because target is set to null only after
            // clearBindings completes.
            T boundTarget = target;
            if (boundTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(boundTarget);
            target = null;
        }
    }
}
