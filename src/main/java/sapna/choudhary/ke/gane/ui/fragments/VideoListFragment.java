/*
 * Shows one category page of videos read from the local database, and puts an interstitial ad in
 * front of video taps. The page number comes from the pager or from saved state, and onCreate
 * turns it into a tag id. That tag id selects the rows getListFromDb loads each time the page
 * becomes visible. The same list field backs the adapter, item clicks and the player intent. A row
 * tap records its position, then showAd either shows an ad and waits for a callback or opens the
 * player at once; both routes end in videoClicked through buttonClicked.
 */
package sapna.choudhary.ke.gane.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import sapna.choudhary.ke.gane.App;
import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.model.YbVideoPlaylist;
import sapna.choudhary.ke.gane.ui.adapters.CustomViewAdapter;
import sapna.choudhary.ke.gane.ui.listeners.AdapterCallbackListener;
import sapna.choudhary.ke.gane.ui.view.ProgressDialog;
import sapna.choudhary.ke.gane.util.CommonUtils;
import sapna.choudhary.ke.gane.util.Logger;
import sapna.choudhary.ke.gane.util.ResUtil;
import sapna.choudhary.ke.gane.youtube.YoutubeActivity;

public class VideoListFragment extends BaseFragment implements AdapterCallbackListener {
    private static final String TAG = "VideoListFragment";
    private static final String FRAGMENT_NUMBER = "fragmentNumber";
    /**
     * Created and first loaded in onCreate. showAd reloads it when a tap finds no ad ready, and
     * the listener attached to it is what later opens the tapped video.
     */
    InterstitialAd mInterstitialAd;
    private String fragmentTitle;
    private int fragmentNumber;
    private RecyclerView mRecyclerView;
    private CustomViewAdapter mCustomViewAdapter;
    private String queryWord;
    private String fileName;
    /**
     * Database tag read by getListFromDb; it stays 0 unless initData maps the page number to
     * another tag.
     */
    private int tagId = 0;
    /**
     * Row index of the last tapped video. It is kept as a field because the ad callbacks open the
     * video later, after onAdapterItemClicked has returned.
     */
    private int position = 0;
    /**
     * After an ad is shown this is false, so the next tap opens the video directly and sets it
     * back to true. When an ad is ready, that gives at most one ad every other tap.
     */
    private boolean shouldShowAd = true;
    private List<YbVideo> ybVideoList = new ArrayList<>();

    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    public void setFragmentNumber(int fragmentNumber) {
        this.fragmentNumber = fragmentNumber;
    }

