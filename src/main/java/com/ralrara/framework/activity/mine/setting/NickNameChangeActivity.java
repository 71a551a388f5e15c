/*
 * Opens an editor holding the nickname the caller passed in, with historyWords as its only input
 * filter. On save it trims the text, rejects empty input with a toast and returns the result
 * through setResult.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.StringUtils;
import app.util.ToastUtils;

import base.module.app.util.historyWords;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;

/**
 * Edits the nickname for PersonalSettingsSimpleActivity: opens with the current name (extra
 * "nickname"), and "save" returns the new one with result code 1078 under the same extra, which
 * the profile screen sends to the server. Back closes without a result.
 */
public class NickNameChangeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /** Result code PersonalSettingsSimpleActivity reads a new nickname from. */
    public static final int RESULT_NICKNAME = 1078;

    private EditText etNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_change);
        ((TextView) findViewById(R.id.head_title)).setText(R.string.change_nickname_title);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        // setFilters replaces the view's whole filter list, so historyWords is the only input
        // filter left on this field.
        etNickname.setFilters(new InputFilter[]{new historyWords()});
        String current = getIntent().getStringExtra("nickname");
        // The profile screen passes its display form, which ends in "..." when it was shortened.
        if (!StringUtils.isEmpty(current) && !current.endsWith("...")) {
            // For example, "Alexander..." is skipped and the field opens empty, because the
            // shortened form is not the real name.
            etNickname.setText(current);
            etNickname.setSelection(etNickname.length());
        }
        findViewById(R.id.rl_btn).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_btn) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            // Trimmed first, so a name of only spaces fails the empty check and no result is set.
            String nickname = etNickname.getText().toString().trim();
            if (StringUtils.isEmpty(nickname)) {
                ToastUtils.showToast(R.string.nick_cannot_empty);
                return;
            }
            Intent data = new Intent();
            data.putExtra("nickname", nickname);
            // The value goes out under the same "nickname" key it came in on; the caller matches
            // on RESULT_NICKNAME, not RESULT_OK.
            setResult(RESULT_NICKNAME, data);
            finish();
        }
    }
}
