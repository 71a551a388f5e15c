/*
 * Shows the About page: the title, the installed app version, a back button, and two links that
 * open the user agreement and the privacy policy in NormalWebActivity. onCreate inflates the
 * layout, binds the views and then fills in the version text. The resume and pause hooks report
 * page start and page end to EventTracker.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.DeviceUtils;
import app.util.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;

public class AboutActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_my_version)
    TextView tvMyVersion;
    @BindView(R.id.head_title)
    TextView headTitle;

    private void showVersion() {//设置标题和版本信息
        headTitle.setText(R.string.about_cloud);
        // Example: a version name of 2.3.1 is shown as 当前版本：V2.3.1.
        tvMyVersion.setText("当前版本：V" + DeviceUtils.getVersionName(this));
    }

    @OnClick({R.id.rl_btn, R.id.tv_agreement_user, R.id.tv_agreement_project})
    public void onClick(View view) {
        switch (view.getId()) {//按钮点击监听
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_agreement_user:
                Intent intent = new Intent(AboutActivity.this, NormalWebActivity.class);
                // The page URL is the Shenxue base URL plus the endpoint path. data is passed
                // empty and mTitle carries the title text.
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.agreementPage);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "示例软件用户服务协议");
                AboutActivity.this.startActivity(intent);
                break;
            case R.id.tv_agreement_project:
                intent = new Intent(AboutActivity.this, NormalWebActivity.class);
                intent.putExtra("mUrl", ApiUrls.getShenxueUrl() + ApiEndpoints.privacyPage);
                intent.putExtra("data", "");
                intent.putExtra("mTitle", "示例用户隐私保护政策");
                AboutActivity.this.startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding must follow setContentView and precede showVersion, because the TextView fields
        // are null until they are bound.
        ButterKnife.bind(this);
        showVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume uses the same page name, so the start and end events refer to one page.
        EventTracker.getInstance().onPageEnd(this, "AboutActivity_关于");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onPageStart(this, "AboutActivity_关于");
    }
}
