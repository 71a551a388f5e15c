/*
 * Shows a floating overlay window with a rotating head image, a scrolling title and close,
 * previous, play and next controls, and drives the shared VoicePlayer over a list of news items.
 * The window is built in onCreate only when overlay drawing is allowed on API 23 or later; clients
 * then bind and use FloatingBinder to re-add or remove the view, collapse it, pause, or hand over
 * a list and a start index. playCurrent narrows that list to playable items and then starts,
 * resumes or pauses. newsList, currentIndex and expanded are shared by the binder, the click
 * handler and the player callback. VoicePlayer's title field holds the id of the item last
 * started, which decides between resuming and a fresh start. onDestroy removes the window, clears
 * that title and stops the player.
 */
package com.ralrara.framework.server;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.common.ApiEndpoints;
import app.event.EventMessage;
import app.util.AppLog;
import app.util.StringUtils;
import app.util.VoicePlayer;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderHelper;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.MarqueeTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FloatingService extends Service implements View.OnClickListener {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private CardView cardView;
    private MarqueeTextView titleView;
    private CircleImageView headView;
    private ImageView closeButton;
    private ImageView previousButton;
    private ImageView playButton;
    private ImageView nextButton;
    private Animation rotateAnimation;
    /**
     * Position in newsList of the item on display; moved by playList, the previous and next
     * buttons and the player's onNext callback, and pulled back into range by updatePlayback.
     */
    private int currentIndex;
    /**
     * Replaced by the caller's list in playList, then by the filtered copy that playCurrent builds
     * when it finds the current item there.
     */
    private List<NewsDetail> newsList = new ArrayList<>();
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private VoicePlayer.PlayerListener playListener;
    /**
     * True while the full card is shown; collapse returns early when it is false, and a head tap
     * or window creation sets it back to true.
     */
    private boolean expanded = true;
    /**
     * Returned from onBind, so a bound client reaches the service only through this object.
     */
    public FloatingBinder binder = new FloatingBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class FloatingBinder extends Binder {

        /**
         * createFloatingWindow already adds the view once, so this call belongs after
         * removeFloatingView.
         */
        public void addFloatingView() {
            windowManager.addView(floatView, layoutParams);
        }

        public void removeFloatingView() {
            windowManager.removeView(floatView);
        }

        public void collapse() {
            if (!expanded) {
                return;
            }
            // Set before the animation runs, so a second collapse during the slide returns at the
            // check above.
            expanded = false;

            final Animation animation = AnimationUtils.loadAnimation(NyApplication.getInstance(), R.anim.push_right_in);
            cardView.startAnimation(animation);
            cardView.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the slide-out ends, every control except the head image is hidden and
                    // the large radius rounds the card into a small badge; a head tap in onClick
                    // undoes both.
                    closeButton.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    previousButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    cardView.setRadius(300);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        public void pausePlayback() {
            // updatePlayback(1) clears VoicePlayer's isPlaying flag, shows the play icon and stops
            // the rotation. With an empty list it returns early and changes nothing, but the
            // player is paused regardless.
            updatePlayback(1);
            VoicePlayer.getInstance().pause();
        }

        /**
         * The list is stored by reference. playCurrent then replaces it with a filtered copy and
         * may move currentIndex, unless the chosen item is filtered out.
         */
        public void playList(List<NewsDetail> newsList, int currentIndex) {
            // currentIndex must be a valid position in this list, because playCurrent reads that
            // element before any filtering.
            FloatingService.this.newsList = newsList;
            FloatingService.this.currentIndex = currentIndex;
            playCurrent();
        }
    }

    @SuppressLint("InflateParams")
    private void createFloatingWindow() {
        // Set even when no window is built, and reset to false in onDestroy.
        MainActivity.floatingBound = true;
        // Without the overlay permission every view and window field stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on; TYPE_PHONE serves
                // older releases.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE keeps key focus with the app below; NOT_TOUCH_MODAL passes touches
            // outside the window to the windows behind it.
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            int screenHeight = windowManager.getDefaultDisplay().getHeight();
            // With CENTER gravity, y is an offset from the screen centre: on a 2000 px display y =
            // 1000 - 250 = 750, so the window's centre sits 250 px above the bottom edge.
            layoutParams.y = screenHeight / 2 - 250;

            floatView = LayoutInflater.from(this).inflate(R.layout.float_window_xunfei, null);
            cardView = floatView.findViewById(R.id.cv_float_window);
            titleView = floatView.findViewById(R.id.tv_title);
            headView = floatView.findViewById(R.id.iv_head_portrait);
            headView.setOnClickListener(this);
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.image_rotation);
            headView.startAnimation(rotateAnimation);
            closeButton = floatView.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(this);
            previousButton = floatView.findViewById(R.id.iv_previous);
            previousButton.setOnClickListener(this);
            nextButton = floatView.findViewById(R.id.iv_next);
            nextButton.setOnClickListener(this);
            playButton = floatView.findViewById(R.id.iv_play);
            playButton.setOnClickListener(this);
            floatView.setOnTouchListener(new DragTouchListener());
            // The view is added right away, so starting or binding the service is enough to show
            // the window.
            windowManager.addView(floatView, layoutParams);

            // Must run before a head tap or collapse, which start showAnimation and hideAnimation.
            initAnimations();

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
            cardView.startAnimation(animation);
            expanded = true;

            // Only onNext acts: it advances currentIndex and refreshes the card directly, without
            // going through updatePlayback's range checks.
            playListener = new VoicePlayer.PlayerListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onNext() {
                    currentIndex++;
                    updateCurrentNews();
                }
            };
            VoicePlayer.getInstance().setListener(playListener);
        }
    }

    private void initAnimations() {
        // Both slides are purely horizontal, by one full width of the card: show moves from offset
        // 1.0 to 0, hide from 0 to 1.0, each over one second.
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0); // 显示动画的起始位置
        showAnimation.setRepeatMode(Animation.REVERSE);
        showAnimation.setDuration(1000); // 动画播放的时间(毫秒)
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0); // 隐藏动画的起始位置
        hideAnimation.setRepeatMode(Animation.REVERSE);
        hideAnimation.setDuration(1000); // 动画播放的时间(毫秒)
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createFloatingWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // windowManager is non-null only when createFloatingWindow built the window, so this also
        // guards the view removal.
        if (windowManager != null) {
            windowManager.removeViewImmediate(floatView);
        }
        // An empty title makes the next playCurrent take the fresh-start path rather than resume.
        VoicePlayer.getInstance().title = "";
        VoicePlayer.getInstance().stop();
        MainActivity.floatingBound = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_portrait:
                // Reverses collapse: controls visible again, radius back to 30, then the card
                // slides in from the right.
                expanded = true;
                closeButton.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                previousButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                cardView.setRadius(30);
                cardView.startAnimation(showAnimation);
                cardView.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close:
                // Only replays the entrance animation and posts the "stop_voice" event; the player
                // and the window are left to whatever handles that event.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                cardView.startAnimation(animation);
                EventBus.getDefault().post(new EventMessage("", "stop_voice"));
                break;
            case R.id.iv_previous:
                // The index and card are updated first, then the play button shows the icon_stop
                // image, as in updatePlayback case 2, and the player skips.
                updatePlayback(-1);
                playButton.setImageResource(R.mipmap.icon_stop);
                VoicePlayer.getInstance().skipPrevious();
                break;
            case R.id.iv_next:
                updatePlayback(0);
                playButton.setImageResource(R.mipmap.icon_stop);
                VoicePlayer.getInstance().skipNext();
                break;
            case R.id.iv_play:
                // Acts as a toggle: playCurrent pauses when this same item is already playing,
                // otherwise it starts or resumes.
                playCurrent();
                break;
        }
    }

    /**
     * playType: 2 开始播放, 1 暂停, 0 下一条, -1 上一条
     */
    private void updatePlayback(int playType) {
        // An empty or null list leaves the index, icons and animation untouched.
        if (newsList == null || newsList.isEmpty()) {
            return;
        }
        switch (playType) {
            case 2:
                playButton.setImageResource(R.mipmap.icon_stop);
                headView.startAnimation(rotateAnimation);
                break;
            case 1:
                VoicePlayer.getInstance().isPlaying = false;
                playButton.setImageResource(R.mipmap.icon_play);
                headView.clearAnimation();
                break;
            case 0:
                currentIndex++;
                break;
            case -1:
                currentIndex--;
                break;
        }
        // Cases 2 and 1 keep the index, so they refresh the card when it is in range. Example with
        // three items: next at index 2 gives 3, which is stepped back to 2 with no refresh;
        // previous at 0 gives -1, reset to 0.
        if (currentIndex < 0) {
            currentIndex = 0;
            return;
        } else if (currentIndex >= newsList.size()) {
            currentIndex--;
            return;
        }
        updateCurrentNews();
    }

    public void updateCurrentNews() {
        // 更新上一首按钮和下一首按钮的状态
        if (currentIndex == 0) {
            previousButton.setImageResource(R.mipmap.icon_pre_dis);
            previousButton.setEnabled(false);
        } else {
            previousButton.setImageResource(R.mipmap.icon_pre);
            previousButton.setEnabled(true);
        }
        // E.g. five items at index 4: next is greyed out and disabled.
        if (currentIndex == newsList.size() - 1) {
            nextButton.setImageResource(R.mipmap.icon_next_dis);
            nextButton.setEnabled(false);
        } else {
            nextButton.setImageResource(R.mipmap.icon_next);
            nextButton.setEnabled(true);
        }
        if (newsList == null || newsList.isEmpty() || currentIndex < 0) {
            return;
        }
        NewsDetail data = newsList.get(currentIndex);
        // Uses the first image URL plus the 300 thumbnail suffix, so each item needs a non-empty
        // imgUrl list.
        ImageLoaderHelper.getInstance().loadDefaultImage(data.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, headView);
        titleView.setText(data.title);
        titleView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        // A TextView marquee only scrolls while the view is selected or focused, hence the focus
        // settings next to the ellipsize mode.
        titleView.setFocusable(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSingleLine();
        titleView.setFocusableInTouchMode(true);
        titleView.setHorizontallyScrolling(true);
        // Restarts the head rotation from its first frame for the new item.
        rotateAnimation.reset();
        rotateAnimation.start();
    }

    /**
     * 判断列表中新闻是否可播放，过滤不能播放的新闻
     */
    public List<NewsDetail> filterPlayableNews(List<NewsDetail> arr) {
        // Builds a new list, leaving the input as it was and keeping item order.
        List<NewsDetail> canAddList = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            // Items whose newsType is one of these listed values are dropped.
            if (arr.get(i).newsType == 4
                    || arr.get(i).newsType == 6
                    || arr.get(i).newsType == 7
                    || arr.get(i).newsType == 8
                    || arr.get(i).newsType == 10
                    || arr.get(i).newsType == 11
                    || arr.get(i).newsType == 12
                    || arr.get(i).newsType == 13
                    || arr.get(i).newsType == 0) {
                continue;
            }
            // Any of the bits 1, 2, 4, 8, 16 or 64 in newsFlag drops the item: a flag of 32
            // passes, 33 is dropped because bit 1 is set.
            if (((arr.get(i).newsFlag & 1) > 0) || ((arr.get(i).newsFlag & 2) > 0) || ((arr.get(i).newsFlag & 4) > 0) || ((arr.get(i).newsFlag & 8) > 0) || ((arr.get(i).newsFlag & 16) > 0) || ((arr.get(i).newsFlag & 64) > 0)) {
                continue;
            }
            canAddList.add(arr.get(i));
        }
        return canAddList;
    }

    public void playCurrent() {
        // The id is taken before filtering because filtering can shift positions. The loop
        // re-points currentIndex at the same item in the filtered list. If the item was filtered
        // out, nothing is played and the list and index are left as they were.
        String currentNewsId = newsList.get(currentIndex).id + "";
        List<NewsDetail> playableList = filterPlayableNews(newsList);
        for (int i = 0; i < playableList.size(); i++) {
            if (currentNewsId.equals(playableList.get(i).id + "")) {
                newsList = playableList;
                currentIndex = i;
                break;
            }
        }
        // A reference check: newsList is the filtered list only when the loop found the current
        // item in it.
        if (newsList != playableList) {
            return;
        }
        NewsDetail data = newsList.get(currentIndex);
        // Starts when nothing is playing or a different id is loaded; otherwise the same item is
        // playing and the else branch pauses it.
        if (!VoicePlayer.getInstance().isPlaying || !currentNewsId.equals(VoicePlayer.getInstance().title)) {
            // 未播放、重新选择其他新闻进行播放
            updatePlayback(2);
            ImageLoaderHelper.getInstance().loadDefaultImage(data.imgUrl.get(0) + ApiEndpoints.thumbnailSuffix300, headView);
            // A non-empty title equal to this id means this item was started earlier and paused,
            // so it resumes instead of reloading.
            if (!StringUtils.isEmpty(VoicePlayer.getInstance().title) && currentNewsId.equals(VoicePlayer.getInstance().title)) {
                // 重新播放已经暂停播放的新闻
                AppLog.logError("resume");
                VoicePlayer.getInstance().resume();
            } else {
                // 首次播放
                AppLog.logError("first_play");
                // The id is stored first so the next call can tell it apart; the filtered list
                // must be loaded before playFrom, since the index refers to that list.
                VoicePlayer.getInstance().title = data.id + "";
                VoicePlayer.getInstance().repeatMode++;
                VoicePlayer.getInstance().loadNewsList(newsList);
                VoicePlayer.getInstance().playFrom(currentIndex);
            }
        } else {
            AppLog.logError("zanting");
            updatePlayback(1);
            VoicePlayer.getInstance().pause();
        }
    }

    /**
     * Moves the whole window by the distance the finger travels between touch events.
     */
    private class DragTouchListener implements View.OnTouchListener {

        private int lastX;
        private int lastY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they stay stable while the window
                    // itself moves under the finger.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentX = (int) event.getRawX();
                    int currentY = (int) event.getRawY();
                    int dx = currentX - lastX;
                    int dy = currentY - lastY;
                    lastX = currentX;
                    lastY = currentY;
                    // Offsets accumulate from the centred start position; updateViewLayout applies
                    // each step at once.
                    layoutParams.x = layoutParams.x + dx;
                    layoutParams.y = layoutParams.y + dy;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
            }
            return false;
        }
    }
}
