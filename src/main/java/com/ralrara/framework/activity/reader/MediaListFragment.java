/*
 * Shows a paged, pull-to-refresh list of songs for the list id in the "id" argument. Each row can
 * play or pause through PlaybackService or download its audio file. onCreateView binds the views,
 * creates the progress dialog, runs initView and binds the service; initView sets up the adapter
 * and listeners and does the first loadSongs. Once the connection delivers the service, it becomes
 * player and this fragment registers as its callback. songs is shared by the adapter and playList:
 * loadSongs and updatePlayState change it and push it back with setNewData. onDestroy cancels the
 * request, unregisters the callback and unbinds.
 */
package com.ralrara.framework.activity.reader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.CommonUtils;
import app.util.ToastUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.MediaListAdapter;
import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.PlayMode;
import com.ralrara.framework.model.Song;
import com.ralrara.framework.model.SongListModel;
import com.ralrara.framework.musicplayer.IPlayback;
import com.ralrara.framework.musicplayer.PlaybackService;
import com.ralrara.framework.widgit.Progress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class MediaListFragment extends Fragment implements IPlayback.Callback {
    private View rootView;

    private int listId;
    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MediaListAdapter adapter;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    /**
     * Refilled in place with clear and addAll, so this field always holds the same list object. It
     * is the list passed to the adapter, to playList and to the player screen intent.
     */
    ArrayList<Song> songs = new ArrayList<>();
    /**
     * Mirrors songs for the player: each successful load resets its songs and count. Row clicks
     * index into playList.getSongs() with the adapter position, so the two lists must stay in the
     * same order.
     */
    PlayList playList = new PlayList();

    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created in onCreateView. It is shown before a new song starts and dismissed by onAsycStart
     * or when playback stops.
     */
    Progress progress;


    private PlaybackService playbackService;
    private boolean bound;
    /**
     * Null until the service connection delivers the service, and set back to null on disconnect.
     * togglePlayback and the play button handler do nothing while it is null.
     */
    private IPlayback player;

    /**
     * LocalBinder hands over the service instance, which onPlaybackServiceBound stores as player.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            playbackService = ((PlaybackService.LocalBinder) service).getService();
            onPlaybackServiceBound(playbackService);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            playbackService = null;
            onPlaybackServiceUnbound();
        }
    };

    /**
     * Sets LOOP mode on the list each time before starting at playPosition, and ignores a null
     * list. player must already be set.
     */
    private void playSong(PlayList playList, int playPosition) {
        if (playList == null) {
            return;
        }
        playList.setPlayMode(PlayMode.LOOP);
        player.play(playList, playPosition);
    }


    /**
     * param1 must parse as an int; for example "7" stores id 7. A non-numeric string throws
     * NumberFormatException before any fragment is returned.
     */
    public static MediaListFragment newInstance(String param1) {
        MediaListFragment fragment = new MediaListFragment();
        Bundle args = new Bundle();
        args.putInt("id", Integer.parseInt(param1));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. player stays null until onServiceConnected
     * runs later, so any call made before that sees no player.
     */
    public void bindPlaybackService() {
        Intent intent = new Intent(getActivity(), PlaybackService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    /**
     * Runs through IPlayback.Callback. It dismisses the dialog, then marks the song now playing as
     * playing in both the adapter and the rows.
     */
    @Override
    public void onAsycStart() {
        if (player != null) {
            if (progress != null) {
                progress.dismiss();
            }
            adapter.setCurrentSong(player.getPlayingSong());
            updatePlayState(player.getPlayingSong(), true);
        }
    }

    @Override
    public void onComplete(@Nullable Song next) {

    }

    @Override
    public void onSwitchLast(@Nullable Song last) {

    }

    @Override
    public void onSwitchNext(@Nullable Song next) {

    }


    /**
     * Both branches pass player.getPlayingSong() to updatePlayState, which needs that song and its
     * voice info to be non-null. Stopping sets every row to 0 and posts audio_stop_suc. Playing
     * sets the current row to 1 and posts audio_play_suc.
     */
    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        if (!isPlaying) {
            if (progress != null) {
                progress.dismiss();
            }

            updatePlayState(player.getPlayingSong(), false);
            EventBus.getDefault().post(new EventMessage("", "audio_stop_suc"));

        } else {

            updatePlayState(player.getPlayingSong(), true);
            EventBus.getDefault().post(new EventMessage("", "audio_play_suc"));
        }
    }


    public void onPlaybackServiceBound(PlaybackService service) {
        this.player = service;
        this.player.registerCallback(this);

    }

    /**
     * Runs from onServiceDisconnected and unregisters this callback before dropping the reference.
     */
    public void onPlaybackServiceUnbound() {
        this.player.unregisterCallback(this);
        this.player = null;
    }

    /**
     * The app-specific external music directory, used as the download target below.
     */
    public String getMusicDir(Activity mContext) {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        return dir.getPath();
    }

    /**
     * The next page to load more from. A refresh requests page 1, and every successful response
     * sets this to the page after the one it answered.
     */
    int page;
    /**
     * The latest list request; onDestroy cancels it.
     */
    Call request;

    @TargetApi(23)
    public void initView() {
        // FileDownloader is set up with the activity before getImpl() is used in the download
        // handler below.
        FileDownloader.setup(getActivity());


        adapter = new MediaListAdapter(getActivity(), songs);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Posts pause_voice and then opens the player screen with the whole songs list and
                // the tapped index.
                EventBus.getDefault().post(new EventMessage("", "pause_voice"));

                Intent intent = new Intent(getActivity(), MusicPlayerActivity.class);
                intent.putParcelableArrayListExtra("songList", songs);
                intent.putExtra("index", position);
                getActivity().startActivity(intent);

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {

                EventBus.getDefault().post(new EventMessage("", "pause_voice"));
                // Toggle by audio URL. If the tapped row's URL matches the playing song, that song
                // is paused or resumed. Otherwise the dialog is shown and the list starts at that
                // row. Example: while row 2 plays, tapping row 2 pauses it, and tapping row 5
                // starts row 5.
                if (view.getId() == R.id.iv_play) {
                    if (player != null) {
                        if (player.isPlaying()) {
                            if (player.getPlayingSong().getVoiceInfo().getUrl().equals(playList.getSongs().get(i).getVoiceInfo().getUrl())) {
                                player.pause();
                            } else {
                                progress.show();
                                playSong(playList, i);
                            }
                        } else {
                            // When nothing is playing, the extra null checks cover the case where
                            // no song has played yet; that case goes to playSong.
                            if (player.getPlayingSong() != null && player.getPlayingSong().getVoiceInfo() != null && player.getPlayingSong().getVoiceInfo().getUrl().equals(playList.getSongs().get(i).getVoiceInfo().getUrl())) {

                                player.play();
                            } else {
                                progress.show();
                                playSong(playList, i);
                            }
                        }
                    }
                } else if (view.getId() == R.id.tv_download) {
                    // The target path is the voice id inside the music directory.
                    Song song = playList.getSongs().get(i);
                    // Example: voice id 42 downloads to the music directory followed by /42, with
                    // no extension added.
                    String outFileName = getMusicDir(getActivity()) + File.separator + song.getVoiceId();
                    FileDownloader.getImpl().create(song.getVoiceInfo().getUrl())
                            .setPath(outFileName)
                            .setListener(new FileDownloadLargeFileListener() {
                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    Log.e("tag", "completed");
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                                    // Multiplies before dividing, so integer math still gives a
                                    // percentage. Example: 512 of 2048 bytes logs progress25.
                                    Log.e("tag", "progress" + soFarBytes * 100 / totalBytes);
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {

                                }

                                @Override
                                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                                }
                            }).start();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(linearLayoutManager);
        rcv.setAdapter(adapter);
        // 1 is DividerItemDecoration's vertical orientation, matching the vertical layout manager.
        rcv.addItemDecoration(new DividerItemDecoration(getContext(), 1));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads page 1 and replaces the list; load more appends the page
                // stored in page.
                loadSongs(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadSongs(true);
            }
        });
        // listId must be set before the first loadSongs below, which puts it in the request path.
        // With no network no request is made, and the list stays empty until a refresh.
        listId = getArguments().getInt("id");
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            loadSongs(false);
        }
    }

    /**
     * Pauses if playing. Otherwise it resumes the current song, or starts from index 0 when there
     * is none, but only when the list holds a song.
     */
    public void togglePlayback() {
        if (player == null) return;
        if (player.isPlaying()) {
            player.pause();
        } else if (playList != null && playList.getSongs().size() > 0) {
            if (player.getPlayingSong() != null && player.getPlayingSong().getVoiceInfo() != null) {
                player.play();
            } else {

                // The dialog is skipped while the activity is finishing, but playback still
                // starts.
                if (!getActivity().isFinishing()) {
                    progress.show();
                }
                playSong(playList, 0);

            }

        }

    }

    /**
     * Copied from setUserVisibleHint. loadSongs shows the update tip only while this is true.
     */
    private boolean visibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

    }

    public void loadSongs(boolean isLoadMore) {
        // Example: a refresh sends the path segments listId, 1 and "lst", and on success sets page
        // to 2. A following load more sends 2 and moves page to 3.
        final int requestPage = isLoadMore ? page : 1;
        if (!isLoadMore) {
            // The GIF appears only for a refresh of an empty list.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }


        final List<String> paths = new ArrayList<>();
        String url = ApiUrls.getEducationApiUrl(ApiEndpoints.voiceDataFetch);
        paths.add(String.valueOf(listId));
        paths.add(requestPage + "");
        paths.add("lst");


        request = HttpClient.getInstance(getActivity()).getWithPathAs(url, SongListModel.class, paths,
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        gifLoading.setVisibility(View.GONE);
                        SongListModel model = (SongListModel) result;
                        // A null result, or one without data, returns here with the GIF hidden and
                        // page unchanged.
                        if (null == model || null == model.getData()) return;
                        List<Song> list = model.getData();
                        page = requestPage + 1;
                        if (isLoadMore) {
                            // An empty page marks the refresh layout as having no more data.
                            if (list.size() == 0) {
                                refreshLayout.setNoMoreData(true);
                            }
                            songs.addAll(list);
                            playList.setSongs(songs);
                            playList.setNumOfSongs(songs.size());
                            adapter.setNewData(songs);

                            // Both indicators are finished here, so whichever one is running
                            // stops.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        } else {
                            List<Song> temp = adapter.getData();
                            // The update tip shows when the list was empty before. It also shows
                            // when the first voice id changed and the new page is no longer than
                            // the old list. Example: old ids 9,8,7 and new ids 10,9,8 show the
                            // tip; new ids 9,8,7 do not.
                            if (visibleToUser) {
                                if (temp == null || temp.size() == 0) {

                                    ToastUtils.showUpdateTip(60);
                                } else if (temp.size() >= list.size() && list.size() > 0) {
                                    if (temp.get(0).getVoiceId() != list.get(0).getVoiceId()) {


                                        ToastUtils.showUpdateTip(60);

                                    }
                                }
                            }
                            // An empty first page shows the empty-state view with the message set
                            // in tvTitle; any other result hides that view.
                            if (list.size() == 0) {
                                tvTitle.setText("暂无音频数据");
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // Replaces the contents without replacing the list object that
                            // playList and the adapter were given.
                            songs.clear();
                            songs.addAll(list);
                            playList.setSongs(songs);
                            playList.setNumOfSongs(songs.size());
                            adapter.setNewData(songs);

                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        // A failure hides the GIF and stops both indicators; page and list stay as
                        // they were.
                        Log.e("tag", "onReqFailed");
                        gifLoading.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_videolist, container, false);
        ButterKnife.bind(this, rootView);
        progress = new Progress(getActivity(), "");
        initView();

        bindPlaybackService();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The pending request is cancelled, the callback is unregistered from player and the service
     * connection is unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
        if (player != null) {
            player.unregisterCallback(this);
        }
        if (serviceConnection != null) {
            getActivity().unbindService(serviceConnection);
        }

    }


    /**
     * With isPlaying true, the matching row gets 1 and the others 0; with false, every row gets 0.
     * song and each voice info must be non-null.
     */
    public void updatePlayState(Song song, boolean isPlaying) {
        // Example: with rows whose URLs are a, b and c and song b playing, the states become 0, 1,
        // 0.
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).getVoiceInfo().getUrl().equals(song.getVoiceInfo().getUrl())) {
                songs.get(i).setState(isPlaying ? 1 : 0);
            } else {
                songs.get(i).setState(0);
            }
        }
        // setNewData redraws the rows with the updated states.
        adapter.setNewData(songs);
    }


}
