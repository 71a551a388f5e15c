/*
 * Runs a countdown for one of three targets, each with its own start, tick, finish and cancel
 * methods and its own Handler. btnReset uses start, mHandler, onTick, onFinish and cancel. mTv
 * uses startTimeCount, textHandler, onStick, onFinishTimeCount and cancelTimeCount. mBtn uses
 * startCount, buttonHandler, onStickTick, onFinishCount and cancelCount. Each constructor sets
 * only one target, so callers must stick to the matching group. The handlers are bound to the
 * looper of the thread that builds the instance. All three share mStopTimeInFuture, set at start
 * from elapsedRealtime, so wall-clock changes do not affect the count.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.TextView;

import app.util.AppLog;

import com.cyzhg.shenxue.R;

public class TimeCount {
    /**
     * 总时间
     */
    private final long mMillisInFuture;
    /**
     * 间隔时间
     */
    private final long mCountdownInterval;
    /**
     * 结束时间
     */
    private long mStopTimeInFuture;
    /**
     * 设置显示按钮
     */
    private Button btnReset;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Target of the startCount group; set only by the constructor taking a Button and a String.
     */
    private Button mBtn;

    /**
     * Optional. onFinishCount and cancelCount never set mBtn's text themselves, so without this
     * callback the last countdown text stays.
     */
    private BtnSetText mBtnSetText;

    /**
     * Target of the startTimeCount group; set by both TextView constructors.
     */
    private TextView mTv;

    /**
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context cont, Button button) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mContext = cont;
        btnReset = button;
    }

    /**
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context cont, Button mButton, String training) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mContext = cont;
        mBtn = mButton;
    }

    /**
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context cont, TextView tv) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mContext = cont;
        mTv = tv;
    }

    /**
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     */
    public TimeCount(long millisInFuture, long countDownInterval, Context cont, TextView tv,String changeToES) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        mContext = cont;
        mTv = tv;
        // Runs after the field initializer of unit, so it replaces the default suffix for this
        // instance only.
        this.unit = "S";
    }

    /**
     * 开始倒计时
     */
    public synchronized TimeCount start() {
        // A zero or negative duration finishes at once and schedules no message.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        //mStopTimeInFuture 手机启动时间+持续时间
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // The first message goes out immediately, so the first tick shows the full time without
        // waiting one interval.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * Suffix appended to the seconds by onStick; only the TextView mode reads it.
     */
    String unit = "秒";

    /***
     * 开始倒计时，文字显示剩余时间
     */
    public synchronized TimeCount startTimeCount() {
        if (mMillisInFuture <= 0) {
            onFinishTimeCount();
            return this;
        }
        //mStopTimeInFuture 手机启动时间+持续时间
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        textHandler.sendMessage(textHandler.obtainMessage(MSG_TEXT));
        return this;
    }

    /***
     * 开始倒计时，按钮文字显示剩余时间
     */
    public synchronized TimeCount startCount() {
        if (mMillisInFuture <= 0) {
            onFinishCount();
            return this;
        }
        //mStopTimeInFuture 手机启动时间+持续时间
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        buttonHandler.sendMessage(buttonHandler.obtainMessage(MSG_BUTTON));
        return this;
    }

    /**
     * 取消倒计时
     */
    public void cancel() {
        // Restores the button as onFinish does and also removes the pending tick, so no later
        // message repaints the countdown text.
        btnReset.setBackgroundResource(R.drawable.shape_blue_bg);
        btnReset.setClickable(true);
        btnReset.setText(mContext.getString(R.string.re_get_chaptcha));
        mHandler.removeMessages(MSG);
    }

    /***
     * 取消倒计时并恢复文字
     *
     */
    public void cancelTimeCount() {
        // Does nothing at all when no TextView was given, not even removing messages.
        if (null != mTv) {
            mTv.setText(mContext.getString(R.string.re_get_chaptcha));
            mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            mTv.setEnabled(true);
            textHandler.removeMessages(MSG_TEXT);
        }

    }

    /***
     * 取消倒计时并恢复按钮
     *
     */
    public void cancelCount() {
        // Same restore as onFinishCount plus removal of the pending MSG_BUTTON message.
        mBtn.setBackgroundResource(R.color.red_ef4f37);
        mBtn.setEnabled(true);
        if (mBtnSetText != null) {
            mBtnSetText.setBtnText();
        }
        buttonHandler.removeMessages(MSG_BUTTON);
    }

    /**
     * 倒计时完成
     */
    public void onFinish() {
        btnReset.setBackgroundResource(R.drawable.shape_blue_bg);
        btnReset.setClickable(true);
        btnReset.setText(mContext.getString(R.string.re_get_chaptcha));
    }

    /***
     * 恢复文字的初始状态
     */
    public void onFinishTimeCount() {
        if (null != mTv) {
            mTv.setText(mContext.getString(R.string.re_get_chaptcha));
            mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            mTv.setEnabled(true);
        }
    }

    /***
     * 恢复按钮的初始状态
     */
    public void onFinishCount() {
        mBtn.setBackgroundResource(R.color.red_ef4f37);
        mBtn.setEnabled(true);
        if (mBtnSetText != null) {
            mBtnSetText.setBtnText();
        }
    }

    /**
     * 每隔countDownInterval毫秒执行
     */
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 59900 ms shows 59. A value of 61, e.g. from 61500 ms, is
        // displayed as 60.
        if (btnReset != null) {
            try {
                btnReset.setBackgroundResource(R.drawable.shape_black_gray);
                btnReset.setClickable(false);
                btnReset.setText(
                        (millisUntilFinished / 1000 == 61 ? "60" : (millisUntilFinished / 1000))
                                + mContext.getString(R.string.sencond_send_again));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TimeCount.this) {
                // Remaining time is recomputed from the stored end on every message, so late
                // deliveries do not accumulate error. Once less than one interval remains, e.g.
                // 400 ms with a 1000 ms interval, no tick is shown; the message sent after those
                // 400 ms finishes.
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                //如果剩余时间小于等于0
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                // 如果是小于间隔时间
                else if (millisLeft < mCountdownInterval) {
                    // 就等于完成时间间隔
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                }
                //否则
                else {
                    // The delay subtracts the time onTick took: a 30 ms tick leaves 970 ms. If a
                    // tick overran, e.g. by 2300 ms, the delay goes -1300, then -300, then 700,
                    // skipping the missed ticks rather than firing them in a burst.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // 减去它自己的运行的时间加上吧nextTickStart delayMillis的新消息。
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // 如果运行时间几乎是要超过间隔时间
                    // 得到下一个间隔时间间隔。
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    /***
     * 设置文字不可点击并显示剩余时间
     */
    public void onStick(long millisUntilFinished) {
        // Shows whole seconds plus unit and disables the view so it cannot be tapped again
        // mid-count; exceptions are logged, not thrown.
        if (mTv != null) {
            try {
                mTv.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                mTv.setText(
                        (millisUntilFinished / 1000 == 61 ? "60" : (millisUntilFinished / 1000))
                                +unit);
                mTv.setEnabled(false);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /***
     * 设置按钮不可点击并显示剩余时间
     */
    public void onStickTick(long millisUntilFinished) {
        if (mBtn != null) {
            try {
                mBtn.setBackgroundResource(R.color.gary_DADADA);
                mBtn.setEnabled(false);
                mBtn.setText((millisUntilFinished / 1000 == 61 ? "60" : (millisUntilFinished / 1000))+mContext.getString(R.string.sencond_send_again));
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }

    /**
     * Same scheduling as mHandler, but ticks call onStick and the end calls onFinishTimeCount.
     */
    private Handler textHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TimeCount.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                //如果剩余时间小于等于0
                if (millisLeft <= 0) {
                    onFinishTimeCount();
                    return;
                }
                // 如果是小于间隔时间
                else if (millisLeft < mCountdownInterval) {
                    // 就等于完成时间间隔
                    sendMessageDelayed(obtainMessage(MSG_TEXT), millisLeft);
                }
                //否则
                else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onStick(millisLeft);
                    // 减去它自己的运行的时间加上吧nextTickStart delayMillis的新消息。
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // 如果运行时间几乎是要超过间隔时间
                    // 得到下一个间隔时间间隔。
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG_TEXT), delay);
                }
            }
        }
    };

    /**
     * Same scheduling as mHandler, but ticks call onStickTick and the end calls onFinishCount.
     */
    private Handler buttonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TimeCount.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                //如果剩余时间小于等于0
                if (millisLeft <= 0) {
                    onFinishCount();
                    return;
                }
                // 如果是小于间隔时间
                else if (millisLeft < mCountdownInterval) {
                    // 就等于完成时间间隔
                    sendMessageDelayed(obtainMessage(MSG_BUTTON), millisLeft);
                }
                //否则
                else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onStickTick(millisLeft);

                    // 减去它自己的运行的时间加上吧nextTickStart delayMillis的新消息。
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // 如果运行时间几乎是要超过间隔时间
                    // 得到下一个间隔时间间隔。
                    while (delay < 0) delay += mCountdownInterval;
                    sendMessageDelayed(obtainMessage(MSG_BUTTON), delay);
                }
            }
        }
    };

    /***
     * 按钮文字回调
     */
    public interface BtnSetText {
        void setBtnText();
    }

    /**
     * May be set before or during a countdown; it is read only on finish or cancel.
     */
    public void setBtnTextListener(BtnSetText mBtnSetText) {
        this.mBtnSetText = mBtnSetText;
    }

    /**
     * One message code per handler; each start posts only its own code, and each cancel removes
     * only that code.
     */
    private static final int MSG = 1;
    private static final int MSG_TEXT = 2;
    private static final int MSG_BUTTON = 3;
}
