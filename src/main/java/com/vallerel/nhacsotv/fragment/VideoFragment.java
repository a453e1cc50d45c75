/*
 * onViewCreated calls initViews, which binds four grids and their titles, hides the scroll view
 * and, when a network is available, posts a VideoLoadRunnable to run 200 ms later. That runnable
 * either starts a request whose result reaches VideoLoadHandler, or calls populateAdapters at once
 * when AppState.videoCategories is already set. populateAdapters builds one adapter per row and
 * wires each row to its own select listener and click listener. The select listeners store the
 * per-row selected index, and onDpadLeft reads it to return focus to MainActivity's navigation
 * when the user presses left at a row's first item.
 */
package com.vallerel.nhacsotv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.MusicVideoGridAdapter;
import com.vallerel.nhacsotv.api.AlbumRequester;
import com.vallerel.nhacsotv.model.MusicVideoGS;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

/**
 * Leanback TV screen that lists the videos of AppState.videoCategories in four horizontal rows:
 * highlight, vn, ko and us. The playlist is shared app state, so a playlist that is already set is
 * shown again without a new request.
 */
public class VideoFragment extends Fragment {
    public static String TAG = VideoFragment.class.getName();
    public HorizontalGridView highlightVideoGrid;
    /**
     * VideoLoadRunnable assigns this field, and only when AppState.videoCategories is null and a
     * request is needed.
     */
    AlbumRequester videoLoader;
    private HorizontalGridView vnVideoGrid;
    private HorizontalGridView koVideoGrid;
    private HorizontalGridView usVideoGrid;
    private MusicVideoGridAdapter highlightVideoAdapter;
    private MusicVideoGridAdapter vnVideoAdapter;
    private MusicVideoGridAdapter koVideoAdapter;
    private MusicVideoGridAdapter usVideoAdapter;
    private TextView highlightTitle;
    private TextView vnTitle;
    private TextView koTitle;
    private TextView usTitle;
    private ScrollView scrollView;
    /**
     * Package-private so that VideoLoadHandler can make this view visible when a load delivers no
     * object.
     */
    TextView errorText;
    /**
     * Last selected index in each row. The select listeners write these values and onDpadLeft
     * reads them.
     */
    int highlightPosition = 0;
    int vnPosition = 0;
    int koPosition = 0;
    int usPosition = 0;
    /**
     * populateAdapters sets all four flags, and it shows the error text only when every one of
     * them is false.
     */
    private boolean hasHighlight=false;
    private boolean hasVn=false;
    private boolean hasKo=false;
    private boolean hasUs=false;

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    private void initViews(){
        AppUtils.sendScreenView(getActivity().getApplication(),"VideoFragment");
        highlightVideoGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_highlight_video);
        vnVideoGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_vn_video);
        koVideoGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_ko_video);
        usVideoGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_us_video);
        errorText = (TextView) getView().findViewById(R.id.tv_error_video);
        highlightTitle = (TextView) getView().findViewById(R.id.tv_highlight_video);
        vnTitle = (TextView) getView().findViewById(R.id.tv_vn_video);
        koTitle = (TextView) getView().findViewById(R.id.tv_ko_video);
        usTitle = (TextView) getView().findViewById(R.id.tv_us_video);
        errorText.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));
        highlightTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        vnTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        koTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        usTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        scrollView = (ScrollView) getView().findViewById(R.id.music_scroll_video);
        // The scroll view stays hidden until populateAdapters finds at least one non-empty row.
        // Without a network it stays hidden for good.
        scrollView.setVisibility(View.GONE);

        if(AppUtils.isNetworkAvailable(getActivity())){
            // The Handler is bound to the main thread's looper, because onViewCreated runs there,
            // so populateAdapters and any request start run on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new VideoLoadRunnable(this),200);

        }else{
            // No runnable is posted on this path, so the four rows and the error text all stay
            // hidden and only the toast appears.
            AppUtils.showToast(getActivity(), getString(R.string.please_connect_internet));
        }
    }


    /**
     * Builds all four rows from AppState.videoCategories, which must be non-null here. For each
     * row, a null list and an empty list are treated the same way: the row and its title are
     * hidden.
     */
    final void populateAdapters(){


        // Each of the four blocks follows the same rule. For example, 5 highlight videos make the
        // highlight title and grid visible and set hasHighlight to true, while a null or empty
        // list hides both and sets it to false.
        if(AppState.videoCategories.getHighlightVideos()!=null && AppState.videoCategories.getHighlightVideos().size()!=0){
            highlightVideoAdapter = new MusicVideoGridAdapter(getActivity(), AppState.videoCategories.getHighlightVideos(), false);
            highlightTitle.setVisibility(View.VISIBLE);
            highlightVideoGrid.setVisibility(View.VISIBLE);
            hasHighlight = true;
        }else{
            hasHighlight = false;
            highlightTitle.setVisibility(View.GONE);
            highlightVideoGrid.setVisibility(View.GONE);
            // A hidden row still gets an empty adapter, so the setAdapter and setListener calls
            // below never receive null.
            highlightVideoAdapter = new MusicVideoGridAdapter(getActivity(), new ArrayList<MusicVideoGS>(), false);
        }

        if(AppState.videoCategories.getVnVideos()!=null && AppState.videoCategories.getVnVideos().size()!=0){
            vnVideoAdapter = new MusicVideoGridAdapter(getActivity(), AppState.videoCategories.getVnVideos(), false);
            vnTitle.setVisibility(View.VISIBLE);
            vnVideoGrid.setVisibility(View.VISIBLE);
            hasVn = true;
        }else{
            hasVn = false;
            vnTitle.setVisibility(View.GONE);
            vnVideoGrid.setVisibility(View.GONE);
            vnVideoAdapter = new MusicVideoGridAdapter(getActivity(), new ArrayList<MusicVideoGS>(), false);
        }

        if(AppState.videoCategories.getKoVideos()!=null && AppState.videoCategories.getKoVideos().size()!=0){
            koVideoAdapter = new MusicVideoGridAdapter(getActivity(), AppState.videoCategories.getKoVideos(), false);
            koTitle.setVisibility(View.VISIBLE);
            koVideoGrid.setVisibility(View.VISIBLE);
            hasKo = true;
        }else{
            hasKo = false;
            koTitle.setVisibility(View.GONE);
            koVideoGrid.setVisibility(View.GONE);
            koVideoAdapter = new MusicVideoGridAdapter(getActivity(), new ArrayList<MusicVideoGS>(), false);
        }

        if(AppState.videoCategories.getUsVideos()!=null && AppState.videoCategories.getUsVideos().size()!=0){
            usVideoAdapter = new MusicVideoGridAdapter(getActivity(), AppState.videoCategories.getUsVideos(), false);
            usTitle.setVisibility(View.VISIBLE);
            usVideoGrid.setVisibility(View.VISIBLE);
            hasUs = true;
        }else{
            hasUs = false;
            usTitle.setVisibility(View.GONE);
            usVideoGrid.setVisibility(View.GONE);
            usVideoAdapter = new MusicVideoGridAdapter(getActivity(), new ArrayList<MusicVideoGS>(), false);
        }

        highlightVideoGrid.setAdapter(highlightVideoAdapter);
        vnVideoGrid.setAdapter(vnVideoAdapter);
        usVideoGrid.setAdapter(usVideoAdapter);
        koVideoGrid.setAdapter(koVideoAdapter);

        // Each grid gets a select listener that writes only that row's position field. All four
        // listeners are recreated on every call.
        highlightVideoGrid.setOnChildViewHolderSelectedListener(new HighlightVideoSelectListener(this));
        vnVideoGrid.setOnChildViewHolderSelectedListener(new VnVideoSelectListener(this));
        usVideoGrid.setOnChildViewHolderSelectedListener(new UsVideoSelectListener(this));
        koVideoGrid.setOnChildViewHolderSelectedListener(new KoVideoSelectListener(this));
        // Each click listener reads the matching list of AppState.videoCategories by position, so
        // a listener must go on the adapter built from that same list. For example,
        // KoVideoClickListener belongs on koVideoAdapter.
        highlightVideoAdapter.setListener(new HighlightVideoClickListener(this));
        vnVideoAdapter.setListener(new VnVideoClickListener(this));
        koVideoAdapter.setListener(new KoVideoClickListener(this));
        usVideoAdapter.setListener(new UsVideoClickListener(this));
        // When all four rows are empty, setting the categories to null makes the next
        // VideoLoadRunnable.run request them again instead of showing the empty result once more.
        if(!hasHighlight && !hasVn && !hasKo && !hasUs){
            AppState.videoCategories = null;
            errorText.setVisibility(View.VISIBLE);
        }else{
            scrollView.setVisibility(View.VISIBLE);
        }


    }



    public void onDpadLeft() {
        // getView() is null before onCreateView and after the view is destroyed. Returning early
        // avoids touching grid fields that may not be set.
        if (getView() == null) return;
        else {
            // Every row gives up focus only at index 0. For example, with koPosition 0 and focus
            // in the ko grid, pressing left clears the ko grid's focus and selects nav_video. With
            // koPosition 2 nothing happens here.
            if (highlightVideoGrid.hasFocus() && highlightPosition == 0) {
                highlightVideoGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_video);
            } else if (vnVideoGrid.hasFocus() && vnPosition == 0) {
                vnVideoGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_video);
            } else if (koVideoGrid.hasFocus() && koPosition == 0) {
                koVideoGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_video);
            } else if (usVideoGrid.hasFocus() && usPosition == 0) {
                usVideoGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_video);
            }
        }
    }

    public void focusContent() {
        if (getView() == null) return;
        else {
            // Scrolls back to the top and puts all four rows on their first item before the
            // navigation item is marked selected.
            scrollView.scrollTo(0,0);
            highlightVideoGrid.setSelectedPosition(0);
            vnVideoGrid.setSelectedPosition(0);
            koVideoGrid.setSelectedPosition(0);
            usVideoGrid.setSelectedPosition(0);
            ((MainActivity)getActivity()).setNavSelected(R.id.nav_video);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onResume() {
        // The nav_video item is marked again each time the fragment resumes, for instance when the
        // user comes back from VideoDetailActivity.
        super.onResume();
        ((MainActivity)getActivity()).setNavSelected(R.id.nav_video);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs after selectNav and needs getView(), which is non-null here because
        // onCreateView has already returned the inflated layout.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).selectNav(R.id.nav_video);
        initViews();
    }
}
