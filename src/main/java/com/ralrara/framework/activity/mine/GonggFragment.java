/*
 * Shows messages stored in the local database as a paged list, with pull-to-refresh, loading of
 * more rows at the bottom, and per-row delete in edit mode. onCreateView binds the views, then
 * setupRecyclerView configures the refresh widget, resets the list and page, attaches the adapter
 * and scroll listener, and loads the first page. loadPage is the one loading path: it replaces the
 * list for a first-page load and appends the next page for load-more. The messages list is shared
 * by the adapter, the loader and the delete handler.
 */
package com.ralrara.framework.activity.mine;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.database.DatabaseManager;
import app.util.CommonUtils;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.database.ReceiverBean;

import java.util.ArrayList;

public class GonggFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Guards against reentrant loads; it is set and cleared inside the same synchronous loadPage
     * call.
     */
    private boolean loading;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    private MessageAdapter adapter;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Backing list for the adapter; loadPage replaces or extends it and the delete handler removes
     * from it.
     */
    private ArrayList<ReceiverBean> messages= new ArrayList<>();
    /**
     * 1-based page number. onRefresh and setupRecyclerView reset it to 1, so a
     * recreated view reloads from the first page.
     */
    private int page=1;
    /**
     * Read in onBindViewHolder, so a change is visible only after rows are rebound.
     */
    private boolean editMode=false;


    /**
     * The adapter exists only after setupRecyclerView, so call this after the view has been
     * created.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.notifyDataSetChanged();
    }


    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public MessageAdapter() {

        }


        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            holder1.contentView.setText( messages.get(position).getMessage());
            holder1.timeView.setText(CommonUtils.formatTime(messages.get(position).getPush_time()));
            if (editMode){
                holder1.deleteView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the delete icon's space, so rows do not shift when edit mode
                // toggles.
                holder1.deleteView.setVisibility(View.INVISIBLE   );
            }

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            holder1.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the row is bound. The full
                    // notifyDataSetChanged rebinds every row, so after deleting item 2 of 5, the
                    // row that was item 3 is rebound with position 2.
                    DatabaseManager.getInstance().deleteReceiver(messages.get(position));
                    messages.remove(position);
                    MessageAdapter.this.notifyDataSetChanged();
                }
            });
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The parent supplies layout params, and false leaves the row unattached because
            // RecyclerView attaches it itself.
            return  new ItemViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.gongg_item, parent, false));

        }


        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView contentView;
            TextView timeView;
            ImageView deleteView;


            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView=(TextView)itemView.findViewById(R.id.tv_title);
                contentView=(TextView)itemView.findViewById(R.id.tv_content);
                timeView=(TextView)itemView.findViewById(R.id.tv_time);
                deleteView=(ImageView) itemView.findViewById(R.id.iv_del_item);
            }
        }
    }


    @TargetApi(23)
    public void setupRecyclerView() {

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3,
                R.color.black_3, R.color.black_3);
        // The user must pull 400 px before a refresh fires.
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(1);


        messages.clear();
        page=1;
        this.adapter = new MessageAdapter();
        this.rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        this.rvContent.setAdapter(this.adapter);
        this.rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // On every scroll-state change at the bottom, the next page is requested. A list
                // shorter than the screen also counts as at bottom, because its extent covers the
                // whole range.
                if (isAtBottom(recyclerView)) {

                    loadPage(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        loadFirstPage();
    }

    protected boolean isAtBottom(RecyclerView rv) {

        if (rv == null) {
            return false;
        }

        // Example: extent 800 plus offset 1200 reaches a range of 2000, so the list is at the
        // bottom.
        return rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >= rv.computeVerticalScrollRange();
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.gongg_fragment, null);
        ButterKnife.bind(this, v);
        setupRecyclerView();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // The reload is held back 600 ms, then the spinner is hidden and the list is reloaded from
        // page 1.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipeContainer.setRefreshing(false);
                page=1;
                loadFirstPage();
            }
        }, 600);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadFirstPage() {
        loadPage(false);
    }

    public void loadPage(final boolean isMore) {

		/*
		 * If we're already loading content, do nothing
		 */
        if (loading) {
            return;
        }

        loading=true;

        if (isMore){
            // The page number goes up before the query, so from page 1 this asks for page 2. An
            // empty result still advances it, and each later bottom reach asks for the next
            // number.
            page++;
            ArrayList<ReceiverBean> m= DatabaseManager.getInstance().queryReceiverPage(page);
            messages.addAll(m);
        }
        else{
            // A first-page load uses the current page, which callers set to 1 first, and replaces
            // rather than appends.
            ArrayList<ReceiverBean> m= DatabaseManager.getInstance().queryReceiverPage(page);
            messages.clear();
            messages.addAll(m);
        }
        // Both branches end with a full refresh, after which the flag is cleared so later scroll
        // or refresh events can load again.
        adapter.notifyDataSetChanged();
        loading = false;
    }
}
