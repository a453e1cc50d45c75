/*
 * Runs the discover screen. onViewCreated selects the discover nav entry and calls initViews,
 * which finds the views, hides the content layout and, when the network is up, posts a
 * DiscoverLoadTask 200 ms later. That task binds a cached AppState.chartResponse through
 * bindAdapter, or starts a DiscoverApi fetch whose DiscoverLoadHandler calls bindAdapter later.
 * bindAdapter attaches a DiscoverSelectListener, which writes selectedIndex, and a
 * DiscoverTagClickListener, which opens a tag. onDpadLeft and focusContent move focus between the
 * grid and MainActivity's nav bar, and both return early once the view is gone.
 */
package com.vallerel.nhacsotv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallerel.nhacsotv.MainActivity;
import com.vallerel.nhacsotv.R;
import com.vallerel.nhacsotv.adapter.DiscoverAdapter;
import com.vallerel.nhacsotv.api.DiscoverApi;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.FontUtils;

/**
 * Shows the discover tags from AppState.chartResponse in one horizontal grid, and hands focus back
 * to the navigation bar.
 */
public class DiscoverFragment extends Fragment {

    public static String TAG = DiscoverFragment.class.getName();

    private RelativeLayout layout;
    public HorizontalGridView musicGrid;
    TextView errorText;
    /**
     * Assigned by DiscoverLoadTask when a fetch starts. Its handler field is set there only after
     * loadDiscover has been called.
     */
    DiscoverApi dataLoader;

    /**
     * Last grid position reported by DiscoverSelectListener. It stays 0 until the first selection
     * event.
     */
    int selectedIndex = 0;
    private DiscoverAdapter adapter;
    /**
     * True only when the last bindAdapter call saw a non-empty list. It decides whether the
     * content layout or the error text is shown.
     */
    private boolean hasData = false;

    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        return fragment;
    }

    public DiscoverFragment() {
    }

    /**
     * Uses getView(), so it must run after onCreateView has returned a view. onViewCreated
     * guarantees that.
     */
    private void initViews() {
        AppUtils.sendScreenView(getActivity().getApplication(), "DiscoverFragment");
        musicGrid = (HorizontalGridView) getView().findViewById(R.id.music_grid_discover);
        errorText = (TextView) getView().findViewById(R.id.tv_error_discover);
        layout = (RelativeLayout) getView().findViewById(R.id.layout_discover);
        // The layout stays hidden until bindAdapter finds data, so the empty grid is not shown
        // during loading.
        layout.setVisibility(View.GONE);
        errorText.setTypeface(FontUtils.loadLightTypeface(getActivity().getAssets()));

        if (AppUtils.isNetworkAvailable(getActivity())) {
            // The task runs on this thread's looper 200 ms later, after initViews has returned.
            new Handler().postDelayed(new DiscoverLoadTask(this), 200);
        } else {
            // No load task is posted here, so the content layout stays hidden.
            AppUtils.showToast(getActivity(), getString(R.string.please_connect_internet));
        }
    }

    /**
     * The adapter and listeners are set even for empty data, so the grid always has both. Empty or
     * null data clears AppState.chartResponse, so the next DiscoverLoadTask fetches again instead
     * of binding.
     */
    final void bindAdapter() {
        // Both branches build the same adapter from the same list; only hasData differs.
        if (AppState.chartResponse.getData() == null || AppState.chartResponse.getData().size() == 0) {
            hasData = false;
            adapter = new DiscoverAdapter(getActivity(), AppState.chartResponse.getData());
        } else {
            adapter = new DiscoverAdapter(getActivity(), AppState.chartResponse.getData());
            hasData = true;
        }

        musicGrid.setAdapter(adapter);
        musicGrid.setOnChildViewHolderSelectedListener(new DiscoverSelectListener(this));
        adapter.setOnItemClickListener(new DiscoverTagClickListener(this));

        if (hasData) {
            layout.setVisibility(View.VISIBLE);
        } else {
            AppState.chartResponse = null;
            errorText.setVisibility(View.VISIBLE);
        }
    }

    public void onDpadLeft() {
        // Returns early before onCreateView or after the view is destroyed, when musicGrid may be
        // null or belong to an old view.
        if (getView() == null) return;

        if (musicGrid.hasFocus()) {
            // Left leaves the grid only from positions 0, 1 and 2. For example, selectedIndex 2
            // hands focus to the nav bar, while at 3 this method does nothing.
            if (selectedIndex == 0 || selectedIndex == 1 || selectedIndex == 2) {
                musicGrid.clearFocus();
                ((MainActivity) getActivity()).selectNav(R.id.nav_discover);
            }
        }
    }

    public void focusContent() {
        if (getView() == null) return;
        // Resets the grid to its first item. This calls setNavSelected, whereas onDpadLeft calls
        // selectNav.
        musicGrid.setSelectedPosition(0);
        ((MainActivity) getActivity()).setNavSelected(R.id.nav_discover);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setNavSelected(R.id.nav_discover);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).selectNav(R.id.nav_discover);
        // Runs after the nav selection, when getView() already returns the inflated layout.
        initViews();
    }
}
