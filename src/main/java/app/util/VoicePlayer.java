/*
 * Reads a queue of news items aloud with the iFlytek speech synthesizer; initSynthesizer must run
 * first because it builds both the synthesizer and the newsList that the queue methods use.
 * playCurrent loads the current item's page, takes the text of new_detail elements through Jsoup,
 * strips tags and passes it to speakText, which splits long text into 300-character segments.
 * speakListener.onCompleted then advances to the next segment or item and calls playCurrent again,
 * while PlayerListener receives loading, start, next and pause signals.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;

import app.network.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * 使用科大讯飞语音合成听新闻
 */

public class VoicePlayer {

    /**
     * Stays null until initSynthesizer succeeds; pause and stop are the methods that check it for
     * null.
     */
    public SpeechSynthesizer synthesizer;
    public NewsDetail currentNews; //当前播放的新闻

    private static VoicePlayer instance;
    private VoicePlayer() {}

    /**
     * Once destroy clears instance, the next call builds a fresh player that needs initSynthesizer
     * again.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) instance = new VoicePlayer();
        return instance;
    }

    /**
     * All steps share one try, so a failure in one skips the rest and leaves instance set.
     */
    public void destroy() {
        //销毁
        try {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            resetAll();
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int newsIndex;
    public ArrayList<NewsDetail> newsList;
    /**
     * Rewinds the same state as playNewsList but starts no speech, while still setting isPlaying
     * to true.
     */
    public void loadNewsList(List<NewsDetail> news) {
        newsList.clear();
        newsList.addAll(news);
        isSplitting = false;
        segments.clear();
        segmentIndex = 0;
        newsIndex = 0;
        isPlaying = true;
    }

    public void playNewsList(List<NewsDetail> news) {
        newsList.clear();
        newsList.addAll(news);
        isSplitting = false;
        segments.clear();
        segmentIndex = 0;
        newsIndex = 0;
        try {
            playCurrent();
            isPlaying = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying;
    public boolean isFinished;
    public String title;

    /**
     * True while a text over 300 characters is being read piece by piece from segments, with
     * segmentIndex naming the piece in progress.
     */
    public boolean isSplitting;
    public ArrayList<String> segments = new ArrayList<>();
    private int segmentIndex;

    public int repeatMode = 1;

    /**
     * newsList is created outside the try, so it exists even when creating the synthesizer throws.
     */
    public void initSynthesizer(Context context) {
        try {
            synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
            synthesizer.setParameter("voice_name", "xiaoyan");
            synthesizer.setParameter("speed", "50");
            synthesizer.setParameter("volume", "80");
            synthesizer.setParameter("engine_type", "cloud");
        } catch (Exception e) {
            e.printStackTrace();
        }
        newsList = new ArrayList<>();
    }

    public void pause() {

        //暂停合成
        if (synthesizer != null) {

            synthesizer.pauseSpeaking();
            isPlaying = false;
        }

    }



    /**
     * No bounds check here; playCurrent clamps a negative index to 0 and steps an index past the
     * end back by one.
     */
    public void playFrom(int index) {
        //从指定位置播放
        this.newsIndex = index;
        isSplitting = false;
        segmentIndex = 0;
        segments.clear();
        try {
            playCurrent();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the queue, since each completed utterance advances playback; the start and pause
     * callbacks update isPlaying only when a PlayerListener is set.
     */
    private SynthesizerListener speakListener = new SynthesizerListener() {

        @Override
        public void onBufferProgress(int i1, int i2, int i3, String s) {
        }

        @Override
        public void onSpeakBegin() {
            if (listener != null) {
                listener.onStart();
                isPlaying = true;
            }
        }

        @Override
        public void onSpeakPaused() {
            if (listener != null) {
                listener.onPause();
                isPlaying = false;
            }
        }

        @Override
        public void onSpeakResumed() {

            if (listener != null) {
                listener.onStart();
                isPlaying = true;
            }

        }

        @Override
        public void onSpeakProgress(int i1, int i2, int i3) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {

            // A non-null error changes no index and starts nothing, so playback stops at the
            // current item.
            if (speechError == null) {

                if (isSplitting) {
                    // A 650-character text has 3 segments; after the third completes, segmentIndex
                    // reaches 3, equal to the size, so the next item starts.
                    segmentIndex++;
                    if (segmentIndex == segments.size()) {
                        segmentIndex = 0;
                        isSplitting = false;
                        newsIndex++;
                        // After the last item the index wraps to 0, and isFinished lets resume
                        // restart the list.
                        if (newsIndex == newsList.size()) {
                            newsIndex = 0;
                            isFinished = true;
                            //全部播放完毕
                            if (listener != null) listener.onPause();
                        } else {

                            try {
                                //切换下一条
                                playCurrent();
                                if (listener != null) listener.onNext();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            speakText(segments.get(segmentIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {

                    newsIndex++;
                    if (newsIndex == newsList.size()) {
                        newsIndex = 0;
                        isFinished = true;
                        //全部播放完毕
                        if (listener != null) listener.onPause();
                    } else {
                        try {
                            // Unlike the segmented path, no onNext is sent here.
                            playCurrent();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onEvent(int i1, int i2, int i3, Bundle bundle) {
        }
    };


    /**
     * Shares the player's lock with playCurrent, and text of exactly 300 characters is spoken
     * whole. For 650 characters the loop makes pieces 0-300, 300-600 and 600-650; the first piece
     * spoken uses segmentIndex, which every caller resets to 0 beforehand.
     */
    public synchronized void speakText(String text) {

        isFinished = false;
        // Empty text, from a failed load or a page with no text, moves on to the next item.
        if ("".equals(text)) { skipNext(); return; }

        if (listener != null) listener.onLoading();

        //如果文本长度超过一定字数则先分割
        if (text.length() > 300) {
            isSplitting = true;
            segments.clear();
            //分割文本
            for (int i = 0; i * 300 < text.length(); i++) {
                if (text.length() > (i+1)* 300)
                    segments.add(text.substring(i* 300, (i+1)* 300));
                else
                    segments.add(text.substring(i* 300, text.length()));
            }
            //读取第一段文本
            synthesizer.startSpeaking(segments.get(segmentIndex), speakListener);

        } else {
            //直接说
            synthesizer.startSpeaking(text, speakListener);
        }
    }

    /**
     * The increment has no bound: from the last index, playCurrent steps back and pauses instead
     * of playing.
     */
    public void skipNext() {
        this.newsIndex += 1;
        isSplitting = false;
        segmentIndex = 0;
        segments.clear();
        try {
            playCurrent();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * From index 0 this gives -1, which playCurrent clamps to 0, replaying the first item.
     */
    public void skipPrevious() {
        this.newsIndex -= 1;
        isSplitting = false;
        segmentIndex = 0;
        segments.clear();
        try {
            playCurrent();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        // isFinished means the last item completed, so the list restarts from the beginning rather
        // than resuming the synthesizer.
        if (isFinished) {
            playFrom(0);
            isPlaying = true;
        } else {
            synthesizer.resumeSpeaking();
            isPlaying = true;
        }

    }


    public void setListener(PlayerListener listener) { this.listener = listener; }

    public interface PlayerListener {

        void onLoading();
        void onStart();
        void onNext();
        void onPause();

    }

    public void stop() {
        if (synthesizer != null) synthesizer.stopSpeaking();
    }

    /**
     * Same as resetPlayback except that it also clears title; neither one releases the
     * synthesizer, which destroy does.
     */
    public void resetAll() {
        synthesizer.stopSpeaking();
        currentNews = null;
        newsList.clear();
        newsIndex = 0;
        title = null;
        isSplitting = false;
        segments.clear();
        segmentIndex = 0;

        repeatMode = 1;
        isPlaying = false;
        isFinished = false;
    }

    public void resetPlayback() {
        synthesizer.stopSpeaking();
        currentNews = null;
        newsList.clear();
        newsIndex = 0;
        isSplitting = false;
        segments.clear();
        segmentIndex = 0;

        repeatMode = 1;
        isPlaying = false;
        isFinished = false;
    }

    private PlayerListener listener;

    /**
     * The first pattern removes anything from < to the next >, so "<p>Hi</p>" becomes "Hi". In the
     * second, each | splits the alternation, so it deletes every tab and carriage return, while
     * its <a> parts find nothing once the tags are gone.
     */
    private String stripHtml(String content) {
        //先去掉所有标签
        String result = content.replaceAll("</?[^>]+>", "");
        //再去掉<a></a>
        result = result.replaceAll("<a>\\s*|\t|\r|\n</a>", "");
        return result;
    }

    public synchronized void playCurrent() throws InterruptedException {

        // With 5 items, skipNext from index 4 gives 5, which steps back to 4 and pauses.
        if (newsIndex>=newsList.size()) {
            //全部播放完毕
            newsIndex-=1;
            this.pause();
            return;
        }
        if (newsIndex<0) newsIndex=0;

        currentNews = newsList.get(newsIndex);

        HashMap<String, String> params = new HashMap<>();

        //加载正文
        HttpClient.getInstance(NyApplication.getInstance()).getWithParams(currentNews.newsUrl, params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String body, int code) {
                //跳到下一条
                speakText("");
            }

            @Override
            public void onSuccess(String response) {
                //统计事件
                StatService.onEvent(NyApplication.getInstance(), "voice_play_news_visit", currentNews.title + "||" + currentNews.id);

                try {
                    //开始读取文本
                    Elements initData = Jsoup.parse(response).getElementsByClass("new_detail");

                    String text = initData.html();
                    //去除所有标签
                    text = stripHtml(text);

                    speakText(text);
                } catch (Exception e) {
                    // A failure here starts no speech and does not advance the queue.
                    e.printStackTrace();
                }
            }
        });



    }


}
