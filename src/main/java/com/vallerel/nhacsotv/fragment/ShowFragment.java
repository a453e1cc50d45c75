/*
 * onViewCreated calls initViews, which binds the views, hides the scroll view and, when a network
 * is available, posts a ShowLoadRunnable to run 200 ms later. That runnable either starts a
 * request whose result reaches ShowLoadHandler, or calls populateAdapters at once when
 * AppState.tvShowList is already set. populateAdapters attaches the adapters and the select and
 * click listeners to both rows. The select listeners write highlightPosition and newestPosition,
 * and onDpadLeft reads them to decide when focus goes back to MainActivity's navigation.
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
import com.vallerel.nhacsotv.adapter.TvShowAdapter;
import com.vallerel.nhacsotv.api.TvShowApi;
import com.vallerel.nhacsotv.model.TvShow;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

/**
 * Leanback TV screen that lists the shows of AppState.tvShowList in two horizontal rows,
 * highlight and newest. The genre is shared app state, so a genre that is already set is shown
 * again without a new request.
 */
public class ShowFragment extends Fragment {
    public static String TAG = ShowFragment.class.getName();
    public HorizontalGridView newestShowGrid;
    /**
     * ShowLoadRunnable assigns this field, and only when it has to request data, so it stays null
     * when cached shows are reused.
     */
    TvShowApi showLoader;
    private TvShowAdapter highlightShowAdapter;
    private TvShowAdapter newestShowAdapter;
    private HorizontalGridView highlightShowGrid;
    private TextView highlightTitle;
    private TextView newestTitle;
    private ScrollView scrollView;
    /**
     * Package-private so that ShowLoadHandler can show this view when a load delivers no object.
     */
    TextView errorText;
    /**
     * Last selected index in each row. The select listeners write these values and onDpadLeft
     * reads them.
     */
    int highlightPosition = 0;
    int newestPosition = 0;
    /**
     * populateAdapters sets both flags, and they decide whether the error text or the scroll view
     * is shown.
     */
    private boolean hasHighlight=false;
    private boolean hasNewest=false;

    public static ShowFragment newInstance() {
        return new ShowFragment();
    }

    private void initViews(){
        AppUtils.sendScreenView(getActivity().getApplication(),"ShowFragment");
        highlightShowGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_highlight_show);
        newestShowGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_newest_show);
        errorText = (TextView) getView().findViewById(R.id.tv_error_show);
        highlightTitle = (TextView) getView().findViewById(R.id.tv_highlight_show);
        newestTitle = (TextView) getView().findViewById(R.id.tv_newest_show);
        errorText.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));
        highlightTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        newestTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        scrollView = (ScrollView) getView().findViewById(R.id.music_scroll_show);
        // The scroll view stays hidden until populateAdapters finds at least one non-empty row.
        scrollView.setVisibility(View.GONE);

        if(AppUtils.isNetworkAvailable(getActivity())){
            // The Handler is bound to the looper of the thread that calls onViewCreated, the main
            // thread, so the runnable and its view updates run on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new ShowLoadRunnable(this),200);

        }else{
            // No runnable is posted on this path, so the rows and the error text both stay hidden
            // and the toast is the only feedback.
            AppUtils.showToast(getActivity(), getString(R.string.please_connect_internet));
        }
    }


    /**
     * Builds both rows from AppState.tvShowList, which must be non-null here. A null list and
     * an empty list are treated the same way: the row and its title are hidden.
     */
    final void populateAdapters(){

        // For example, 6 highlight shows and a null newest list give a visible highlight row, a
        // hidden newest row and hasHighlight true with hasNewest false.
        if(AppState.tvShowList.getHighlightShows()!=null && AppState.tvShowList.getHighlightShows().size()!=0){
            highlightShowAdapter = new TvShowAdapter(getActivity(), AppState.tvShowList.getHighlightShows());
            highlightTitle.setVisibility(View.VISIBLE);
            highlightShowGrid.setVisibility(View.VISIBLE);
            hasHighlight = true;
        }else{
            hasHighlight = false;
            highlightTitle.setVisibility(View.GONE);
            highlightShowGrid.setVisibility(View.GONE);
            // A hidden row still gets an empty adapter, so the setAdapter and
            // setOnItemClickListener calls below never receive null.
            highlightShowAdapter = new TvShowAdapter(getActivity(), new ArrayList<TvShow>());
        }

        if(AppState.tvShowList.getNewestShows()!=null && AppState.tvShowList.getNewestShows().size()!=0){
            newestShowAdapter = new TvShowAdapter(getActivity(), AppState.tvShowList.getNewestShows());
            newestTitle.setVisibility(View.VISIBLE);
            newestShowGrid.setVisibility(View.VISIBLE);
            hasNewest = true;
        }else{
            hasNewest = false;
            newestTitle.setVisibility(View.GONE);
            newestShowGrid.setVisibility(View.GONE);
            newestShowAdapter = new TvShowAdapter(getActivity(), new ArrayList<TvShow>());
        }

        highlightShowGrid.setAdapter(highlightShowAdapter);
        newestShowGrid.setAdapter(newestShowAdapter);

        // New listener objects are created on every call and replace the ones set by earlier
        // calls.
        highlightShowGrid.setOnChildViewHolderSelectedListener(new HighlightShowSelectListener(this));
        newestShowGrid.setOnChildViewHolderSelectedListener(new NewestShowSelectListener(this));
        highlightShowAdapter.setOnItemClickListener(new HighlightShowClickListener(this));
        newestShowAdapter.setOnItemClickListener(new NewestShowClickListener(this));
        // Setting the list to null when both rows are empty makes the next ShowLoadRunnable.run
        // send a new request instead of reusing the empty result.
        if(!hasNewest && !hasHighlight){
            AppState.tvShowList = null;
            errorText.setVisibility(View.VISIBLE);
        }else{
            scrollView.setVisibility(View.VISIBLE);
        }
    }


    public void onDpadLeft() {
        // getView() is null before onCreateView and after the view is destroyed. In those states
        // the grid fields may be unset.
        if (getView() == null) return;
        else {
            // The highlight row gives up focus when its selected index is 0 or 1, but the newest
            // row only at 0. For example, with highlightPosition 1 and focus in the highlight row,
            // focus is cleared and nav_show is selected.
            if (highlightShowGrid.hasFocus() && (highlightPosition == 0  || highlightPosition ==1)) {
                highlightShowGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_show);
            } else if (newestShowGrid.hasFocus() && newestPosition == 0) {
                newestShowGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_show);
            }
        }
    }

    public void focusContent() {
        if (getView() == null) return;
        else {
            // This returns the screen to its top and puts each row back on its first item.
            scrollView.scrollTo(0,0);
            newestShowGrid.setSelectedPosition(0);
            highlightShowGrid.setSelectedPosition(0);
            ((MainActivity)getActivity()).setNavSelected(R.id.nav_show);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_show, container, false);
    }

    @Override
    public void onResume() {
        // The nav_show item is marked again each time the fragment resumes.
        super.onResume();
        ((MainActivity)getActivity()).setNavSelected(R.id.nav_show);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs here and not in onCreateView because it looks its views up through
        // getView(), which is only set once onCreateView has returned.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).selectNav(R.id.nav_show);
        initViews();
    }
}
