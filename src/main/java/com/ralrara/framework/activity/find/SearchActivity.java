/*
 * Runs a keyword search screen that shows results in the web view inherited from
 * BaseWebViewActivity. onCreate binds the views, reads the search type and category extras, builds
 * the history list, wires the input field, and then handles the extras. The extras supply a hint
 * and a hot-word list, and the list is fetched over the network when it is absent. While the field
 * is empty the screen shows hot words and stored history. Typing hides those panels. performSearch
 * records the keyword in history and loads a results URL. The history list, hot-word list, keyword
 * and searchType are shared fields read by the click, text and network callbacks.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiUrls;
import app.network.HttpClient;
import app.common.ApiEndpoints;
import app.callback.CompletionCallback;
import app.util.AppLog;
import app.util.SearchHistory;
import app.util.PreferenceHelper;
import app.util.CommonUtils;
import app.util.EventTracker;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.adapter.SearchHistoryAdapter;
import com.ralrara.framework.adapter.SearchHotWordsAdapter;
import com.ralrara.framework.colorUI.widget.ColorImageView;
import com.ralrara.framework.colorUI.widget.ColorLinearLayout;
import com.ralrara.framework.colorUI.widget.ColorRelativeLayout;
import com.ralrara.framework.colorUI.widget.ColorTextView;
import com.ralrara.framework.model.HotSearchBean;
import com.ralrara.framework.webViewJavascriptBridge.BaseWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SearchActivity extends BaseWebViewActivity implements View.OnClickListener, CompletionCallback {

    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.et_serch)
    EditText etSerch;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.layout_webview)
    RelativeLayout layoutWebview;
    @BindView(R.id.rl_bar)
    ColorRelativeLayout rlBar;
    /**
     * Comes from the "type" extra (default 1). It picks which stored history list is read and
     * written, as a key suffix, and it is sent as the searchType URL parameter.
     */
    int searchType;
    int searchCategory;
    /**
     * Created in setupHistoryList. refreshHistoryViews dereferences it, which is why onCreate sets
     * up the history list before handling extras.
     */
    SearchHistoryAdapter historyAdapter;

    private Context context;
    private String keyword;
    /**
     * refreshHistoryViews replaces this field with the list loaded from storage. Listeners read
     * the field at click time, so they always index the list most recently handed to the adapter.
     */
    private List<String> historyWords = new ArrayList<>();

    //热搜词控件
    @BindView(R.id.rl_hot_words)
    ColorLinearLayout rlHotWords;
    @BindView(R.id.gv_hot_words_search)
    GridView gvHotWordsSearch;
    @BindView(R.id.iv_left)
    ColorImageView ivLeft;
    @BindView(R.id.tv_search)
    ColorTextView tvSearch;
    @BindView(R.id.history_words_container)
    RecyclerView historyWordsContainer;
    @BindView(R.id.iv_line)
    ColorImageView ivLine;
    private SearchHotWordsAdapter hotWordsAdapter;
    /**
     * Can be replaced by the intent's list, which may be null, or by a network response. Each
     * replacement is followed by setupHotWords so the adapter holds the new list.
     */
    private ArrayList<String> hotWords=new ArrayList<>();

    /**
     * 热搜
     */
    private void setupHotWords(){
        // A new adapter is built on the current hotWords reference. Reassigning the field alone
        // would leave the grid showing the old list.
        hotWordsAdapter=new SearchHotWordsAdapter(this,hotWords);
        gvHotWordsSearch.setAdapter(hotWordsAdapter);
        gvHotWordsSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The grid position indexes hotWords, the same list the adapter was built from, so
                // the tapped word goes into the field and is searched at once.
                etSerch.setText(hotWords.get(arg2));
                performSearch();
            }
        });
    }

    /**
     * Reloads history for the current searchType and shows the history panel only when it has
     * entries. The divider line appears only when hot words and history are both non-empty. For
     * example, 5 hot words and 0 history entries hide both the history panel and the line.
     */
    private void refreshHistoryViews(){
        historyWords = SearchHistory.loadSearchHistory(context,searchType);
        if(historyWords!=null&&historyWords.size()>0){
            rlSearchHistory.setVisibility(View.VISIBLE);
        }else{
            rlSearchHistory.setVisibility(View.GONE);
        }
        if(hotWords!=null&&hotWords.size()>0&&historyWords!=null&&historyWords.size()>0){
            ivLine.setVisibility(View.VISIBLE);
        }else{
            ivLine.setVisibility(View.GONE);
        }
        historyAdapter.setNewData(historyWords);
    }

    private void handleIntentExtras(){
        if(getIntent().getExtras()!=null){
            String newTitle = getIntent().getStringExtra("newsTitle");
            // The default "search something" string is never used as a hint, and neither is an
            // empty title. Only a real title replaces the hint.
            if(!StringUtils.isEmpty(newTitle)&&!newTitle.equals(getString(R.string.search_something))) {
                etSerch.setHint(newTitle);
            }
            // This returns null when the extra is absent. The else branch then starts a fetch and
            // hides the hot-word panel until the response shows it.
            hotWords = getIntent().getStringArrayListExtra("hotWordsList");
            if (hotWords!=null&&hotWords.size()>0){
                rlHotWords.setVisibility(View.VISIBLE);
                setupHotWords();
            }else{
                loadHotWords();
                rlHotWords.setVisibility(View.GONE);
            }
        }
        // Runs even when there are no extras, so stored history is shown on every start.
        refreshHistoryViews();
        setLoadFailedView(this);
    }

    /**
     * Wires the keyboard's search action and a text watcher that switches panels, then gives the
     * field focus.
     */
    private void setupSearchInput(){
        etSerch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (true). Other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) etSerch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        etSerch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Clearing the field restores the start state. Hot words are shown, or fetched if
                // there are none. History is reloaded and the results container is hidden. Any
                // non-empty text hides every panel, and results appear only once performSearch
                // runs.
                if(s.length()==0){
                    if(hotWords!=null&&hotWords.size()>0){
                        rlHotWords.setVisibility(View.VISIBLE);
                    }else{
                        loadHotWords();
                        rlHotWords.setVisibility(View.GONE);
                    }
                    refreshHistoryViews();
                    layoutWebview.setVisibility(View.GONE);
                    if(historyWords.size()>0){
                        rlSearchHistory.setVisibility(View.VISIBLE);
                    }else{
                        rlSearchHistory.setVisibility(View.GONE);
                    }
                    if(hotWords!=null&&hotWords.size()>0&&historyWords.size()>0){
                        ivLine.setVisibility(View.VISIBLE);
                    }else{
                        ivLine.setVisibility(View.GONE);
                    }
                }else{
                    ivLine.setVisibility(View.GONE);
                    rlSearchHistory.setVisibility(View.GONE);
                    rlHotWords.setVisibility(View.GONE);
                    layoutWebview.setVisibility(View.GONE);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        etSerch.requestFocus();
    }

    private void setupHistoryList(){
        // Sets the context that the SearchHistory calls use. It must run before
        // refreshHistoryViews and the history listeners.
        this.context = this;
        historyWordsContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter(this, historyWords);
        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on a child view inside a row removes that entry, saves the shortened
                // list for this searchType and rebinds the adapter, which keeps storage and
                // display in step.
                historyWords.remove(position);
                SearchHistory.saveSearchHistory(context, historyWords, searchType);
                historyAdapter.setNewData(historyWords);
            }
        });
        historyWordsContainer.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row click puts the stored keyword in the field and searches for it, which also
                // records it in history again.
                etSerch.setText(historyWords.get(position));
                performSearch();
            }
        });
        historyWordsContainer.setAdapter(historyAdapter);
    }

    @Override
    @OnClick({R.id.rl_btn, R.id.tv_search, R.id.iv_clear_history})
    public void onClick(View view) {
        // Handles the three views the binder wires, plus tv_no_network, whose listener is set
        // outside this class.
        switch (view.getId()) {
            case R.id.iv_clear_history:
                clearHistory();
                break;
            case R.id.rl_btn:
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                CommonUtils.hideKeyboard(this);
                finish();
                break;
            case R.id.tv_no_network:
                // Reloads the results page for the last searched keyword. It builds the same URL
                // as performSearch but goes through showPage.
                showPage(ApiUrls.getShenxueUrl() + ApiEndpoints.searchListPage + Uri.encode(keyword) + "&searchType=" + searchType +"&searchCategory="+ searchCategory);
                break;
            case R.id.tv_search:
                performSearch();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The defaults are type 1 and category 0 when the extras are missing.
        searchType = getIntent().getIntExtra("type", 1);
        searchCategory = getIntent().getIntExtra("searchCategory", 0);
        // Order matters here. The history list supplies the adapter and context, the input wiring
        // follows, and only then can handleIntentExtras refresh the history views.
        setupHistoryList();
        setupSearchInput();
        handleIntentExtras();
    }

    /**
     * The handle of the latest hot-words request. onDestroy cancels it so an outstanding fetch is
     * abandoned when the screen goes away.
     */
    private Call hotWordsRequest;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hotWordsRequest != null) {
            hotWordsRequest.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the tracker measures the time this page is
        // visible.
        EventTracker.getInstance().onPageEnd(this, "SearchActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "SearchActivity");
    }

    /**
     * 获取热词
     */
    private void loadHotWords() {
        // The request sends no parameters, so the endpoint alone decides which words are returned.
        HashMap<String,String> params = new HashMap<String, String>();
        hotWordsRequest = HttpClient.getInstance(NyApplication.getInstance()).getWithParams(ApiUrls.getEducationApiUrl(ApiEndpoints.hotspotsIndex), params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onFailure(String errorMsg,int errorCode) {
                AppLog.logErrorWithTag("Constant.HOT_SEARCH", errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    HotSearchBean hotSearchBean = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(response, HotSearchBean.class);
                    // The response counts only when it parses, code is 0 and data is non-null.
                    // Otherwise the dataError message is logged. An empty or null word array
                    // returns without showing anything.
                    if (hotSearchBean != null && hotSearchBean.code == 0 && hotSearchBean.data!=null) {
                        hotWords = hotSearchBean.data.arr;
                        if (hotWords!=null&&hotWords.size()>0){
                            rlHotWords.setVisibility(View.VISIBLE);
                            // The divider is shown only when both lists have entries, the same
                            // rule refreshHistoryViews applies.
                            if(historyWords!=null&&historyWords.size()>0){
                                ivLine.setVisibility(View.VISIBLE);
                            }
                            setupHotWords();
                        }
                        return;
                    }
                    AppLog.logErrorWithTag("Constant.HOT_SEARCH", getString(R.string.dataError));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void performSearch() {
        // An empty field returns before any visibility change, so taps on an empty field do
        // nothing.
        if (etSerch.getText().length()<=0){
            return;
        }
        rlSearchHistory.setVisibility(View.GONE);
        layoutWebview.setVisibility(View.VISIBLE);
        keyword = etSerch.getText().toString();
        EventTracker.getInstance().reportEvent(this, "keyword_search_visit", keyword);
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showToast(R.string.search_cannot_empty);
            return;
        }
        CommonUtils.hideKeyboard(this);

        // 添加一条历史记录
        SearchHistory.addSearchHistory(context, keyword, historyWords, searchType);
        rlSearchHistory.setVisibility(View.GONE);
        // For keyword "a&b", type 1 and category 0, the URL is web base + searchListPage +
        // "a%26b&searchType=1&searchCategory=0" (the keyword URL-encoded).
        super.loadUrl(ApiUrls.getShenxueUrl() + ApiEndpoints.searchListPage + Uri.encode(keyword) + "&searchType=" + searchType + "&searchCategory=" + searchCategory);
        // Removing the container's children first lets a repeated search re-add the same
        // rootLayout, because Android refuses to add a view that still has a parent.
        layoutWebview.removeAllViews();
        layoutWebview.addView(rootLayout);
    }

    public void clearHistory() {
        // Resets the stored history of this searchType. The following refresh then reloads the
        // (empty) list from storage.
        PreferenceHelper.getInstance().putString(SearchHistory.SEARCH_HISTORY_KEY + "_" + searchType, "");
        // The in-memory list is emptied too, because click handlers index historyWords directly.
        // The panel and divider are then forced hidden whatever the reload returns.
        historyWords.clear();
        refreshHistoryViews();
        rlSearchHistory.setVisibility(View.GONE);
        ivLine.setVisibility(View.GONE);
        Toast.makeText(this, R.string.clear_history_record, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty: this screen ignores the completion signal.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Empty, so title changes from the page do not alter this screen.
     */
    @Override
    public void onTitleChanged(String title) {

    }

    /**
     * Empty, so the isShow state reported here has no effect on this screen.
     */
    @Override
    public void onStateChanged(Boolean isShow) {

    }
}
