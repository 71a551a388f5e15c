/*
 * Hosts MusicPlayerFragment in the layout_container_fragment container and closes when the back
 * button is tapped. onCreate copies the "songList" and "index" extras of the starting intent, as
 * MediaListFragment sends them, into the fragment's arguments. onPause and onResume report page
 * end and page start to EventTracker.
 */
package com.ralrara.framework.activity.reader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.util.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.musicplayer.MusicPlayerFragment;

import java.util.ArrayList;

public class MusicPlayerActivity extends BaseFragmentActivity {

    @BindView(R.id.layout_container_fragment)
    FrameLayout layoutContainerFragment;


    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A raw ArrayList, passed on unchanged to the fragment's arguments.
        ArrayList songs = intent.getParcelableArrayListExtra("songList");
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("songList", songs);
        // A missing index extra defaults to 0, the first song.
        bundle.putInt("index", intent.getIntExtra("index", 0));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment voiceListFragment = new MusicPlayerFragment();
        voiceListFragment.setArguments(bundle);
        // replace leaves only this fragment in the container.
        transaction.replace(R.id.layout_container_fragment, voiceListFragment);
        transaction.commit();
    }


    @Override
    protected void onPause() {

        super.onPause();


        // Start and end use the same page name, so the tracker can match each pause with the
        // resume before it.
        EventTracker.getInstance().onPageEnd(this, "NewsManagerActivity");

    }


    @Override
    protected void onResume() {

        super.onResume();
        EventTracker.getInstance().onPageStart(this, "NewsManagerActivity");
    }
}
