/*
 * Lets the user choose one of three font sizes. On create, it marks the option matching the stored
 * "ViewFontMode" value. Tapping an option returns that size key in the "type" extra with result
 * code 1076, then closes the screen. Nothing here writes the preference; the choice leaves only
 * through the result Intent.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;

public class FontSizeActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.iv_big)
    View ivBig;
    @BindView(R.id.iv_normal)
    View ivNormal;
    @BindView(R.id.iv_big_plus)
    View ivBigPlus;

    @OnClick({R.id.rl_btn, R.id.rl_noraml, R.id.rl_big, R.id.rl_big_plus})
    public void onClick(View view) {
        // Back finishes without setResult, so the caller gets the default canceled result and no
        // "type" extra.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_btn:
                this.finish();
                break;
            case R.id.rl_noraml:
                // Row-to-key mapping: rl_noraml sends "CKFontSizeKeySmall", rl_big sends
                // "CKFontSizeKeyNormal" and rl_big_plus sends "CKFontSizeKeyBig". These are the
                // same keys initFontSizeSelection checks.
                intent.putExtra("type", "CKFontSizeKeySmall");
                setResult(1076, intent);
                finish();
                break;
            case R.id.rl_big:
                intent.putExtra("type", "CKFontSizeKeyNormal");
                setResult(1076, intent);
                finish();
                break;
            case R.id.rl_big_plus:
                intent.putExtra("type", "CKFontSizeKeyBig");
                setResult(1076, intent);
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_size);
        ButterKnife.bind(this);
        initFontSizeSelection();
    }

    private void initFontSizeSelection() {
        headTitle.setText(R.string.font_setting);
        // A missing or unrecognised value falls through to the else branch and marks ivNormal, the
        // same as the default "CKFontSizeKeySmall". Only one mark is made visible; the others keep
        // whatever visibility the layout gives them.
        String viewFontMode = PreferenceHelper.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (viewFontMode.equals("CKFontSizeKeyNormal")) {
            ivBig.setVisibility(View.VISIBLE);
        } else if (viewFontMode.equals("CKFontSizeKeyBig")) {
            ivBigPlus.setVisibility(View.VISIBLE);
        } else {
            ivNormal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
