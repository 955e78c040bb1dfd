/*
 * Shows a song's lyrics as plain text. The factory stores the lyrics file reference in the
 * arguments. onCreateView downloads that file through NetWorkManager and the callback writes the
 * whole response body into tvLyric. onDestroyView nulls tvLyric, so a response that arrives after
 * the view is gone is dropped instead of touching a dead view.
 */
package com.renvavik.yikao.ui.lesson;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvavik.yikao.R;
import com.renvavik.yikao.net.NetWorkManager;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 伴奏详情的歌词页：下载歌词文件并显示其文本
 */
public class SongLyricFragment extends Fragment {

    private TextView tvLyric;

    /**
     * Arguments survive fragment recreation, unlike constructor parameters, so the reference is
     * stored under the "lyricsFile" key that onCreateView reads back.
     */
    public static Fragment newInstance(String lyricsFile) {
        SongLyricFragment fragment = new SongLyricFragment();
        Bundle bundle = new Bundle();
        bundle.putString("lyricsFile", lyricsFile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_song_lyric, container, false);
        tvLyric = root.findViewById(R.id.tvLyric);
        String lyricsFile = getArguments() == null ? null : getArguments().getString("lyricsFile");
        // A null or empty reference sends no request and leaves the text view as the layout
        // defines it.
        if (!TextUtils.isEmpty(lyricsFile)) {
            NetWorkManager.getRequest().downloadFile(lyricsFile).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // tvLyric may already be null here if the view was destroyed while the
                        // download was running.
                        if (response.body() != null && tvLyric != null) {
                            // string() reads the entire body into memory and can throw
                            // IOException; errors are only logged and the user sees no message.
                            tvLyric.setText(response.body().string());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tvLyric = null;
    }
}
