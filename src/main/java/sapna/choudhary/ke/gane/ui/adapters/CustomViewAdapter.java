/*
 * Binds a list of YbVideo items to rows showing a title and a YouTube thumbnail, and forwards row
 * and menu-icon taps to an AdapterCallbackListener. Thumbnail setup is asynchronous, so each
 * thumbnail view carries its state in view tags: the initialization state, the loader once ready,
 * and the id of the video it should show. Holders start initialization when created.
 * onBindViewHolder then either retries it, hands the new id to a ready loader, or, while
 * initialization is in flight, leaves the id tag for the success callback to pick up. The owner
 * releases the loaders through releaseThumbnailLoaders when the list's view is destroyed.
 */
package sapna.choudhary.ke.gane.ui.adapters;

import android.content.ContentValues;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.ui.listeners.AdapterCallbackListener;
import sapna.choudhary.ke.gane.util.Logger;
import sapna.choudhary.ke.gane.util.NetworkUtils;

public class CustomViewAdapter extends RecyclerView.Adapter<CustomViewAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * Values stored as Integer tags under R.id.initializeYoutube; a missing tag means
     * initialization never started.
     */
    private final int UNINITIALIZED = 1, INITIALIZING = 2, INITIALIZED = 3;
    private List<YbVideo> mVideoList;
    private List<YouTubeThumbnailLoader> thumbnailLoaders = new ArrayList<>();
    private AdapterCallbackListener adapterCallbackListener;
    private int transparentColor = Color.parseColor("#00000000");

    /**
     * Keeps a reference to the given list rather than a copy; a null list shows no rows.
     */
    public CustomViewAdapter(List<YbVideo> itemsList) {
        this.mVideoList = itemsList;
    }

    public void setAdapterCallbackListener(AdapterCallbackListener adapterCallbackListener) {
        this.adapterCallbackListener = adapterCallbackListener;
    }

    /**
     * Replaces the list and redraws every row; no finer-grained change events are sent.
     */
    public void setData(List<YbVideo> itemses) {
        this.mVideoList = itemses;
        notifyDataSetChanged();

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is captured by the click handler below, so a row tap reports the position from
        // the latest bind.
        final YbVideo videoDetails = mVideoList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetails != null) {
                    // adapterCallbackListener must be set before rows are tapped, because both
                    // click paths call it without a null check.
                    adapterCallbackListener.onAdapterItemClicked(v, position);
                }
            }
        });
        holder.mVideoTitle.setText(videoDetails.getTitle());
        holder.setData(videoDetails, position);
        // Made visible on every bind because a recycled row may have hidden it after loading an
        // earlier video; it is hidden again only when this video's thumbnail loads.
        holder.ivYtLogo.setVisibility(View.VISIBLE);
        holder.ivYtLogo.setBackgroundColor(transparentColor);
        // Set before the state check so that an initialization still in progress loads this row's
        // current video rather than an earlier one.
        holder.mYouTubeThumbnailView.setTag(R.id.videoid, videoDetails.getVideoId());
        // Without network at holder creation no state tag exists, so binding stops here and no
        // thumbnail is requested.
        if (holder == null || holder.mYouTubeThumbnailView == null || holder.mYouTubeThumbnailView.getTag(R.id.initializeYoutube) == null) {
            return;
        }
        int state = (int) holder.mYouTubeThumbnailView.getTag(R.id.initializeYoutube);
        // UNINITIALIZED follows a failed initialization, so binding retries it; INITIALIZING falls
        // through and relies on the success callback.
        if (state == UNINITIALIZED) {
            holder.initialize();
        } else if (state == INITIALIZED) {

            if (holder.mYouTubeThumbnailView.getTag(R.id.thumbnailloader) != null) {
                YouTubeThumbnailLoader loader = (YouTubeThumbnailLoader) holder.mYouTubeThumbnailView.getTag(R.id.thumbnailloader);
                loader.setVideo(videoDetails.getVideoId());
            }
        }
    }

    /**
     * Releases the loader of every row that initialized; rows made after this start new ones.
     */
    public void releaseThumbnailLoaders() {
        for (YouTubeThumbnailLoader loader : thumbnailLoaders) {
            loader.release();
        }
        thumbnailLoaders.clear();
    }

    @Override
    public int getItemCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        YouTubeThumbnailLoader mYouTubeThumbnailLoader;
        TextView mVideoTitle;
        YouTubeThumbnailView mYouTubeThumbnailView;
        private YbVideo ybVideo;
        private ImageView ivYtLogo, ivMoreOption;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            mVideoTitle = itemView.findViewById(R.id.tv_video_title);
            mYouTubeThumbnailView = itemView.findViewById(R.id.youtube_thumbnail_view_in_row);
            ivYtLogo = itemView.findViewById(R.id.iv_yt_logo);
            ivMoreOption = itemView.findViewById(R.id.iv_more_options);
            ivMoreOption.setOnClickListener(this);
            ivYtLogo.setVisibility(View.VISIBLE);
            initialize();
        }

        public void initialize() {
            // When offline, nothing is tagged or started and the holder stays without a state tag.
            if (NetworkUtils.isConnectingToInternet(mYouTubeThumbnailView.getContext().getApplicationContext())) {
                // The tags are reset before the asynchronous call, so binds made in the meantime
                // see INITIALIZING and no stale loader; a retry from a bind keeps the bound video.
                mYouTubeThumbnailView.setTag(R.id.initializeYoutube, Integer.valueOf(INITIALIZING));
                mYouTubeThumbnailView.setTag(R.id.thumbnailloader, null);
                mYouTubeThumbnailView.setTag(R.id.videoid, ybVideo == null ? "" : ybVideo.getVideoId());
                mYouTubeThumbnailView.initialize("YOUR_YOUTUBE_API_KEY"
                        , new YouTubeThumbnailView.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                        mYouTubeThumbnailView.setTag(R.id.initializeYoutube, Integer.valueOf(INITIALIZED));
                        mYouTubeThumbnailView.setTag(R.id.thumbnailloader, youTubeThumbnailLoader);
                        thumbnailLoaders.add(youTubeThumbnailLoader);
                        youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                            @Override
                            public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String loadedVideoId) {
                                String currentVideoId = (String) youTubeThumbnailView.getTag(R.id.videoid);
                                // Loads can finish after the row was rebound; hiding the logo only
                                // when the ids match keeps it on rows whose current video has not
                                // loaded.
                                if (currentVideoId.equals(loadedVideoId)) {
                                    ivYtLogo.setVisibility(View.GONE);
                                }

                            }

                            @Override
                            public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                                // On error the logo remains visible and the reason is only logged.
                                ivYtLogo.setBackgroundColor(transparentColor);
                                Logger.error(ContentValues.TAG, "youtube thumbnailview loader failure = " + errorReason.toString());
                            }
                        });
                        // Reads the id tagged by the most recent bind; an empty id leaves loading
                        // to the next bind, which finds the loader ready.
                        String id = (String) mYouTubeThumbnailView.getTag(R.id.videoid);
                        if (id != null && !id.isEmpty())
                            youTubeThumbnailLoader.setVideo(id);

                    }

                    @Override
                    public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
                        // Going back to UNINITIALIZED lets the next bind of this holder retry.
                        mYouTubeThumbnailView.setTag(R.id.initializeYoutube, Integer.valueOf(UNINITIALIZED));
                        ivYtLogo.setBackgroundColor(transparentColor);
                        Logger.error(ContentValues.TAG, "youtube thumbnailview initialzation failure = " + youTubeInitializationResult.toString());

                    }
                });
            }
        }

        /**
         * Stores the item and position used by the more-options click.
         */
        public void setData(YbVideo videoDetails, int position) {
            this.ybVideo = videoDetails;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_more_options:
                    // Uses the same callback as a row tap; the listener can tell them apart by the
                    // view's id.
                    adapterCallbackListener.onAdapterItemClicked(view, position);
                    break;
                default:
                    break;
            }

        }
    }
}
