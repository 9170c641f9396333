/*
 * Reads the playlist id from its arguments, loads that playlist's videos through DatabaseWrapper
 * into a CustomViewAdapter, and reloads after every removal so the shown rows and ybVideoList stay
 * the same list. Taps on a row arrive in onAdapterItemClicked, which tells the remove action from
 * playing by the id of the tapped view.
 */
package sapna.choudhary.ke.gane.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import sapna.choudhary.ke.gane.App;
import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.ui.adapters.CustomViewAdapter;
import sapna.choudhary.ke.gane.ui.listeners.AdapterCallbackListener;
import sapna.choudhary.ke.gane.youtube.YoutubeActivity;

/**
 * One playlist's videos: a tap plays the video, a row's more-options icon takes it out of the
 * playlist, and the delete control removes the whole playlist.
 */
public class PlaylistFragment extends BaseFragment implements AdapterCallbackListener, View.OnClickListener {
    private static final String PLAY_LIST_ID = "playListId";
    private int playListId;
    private List<YbVideo> ybVideoList;
    private CustomViewAdapter mCustomViewAdapter;

    public static PlaylistFragment newInstance(int playListId) {
        Bundle args = new Bundle();
        // The id travels in the arguments bundle, which the system keeps when it recreates the
        // fragment.
        args.putInt(PLAY_LIST_ID, playListId);
        PlaylistFragment fragment = new PlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_playlist;
    }

    @Override
    public void onViewManaged(View view) {
        playListId = getArguments().getInt(PLAY_LIST_ID);
        mCustomViewAdapter = new CustomViewAdapter(null);
        mCustomViewAdapter.setAdapterCallbackListener(this);
        // Needs playListId and mCustomViewAdapter set first, and fills the adapter before it is
        // attached to the list.
        loadVideos();
        RecyclerView recyclerView = view.findViewById(R.id.rv_playlist_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mCustomViewAdapter);
        view.findViewById(R.id.tv_delete_playlist).setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        mCustomViewAdapter.releaseThumbnailLoaders();
        super.onDestroyView();
    }

    private void loadVideos() {
        ybVideoList = DatabaseWrapper.getInstance().getVideosFromPlaylist(playListId);
        mCustomViewAdapter.setData(ybVideoList);
    }

    @Override
    public void onAdapterItemClicked(View v, int position) {
        // position indexes ybVideoList, which loadVideos also hands to the adapter, so both refer
        // to the same rows.
        YbVideo ybVideo = ybVideoList.get(position);
        if (v.getId() == R.id.iv_more_options) {
            DatabaseWrapper.getInstance().deleteVideoFromPlayList(playListId, ybVideo.getVideoId());
            // Reloads from the database instead of removing the row locally, so the list matches
            // what is stored.
            loadVideos();
        } else {
            Intent i = new Intent(getContext(), YoutubeActivity.class);
            // The video crosses to YoutubeActivity as JSON text under YB_VIDEO_JSON.
            i.putExtra(YoutubeActivity.YB_VIDEO_JSON, App.gson.toJson(ybVideo));
            startActivity(i);
        }
    }

    @Override
    public void onClick(View view) {
        DatabaseWrapper.getInstance().deletePlaylist(playListId);
        // Goes back because this playlist no longer exists.
        getSapnaFragmentManager().popBackStack();
    }
}
