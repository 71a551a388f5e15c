/*
 * Shows a text passed in by the host in a single description view. newInstance stores the string
 * in the arguments under pgcNickName, and onCreateView binds the view and displays it.
 * setAuthorDescript lets the host replace the text later.
 */
package com.ralrara.framework.activity.pgcTab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.colorUI.widget.ColorTextView;

public class AuthorDetailIntroduceFragment extends Fragment {
    @BindView(R.id.author_descript_tv)
    ColorTextView mAuthorDescriptTv;

    private String pgcNickName;

    public static AuthorDetailIntroduceFragment newInstance(String pgcNickName){
        AuthorDetailIntroduceFragment fragment = new AuthorDetailIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pgcNickName", pgcNickName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null value is ignored and keeps the current text; callable only after onCreateView has
     * bound the view, otherwise mAuthorDescriptTv is still null.
     */
    public void setAuthorDescript(String authorSigture) {
        if(authorSigture != null){
            mAuthorDescriptTv.setText(authorSigture);
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_author_detail_introduce, null);
        ButterKnife.bind(this, rootView);
        // A missing argument yields "", which clears the view's text.
        pgcNickName = getArguments().getString("pgcNickName", "");
        setAuthorDescript(pgcNickName);
        return rootView;
    }
}
