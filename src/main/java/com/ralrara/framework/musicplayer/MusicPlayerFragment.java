/*
 * Shows and drives the full audio player screen. onCreateView reads the arguments, fills a
 * PlayList from the songs, wires the buttons, list and seek bar, shows the wanted episode and
 * binds PlaybackService; once bound, the fragment registers as the service's callback and starts
 * or resumes playback. Service callbacks refresh the title, cover, list highlight and play button,
 * while a main-thread Runnable polls position and duration every half second during playback.
 * onDestroyView stops polling, unregisters and unbinds, which is why every use of player first
 * checks it for null.
 */
package com.ralrara.framework.musicplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ApiEndpoints;
import app.util.CommonUtils;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.adapter.MediaPlayListAdapter;
import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.PlayMode;
import com.ralrara.framework.model.Song;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * The full audio player: the episode's cover and name, its progress (seekable), previous, play or
 * pause, next, the play mode, and the episode list. Arguments: "songList" (ArrayList of Song) and
 * "index", the episode to play. It plays through the bound PlaybackService.
 */
public class MusicPlayerFragment extends Fragment implements IPlayback.Callback, View.OnClickListener {
    private static final long TICK_MS = 500;

    /**
     * Replaced by the "songList" argument when present; the PlayList and the list adapter share
     * this same list object.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Position in songs of the episode to show and play; a value outside songs leaves the screen
     * empty and starts nothing.
     */
    private int index;
    private final PlayList playList = new PlayList();
    private IPlayback player;
    private boolean bound;

