/*
 * Shows a list of videos, each row with a title and an embedded YouTube player cued to that video.
 * The constructor takes the items list out of the fetched model and keeps the host's Lifecycle.
 * Each bind registers the row's player view as an observer of that lifecycle, sets the title, and
 * asks the player to cue the video once it is ready.
 */
package com.pritetia.opindia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetia.opindia.Models.YouTubeVidList;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.List;

public class YTAdapter extends RecyclerView.Adapter<YTAdapter.ArticleViewHolder> {

    private final List<YouTubeVidList.items> videos;
    private final Lifecycle lifecycle;

    private Context cc;

    private final CoreKernel kernel;

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yt_item, viewGroup, false);
        return new ArticleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, int position) {

        YouTubeVidList.items video = videos.get(position);
        // Registering the player view lets it follow the host's lifecycle events. The call runs on
        // every bind, recycled rows included.
        lifecycle.addObserver(holder.playerView);

        try {
            // A missing snippet or field throws here. The catch prints it, and the player gets no
            // new video.
            holder.title.setText(video.snippet.title);

            holder.playerView.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                @Override
                public void onYouTubePlayer(@NonNull YouTubePlayer youTubePlayer) {
                    // cueVideo loads the video from second 0 without starting playback. It runs
                    // at once on a recycled row whose player is ready, else once it is.
                    youTubePlayer.cueVideo(video.snippet.resourceId.videoId, 0);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null items list makes size() throw, and that is reported as 0 rows.
        try {
            return videos.size();
        }catch (Exception e){
            return 0;
        }
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        YouTubePlayerView playerView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.vid_title);
            playerView = itemView.findViewById(R.id.youtube_player_view);
        }
    }

    /**
     * The model's items list itself is kept, not a copy, so changes to it show up once the adapter
     * is notified.
     */
    YTAdapter(YouTubeVidList videos, Context cc, Lifecycle lifecycle) {
        kernel = CoreKernel.GetInstance();

        this.videos = videos.items;
        this.cc = cc;
        this.lifecycle = lifecycle;
    }

}
