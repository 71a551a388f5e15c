/*
 * Shows a two-part audio reading menu in a six-column grid inside a pull-to-refresh layout, with
 * an avatar and user name header that follows login state and stored preferences. A page one load
 * fills the shared sections list with a head row and grid items. It then starts a page two load,
 * which appends a second head row and list items and ends the refresh. The sections list is the
 * single backing store for the adapter, the span lookup and the item click handler. The call field
 * marks the newest request so that superseded responses are dropped. EventBus messages and
 * onResume keep the header current, and onDestroyView unregisters and cancels the pending request.
 */
package com.ralrara.framework.activity.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.CommonUtils;
import app.util.LoginHelper;
import app.util.PreferenceHelper;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.mine.PersonalSettingsSimpleActivity;
import com.ralrara.framework.adapter.ReaderMenuAdapter;
import com.ralrara.framework.model.SectionListModel;
import com.ralrara.framework.model.SectionModel;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.Progress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReadersectionFragment extends Fragment {
    /**
     * Set to the host activity in onCreateView and used for the progress widget and the HttpClient
     * lookups.
     */
    private Context context;

    @BindView(R.id.recyclerView)
    RecyclerView rcv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ReaderMenuAdapter adapter;
    /**
     * Mutated in place by loadSections; the adapter is built on this same list, so clearing or
     * adding here is what the adapter shows after a notify or setNewData.
     */
    List<SectionModel> sections = new ArrayList<>();
    private Progress progress;

    /**
     * Must run after setupRecycler, since it uses the adapter that setupRecycler creates.
     */
    private void setupRefresh() {
        loadSections("1");
        adapter.setNewData(sections);
        // The cast assumes the refresh layout's parent is a LinearLayout; the width is then forced
        // to the full screen width.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        mParams.width = CommonUtils.getScreenWidth(getActivity());
        refreshLayout.setLayoutParams(mParams);
        // Pull-to-refresh restarts the chain from page one, and a successful page one in turn
        // loads page two.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadSections("1");
            }
        });
        // Only refresh is enabled, so scrolling to the end fetches nothing more.
        refreshLayout.setEnableLoadMore(false);
    }

    private void setupRecycler() {
        progress = new Progress(context, "");
        adapter = new ReaderMenuAdapter(getActivity(), sections);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the shared sections list, which the adapter displays
                // directly.
                SectionModel section = sections.get(position);

                // Head rows fall through and do nothing; only media items open the detail screen,
                // passing their id, image and title.
                if (section.getItemType() == SectionModel.ITEM_MEDIA_GRID || section.getItemType() == SectionModel.ITEM_MEDIA_LIST) {
                    Intent intent = new Intent(getActivity(), AudioReadingDetailActivity.class);
                    intent.putExtra("id", section.getSectionId());
                    intent.putExtra("img", section.getSectionImg());
                    intent.putExtra("title", section.getSectionName());
                    startActivity(intent);
                }
            }
        });
        // Six columns let each grid item take two spans, giving three per row, while heads and
        // list items span all six.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 6);
        rcv.setLayoutManager(mLayoutManager);
        rcv.setAdapter(adapter);
        // 网格条目占三分之一行，其余条目占满一行
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The size check gives positions past the list a full row. For example, the head
                // at position 0 returns 6 and a grid item at position 1 returns 2.
                if (position < sections.size() && sections.get(position).getItemType() == SectionModel.ITEM_MEDIA_GRID) {
                    return 2;
                }
                return 6;
            }
        });
    }

    /**
     * Holds the newest section request. Each loadSections call overwrites it, responses are
     * compared against it to drop superseded ones, and onDestroyView cancels it.
     */
    okhttp3.Call call;

    public void loadSections(final String page) {
        // Extra values passed with the request, in this order: the page value, then lst.
        final ArrayList<String> urlBuilder = new ArrayList<String>();
        String mpath = ApiUrls.getEducationApiUrl(ApiEndpoints.voiceSectionFetch);//获取章节列表
        urlBuilder.add(page);
        urlBuilder.add("lst");
        // A one-element array lets the callback, which is created before the call exists, read
        // back the call it belongs to.
        final okhttp3.Call[] self = new okhttp3.Call[1];
        self[0] = call = HttpClient.getInstance(getActivity()).getWithPathAs(mpath, SectionListModel.class, urlBuilder, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // A failure only stops the refresh animation; the list keeps its previous
                // contents.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(Object results) {
                // A response from a request that a newer load has replaced is ignored.
                if (self[0] != call) {
                    return;
                }
                // Any page value other than 1 takes the append branch, so page two never clears
                // the list.
                if (page.equals("1")) {
                    // Clearing here, before page two is requested, means the rebuilt list always
                    // starts with the first head row.
                    sections.clear();
                    SectionModel headSection = new SectionModel();
                    headSection.setSectionName("音频阅读");
                    headSection.resId = R.mipmap.ic_music_title;
                    headSection.types = SectionModel.ITEM_HEAD;
                    sections.add(headSection);
                    final SectionListModel mSectionListModel = (SectionListModel)results;
                    if (null != mSectionListModel && null != mSectionListModel.getData()) {
                        List<SectionModel> mSectionModel = mSectionListModel.getData();
                        for (int i = 0; i < mSectionModel.size(); i++) {
                            SectionModel t = mSectionModel.get(i);
                            // Page one items are retagged as grid items, which gives each of them
                            // two of the six spans.
                            t.types = SectionModel.ITEM_MEDIA_GRID;
                            sections.add(t);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Page two starts only after page one succeeds. It replaces call, so the head
                    // rows always arrive in order and any response from an earlier request is
                    // dropped.
                    loadSections("2");
                } else {
                    SectionModel headSection = new SectionModel();
                    headSection.setSectionName("诵读连载");
                    headSection.resId = R.mipmap.ic_lz_title;
                    headSection.types = SectionModel.ITEM_HEAD;
                    sections.add(headSection);
                    final SectionListModel mSectionListModel = (SectionListModel)results;
                    if (null != mSectionListModel && null != mSectionListModel.getData()) {
                        List<SectionModel> mSectionModel = mSectionListModel.getData();
                        for (int i = 0; i < mSectionModel.size(); i++) {
                            SectionModel t = mSectionModel.get(i);
                            // Page two items become list items, so each spans the whole row.
                            t.types = SectionModel.ITEM_MEDIA_LIST;
                            sections.add(t);
                        }
                    }
                    adapter.setNewData(sections);
                    // On success the refresh ends only here, after both pages have loaded.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * Called from onResume. With a token the avatar follows the stored sex flag, defaulting to
     * male; without one it shows the placeholder photo.
     */
    public void refreshUserInfo() {
        if (HttpClient.getInstance(context).hasToken()) {
            if (PreferenceHelper.getInstance().getBoolean("sex", true)) {
                imgHeadPortrait.setImageResource(R.mipmap.icon_male);
            } else {
                imgHeadPortrait.setImageResource(R.mipmap.icon_female);
            }
        } else {
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
        }
        if (HttpClient.getInstance(context).hasToken()) {
            String name = PreferenceHelper.getInstance().getString("nickName");
            if (!StringUtils.isEmpty(name)) {
                // A name longer than eight characters is cut to eight plus an ellipsis; for
                // example, a ten-character name shows its first eight characters and then three
                // dots.
                if (name.length() > 8) {
                    name = name.substring(0, 8) + "...";
                }
            }

            tvUsername.setText(name);
        } else {
            tvUsername.setText(R.string.no_login);
        }

    }

    @BindView(R.id.img_head_portrait)
    CircleImageView imgHeadPortrait;

    @BindView(R.id.tv_username)
    TextView tvUsername;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @OnClick({R.id.img_head_portrait, R.id.tv_username})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_head_portrait:
            case R.id.tv_username:
                // Without a token the tap goes to LoginHelper.logout; with one it opens personal
                // settings.
                if (!HttpClient.getInstance(context).hasToken()) {
                    LoginHelper.logout(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), PersonalSettingsSimpleActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.reader_fragment, null);
        ButterKnife.bind(this, rootView);

        context = getActivity();
        // setupRecycler must come first, because it creates the adapter that setupRefresh and the
        // load callbacks use.
        setupRecycler();
        setupRefresh();

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        // 页面关闭时取消未完成的请求
        if (null != call) {
            // Only the latest request is held in call, so only that one is cancelled.
            call.cancel();
        }
    }

    @Subscribe
    public void onEvent(EventMessage messageEvent) {
        // Login and sex changes reset the avatar from the stored flag, and logout shows the
        // placeholder. The page refresh message calls autoRefresh, which runs the refresh listener
        // and so reloads from page one.
        if ("SEX_CHANGE".equals(messageEvent.getMsgType()) || "login_state".equals(messageEvent.getMsgType())) {

            if (PreferenceHelper.getInstance().getBoolean("sex", true)) {
                imgHeadPortrait.setImageResource(R.mipmap.icon_male);
            } else {
                imgHeadPortrait.setImageResource(R.mipmap.icon_female);
            }
        } else if ("logout_state".equals(messageEvent.getMsgType())) {
            imgHeadPortrait.setImageResource(R.mipmap.icon_userphoto);
        } else if ("readersection_page_refer".equals(messageEvent.getMsgType())) {
            refreshLayout.autoRefresh();
        }

        // Runs for every message type, not just the matched ones, so the name is recomputed on any
        // event.
        if (HttpClient.getInstance(context).hasToken()) {
            String name = PreferenceHelper.getInstance().getString("nickName");
            if (!StringUtils.isEmpty(name)) {
                if (name.length() > 8) {
                    name = name.substring(0, 8) + "...";
                }
            }
            tvUsername.setText(name);
        } else {
            tvUsername.setText(R.string.no_login);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the header on every resume, so preference changes made while the fragment was
        // paused are shown.
        refreshUserInfo();
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
