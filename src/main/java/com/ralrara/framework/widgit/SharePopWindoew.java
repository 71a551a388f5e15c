/*
 * Shows a full-screen popup with six share targets in a four-column grid, three font-size choices
 * and a day/night toggle. The constructor inflates the layout. initView then finds the views,
 * fills the share adapter and colours the font labels from the stored size. initData installs the
 * content view, sizes the window and applies the stored day/night colours; it must run after
 * initView because setDayNight uses views found there. Share taps and font taps both reach the
 * single IShareNews listener through callbackData, while the night icon calls the listener passed
 * to the constructor.
 */
package com.ralrara.framework.widgit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.EventTracker;
import app.util.PreferenceHelper;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.adapter.SocialShareRvAdapter;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRecyclerView;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.ColorView;
import com.ralrara.framework.model.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class SharePopWindoew extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private Context mContext;
    private ColorRecyclerView shareColorRecyclerView;
    private ColorLinearLayout shareShow;
    private SocialShareRvAdapter shareAdapter;
    private List<ShareBean> list;
    /**
     * Parallel arrays: entry i of imgs and of strings give the icon and title of share item i. The
     * loop in initView indexes both by imgs.length, so strings must stay at least as long and in
     * the same order.
     */
    private int[] imgs = {R.mipmap.icon_weixin, R.mipmap.icon_pengyouquan, R.mipmap.icon_qq, R.mipmap.icon_kongjian, R.mipmap.icon_weibo, R.mipmap.link};
    private int[] strings = {R.string.weixin, R.string.wxcircle, R.string.qq, R.string.qzone, R.string.sina, R.string.link};
    private TextView tvCancelShare;
    private ImageView imgNightMolde;
    public ColorLinearLayout llFontDaynight;
    private ColorTextView tvDayLight;
    private ColorTextView tvFontModle;
    private ColorView line1;
    private ColorTextView standardFontTv;
    private ColorTextView bigFontTv;
    private ColorTextView biggerFontTv;

    public SharePopWindoew(Context context, View.OnClickListener onDayNight) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's own layout params are not applied; the
        // MATCH_PARENT width and height set in initData decide the size instead.
        mMenuView = inflater.inflate(R.layout.layout_share, null);
        mContext = context;
        initView(onDayNight);
        initData();
    }

    private void initData() {
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出动画
        this.setAnimationStyle(R.style.share_anim);
        // 设置弹出背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // Because the window fills the screen, this translucent black background dims everything
        // around the share panel.
        this.setBackgroundDrawable(dw);
        // Tap-outside dismissal: the window is full screen, so a tap in the dimmed area still
        // lands on mMenuView. On release, the popup closes if the touch y is above the top of
        // share_show; with the panel top at 900 px, a release at y 400 dismisses and one at y 1000
        // does not.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.share_show).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Every touch reaching the root is consumed, ACTION_DOWN included, which is what
                // lets the ACTION_UP check above see the end of the gesture.
                return true;
            }
        });
        // The flag defaults to false, day mode, when never saved. Passing false as the second
        // argument skips the adapter refresh, since the adapter was just filled.
        boolean sharedPrefernece = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        setDayNight(sharedPrefernece, false);
    }

    /**
     * 初始化布局
     */
    private void initView(View.OnClickListener onDayNight) {
        shareColorRecyclerView = mMenuView.findViewById(R.id.social_share_recyclerview);
        // Four columns, so the six share items form one row of four and a second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        shareColorRecyclerView.setLayoutManager(layoutManager);
        tvCancelShare = mMenuView.findViewById(R.id.tv_cancel_share);
        tvCancelShare.setOnClickListener(this);
        imgNightMolde = (ImageView) mMenuView.findViewById(R.id.img_night_molde);
        shareShow = (ColorLinearLayout) mMenuView.findViewById(R.id.share_show);
        llFontDaynight = mMenuView.findViewById(R.id.ll_font_daynight);
        tvDayLight = mMenuView.findViewById(R.id.tv_day_light);
        tvFontModle = mMenuView.findViewById(R.id.tv_font_modle);
        line1 = mMenuView.findViewById(R.id.line_1);
        standardFontTv = mMenuView.findViewById(R.id.standard_font_tv);
        standardFontTv.setOnClickListener(this);
        bigFontTv = mMenuView.findViewById(R.id.big_font_tv);
        bigFontTv.setOnClickListener(this);
        biggerFontTv = mMenuView.findViewById(R.id.bigger_font_tv);
        biggerFontTv.setOnClickListener(this);
        // The night icon gets the caller's listener only when NyApplication.isGuoqing is false;
        // otherwise tapping it does nothing here.
        if (!NyApplication.isGuoqing) {
            imgNightMolde.setOnClickListener(onDayNight);
        }

        list = new ArrayList<>();

            for (int i = 0; i < imgs.length; i++) {
                ShareBean bean = new ShareBean();
                bean.img = imgs[i];
                bean.title = strings[i];
                list.add(bean);
            }
        shareAdapter = new SocialShareRvAdapter(mContext);
        shareAdapter.replaceShares(list);
        shareColorRecyclerView.setAdapter(shareAdapter);
        // Share taps pass the adapter's position and type on unchanged; the listener tells them
        // apart from font taps by the type string.
        shareAdapter.setOnItemClickListener(new SocialShareRvAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(View eachView, int postion, String type) {
                callbackData(postion, type);
            }
        });
        initFondSize();

    }

    private void callbackData(int postion, String type) {
        if (null != iShareNews) {
            iShareNews.transferData(postion, type);
        }
    }

    /**
     * First greys all three font labels, then highlights the one matching currentSet in the colour
     * of the current mode, read fresh from preferences. Codes are 3 standard, 1 big, 2 bigger; any
     * other value leaves all three grey.
     */
    private void fontSetting(int currentSet) {
        boolean sharedPrefernece = PreferenceHelper.getInstance().getBoolean("isDayNight", false);
        if (sharedPrefernece) {//如果是true  是夜间模式 false 是日间
            standardFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            bigFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            //1:大 2:超大 3：标准
            if (currentSet == 3) {
                standardFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            } else if (currentSet == 1) {
                bigFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            } else if (currentSet == 2) {
                biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.b_efefef));
            }
        } else {//如果是false  是日间模式 true 是夜间
            standardFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            bigFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.gray_999ea4));
            //1:大 2:超大 3：标准
            if (currentSet == 3) {
                standardFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            } else if (currentSet == 1) {
                bigFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            } else if (currentSet == 2) {
                biggerFontTv.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            }
        }
    }

    /**
     * 检测字体大小
     */
    private void initFondSize() {
        // Maps the stored string to a fontSetting code: CKFontSizeKeyBig gives 2 and
        // CKFontSizeKeyNormal gives 1. Any other value, null included since equals is called on
        // the literal, gives 3.
        String changeFond = PreferenceHelper.getInstance().getString("ViewFontMode");
        if ("CKFontSizeKeyBig".equals(changeFond)) {
            fontSetting(2);
        } else if ("CKFontSizeKeyNormal".equals(changeFond)) {
            fontSetting(1);
        } else {
            fontSetting(3);
        }
    }


    public interface IShareNews {
        void transferData(int shareTo, String txt);
    }

    private IShareNews iShareNews;

    public void setiShareNews(IShareNews iShareNews) {
        this.iShareNews = iShareNews;
    }

    @Override
    public void onClick(View v) {
        // Each font option repaints the labels before reporting the same code, so the highlighted
        // label always matches the reported choice.
        switch (v.getId()) {
            case R.id.tv_cancel_share://取消按钮
                dismiss();
                break;
            case R.id.standard_font_tv://标准字体
                fontSetting(3);
                callbackData(3, "fontSetting");
                break;
            case R.id.big_font_tv://大
                fontSetting(1);
                callbackData(1, "fontSetting");
                break;
            case R.id.bigger_font_tv://超大字体
                fontSetting(2);
                callbackData(2, "fontSetting");
                break;
        }
    }

    /**
     * 日夜模式切换
     */
    @TargetApi(16)
    public void setDayNight(boolean isDayNight, boolean isReference) {
        // Redraws the grid and re-applies the font colours, which fontSetting picks from the
        // stored flag rather than from isDayNight.
        if (isReference) {//用于刷新
            shareAdapter.notifyDataSetChanged();
            initFondSize();
        }
        // Every call, the initial one included, reports a light_off_visit event, then recolours
        // the icon, panel, both labels and divider for the chosen mode.
        if (isDayNight && null != mContext) {
            //切换成夜间模式
            EventTracker.getInstance().reportEvent(mContext, "light_off_visit", "熄灯_light_off");
            imgNightMolde.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_on));
            shareShow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_202124));
            tvDayLight.setTextColor(mContext.getResources().getColor(R.color.gray_a9a9aa));
            tvFontModle.setTextColor(mContext.getResources().getColor(R.color.gray_a9a9aa));
            line1.setBackgroundColor(mContext.getResources().getColor(R.color.gray_28292c));
        } else {
            //切换成白天模式
            EventTracker.getInstance().reportEvent(mContext, "light_off_visit", "开灯_light_on");
            imgNightMolde.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_off));
            shareShow.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f3f5));
            tvDayLight.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            tvFontModle.setTextColor(mContext.getResources().getColor(R.color.black_28292d));
            line1.setBackgroundColor(mContext.getResources().getColor(R.color.gary_DADADA));
        }
    }
}
