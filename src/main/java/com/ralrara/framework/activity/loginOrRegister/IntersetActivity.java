/*
 * Lets the user mark any of nine interests and then leave for MainActivity. Each option click
 * flips its entry in selected and swaps its background. The begin view is enabled only while at
 * least one entry is true. Both begin and next clear the firstUse preference and start
 * MainActivity, passing along the incoming intent's web extras when the type extra is present.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.PreferenceHelper;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.base.BaseFragmentActivity;

public class IntersetActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.fourth)
    TextView fourth;
    @BindView(R.id.tv_fifth)
    TextView tvFifth;
    @BindView(R.id.tv_sixth)
    TextView tvSixth;
    @BindView(R.id.tv_seventh)
    TextView tvSeventh;
    @BindView(R.id.tv_eighth)
    TextView tvEighth;
    @BindView(R.id.tv_ninth)
    TextView tvNinth;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    /**
     * Index i follows the option order first to ninth, with fourth at index 3. All entries start
     * false.
     */
    boolean[] selected = new boolean[9]; // 记录用户兴趣选择状态

    /**
     * Returns true only when all nine entries are false, for example after option 0 is toggled on
     * and then off again.
     */
    public boolean isNoneSelected() {
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                return false; // 如果有任何一个选中，则返回false
            }
        }
        return true; // 所有兴趣都未选中，返回true
    }

    // 切换兴趣选择状态并更新UI
    public void toggleOption(TextView textView, int index) {
        // index must be 0 to 8, the size of selected. The background is set from the new state so
        // the array and the UI stay in step.
        if (selected[index]) {
            selected[index] = false;
            textView.setBackgroundResource(R.mipmap.bg_interrestoff); // 恢复为未选中背景
        } else {
            selected[index] = true;
            textView.setBackgroundResource(R.mipmap.img_bgdl_on); // 设置为选中背景
        }
        // All nine entries are re-checked after every toggle, so begin is disabled again as soon
        // as the last selection is cleared.
        if (isNoneSelected()){
            tvBegin.setEnabled(false);
        }else {
            tvBegin.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick({R.id.fourth, R.id.tv_fifth, R.id.tv_sixth, R.id.tv_seventh, R.id.tv_eighth, R.id.tv_first, R.id.tv_ninth, R.id.tv_second, R.id.tv_third, R.id.tv_begin, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_first:
                toggleOption(tvFirst,0);
                break;
            case R.id.tv_second:
                toggleOption(tvSecond,1);
                break;
            case R.id.tv_third:
                toggleOption(tvThird,2);
                break;
            case R.id.fourth:
                toggleOption(fourth,3);
                break;
            case R.id.tv_fifth:
                toggleOption(tvFifth,4);
                break;
            case R.id.tv_sixth:
                toggleOption(tvSixth,5);
                break;
            case R.id.tv_seventh:
                toggleOption(tvSeventh,6);
                break;
            case R.id.tv_eighth:
                toggleOption(tvEighth,7);
                break;
            case R.id.tv_ninth:
                toggleOption(tvNinth,8);
                break;
            // next takes the same path as begin without needing any selection, and both record
            // that first use is over before leaving.
            case R.id.tv_begin:
            case R.id.tv_next:
                PreferenceHelper.getInstance().putBoolean("firstUse", false);
                startIntent();
                break;
            default:
                break;
        }
    }

    private void startIntent() {
        Intent sfs = getIntent();
        // These extras are forwarded only when the type extra is non-empty. In that case all three
        // are copied, even if the id or URL is null.
        String mNewIdFormWeb = sfs.getStringExtra("mNewIdFormWeb");
        String mTypeFormWeb = sfs.getStringExtra("mTypeFormWeb");
        String mUrlFormWeb = sfs.getStringExtra("mUrlFormWeb");

        Intent intent = new Intent(this, MainActivity.class);
        if (!StringUtils.isEmpty(mTypeFormWeb)) {
            intent.putExtra("mTypeFormWeb", mTypeFormWeb);
            intent.putExtra("mUrlFormWeb", mUrlFormWeb);
            intent.putExtra("mNewIdFormWeb", mNewIdFormWeb);
        }
        startActivity(intent);
        // finish removes this screen so pressing back from MainActivity does not return to it.
        finish();
    }

}
