package com.vallerel.nhacsotv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import com.vallerel.nhacsotv.service.MusicBinder;
import com.vallerel.nhacsotv.utils.AppState;
import com.vallerel.nhacsotv.utils.AppUtils;
import com.vallerel.nhacsotv.utils.CustomTypefaceSpan;
import com.vallerel.nhacsotv.utils.FontUtils;

class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // 서비스 바인더에서 서비스 인스턴스를 얻어 static 핸들(musicService)에 저장하고
    // connected 플래그를 true로 전환한다.
    // AppState.homeFeed가 들어있으면 프로모션의 곡 목록을 재생 큐에 넣고 첫 곡으로 위치를 맞춘다.
    // 그 뒤 현재 곡의 제목을 dockTitle에 동기화한다.
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // musicService is static, so other activities and receivers reach the same instance once
        // bound.
        MainActivity.musicService = ((MusicBinder) service).getService();
        MainActivity.connected = true;
        // homeFeed is set by the splash handler; when present, its promotion songs replace
        // whatever queue the service held.
        if (AppState.homeFeed != null) {
            MainActivity.musicService.setPlaylist(AppState.homeFeed.getPromotion().getSongs());
            MainActivity.musicService.setCurrentIndex(0);
            // lastPlaylist points at the same promotion whose songs were just queued.
            AppState.lastPlaylist = AppState.homeFeed.getPromotion();
        }

        try {
            // Same title formatting as MainTitleReceiver, so keep the two in step; unlike there,
            // updatePlayState is not called.
            if (MainActivity.musicService.getPlaylist() != null && MainActivity.musicService.getPlaylist().size() > 0) {
                String songTitle = Html.fromHtml(MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()).getName()).toString();
                String songSinger = " - " + AppUtils.joinArtistNames(activity, MainActivity.musicService.getPlaylist().get(MainActivity.musicService.getCurrentIndex()));
                Spannable spannable = new SpannableString(songTitle + songSinger);
                spannable.setSpan(new CustomTypefaceSpan("Roboto-Regular", FontUtils.loadRegularTypeface(activity.getAssets())), 0, songTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new CustomTypefaceSpan("Roboto-Thin", FontUtils.loadThinTypeface(activity.getAssets())), songTitle.length(), songTitle.length() + songSinger.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.dockTitle.setText(spannable);
            } else {
                // With no promotion and an empty queue, the official string is shown.
                activity.dockTitle.setText(activity.getString(R.string.official));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 서비스 연결이 끊기면 connected 플래그만 false로 내린다.
    @Override
    public void onServiceDisconnected(ComponentName name) {
        // musicService keeps its old reference after a disconnect; only the connected flag tells
        // the two states apart.
        MainActivity.connected = false;
    }
}
