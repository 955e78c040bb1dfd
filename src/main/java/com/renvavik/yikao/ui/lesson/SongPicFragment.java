/*
 * Shows a vertical column of score images. The factory puts the URL list into the arguments.
 * onCreateView adds one full-width ImageView to llPics for each URL, in list order, and asks
 * Picasso to load each one. No state is kept after onCreateView returns.
 */
package com.renvavik.yikao.ui.lesson;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvavik.yikao.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * @describe 伴奏详情的图片页：依次显示曲谱图片
 */
public class SongPicFragment extends Fragment {

    public static Fragment newInstance(ArrayList<String> picUrls) {
        SongPicFragment fragment = new SongPicFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("picUrls", picUrls);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_song_pic, container, false);
        LinearLayout llPics = root.findViewById(R.id.llPics);
        // A missing list and an empty list both leave llPics empty.
        ArrayList<String> picUrls = getArguments() == null ? null : getArguments().getStringArrayList("picUrls");
        if (picUrls != null) {
            for (String url : picUrls) {
                ImageView imageView = new ImageView(getContext());
                // adjustViewBounds lets each view's height follow the aspect ratio of its loaded
                // image under the WRAP_CONTENT height.
                imageView.setAdjustViewBounds(true);
                llPics.addView(imageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Picasso loads asynchronously, so each view starts empty and fills in when its
                // image arrives, in no fixed order.
                Picasso.get().load(url).into(imageView);
            }
        }
        return root;
    }
}
