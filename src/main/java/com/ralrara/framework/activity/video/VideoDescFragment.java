/*
 * Fragment that shows a text description: onCreateView inflates the layout, binds tvDesc and fills
 * it from the "data" argument, and setDescription can replace the text later. Both paths show the
 * same fixed placeholder when the text is null or empty.
 */
package com.ralrara.framework.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;

public class VideoDescFragment extends Fragment{
    @BindView(R.id.tv_discribe)
    TextView tvDesc;


    /**
     * Requires arguments to have been set, since the result of getArguments is used without a
     * check.
     */
    public void loadDescription() {
        String data = getArguments().getString("data");
       if(!TextUtils.isEmpty(data)){
           tvDesc.setText(data);
       }else {
           tvDesc.setText("暂无简介");
       }
    }
    /**
     * Works only after onCreateView has bound tvDesc.
     */
    public void setDescription(String sumamy){
        if(!TextUtils.isEmpty(sumamy)){
            tvDesc.setText(sumamy);
        }else {

            tvDesc.setText("暂无简介");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_desc_fragment, null);
        ButterKnife.bind(this, view);
        loadDescription();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
