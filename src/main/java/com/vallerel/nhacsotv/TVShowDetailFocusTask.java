/*
 * Runnable that gives focus to the first laid-out child of the show's related-video grid, when
 * that grid exists.
 */
package com.vallerel.nhacsotv;

class TVShowDetailFocusTask implements Runnable {
    final TVShowDetailActivity activity;

    TVShowDetailFocusTask(TVShowDetailActivity activity) {
        this.activity = activity;
    }

    // relatedGrid가 있으면 첫 항목에 포커스를 준다.
    @Override
    public void run() {
        if (activity.relatedGrid != null) {
            activity.relatedGrid.getChildAt(0).requestFocus();
        }
    }
}