    /**
     * Runs each time the pager marks the page visible, and reloads the list. It passes the first
     * video's priority + 2 and the second's priority + 1 to updateVideoWatched; for example,
     * priorities 5 and 3 are sent as 7 and 4. With fewer than two rows, only the rows that exist
     * are touched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ProgressDialog.showOn(getBaseActivity());
            getListFromDb();
            Logger.info(TAG, "isVisible = " + isVisibleToUser + " frag = " + fragmentTitle);
            if (ybVideoList != null) {
                if (ybVideoList.size() > 0) {
                    DatabaseWrapper.getInstance().updateVideoWatched(ybVideoList.get(0).getVideoId(), ybVideoList.get(0).getPriority() + 2);
                }
                if (ybVideoList.size() > 1) {
                    DatabaseWrapper.getInstance().updateVideoWatched(ybVideoList.get(1).getVideoId(), ybVideoList.get(1).getPriority() + 1);
                }

            }
            ProgressDialog.dismissProgressDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page rebuilt from saved state gets no setFragmentNumber call, so it takes its number
        // back from the state.
        if (savedInstanceState != null) {
            fragmentNumber = savedInstanceState.getInt(FRAGMENT_NUMBER);
        }
        // The ad starts loading before initData. initData must come after fragmentNumber is
        // settled, because its switch reads it.
        initlizeIntersitialAd();
        initData();
    }

    private void initData() {
        // Page numbers 0, 1 and 2 give tags 0, 1 and 2. Any other number leaves tagId at 0 and
        // leaves queryWord and fileName null.
        switch (fragmentNumber) {
            case 0:
                queryWord = "sapna";
                fileName = "sapna.json";
                tagId = 0;
                break;
            case 1:
                queryWord = "haryanvi";
                fileName = "haryanvi.json";
                tagId = 1;
                break;
            case 2:
                queryWord = "punjabi";
                fileName = "punjabi.json";
                tagId = 2;
                break;
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so onCreate can restore the page number when the pager rebuilds this fragment.
        outState.putInt(FRAGMENT_NUMBER, fragmentNumber);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_video_list;
    }

    @Override
    public void onDestroyView() {
        // The adapter is built in initViews, so this relies on the view having been created.
        mCustomViewAdapter.releaseThumbnailLoaders();
        super.onDestroyView();
    }

    @Override
    public void onViewManaged(View view) {
        initViews(view);
    }

    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.rv_videos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the list that exists at creation; later reloads reach it only through
        // setData in getListFromDb.
        mCustomViewAdapter = new CustomViewAdapter(ybVideoList);
        mCustomViewAdapter.setAdapterCallbackListener(this);
        mRecyclerView.setAdapter(mCustomViewAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    private void getListFromDb() {
        // Replaces the field with a fresh list, while the adapter still holds the list it was
        // given before, so setData is what makes it show the new rows. Before the view exists the
        // adapter is null and only the field changes; initViews then hands that list over.
        ybVideoList = DatabaseWrapper.getInstance().getVideoList(tagId);

        if (mCustomViewAdapter != null) {
            mCustomViewAdapter.setData(ybVideoList);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAdapterItemClicked(View v, int position) {
        switch (v.getId()) {
            case R.id.iv_more_options:
                // The more-options icon opens the playlist picker; any other view in the row goes
                // through the ad before playing.
                showPlaylistOptions(ybVideoList.get(position).getVideoId(), getActivity());
                break;
            default:
                this.position = position;
                showAd();
                break;
        }

    }

    private void videoClicked(int position) {
        Intent i = new Intent(getContext(), YoutubeActivity.class);
        // The player receives the whole video as JSON, not just its id.
        i.putExtra(YoutubeActivity.YB_VIDEO_JSON, App.gson.toJson(ybVideoList.get(position)));
        getContext().startActivity(i);
    }

    private void showPlaylistOptions(final String videoId, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final List<YbVideoPlaylist> playList = DatabaseWrapper.getInstance().getVideoPlaylist();
        List<String> tempCurrentPlayList = new ArrayList<String>();
        // Entry 0 is the create-playlist action, so each real playlist sits one place further down
        // in the dialog than in playList.
        tempCurrentPlayList.add(ResUtil.getInstance().getString(R.string.add_a_playlist));
        for (int i = 0; i < playList.size(); i++) {
            tempCurrentPlayList.add(playList.get(i).getName());
        }

// convert the list to an array for the dialog items
        final CharSequence[] currentPlaylist = tempCurrentPlayList.toArray(new CharSequence[tempCurrentPlayList.size()]);


        builder.setTitle(ResUtil.getInstance().getString(R.string.choose_a_playlist));
        builder.setItems(currentPlaylist, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    CommonUtils.openPlayListFragment(context);
                } else {
                    // which - 1 undoes that shift: picking the third item (which = 2) adds the
                    // video to playList.get(1).
                    DatabaseWrapper.getInstance().addVideoToPlayList(playList.get(which - 1).getId(), videoId);
                    Toast.makeText(context, ResUtil.getInstance().getString(R.string.added), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.create();
        builder.show();
    }

    private void showAd() {
        if (shouldShowAd) {
            // When an ad is due, it is shown if already loaded; its close handler from
            // initlizeIntersitialAd then plays the video. Otherwise a new ad is requested and this
            // path waits for it.
            if (mInterstitialAd.isLoaded()) {
                shouldShowAd = false;
                mInterstitialAd.show();
            } else {
                ProgressDialog.showOn(getActivity());
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // This listener replaces the one set in initlizeIntersitialAd, so from here on
                // each load shows the ad at once. A failed load plays the video anyway and keeps
                // an ad due for the next tap.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        ProgressDialog.dismissProgressDialog();
                        shouldShowAd = false;
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        ProgressDialog.dismissProgressDialog();
                        shouldShowAd = true;
                        buttonClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        ProgressDialog.dismissProgressDialog();
                        buttonClicked();
                    }
                });
            }

        } else {
            buttonClicked();
            shouldShowAd = true;
        }
    }

    private void initlizeIntersitialAd() {
        // The first load starts here, so an ad may already be ready by the first tap. Each
        // callback dismisses the progress dialog that showAd or setUserVisibleHint may have
        // opened.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setImmersiveMode(true);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                ProgressDialog.dismissProgressDialog();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                ProgressDialog.dismissProgressDialog();
            }

            @Override
            public void onAdOpened() {
                ProgressDialog.dismissProgressDialog();
            }

            @Override
            public void onAdLeftApplication() {
                ProgressDialog.dismissProgressDialog();
            }

            @Override
            public void onAdClosed() {
                ProgressDialog.dismissProgressDialog();
                // Closing the ad is what opens the video the user tapped.
                buttonClicked();
            }
        });
    }

    /**
     * Shared end point of the ad outcomes. It reads position, so that field must be set before
     * showAd runs.
     */
    private void buttonClicked() {
        videoClicked(position);
    }
}
