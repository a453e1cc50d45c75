package com.vallerel.nhacsotv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CustomTypefaceSpan;
import com.vallerel.nhacsotv.utils.FontUtils;

class MainTitleReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainTitleReceiver(MainActivity activity) {
        this.activity = activity;
    }

    // 현재 재생 중 곡이 있으면 "곡명 - 가수" 문자열을 regular/thin typeface span으로 꾸며 dockTitle에 넣고,
    // 재생 리스트가 비어있을 때(null일 때)는 official 기본 문자열을 노출한다.
    // 이어서 재생 상태 UI를 갱신한다.
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getCurrentIndex must be within the queue; an out-of-range index is printed by the
            // catch, leaves dockTitle unchanged and skips updatePlayState.
            if (MainActivity.musicService.getPlaylist() != null && MainActivity.musicService.getPlaylist().size() > 0) {
                // Html.fromHtml decodes entities in the stored name, e.g. "&amp;" becomes "&",
                // before span lengths are measured.
                String songTitle = Html.fromHtml(MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()).getName()).toString();
                String songSinger = " - " + AppUtils.joinArtistNames(activity, MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()));
                Spannable spannable = new SpannableString(songTitle + songSinger);
                // Spans use plain string lengths: title "Hello" (5) plus " - A" (4) gives regular
                // on 0–5 and thin on 5–9.
                spannable.setSpan(new CustomTypefaceSpan("Roboto-Regular", FontUtils.loadRegularTypeface(activity.getAssets())), 0, songTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new CustomTypefaceSpan("Roboto-Thin", FontUtils.loadThinTypeface(activity.getAssets())), songTitle.length(), songTitle.length() + songSinger.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.dockTitle.setText(spannable);
            } else {
                activity.dockTitle.setText(activity.getString(R.string.official));
            }

            activity.updatePlayState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
