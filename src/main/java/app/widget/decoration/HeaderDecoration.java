/*
 * Draws a copy of the current section header over the top of a RecyclerView and turns taps on that
 * copy into listener calls. onDrawOver finds the nearest header row at or above the first visible
 * row. It binds a single reused holder through the list's adapter, measures it to the list's inner
 * width and draws it, shifted up when the next header row reaches it. Each draw records the copy's
 * position and rect, which the touch listener added on the first draw reads. An adapter observer
 * clears the bound position so that data changes cause a rebind.
 */
package app.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.decoration.listener.OnHeaderClickListener;

/**
 * Pins the section header of the rows on screen to the top of the list. Rows whose view type is
 * the header type start a section; while the first visible row belongs to a section whose header
 * has scrolled out of sight (or partly out), a copy of that header, made and bound by the list's
 * own adapter, is drawn over the top edge. The next section's header pushes it up as it arrives.
 * Taps on the pinned copy go to the OnHeaderClickListener with the header's adapter position; a
 * press held past the long-press time is a long click.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final int headerType;
    private final OnHeaderClickListener listener;

    /**
     * One holder from the list's own adapter, created on first use and rebound for every section
     * after that.
     */
    private RecyclerView.ViewHolder pinnedHolder;
    /** Adapter position of the header drawn pinned, or NO_POSITION when none is drawn. */
    private int pinnedPosition = RecyclerView.NO_POSITION;
    /**
     * Adapter position that pinnedHolder was last bound to. Reset by the data observer so the next
     * draw rebinds even for the same position.
     */
    private int boundPosition = RecyclerView.NO_POSITION;
    /**
     * Bounds of the last drawn copy in the list's coordinates, the same space as the touch events
     * checked against it.
     */
    private final Rect pinnedRect = new Rect();
    /**
     * The list that already has the observer and touch listener, so later draws do not add them
     * again.
     */
    private RecyclerView attachedTo;

    private HeaderDecoration(Builder builder) {
        this.headerType = builder.headerType;
        this.listener = builder.listener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Runs on every draw, but only does work the first time it sees a list.
        attachTouch(parent);
        // Cleared before any early return, so when nothing is drawn a tap on the old rect is not
        // taken as a header tap.
        pinnedPosition = RecyclerView.NO_POSITION;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // For first row 7 with header rows at 0 and 5, the section header is 5.
        int headerPosition = findHeaderPosition(adapter, firstPosition);
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int top = parent.getPaddingTop();
        // The header row itself is fully in place: nothing to pin over it.
        if (headerPosition == firstPosition && first.getTop() >= top) {
            return;
        }
        View header = bindHeader(parent, adapter, headerPosition);
        if (header == null) {
            return;
        }
        int height = header.getHeight();
        int offset = 0;
        // Only the first header row on screen after the pinned one matters. If its top comes
        // within one header height of the top edge, the copy moves up by the overlap. With top 0,
        // height 40 and the next header at 25, offset is -15.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position < adapter.getItemCount()
                    && adapter.getItemViewType(position) == headerType) {
                if (child.getTop() < top + height) {
                    offset = child.getTop() - top - height;
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        c.save();
        // The clip starts at the top padding, so the part of a pushed-up copy above it is not
        // drawn over the padding.
        c.clipRect(left, top, left + header.getWidth(), parent.getHeight() - parent.getPaddingBottom());
        c.translate(left, top + offset);
        header.draw(c);
        c.restore();
        // The rect uses the shifted top, so a copy that is half pushed away only takes taps on the
        // part still on screen.
        pinnedRect.set(left, top + offset, left + header.getWidth(), top + offset + height);
        pinnedPosition = headerPosition;
    }

    private int findHeaderPosition(RecyclerView.Adapter adapter, int fromPosition) {
        // Walks backward from the first visible row. Math.min keeps the start inside the adapter,
        // and with no items the start is -1, so the loop is skipped and NO_POSITION is returned.
        for (int position = Math.min(fromPosition, adapter.getItemCount() - 1); position >= 0; position--) {
            if (adapter.getItemViewType(position) == headerType) {
                return position;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinnedHolder == null) {
            // Created with the header view type, so the adapter builds the same layout it uses for
            // header rows.
            pinnedHolder = adapter.createViewHolder(parent, headerType);
            boundPosition = RecyclerView.NO_POSITION;
        }
        // Binding is skipped while the same section stays pinned, so scrolling inside a section
        // does not rebind on every frame.
        if (boundPosition != position) {
            adapter.bindViewHolder(pinnedHolder, position);
            boundPosition = position;
        }
        View header = pinnedHolder.itemView;
        // Before the list has its size the inner width is zero or less, so nothing is drawn on
        // that frame.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (width <= 0) {
            return null;
        }
        ViewGroup.LayoutParams params = header.getLayoutParams();
        // A fixed height in the header's layout params is kept. Match or wrap heights measure
        // unbounded, so the header takes its content height.
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; the canvas translate in onDrawOver puts it in place.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    /**
     * Once per list: a data change makes the next draw bind the pinned copy again, and taps on the
     * pinned copy go to the listener.
     */
    private void attachTouch(final RecyclerView parent) {
        if (attachedTo == parent) {
            return;
        }
        attachedTo = parent;
        if (parent.getAdapter() != null) {
            // The observer is registered on the adapter present at the first draw. Any change,
            // insert or remove sets boundPosition to NO_POSITION, so a header whose text changed
            // is bound again.
            parent.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    boundPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    boundPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    boundPosition = RecyclerView.NO_POSITION;
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    boundPosition = RecyclerView.NO_POSITION;
                }
            });
        }
        // A finger that moves more than this many pixels in either direction stops counting as a
        // tap.
        final int touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private float downX;
            private float downY;
            private long downTime;
            private boolean pressed;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press only starts when the down lands inside the copy drawn on the
                        // last frame.
                        pressed = pinnedPosition != RecyclerView.NO_POSITION
                                && pinnedRect.contains((int) e.getX(), (int) e.getY());
                        downX = e.getX();
                        downY = e.getY();
                        downTime = e.getEventTime();
                        // Returns false so scrolling and row touches carry on normally while a
                        // press on the copy is tracked.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(e.getX() - downX) > touchSlop || Math.abs(e.getY() - downY) > touchSlop) {
                            pressed = false;
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                        if (pressed && pinnedPosition != RecyclerView.NO_POSITION
                                && pinnedRect.contains((int) e.getX(), (int) e.getY())) {
                            pressed = false;
                            if (listener != null && pinnedHolder != null) {
                                View header = pinnedHolder.itemView;
                                // Long click is decided on release by how long the press lasted;
                                // nothing fires while the finger is still down.
                                if (e.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                                    listener.onHeaderLongClick(header, header.getId(), pinnedPosition);
                                } else {
                                    listener.onHeaderClick(header, header.getId(), pinnedPosition);
                                }
                            }
                            // Taking the up event makes RecyclerView cancel the touch for its
                            // children, so the row under the copy gets no click.
                            return true;
                        }
                        pressed = false;
                        return false;
                    default:
                        // Cancel, a second finger and other actions end the press, so a later up
                        // starts no click.
                        pressed = false;
                        return false;
                }
            }
        });
    }

    public static class Builder {
        private final int headerType;
        private OnHeaderClickListener listener;

        /** headerType: the adapter view type of the section header rows. */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setOnHeaderClickListener(OnHeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public HeaderDecoration build() {
            return new HeaderDecoration(this);
        }
    }
}
