/*
 * Owns one MediaPlayer and the current PlayList and steers them with three flags: preparing while
 * prepareAsync runs, startWhenPrepared to decide whether onPrepared starts the song, and paused
 * once a prepared song is held. playSong resets the player, sets the URL and starts asynchronous
 * preparation; onPrepared starts the song and tells callbacks; onCompletion picks the next song by
 * play mode and calls playSong again. Status changes reach registered callbacks through
 * notifyPlayStatusChanged, always over a copy of the list. The static running reference lets code
 * outside the binding reach the live instance.
 */
package com.ralrara.framework.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.PlayMode;
import com.ralrara.framework.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays audio-book episodes (their VoiceInfo URLs) with android.media.MediaPlayer, for the screens
 * bound to it in this process (LocalBinder.getService()). At the end of a song it goes on as the
 * play mode says: the next song (LOOP, wrapping to the first), a random one (SHUFFLE) or the same
 * one again (SINGLE).
 */
public class PlaybackService extends Service implements IPlayback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "PlaybackService";

    /** The service while it exists, for PlayerHelper. */
    private static PlaybackService running;

    private final IBinder binder = new LocalBinder();
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private PlayList playList = new PlayList();
    private int playMode = PlayMode.getDefault();
    /** The current song is prepared and stands paused. */
    private boolean paused;
    /** The current song is being prepared. */
    private boolean preparing;
    /** Start the song once prepared (cleared by a pause during preparation). */
    private boolean startWhenPrepared;

    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /**
     * Package-private; null before onCreate and after onDestroy.
     */
    static PlaybackService getRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        mediaPlayer = new MediaPlayer();
        // Marks the audio as spoken media; the listeners are set before any prepare, so
        // onPrepared, onCompletion and onError all reach this service.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        // Clears the static only if it still points here, so a newer instance is kept.
        if (running == this) running = null;
        super.onDestroy();
    }

    // ---- IPlayback ----

    @Override
    public boolean play() {
        // Already playing gives false; otherwise a paused song resumes, a preparing one is left to
        // onPrepared, or the play list's current song is loaded.
        if (isPlaying()) return false;
        if (paused) {
            paused = false;
            mediaPlayer.start();
            notifyPlayStatusChanged(true);
            return true;
        }
        if (preparing) {
            // Only the flag is set; onPrepared starts the song, which also undoes a pause made
            // during preparation.
            startWhenPrepared = true;
            return true;
        }
        if (playList.prepare()) {
            return playSong(playList.getCurrentSong());
        }
        return false;
    }

    @Override
    public boolean play(PlayList list) {
        if (list == null) return false;
        setPlayList(list);
        // A play list whose prepare() fails yields null, which playSong turns into a not-playing
        // notice and false.
        return playSong(playList.prepare() ? playList.getCurrentSong() : null);
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        // The index is checked against the new list before it replaces the current one, so a bad
        // index leaves playback untouched.
        if (list == null || startIndex < 0 || startIndex >= list.getSongs().size()) return false;
        setPlayList(list);
        list.setPlayingIndex(startIndex);
        return playSong(list.getCurrentSong());
    }

    @Override
    public boolean playLast() {
        if (!playList.hasLast()) return false;
        Song last = playList.last();
        playSong(last);
        // Callbacks hear the switch after loading has started, whatever playSong returned.
        for (Callback c : copyCallbacks()) c.onSwitchLast(last);
        return true;
    }

    @Override
    public boolean playNext() {
        if (!playList.hasNext()) return false;
        Song next = playList.next();
        playSong(next);
        for (Callback c : copyCallbacks()) c.onSwitchNext(next);
        return true;
    }

    @Override
    public boolean pause() {
        // A pause during preparation cannot pause the MediaPlayer yet; it only cancels the start,
        // so onPrepared leaves the song paused.
        if (preparing && startWhenPrepared) {
            startWhenPrepared = false;
            notifyPlayStatusChanged(false);
            return true;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            notifyPlayStatusChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        // Position is read only from a started or paused player; during preparation, after an
        // error or after playback ends it reports 0.
        if (mediaPlayer == null || preparing || (!paused && !mediaPlayer.isPlaying())) return 0;
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mediaPlayer == null || preparing || (!paused && !mediaPlayer.isPlaying())) return 0;
        return mediaPlayer.getDuration();
    }

    @Nullable
    @Override
    public Song getPlayingSong() {
        return playList.getCurrentSong();
    }

    @Override
    public PlayList getPlayList() {
        return playList;
    }

    @Override
    public boolean seekTo(int progress) {
        // Seeking follows the same state rule as getProgress; in other states it returns false and
        // nothing moves.
        if (mediaPlayer == null || preparing || (!paused && !mediaPlayer.isPlaying())) return false;
        mediaPlayer.seekTo(progress);
        return true;
    }

    @Override
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        // Kept here too so setPlayList can hand the mode to each new play list.
        playList.setPlayMode(playMode);
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    @Override
    public void registerCallback(Callback callback) {
        // Null and duplicates are ignored, so a screen that registers again after rebinding is
        // notified once.
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void releasePlayer() {
        // Afterwards mediaPlayer stays null, so every playSong call returns false; only onCreate
        // makes a player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
        preparing = false;
        callbacks.clear();
    }

    // ---- MediaPlayer ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        // With the start cancelled by a pause during preparation, the song stays loaded as paused,
        // and play() later starts it from the beginning.
        if (!startWhenPrepared) {
            paused = true;
            return;
        }
        mp.start();
        // onAsycStart comes before the play-status change, so a screen can show the song before
        // its play state.
        for (Callback c : copyCallbacks()) c.onAsycStart();
        notifyPlayStatusChanged(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ignored while another song prepares.
        if (preparing) return;
        paused = false;
        // Example: in SINGLE mode the current song is loaded again; otherwise playList.next()
        // picks the follow-up, and a null one ends playback after the callbacks.
        Song next = playMode == PlayMode.SINGLE ? playList.getCurrentSong() : playList.next();
        for (Callback c : copyCallbacks()) c.onComplete(next);
        notifyPlayStatusChanged(false);
        if (next != null) playSong(next);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "playback error " + what + "/" + extra);
        preparing = false;
        paused = false;
        mp.reset();
        notifyPlayStatusChanged(false);
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion; the reset player waits for the next playSong.
        return true;
    }

    // ---- helpers ----

    private void setPlayList(PlayList list) {
        playList = list;
        playList.setPlayMode(playMode);
    }

    /** Loads the song and starts it once prepared; false (and "not playing") when it can't. */
    private boolean playSong(Song song) {
        if (mediaPlayer == null) return false;
        // Each load starts from reset, which setDataSource needs, dropping the previous song and
        // flags.
        mediaPlayer.reset();
        paused = false;
        preparing = false;
        // A song without a usable URL only sends a not-playing notice.
        if (song == null || song.getVoiceInfo() == null || song.getVoiceInfo().getUrl() == null
                || song.getVoiceInfo().getUrl().isEmpty()) {
            notifyPlayStatusChanged(false);
            return false;
        }
        try {
            mediaPlayer.setDataSource(song.getVoiceInfo().getUrl());
            // The flags are set before prepareAsync so state checks see preparing at once;
            // startWhenPrepared is set on every load, so a new song starts when ready.
            preparing = true;
            startWhenPrepared = true;
            mediaPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + song.getVoiceInfo().getUrl(), e);
            preparing = false;
            mediaPlayer.reset();
            notifyPlayStatusChanged(false);
            return false;
        }
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback c : copyCallbacks()) c.onPlayStatusChanged(isPlaying);
    }

    /**
     * Callbacks may unregister themselves while being notified; looping over a copy avoids
     * concurrent modification of the list.
     */
    private List<Callback> copyCallbacks() {
        return new ArrayList<>(callbacks);
    }
}
