package com.vallerel.nhacsotv;

import com.vallerel.nhacsotv.utils.AppUtils;

// 태그 그리드의 첫 항목에 포커스를 주고 확대 효과를 적용한다.
class PlaylistTagFocusTask implements Runnable {
    final PlaylistTagActivity activity;

    PlaylistTagFocusTask(PlaylistTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Child 0 gets both focus and scale-up. A screen left before this runs has no laid-out
        // child, and nothing is done.
        if (activity.tagGrid.getChildAt(0) == null) {
            return;
        }
        activity.tagGrid.getChildAt(0).requestFocus();
        AppUtils.scaleUp(activity.tagGrid.getChildAt(0));
    }
}
