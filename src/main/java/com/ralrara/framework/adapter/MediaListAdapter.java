/*
 * Binds Song rows with a title, a publish value and a 1-based index, marking the row whose voice
 * URL matches currentSong and whose state is 1 with a pause icon and the theme colour.
 * setCurrentSong only stores the song, so the list must be refreshed for the marking to change.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.Song;

import java.util.List;

public class MediaListAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    /**
     * Matched to rows by voice URL, not by identity; while null, every row shows the play icon.
     */
    Song currentSong;

    public MediaListAdapter(Context context, List<Song> datas) {
        super(R.layout.item_medias, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Song item) {
        holder.setText(R.id.tv_title, item.getVoiceName());
        holder.setText(R.id.tv_push_time, String.valueOf(item.getVoicePublish()));
        holder.setText(R.id.tv_index, String.valueOf(holder.getPosition() + 1));
        // Colours are reset to the default on every bind so a recycled row does not keep an old
        // highlight.
        holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333));
        holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.color_333));
        // Taps on the play icon go to the adapter's child click listener rather than to the row
        // click.
        holder.addOnClickListener(R.id.iv_play);
        holder.setGone(R.id.tv_download, false);
        if (currentSong != null) {
            if (item.getVoiceInfo().getUrl().equals(currentSong.getVoiceInfo().getUrl())) {
                // A matching song with any state other than 1 shows the play icon and default
                // colours.
                if (item.getState() == 1) {
                    holder.setImageResource(R.id.iv_play, R.mipmap.ic_list_pause);
                    holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.theme_color));
                    holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.theme_color));
                } else {
                    holder.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
                }
            } else {
                holder.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
            }
        } else {
            holder.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
        }
    }

    public void setCurrentSong(Song song) {
        currentSong = song;
    }
}
