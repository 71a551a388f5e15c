package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyzhg.shenxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * {@link VideoListFragment} 的 ButterKnife 视图绑定类
 *
 * @see VideoListFragment
 */
public class VideoListFragment$$ViewBinder<T extends VideoListFragment> implements ViewBinder<T> {

    /**
     * 实例化 {@link VideoListFragment} 或其父类中的 Views 并赋值给 {@link VideoListFragment} 中的成员变量
     *
     * @param finder 用于查找 Views 的辅助类
     * @param target {@link VideoListFragment} 或与其 Views 绑定的父类的实例
     * @param source target 对应的 Context（或视图持有者），即 Activity 或 inflate 后的 View
     * @return 包含 {@link Unbinder} 类逻辑的 Unbinder 代理类
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder holds the target so that unbind can later null the same fields.
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the given field description when the id is missing from the
        // layout, and castView checks that the view has the expected type.
        target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.gifLoading = (GifImageView) finder.castView((View) finder.findRequiredView(source, R.id.gif_loading, "field 'gifLoading'"), R.id.gif_loading, "field 'gifLoading'");
        target.rcv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'rcv'"), R.id.recyclerView, "field 'rcv'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        return unbinder;
    }

    // 创建 Unbinder 类的实例并返回 
    protected FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder<T>(target);
    }

    /**
     * 内部继承 {@link Unbinder} 的 ButterKnife Unbinder 类
     * @see Unbinder
     */
    protected static class FragmentUnbinder<T extends VideoListFragment> implements Unbinder {

        private T target;

        // 构造函数
        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        // 真正执行 unbind 逻辑的函数
        protected void unbindViews(T target) {
            // 将成员变量直接赋 null
            target.viewEmpty = null;
            target.gifLoading = null;
            target.rcv = null;
            target.refreshLayout = null;
        }

        // 最终会调用到这里的 unbind 函数
        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind throws, since the target was already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Dropping the reference marks this unbinder as used and releases the fragment.
            this.target = null;
        }
    }
}
