/*
 * Opens an editor filled from the "address" preference. On save it trims the text, rejects empty
 * input with a toast and hands the trimmed value back through setResult. This screen only reads
 * the preference and never writes it; the new value leaves only as the result.
 */
package com.ralrara.framework.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;

/**
 * Edits the contact address for PersonalSettingsSimpleActivity: opens with the stored address,
 * and "save" returns the new one with result code 1079 (extra "address"), which the profile
 * screen sends to the server. Back closes without a result.
 */
public class AddressChangeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /** Result code PersonalSettingsSimpleActivity reads a new address from. */
    public static final int RESULT_ADDRESS = 1079;

    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_change);
        ((TextView) findViewById(R.id.head_title)).setText(R.string.change_address_title);
        etAddress = (EditText) findViewById(R.id.et_address);
        String current = PreferenceHelper.getInstance().getString("address");
        // With nothing stored, the field stays empty.
        if (!StringUtils.isEmpty(current)) {
            etAddress.setText(current);
            // Puts the cursor after the last character so typing appends.
            etAddress.setSelection(etAddress.length());
        }
        findViewById(R.id.rl_btn).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_btn) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            // Trimmed before the check, so input of only spaces counts as empty and is never
            // returned.
            String address = etAddress.getText().toString().trim();
            if (StringUtils.isEmpty(address)) {
                ToastUtils.showToast(R.string.address_cannot_empty);
                return;
            }
            Intent data = new Intent();
            data.putExtra("address", address);
            // The code is the custom 1079 rather than RESULT_OK, so the caller must match on
            // RESULT_ADDRESS.
            setResult(RESULT_ADDRESS, data);
            finish();
        }
    }
}
