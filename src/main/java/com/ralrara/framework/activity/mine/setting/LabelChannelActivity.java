/*
 * Shows two groups of labels as tappable chips in two flow layouts: the user's followed labels and
 * popular labels. On each resume it checks whether the HTTP client holds a token. With a token it
 * shows the followed section and loads followed labels, and that callback then loads popular
 * labels; without one it hides the section and loads only popular labels. Popular labels whose
 * name matches a followed label are dropped before display. The operate button toggles an edit
 * mode that re-renders both groups, in which tapping a followed chip unfollows it; otherwise a
 * chip opens the label detail screen.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.colorUI.widget.ColorButton;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.colorUI.widget.CustomFlowLayout;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LableBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * 标签频道  - 我的频道
 */
public class LabelChannelActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * labelType keys for populateLabels and clearLabelViews; they pick the container and decide
     * whether chips are clickable or show a delete icon.
     */
    public static final String POPULATE_MY_LABEL = "populate_my_label";
    public static final String POPULATE_HOT_LABEL = "populate_hot_label";
    public static final String EDIT_MY_LABEL = "edit_my_label";
    public static final String EDIT_HOT_LABEL = "edit_hot_label";
    public static final String DELETE_MY_LABEL = "delete_my_label";
    /**
     * Intent extra key under which openLabelDetail passes the label id.
     */
    public static final String DETAIL_ID = "id";
    /**
     * Kept so onDestroy can cancel requests still in flight; each field holds only the latest
     * request of its kind.
     */
    private Call myLabelRequest, hotLabelRequest, unfollowRequest;
    /**
     * Last successful responses, null until loaded; onClick matches chip ids against them, and
     * edit toggling re-renders from them without refetching.
     */
    private LableBean myLabelBean, hotLabelBean;
    /**
     * Mirrors the token check in refreshLoginState; the popular-label callback reads it to decide
     * whether to remove followed names.
     */
    private boolean loggedIn;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Reset to false on every resume; read by onClick to choose between opening a label and
     * unfollowing it.
     */
    private boolean editMode;
    @BindView(R.id.head_title)
    ColorTextView headTitle;
    @BindView(R.id.my_label_container)
    CustomFlowLayout myLabelContainer;
    @BindView(R.id.hot_label_container)
    CustomFlowLayout hotLabelContainer;
    @BindView(R.id.btn_operate)
    ColorButton btnOperate;
    @BindView(R.id.my_label_text)
    ColorTextView myLabelText;
    @BindView(R.id.rl_btn)
    ColorRelativeLayout rlBtn;

    private void clearLabelViews(String labelType) {
        CustomFlowLayout container;
        // Both hot types clear the popular container; every other type, DELETE_MY_LABEL included,
        // clears the followed container.
        if (POPULATE_HOT_LABEL.equals(labelType) || EDIT_HOT_LABEL.equals(labelType)) {
            container = hotLabelContainer;
        } else {
            container = myLabelContainer;
        }
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (container.getChildAt(i) != null) {
                container.removeViewAt(i);
            } else {
                container.removeViewAt(0);
            }
        }
    }

    /**
     * 根据登录状态动态地控制标签UI布局
     */
    private void refreshLoginState() {
        // Chips are rebuilt in normal mode below, so edit mode and the button text are reset to
        // match.
        editMode = false;
        if (HttpClient.getInstance(context).hasToken()) {
            if (myLabelContainer.getVisibility() == View.GONE) {
                myLabelContainer.setVisibility(View.VISIBLE);
            }
            if (myLabelText.getVisibility() == View.GONE) {
                myLabelText.setVisibility(View.VISIBLE);
            }
            if (btnOperate.getVisibility() == View.GONE) {
                btnOperate.setVisibility(View.VISIBLE);
            }
            btnOperate.setText(R.string.my_channel_operate);
            // loadMyLabels chains to loadHotLabels from its callback, so followed labels are known
            // before popular ones are filtered against them.
            loadMyLabels();
            if (!loggedIn) {
                // Set right after the request starts; the popular-label callback reads it later to
                // decide on filtering.
                loggedIn = true;
            }
        } else {
            if (myLabelContainer.getVisibility() == View.VISIBLE) {
                myLabelContainer.setVisibility(View.GONE);
            }
            if (myLabelText.getVisibility() == View.VISIBLE) {
                myLabelText.setVisibility(View.GONE);
            }
            if (btnOperate.getVisibility() == View.VISIBLE) {
                btnOperate.setVisibility(View.GONE);
            }
            if (loggedIn) {
                loggedIn = false;
            }
            // Without a token only popular labels are requested, and they are shown unfiltered.
            loadHotLabels();
        }
    }

    private void openLabelDetail(String labelName, long id, Class clazz) {
        // Reports a "label_visit" event with the label name, then starts clazz with the id under
        // DETAIL_ID and the name under "labelName".
        EventTracker.getInstance().reportEvent(this, "label_visit", labelName);
        Intent intent = new Intent();
        intent.putExtra(DETAIL_ID, id);
        intent.putExtra("labelName", labelName);
        intent.setClass(context, clazz);
        startActivity(intent);
    }

    /**
     * labelType ==>
     * 1. "populate_my_label"   我的标签
     * 2. "delete_my_label"     我的标签
     * 3. "populate_hot_label"  热门标签
     * 4. "edit_my_label"       编辑模式下的我的标签（显示删除图标）
     * 5. "edit_hot_label"      编辑模式下的热门标签（不可点击）
     */
    private void populateLabels(LableBean lableBean, String labelType) {
        // Clearing first keeps repeated calls (edit toggling, after an unfollow) from stacking
        // duplicate chips.
        clearLabelViews(labelType);
        ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.leftMargin = 5;
        mlp.rightMargin = 5;
        mlp.topMargin = 10;
        mlp.bottomMargin = 10;

        // Requires data.arr to be non-null; both load callbacks check this before calling.
        int size = lableBean.data.arr.size();

        for (int i = 0; i < size; i++) {
            View labelView = inflater.inflate(R.layout.item_label_remove, null);
            LableBean.DATA.LableItem item = lableBean.data.arr.get(i);
            ColorTextView labelName = (ColorTextView) labelView.findViewById(R.id.my_label_name);
            labelName.setText(item.lableName);
            if (POPULATE_MY_LABEL.equals(labelType) || DELETE_MY_LABEL.equals(labelType)) {
                ColorRelativeLayout layout = (ColorRelativeLayout) labelView.findViewById(R.id.item_labels_layout);
                // The chip's id becomes the label id cast to int, which is how onClick finds the
                // tapped label: a label with id 42 gives a chip whose getId() is 42.
                layout.setId((int) item.id);
                // Chip taps go to the same onClick as the two bound buttons.
                layout.setOnClickListener(this);
                myLabelContainer.addView(labelView);
            } else if (POPULATE_HOT_LABEL.equals(labelType)) {
                ColorRelativeLayout layout = (ColorRelativeLayout) labelView.findViewById(R.id.item_labels_layout);
                layout.setId((int) item.id);
                layout.setOnClickListener(this);
                hotLabelContainer.addView(labelView);
            } else if (EDIT_MY_LABEL.equals(labelType)) {
                ColorRelativeLayout layout = (ColorRelativeLayout) labelView.findViewById(R.id.item_labels_layout);
                layout.setId((int) item.id);
                layout.setOnClickListener(this);
                // The delete icon is only visual; the tap still reaches onClick, which unfollows
                // because editMode is true.
                ColorImageView imageView = (ColorImageView) labelView.findViewById(R.id.delete_label_icon);
                imageView.setVisibility(View.VISIBLE);
                myLabelContainer.addView(labelView);
            } else if (EDIT_HOT_LABEL.equals(labelType)) {
                // Popular chips in edit mode get no id and no listener, so tapping them does
                // nothing.
                hotLabelContainer.addView(labelView);
            }
        }
    }

    @OnClick({R.id.btn_operate, R.id.rl_btn})
    @Override
    public void onClick(View v) {
        // The back row finishes, the operate button toggles edit mode, and any other id is treated
        // as a chip carrying a label id.
        int vId = v.getId();
        if (vId == R.id.rl_btn) {
            finish();
        } else {
            if (vId == R.id.btn_operate) {
                // Both groups are rebuilt from the cached responses; a group not yet loaded (null
                // bean) is skipped.
                if (editMode) {
                    editMode = false;
                    btnOperate.setText(R.string.my_channel_operate);
                    if (myLabelBean != null) {
                        populateLabels(myLabelBean, POPULATE_MY_LABEL);
                    }
                    if (hotLabelBean != null) {
                        populateLabels(hotLabelBean, POPULATE_HOT_LABEL);
                    }
                } else {
                    editMode = true;
                    btnOperate.setText(R.string.cancel);
                    if (myLabelBean != null) {
                        populateLabels(myLabelBean, EDIT_MY_LABEL);
                    }
                    if (hotLabelBean != null) {
                        populateLabels(hotLabelBean, EDIT_HOT_LABEL);
                    }
                }
            } else {
                // Counts stay 0 for a null bean, so its search loop is skipped.
                int myLabelCount = 0, hotLabelCount = 0;
                if (myLabelBean != null) {
                    myLabelCount = myLabelBean.data.arr.size();
                }
                if (hotLabelBean != null) {
                    hotLabelCount = hotLabelBean.data.arr.size();
                }
                // Followed labels are searched first and the first match returns. An id present in
                // both lists is handled as followed: with editMode on it is unfollowed, otherwise
                // its detail opens.
                if (myLabelCount > 0) {
                    for (int i = 0; i < myLabelCount; i++) {
                        long id = v.getId();
                        if (id == myLabelBean.data.arr.get(i).id) {
                            if (editMode) {
                                unfollowLabel(myLabelBean.data.arr.get(i));
                            } else {
                                openLabelDetail(myLabelBean.data.arr.get(i).lableName, id, LableDetailActivity.class);
                            }
                            return;
                        }
                    }
                }
                if (hotLabelCount > 0) {
                    for (int i = 0; i < hotLabelCount; i++) {
                        long id = v.getId();
                        if (id == hotLabelBean.data.arr.get(i).id) {
                            if (editMode) {
                                // (hot label in edit mode --> do nothing)
                            } else {
                                openLabelDetail(hotLabelBean.data.arr.get(i).lableName, id, LableDetailActivity.class);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_label);
        context = this;
        // Binding must follow setContentView so the views exist; context and inflater are set here
        // before onResume needs them.
        ButterKnife.bind(this);

        inflater = LayoutInflater.from(context);
        headTitle.setText(R.string.my_label);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the three requests is cancelled only if it was ever started.
        if (myLabelRequest != null) {
            myLabelRequest.cancel();
        }
        if (hotLabelRequest != null) {
            hotLabelRequest.cancel();
        }
        if (unfollowRequest != null) {
            unfollowRequest.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        EventTracker.getInstance().onPageEnd(this, "LabelChannelActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "LabelChannelActivity");
        // Runs on every resume, so a login or logout made elsewhere updates the layout and reloads
        // labels.
        refreshLoginState();
    }

    /**
     * 获取热门标签
     */
    public void loadHotLabels() {
        // Fixed entries passed as the request's querys list; the followed-label request uses the
        // same shape with a different middle value.
        ArrayList<String> querys = new ArrayList<>();
        querys.add("1");
        querys.add("30");
        querys.add("lst");
        // The result is cast to LableBean in onSuccess; an answer without data.arr is handled as
        // a failure.
        hotLabelRequest = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.labelUser), LableBean
                .class, querys, new HttpClient.ResultCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                LableBean lableBean = (LableBean) result;
                if (lableBean == null || lableBean.data == null || lableBean.data.arr == null) {
                    onFailure("", HttpClient.CODE_FAILED);
                    return;
                }
                // 先判断登录状态填充标签UI布局
                if (lableBean.data.arr.size() > 0) {
                    if (loggedIn) {
                        if (myLabelBean != null) {
                            int myLabelSize = myLabelBean.data.arr.size();
                            if (myLabelSize > 0) {
                                // 从热门标签中去掉已在我的标签中的同名标签
                                List<LableBean.DATA.LableItem> mlbList = myLabelBean.data.arr;
                                List<LableBean.DATA.LableItem> hlbList = lableBean.data.arr;
                                // Example: followed [A, B] and popular [B, C, A] leave popular as
                                // [C]. The iterator's remove avoids a
                                // ConcurrentModificationException, and because the response list
                                // itself is trimmed, the cached hotLabelBean matches the chips
                                // shown.
                                for (int i = 0; i < myLabelSize; i++) {
                                    LableBean.DATA.LableItem mLableItem = mlbList.get(i);
                                    Iterator<LableBean.DATA.LableItem> iterList = hlbList.iterator();
                                    while (iterList.hasNext()) {
                                        LableBean.DATA.LableItem hIterLableIm = iterList.next();
                                        if (hIterLableIm.lableName.equals(mLableItem.lableName)) {
                                            iterList.remove();
                                            AppLog.logErrorWithTag("登录状态下", "去重执行次数 + 1");
                                        }
                                    }
                                }
                                hotLabelBean = lableBean;
                                populateLabels(lableBean, POPULATE_HOT_LABEL);
                            } else {
                                AppLog.logErrorWithTag("登录状态下", "我的标签个数大于> 0");
                                hotLabelBean = lableBean;
                                populateLabels(lableBean, POPULATE_HOT_LABEL);
                            }
                        } else {
                            AppLog.logErrorWithTag("登录状态下", "我的标签数据为空 null");
                            hotLabelBean = lableBean;
                            populateLabels(lableBean, POPULATE_HOT_LABEL);
                        }
                    } else {
                        AppLog.logErrorWithTag("没登录状态下", "exe populateMyOrHotLabel()");
                        hotLabelBean = lableBean;
                        populateLabels(lableBean, POPULATE_HOT_LABEL);
                    }
                }
            }

            @Override
            public void onFailure(String errMsg, int code) {
                // Every failure, including the one raised for a response without data.arr, shows
                // the same network toast.
                ToastUtils.showToast(R.string.no_network_exception);
            }
        });
    }

    /**
     * 获取我的标签
     */
    public void loadMyLabels() {
        ArrayList<String> querys = new ArrayList<>();
        querys.add("1");
        querys.add("99");
        querys.add("lst");
        myLabelRequest = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.labelMy), LableBean
                .class, querys, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                LableBean lableBean = (LableBean) result;
                if (lableBean == null || lableBean.data == null || lableBean.data.arr == null) {
                    onFailure("", HttpClient.CODE_FAILED);
                    return;
                }
                int myLabelSize = lableBean.data.arr.size();
                // Cached before rendering so onClick and the popular-label filter can use it.
                myLabelBean = lableBean;
                if (myLabelSize >= 0) {
                    // An empty list still goes through populateLabels, which clears any old
                    // followed chips.
                    populateLabels(lableBean, POPULATE_MY_LABEL);
                }
                // 获取我的标签后再获取热门标签
                loadHotLabels();
            }

            @Override
            public void onFailure(String errMsg, int code) {
                // A "401" message suppresses the toast; popular labels are loaded after any
                // failure, so that section still fills.
                if (!"401".equals(errMsg)) {
                    ToastUtils.showToast(R.string.no_network_exception);
                }
                loadHotLabels();
            }
        });
    }

    /**
     * 取消关注（删除标签）
     *
     * @param lableItem LableBean.DATA.LableItem{label id, label name}
     */
    public void unfollowLabel(final LableBean.DATA.LableItem lableItem) {
        ArrayList<String> querys = new ArrayList<>();
        // The label id goes first in the querys list, followed by "unfollow".
        querys.add(lableItem.id + "");
        querys.add("unfollow");
        unfollowRequest = HttpClient.getInstance(this).getWithPathAs(ApiUrls.getEducationApiUrl(ApiEndpoints.labelMy),
                BaseRespone.class, querys, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The success toast is shown for any successful callback, before the
                        // cached list is touched.
                        ToastUtils.showToast(R.string.cancel_attention_success);
                        BaseRespone respone = (BaseRespone) result;
                        if (myLabelBean != null) {
                            // Removes entries whose name equals the unfollowed label and
                            // re-renders in edit mode, since unfollowing is only reachable while
                            // editMode is on. The label is not added back to the popular list
                            // until the next load.
                            Iterator<LableBean.DATA.LableItem> iterList = myLabelBean.data.arr.iterator();
                            while (iterList.hasNext()) {
                                LableBean.DATA.LableItem hIterLableIm = iterList.next();
                                if (hIterLableIm.lableName.equals(lableItem.lableName)) {
                                    iterList.remove();
                                    populateLabels(myLabelBean, EDIT_MY_LABEL);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // token失效
                        if ("401".equals(msg)) {
                            // On a 401 the user is logged out through LoginHelper instead of being
                            // shown a toast.
                            LoginHelper.logout(LabelChannelActivity.this);
                        } else {
                            ToastUtils.showToast(R.string.no_network_exception);
                        }
                    }
                });
    }

}
