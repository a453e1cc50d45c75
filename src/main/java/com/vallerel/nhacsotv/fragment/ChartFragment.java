/*
 * The scroll view on this screen stays hidden until chart data is bound. onViewCreated runs
 * setupViews, which looks up the grids and titles and applies fonts. Only when the network is up
 * does it post a HomeLoadRunnable built with this fragment, on a Handler for the calling thread,
 * after 200 ms. bindChartData then builds one MusicDetailAdapter per row and wires the selection
 * and click listeners. onDpadLeft and focusContent move D-pad focus between the rows and the
 * MainActivity navigation.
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
import com.vallerel.nhacsotv.adapter.MusicDetailAdapter;
import com.vallerel.nhacsotv.api.RankingApi;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.FontUtils;

import java.util.ArrayList;

/**
 * Chart screen with three horizontal rows (vn, ko, us), filled from AppState.songChart; a
 * row is shown only when its list has items.
 */
public class ChartFragment extends Fragment {
    public static String sectionFragmentName = ChartFragment.class.getName();
    /**
     * There is one adapter per row, rebuilt on each bindChartData call; a row with no songs still
     * gets an adapter over an empty list.
     */
    private MusicDetailAdapter vnAdapter;
    private MusicDetailAdapter usAdapter;
    private MusicDetailAdapter koAdapter;
    public HorizontalGridView vnChartGrid;
    private HorizontalGridView usChartGrid;
    private HorizontalGridView koChartGrid;

    RankingApi chartLoader;
    private ScrollView scrollView;

    /**
     * Last selected index in each grid. onDpadLeft gives focus back to the nav only while the
     * row's index is 0 or 1.
     */
    int vnPosition = 0;
    int koPosition = 0;
    int usPosition = 0;

    /**
     * bindChartData sets each flag to true only when that row's list is non-null and non-empty;
     * when all three are false, the error text is shown instead of the scroll view.
     */
    private boolean hasVnItems = false;
    private boolean hasKoItems = false;
    private boolean hasUsItems = false;
    private TextView vnTitle;
    private TextView koTitle;
    private TextView usTitle;
    /**
     * Looked up in setupViews and null until then.
     */
    TextView errorText;
    public ChartFragment() {
    }

