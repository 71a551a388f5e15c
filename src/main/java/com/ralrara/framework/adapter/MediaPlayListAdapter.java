/*
 * Binds Song rows for a play list with a title and a 1-based index, giving the row whose voice URL
 * equals currentSong's the pause icon and theme colour. Unlike the media list, the song's state is
 * not checked, so a matching row is marked even when it is not playing. setCurrentSong only stores
 * the song; the list needs a refresh before rows update.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyzhg.shenxue.R;
import com.ralrara.framework.model.Song;

import java.util.List;

public class MediaPlayListAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {

    Song currentSong;

    public MediaPlayListAdapter(Context context, List<Song> datas) {
        super(R.layout.item_play_medias, datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Song item) {
        holder.setText(R.id.tv_title, item.getVoiceName());
        holder.setText(R.id.tv_index, String.valueOf(holder.getPosition() + 1));
        // Default colours are set first so a recycled row loses an old highlight.
        holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333));
        holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.color_333));
        if (currentSong != null) {
            // The item's voice info and URL must be non-null here, or the comparison throws.
            if (item.getVoiceInfo().getUrl().equals(currentSong.getVoiceInfo().getUrl())) {
                holder.setImageResource(R.id.iv_play, R.mipmap.ic_list_pause);
                holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.theme_color));
                holder.setText(R.id.tv_index, String.valueOf(holder.getPosition() + 1));
                holder.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.theme_color));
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
