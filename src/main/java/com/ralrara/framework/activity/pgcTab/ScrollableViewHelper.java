/*
 * Reports whether the view from a ScrollableContainer is scrolled to its top edge, and can fling
 * that view vertically from code. Both public methods ask the container for its view on every
 * call, so the container passed to setScrollableContainer decides which view is used, and setting
 * a new one switches the target. isAtTop and fling2 branch on the view's runtime type to a
 * per-type check or fling call. A view of an unhandled type throws in isAtTop but is silently
 * skipped by fling2.
 */
package com.ralrara.framework.activity.pgcTab;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

  /**
   * Supplies the view whose position is checked or flung; it is queried again on each call, so it
   * may return a different view over time.
   */
  public interface ScrollableContainer {
    View getScrollableView();
  }
  private ScrollableViewHelper.ScrollableContainer scrollableContainer;

  //找到并返回当前滚动容器的控件
  private View findScrollableView() {
    // With no container there is no view: isAtTop then reports being at the top, and fling2 does
    // nothing.
    if (scrollableContainer == null) {
      return null;
    }
    return scrollableContainer.getScrollableView();
  }

  private static boolean isAdapterViewAtTop(AdapterView adapterView) {
    if (adapterView != null) {
      int top = adapterView.getFirstVisiblePosition();
      View v = adapterView.getChildAt(0);
      // An adapter view with no child at index 0 counts as at the top. Otherwise the first visible
      // position must be 0 and that child's top must be exactly 0, so a first row pushed up by one
      // pixel (top -1) gives false.
      return v == null || top == 0 && v.getTop() == 0;
    }
    return false;
  }

  private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
    if (recyclerView != null) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are handled; any
      // other layout manager, or none, reports false.
      if (layoutManager instanceof LinearLayoutManager) {
        LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
        int top = linearLayout.findFirstVisibleItemPosition();
        View v = recyclerView.getChildAt(0);
        return v == null || top == 0 && v.getTop() == 0;
      }
    }
    return false;
  }

  private static boolean isScrollViewAtTop(ScrollView scrollView) {
    // Any scroll offset at or below zero counts as the top, so a negative overscroll value also
    // gives true.
    return scrollView != null && scrollView.getScrollY() <= 0;
  }

  private static boolean isWebViewAtTop(WebView scrollView) {
    return scrollView != null && scrollView.getScrollY() <= 0;
  }

  /**
   * 当前可滚动控件是否滚动到顶部
   *
   * @return true表示 到达顶部，false表示未到达顶部
   */
  public boolean isAtTop() {
    View scrollableView = this.findScrollableView();
    if (scrollableView == null) {
      return true;
    }
    if (scrollableView instanceof AdapterView) {
      AdapterView adapterView = (AdapterView) scrollableView;
      return isAdapterViewAtTop(adapterView);
    }

    if (scrollableView instanceof ScrollView) {
      ScrollView scrollView = (ScrollView) scrollableView;
      return isScrollViewAtTop(scrollView);
    }

    if (scrollableView instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) scrollableView;
      return isRecyclerViewAtTop(recyclerView);
    }
    if (scrollableView instanceof WebView) {
      WebView webView = (WebView) scrollableView;
      return isWebViewAtTop(webView);
    }

    // Reached only when the container returns a view that is none of the handled types.
    throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
  }

  /**
   * @param scrollableContainer The scrollableContainer to set.
   */
  public void setScrollableContainer(ScrollableContainer scrollableContainer) {
    this.scrollableContainer = scrollableContainer;
  }

  /**
   *  代码模拟手指快速滑动控件
   *  distance 和 duration 仅在 API 21 以下的 AbsListView 上使用
   */
  @SuppressLint("NewApi")
  public void fling2(int velocityY, int distance, int duration) {
    View scrollableView = this.findScrollableView();
    if (scrollableView instanceof AbsListView) {
      AbsListView absListView = (AbsListView) scrollableView;
      // From API 21 the list flings with the given velocity. Earlier releases instead
      // smooth-scroll by distance pixels over duration milliseconds, and velocityY is unused
      // there.
      if (Build.VERSION.SDK_INT >= 21) {
        absListView.fling((int) (velocityY));
      } else {
        absListView.smoothScrollBy(distance, duration);
      }
    } else if (scrollableView instanceof ScrollView) {
      ScrollView scrollView = (ScrollView) scrollableView;
      scrollView.fling(velocityY);
    } else if (scrollableView instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) scrollableView;
      // Horizontal velocity is passed as 0, so only vertical motion results; the WebView branch
      // below does the same.
      recyclerView.fling(0, velocityY);
    } else if (scrollableView instanceof WebView) {
      WebView webView = (WebView) scrollableView;
      webView.flingScroll(0, velocityY);
    }
  }



}