    public static ChartFragment newInstance() {

        ChartFragment fragment = new ChartFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setNavSelected(R.id.nav_chart);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).selectNav(R.id.nav_chart);
        // setupViews reads getView(), which already returns the inflated layout at this point.
        setupViews();
    }


    private void setupViews() {
        // Report screen view
        AppUtils.sendScreenView(getActivity().getApplication(), "ChartFragment");

        vnChartGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_vn_chart);
        koChartGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_ko_chart);
        usChartGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_us_chart);

        errorText = (TextView) getView().findViewById(R.id.tv_error_chart);
        vnTitle = (TextView) getView().findViewById(R.id.tv_vn_chart);
        usTitle = (TextView) getView().findViewById(R.id.tv_us_chart);
        koTitle = (TextView) getView().findViewById(R.id.tv_ko_chart);
        errorText.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));
        vnTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        koTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));
        usTitle.setTypeface(FontUtils.loadRegularTypeface(getActivity().getAssets()));

        scrollView = (ScrollView) getView().findViewById(R.id.music_scroll_chart);
        // Stays GONE until bindChartData finds at least one non-empty row, and stays GONE if the
        // network check below fails.
        scrollView.setVisibility(View.GONE);

        // Load the chart data after a short delay
        if (AppUtils.isNetworkAvailable(getActivity())) {
            Handler loadDataHandler = new Handler();
            // Runs HomeLoadRunnable, given this fragment, 200 ms later on this thread's looper;
            // without network nothing is posted and only the toast appears.
            loadDataHandler.postDelayed(new HomeLoadRunnable(this), 200L);
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.please_connect_internet));
        }
    }


    // Bind chart data to the grids
    final void bindChartData() {
        // AppState.songChart must be non-null here; each list is checked for null and for size 0.
        // Example: vn with 10 songs, ko null and us empty shows only the vn title and grid, sets
        // only hasVnItems, and makes the scroll view visible.
        if (AppState.songChart.getSongsVn() != null && AppState.songChart.getSongsVn().size() != 0) {
            vnAdapter = new MusicDetailAdapter(getActivity(), AppState.songChart.getSongsVn());
            vnTitle.setVisibility(View.VISIBLE);
            vnChartGrid.setVisibility(View.VISIBLE);
            hasVnItems = true;
        } else {
            hasVnItems = false;
            vnTitle.setVisibility(View.GONE);
            vnChartGrid.setVisibility(View.GONE);
            // Hidden rows still get an adapter over an empty list, so the setAdapter and
            // setOnItemClickListener calls below always have one.
            vnAdapter = new MusicDetailAdapter(getActivity(), new ArrayList<>());
        }

        if (AppState.songChart.getSongsKo() != null && AppState.songChart.getSongsKo().size() != 0) {
            koAdapter = new MusicDetailAdapter(getActivity(), AppState.songChart.getSongsKo());
            koTitle.setVisibility(View.VISIBLE);
            koChartGrid.setVisibility(View.VISIBLE);
            hasKoItems = true;
        } else {
            hasKoItems = false;
            koTitle.setVisibility(View.GONE);
            koChartGrid.setVisibility(View.GONE);
            koAdapter = new MusicDetailAdapter(getActivity(), new ArrayList<>());
        }

        if (AppState.songChart.getSongsUsUk() != null && AppState.songChart.getSongsUsUk().size() != 0) {
            usAdapter = new MusicDetailAdapter(getActivity(), AppState.songChart.getSongsUsUk());
            usTitle.setVisibility(View.VISIBLE);
            usChartGrid.setVisibility(View.VISIBLE);
            hasUsItems = true;
        } else {
            hasUsItems = false;
            usTitle.setVisibility(View.GONE);
            usChartGrid.setVisibility(View.GONE);
            usAdapter = new MusicDetailAdapter(getActivity(), new ArrayList<>());
        }

        // Set adapter to recycler view
        vnChartGrid.setAdapter(vnAdapter);
        usChartGrid.setAdapter(usAdapter);
        koChartGrid.setAdapter(koAdapter);

        // Set selection listeners
        vnChartGrid.setOnChildViewHolderSelectedListener(new ItemIndexListener(this));
        // Each grid gets a different selection listener class, each constructed with this
        // fragment.
        usChartGrid.setOnChildViewHolderSelectedListener(new ItemKeyListener(this));
        koChartGrid.setOnChildViewHolderSelectedListener(new ItemOffsetListener(this));

        // Set click listener
        vnAdapter.setOnItemClickListener(new PlayFirstSongListener(this));
        // The vn, ko and us adapters get the first, second and third play listener, each built
        // with this fragment.
        koAdapter.setOnItemClickListener(new PlaySecondSongListener(this));
        usAdapter.setOnItemClickListener(new PlayThirdSongListener(this));

        // With all three rows empty, the shared songChart is cleared and the error text is
        // shown.
        if (!hasVnItems && !hasKoItems && !hasUsItems) {
            // The scroll view stays GONE in this case, as set in setupViews.
            AppState.songChart = null;
            errorText.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows are tested in vn, ko, us order and at most one branch runs, clearing the grid's focus
     * before selecting the chart nav item. Example: ko focused with koPosition 3 does nothing.
     * This is a no-op when getView() is null.
     */
    public void onDpadLeft() {
        if (getView() != null) {
            if (vnChartGrid.hasFocus() && (vnPosition == 0 || vnPosition == 1)) {
                vnChartGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_chart);
            } else if (koChartGrid.hasFocus() && (koPosition == 0 || koPosition == 1)) {
                koChartGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_chart);
            } else if (usChartGrid.hasFocus() && (usPosition == 0 || usPosition == 1)) {
                usChartGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_chart);
            }
        }
    }

    /**
     * Returns the screen to its top: scrolls to 0,0, selects index 0 in all three grids and marks
     * the chart nav item. This is a no-op without a view.
     */
    public void focusContent() {
        if (getView() != null) {
            scrollView.scrollTo(0, 0);
            vnChartGrid.setSelectedPosition(0);
            koChartGrid.setSelectedPosition(0);
            usChartGrid.setSelectedPosition(0);
            ((MainActivity) getActivity()).setNavSelected(R.id.nav_chart);
        }
    }
}