    private ImageView ivCover;
    private TextView tvSongName;
    private TextView tvAuthor;
    private TextView tvProgress;
    private TextView tvDuration;
    private SeekBar seekBar;
    private TextView tvPlayMode;
    private ImageView ivPlayToggle;
    private MediaPlayListAdapter adapter;
    /**
     * True while the user drags the seek bar, so polling does not move the thumb under the finger.
     */
    private boolean seeking;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every TICK_MS only while the player reports playing; updatePlayState removes
     * any pending run before posting, so at most one chain runs.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (player != null && player.isPlaying()) handler.postDelayed(this, TICK_MS);
        }
    };

    /**
     * The cast relies on the service returning its LocalBinder, that is, running in this process.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onPlaybackServiceBound(((PlaybackService.LocalBinder) service).getService());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Later clicks and polls see null and do nothing until a new connection.
            player = null;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_player, container, false);
        ivCover = view.findViewById(R.id.iv_cover);
        tvSongName = view.findViewById(R.id.tv_song_name);
        tvAuthor = view.findViewById(R.id.tv_author);
        tvProgress = view.findViewById(R.id.tv_progress);
        tvDuration = view.findViewById(R.id.tv_duration);
        seekBar = view.findViewById(R.id.seek_bar);
        tvPlayMode = view.findViewById(R.id.tv_play_mode);
        ivPlayToggle = view.findViewById(R.id.iv_play_toggle);
        tvPlayMode.setOnClickListener(this);
        ivPlayToggle.setOnClickListener(this);
        view.findViewById(R.id.iv_play_last).setOnClickListener(this);
        view.findViewById(R.id.iv_play_next).setOnClickListener(this);

        Bundle args = getArguments();
        if (args != null) {
            ArrayList<Song> list = args.getParcelableArrayList("songList");
            if (list != null) songs = list;
            index = args.getInt("index", 0);
        }
        // The play list holds the same list the adapter shows, so a tapped row's position is also
        // the play-list index.
        playList.setSongs(songs);
        playList.setNumOfSongs(songs.size());

        adapter = new MediaPlayListAdapter(getActivity(), songs);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // Plays the tapped row even when it is the current song, which reloads it from the
                // start.
                if (player != null) player.play(playList, position);
            }
        });
        RecyclerView rv = view.findViewById(R.id.rv_playlist);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags write the time text here; polling's own setProgress calls write it
                // themselves.
                if (fromUser) tvProgress.setText(CommonUtils.formatDuration(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // The seek is applied once, on release, at the bar's value in ms; updateProgress
                // sets the bar's max to the duration.
                if (player != null) player.seekTo(bar.getProgress());
            }
        });

        // Fills the screen from the arguments before the service connects.
        if (index >= 0 && index < songs.size()) showSong(songs.get(index));
        // BIND_AUTO_CREATE creates the service if needed; bound records that onDestroyView must
        // unbind.
        getActivity().bindService(new Intent(getActivity(), PlaybackService.class), connection, Context.BIND_AUTO_CREATE);
        bound = true;
        return view;
    }

    /**
     * The episode asked for keeps playing when it already is; when it stands paused it resumes;
     * otherwise it starts from the list handed in.
     */
    private void onPlaybackServiceBound(PlaybackService service) {
        player = service;
        player.registerCallback(this);
        // Registration comes before this check, so callbacks arrive even when index is out of
        // range.
        if (index < 0 || index >= songs.size()) return;
        Song wanted = songs.get(index);
        Song playing = player.getPlayingSong();
        // Example: reopening the screen for the episode the service already holds keeps its
        // position instead of reloading it; a different URL restarts from the handed-in list.
        if (sameSong(playing, wanted)) {
            showSong(playing);
            if (!player.isPlaying()) player.play();
            else updatePlayState(true);
        } else {
            player.play(playList, index);
        }
        // Labels the mode the service holds rather than one kept here.
        updatePlayMode();
    }

    /**
     * Episodes count as the same only when both have a non-null voice URL and the URLs are equal;
     * any missing piece makes them differ, so playback starts afresh.
     */
    private static boolean sameSong(Song a, Song b) {
        return a != null && b != null && a.getVoiceInfo() != null && b.getVoiceInfo() != null
                && a.getVoiceInfo().getUrl() != null && a.getVoiceInfo().getUrl().equals(b.getVoiceInfo().getUrl());
    }

    @Override
    public void onClick(View v) {
        if (player == null) return;
        int id = v.getId();
        if (id == R.id.iv_play_toggle) {
            if (player.isPlaying()) player.pause();
            else player.play();
        } else if (id == R.id.iv_play_last) {
            player.playLast();
        } else if (id == R.id.iv_play_next) {
            player.playNext();
        } else if (id == R.id.tv_play_mode) {
            // Relabels at once because the service sends no callback for a mode change.
            player.setPlayMode(PlayMode.switchNextMode(player.getPlayMode()));
            updatePlayMode();
        }
    }

    private void showSong(Song song) {
        // Skips null songs, such as a null next song from a callback, and calls made before the
        // views exist.
        if (song == null || tvSongName == null) return;
        tvSongName.setText(song.getVoiceName());
        tvAuthor.setText(song.getVoiceAuthor());
        if (!StringUtils.isEmpty(song.getVoiceImg())) {
            // Appends the 500 thumbnail suffix to the image URL; with no image the previous cover
            // stays.
            ImageLoaderHelper.getInstance().loadDefaultImage(song.getVoiceImg() + ApiEndpoints.thumbnailSuffix500, ivCover);
        }
        adapter.setCurrentSong(song);
        // The full refresh redraws both the previously and the newly highlighted row.
        adapter.notifyDataSetChanged();
        seekBar.setProgress(0);
        tvProgress.setText(CommonUtils.formatDuration(0));
        // Voice time is scaled by 1000 to the ms that formatDuration gets from the player, e.g.
        // 125 becomes 125000; polling later replaces it with the real length.
        tvDuration.setText(CommonUtils.formatDuration(song.getVoiceTime() * 1000));
    }

    private void updatePlayState(boolean isPlaying) {
        if (ivPlayToggle == null) return;
        ivPlayToggle.setImageResource(isPlaying ? R.mipmap.icon_stop : R.mipmap.icon_play);
        // Removing the pending tick first keeps repeated calls with true from starting a second
        // chain.
        handler.removeCallbacks(progressTick);
        if (isPlaying) handler.post(progressTick);
    }

    private void updateProgress() {
        if (player == null || seeking || seekBar == null) return;
        int duration = player.getDuration();
        // Duration is 0 while the song is still preparing; until then the bar keeps its old max
        // and the text from showSong.
        if (duration > 0) {
            seekBar.setMax(duration);
            tvDuration.setText(CommonUtils.formatDuration(duration));
        }
        int progress = player.getProgress();
        seekBar.setProgress(progress);
        tvProgress.setText(CommonUtils.formatDuration(progress));
    }

    private void updatePlayMode() {
        if (player == null || tvPlayMode == null) return;
        int mode = player.getPlayMode();
        // Any mode other than SINGLE or SHUFFLE is labelled as list loop.
        tvPlayMode.setText(mode == PlayMode.SINGLE ? "单曲循环" : mode == PlayMode.SHUFFLE ? "随机播放" : "列表循环");
    }

    // ---- IPlayback.Callback ----

    @Override
    public void onAsycStart() {
        // Called once the prepared song starts, when the real duration becomes readable, so
        // progress is refreshed before polling begins.
        if (player == null) return;
        showSong(player.getPlayingSong());
        updateProgress();
        updatePlayState(true);
    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        updatePlayState(isPlaying);
        // One last read leaves the bar at the paused position once polling stops; after a
        // completion or error the service reports 0.
        if (!isPlaying) updateProgress();
    }

    @Override
    public void onSwitchLast(@Nullable Song last) {
        // Switch and completion events only change the shown song; the play state follows from
        // onAsycStart and onPlayStatusChanged.
        showSong(last);
    }

    @Override
    public void onSwitchNext(@Nullable Song next) {
        showSong(next);
    }

    @Override
    public void onComplete(@Nullable Song next) {
        showSong(next);
    }

    @Override
    public void onDestroyView() {
        // Stops polling, stops receiving callbacks, then unbinds; bound keeps a second call from
        // unbinding twice.
        handler.removeCallbacks(progressTick);
        if (player != null) player.unregisterCallback(this);
        if (bound) {
            getActivity().unbindService(connection);
            bound = false;
        }
        player = null;
        super.onDestroyView();
    }
}
