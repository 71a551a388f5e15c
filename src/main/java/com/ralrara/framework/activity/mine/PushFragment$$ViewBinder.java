/*
 * Binds the required recycler view with id rcv into a PushFragment and returns an unbinder that
 * later sets that field back to null. The unbinder drops its target reference after the first
 * unbind, so unbinding the same instance twice throws IllegalStateException.
 */
package com.ralrara.framework.activity.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;

public class PushFragment$$ViewBinder<T extends PushFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PushFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.rcv = finder.castView(finder.findRequiredView(source, R.id.rcv, "field 'rcv'"), R.id.rcv, "field 'rcv'");
    return unbinder;
  }

  protected PushFragmentUnbinder<T> createUnbinder(T target) {
    return new PushFragmentUnbinder<>(target);
  }

  protected static class PushFragmentUnbinder<T extends PushFragment> implements Unbinder {
    private T target;

    protected PushFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeated call fails loudly instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    protected void clearFields(T target) {
      target.rcv = null;
    }
  }
}
