/*
 * Loads a list of mistake entries from the network, wraps each in an unchecked MistakeCheckEntity,
 * and shows them in a vlayout RecyclerView. Each row nests a second list of that entry's good
 * answers, drawn as text, audio or image. A MistakeDeleteEvent arriving through EventBus turns the
 * rows' check areas and the delete button on or off. While they are on, one row can be checked,
 * and the delete button sends that row's id to the server and then reloads. One MediaPlayer field
 * serves every audio row, so starting an answer releases the previous player, and hiding or
 * destroying the fragment releases it too.
 */
package com.renvavik.yikao.ui.account;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.renvavik.yikao.R;
import com.renvavik.yikao.base.BaseFragment;
import com.renvavik.yikao.common.CommonDelegateAdapter;
import com.renvavik.yikao.common.ViewHolder;
import com.renvavik.yikao.entity.MistakeCheckEntity;
import com.renvavik.yikao.entity.MistakeEntity;
import com.renvavik.yikao.event.MistakeDeleteEvent;
import com.renvavik.yikao.net.NetWorkManager;
import com.renvavik.yikao.net.response.ResponseTransformer;
import com.renvavik.yikao.net.schedulers.SchedulerProvider;
import com.renvavik.yikao.utils.DialogUtils;
import com.renvavik.yikao.widget.SRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyMistakeFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tvDel)
    TextView tvDel;

    /**
     * Created in initRcv. The check handlers change the check flag on the entities returned by
     * getDatas and then notify, so the flags live on the row objects themselves.
     */
    private CommonDelegateAdapter<MistakeCheckEntity> dataAdapter;

    private int pi = 1;
    private TitleBar titleBar;
    /**
     * Read in convert on every bind to show or hide each row's check area. It is set by
     * onMistakeDelete and cleared after a successful delete.
     */
    private boolean isShowCheck;

    public static MyMistakeFragment newInstance() {
        return new MyMistakeFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load-more is disabled, so this listener is the only caller of getData here, and it
        // always passes false: the list is replaced and scrolled to the top.
        refreshLayout.setOnRefreshListener(refreshLayout -> getData(false));
        refreshLayout.setEnableLoadMore(false);

        tvDel.setOnClickListener(v -> {
            if (dataAdapter == null || dataAdapter.getDatas().isEmpty()) {
                ToastUtils.showShort("暂无错题集");
                return;
            }

            List<MistakeCheckEntity> list = dataAdapter.getDatas();
            // Scans the whole list and keeps the last checked index. The row click handler
            // unchecks any other row before checking one, so at most one id is ever sent. With
            // nothing checked, a toast asks for a choice and no request is made.
            int chePos = -1;
            for (int i = 0; i < list.size(); i++) {
                MistakeCheckEntity entity = list.get(i);
                if (entity.isCheck()) {
                    chePos = i;
                }
            }

            if (-1 != chePos) {
                delMistake(list.get(chePos).getEntity().getId());
            } else {
                ToastUtils.showShort("请先选择一道错题");
            }

        });

        // Creates dataAdapter, which both the refresh result and the delete button depend on.
        initRcv();

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // autoRefresh fires the refresh listener set in onViewCreated, so the first load also goes
        // through getData(false).
        refreshLayout.autoRefresh();
    }

    private void getData(boolean isLoadMore) {
        if (isLoadMore) {
            pi++;
        } else {
            pi = 1;
        }
        NetWorkManager.getRequest()
                .getMistakeVo()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    // Both callbacks call finishGetData first, so the refresh indicator stops
                    // whether the call succeeds or fails.
                    finishGetData();
                    // A null result leaves the current rows untouched.
                    if (null != result) {

                        // Every fetched entry starts unchecked, so each reload also clears any
                        // earlier selection.
                        List<MistakeCheckEntity> list = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            MistakeCheckEntity entity = new MistakeCheckEntity(false, result.get(i));
                            list.add(entity);
                        }

                        if (isLoadMore) {
                            dataAdapter.addDatas(list);
                        } else {
                            dataAdapter.setDatas(list);
                            rcv.scrollToPosition(0);
                        }

                        // An empty result has already replaced the rows with an empty list before
                        // this toast is shown.
                        if (result.isEmpty()) {
                            if (pi > 1) {
                                pi--;
                            }
                            ToastUtils.showShort("暂无数据");
                        }

                    }
                }, throwable -> {
                    finishGetData();
                    handleThrowable(throwable, "获取错题集失败");
                });
    }

    /**
     * Shared by all audio rows. animationDrawable holds the animation of the row last started, so
     * stopPlay can stop that row's icon even after it scrolls away.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable animationDrawable;

    /**
     * Builds the outer list: a VirtualLayoutManager feeding a DelegateAdapter that holds a single
     * CommonDelegateAdapter of rows laid out linearly.
     */
    private void initRcv() {

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcv.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        dataAdapter = new CommonDelegateAdapter<MistakeCheckEntity>(_mActivity, R.layout
                .item_mistake, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, MistakeCheckEntity item, int position) {
                if (null == holder) return;

                MistakeEntity entity = item.getEntity();

                // Numbering comes from the adapter position, so the row at position 0 shows "1. "
                // followed by the question text.
                holder.setText(R.id.tvQuestionName, String.valueOf(position + 1) + ". " + entity
                        .getQuestionContent());

                holder.setVisible(R.id.llCheck, isShowCheck);
                holder.setBackgroundRes(R.id.ivCheck, item
                        .isCheck() ? R.mipmap.ic_cb_checked : R.mipmap.ic_cb_normal);
                // Single selection. For example, with row 2 checked the user taps row 4: the loop
                // finds 2, unchecks it, then checks 4. Tapping row 4 again only unchecks it,
                // leaving no row checked.
                holder.setOnClickListener(R.id.llCheck, v -> {
                    // 这里为点击选中，做一个单选操作

                    List<MistakeCheckEntity> list = dataAdapter.getDatas();

                    MistakeCheckEntity checkEntity = list.get(position);
                    boolean isCheck = checkEntity.isCheck();

                    if (isCheck) {
                        checkEntity.setCheck(false);
                    } else {
                        int chePos = -1;
                        for (int i = 0; i < list.size(); i++) {
                            MistakeCheckEntity rowEntity = list.get(i);
                            if (rowEntity.isCheck()) {
                                chePos = i;
                            }
                        }

                        if (-1 != chePos) {
                            list.get(chePos).setCheck(false);
                        }

                        checkEntity.setCheck(true);

                    }

                    // A whole-list notify redraws every check icon, because two rows can change on
                    // one tap.
                    dataAdapter.notifyDataSetChanged();

                });

                // The child list gets a new layout manager and adapter on every bind, built from
                // this entry's good answers.
                SRecyclerView rcvChild = holder.itemView.findViewById(R.id.rcvChild);
                initRcvChild(rcvChild, entity.getGoodAnswers());

                holder.setVisible(R.id.tvRightMemo, false);

            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };

        // Tapping a row opens the question screen for that entry's questionId, whatever its check
        // state.
        dataAdapter.setOnItemClickListener((view, holder, position) -> {

            MistakeCheckEntity checkEntity = dataAdapter.getDatas().get(position);
            startFragment(MyMistakeQuestionFragment.newInstance(checkEntity.getEntity().getQuestionId()));

        });

        delegateAdapter.addAdapter(dataAdapter);

        rcv.setAdapter(delegateAdapter);

    }

    /**
     * Gives each answer its own one-item adapter, chosen by answerType: 1 for text, 2 for audio, 3
     * for picture. Any other type is skipped and takes no row. Inside a one-item adapter the
     * position is always 0, so the loop index i is passed as actuallyPosition: answers [text,
     * audio, image] show labels 1, 2, 3. A skipped type still uses up its index, so [text, type 4,
     * image] shows 1 and 3.
     */
    private void initRcvChild(SRecyclerView rcvChild, List<MistakeEntity
            .GoodAnswersEntity> goodAnswersEntityList) {

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(_mActivity);
        rcvChild.setLayoutManager(layoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);


        if (null != goodAnswersEntityList && goodAnswersEntityList.size() > 0) {
            for (int i = 0; i < goodAnswersEntityList.size(); i++) {
                MistakeEntity.GoodAnswersEntity entity = goodAnswersEntityList.get(i);

                ArrayList<MistakeEntity.GoodAnswersEntity> list = new ArrayList<>();
                list.add(entity);

                int type = entity.getAnswerType();
                if (1 == type) {
                    //文字
                    DelegateAdapter.Adapter textAdapter = listText(list, i);

                    delegateAdapter.addAdapter(textAdapter);

                } else if (2 == type) {
                    //音频
                    DelegateAdapter.Adapter audioAdapter = listAudio(list, i);

                    delegateAdapter.addAdapter(audioAdapter);


                } else if (3 == type) {
                    //图片
                    DelegateAdapter.Adapter picAdapter = listPic(list, i);

                    delegateAdapter.addAdapter(picAdapter);

                }
            }
        }
        rcvChild.setAdapter(delegateAdapter);


    }

    /**
     * Styles the single text answer with the right-answer background, a white label and blue
     * content, and hides the status icon.
     */
    private DelegateAdapter.Adapter listText(ArrayList<MistakeEntity.GoodAnswersEntity> list,
                                             int actuallyPosition) {

        return new CommonDelegateAdapter<MistakeEntity.GoodAnswersEntity>(_mActivity, R.layout
                .item_exam_text_mis, list) {

            @Override
            protected void convert(ViewHolder holder, MistakeEntity.GoodAnswersEntity item, int
                    position) {
                if (null == holder) return;
                // The label comes from actuallyPosition, because position here is always 0.
                holder.setText(R.id.tvItem, String.valueOf(actuallyPosition + 1));
                holder.setText(R.id.tvAnswerContent, item.getAnswerContent());

                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                TextView tvAnswerContent = holder.itemView.findViewById(R.id.tvAnswerContent);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);


                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                tvItem.setTextColor(Color.parseColor("#ffffff"));
                tvAnswerContent.setTextColor(Color.parseColor("#07A4FF"));
                ivAnswerStatus.setVisibility(View.INVISIBLE);


            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    private DelegateAdapter.Adapter listAudio(ArrayList<MistakeEntity.GoodAnswersEntity> list,
                                              int actuallyPosition) {

        return new CommonDelegateAdapter<MistakeEntity.GoodAnswersEntity>(_mActivity, R.layout
                .item_exam_audio_mis, list) {

            @Override
            protected void convert(ViewHolder holder, MistakeEntity.GoodAnswersEntity item, int
                    position) {
                if (null == holder) return;
                holder.setText(R.id.tvItem, String.valueOf(actuallyPosition + 1));
                holder.setText(R.id.tvAnswerTime, item.getAnswerTime() + "s");

                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                RelativeLayout rlAudioBg = holder.itemView.findViewById(R.id.rlAudioBg);
                TextView tvAnswerTime = holder.itemView.findViewById(R.id.tvAnswerTime);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);
                ImageView ivAudioStatus = holder.itemView.findViewById(R.id.ivAudioStatus);

                // Stops the answer that is playing; otherwise starts this one. stopPlay releases
                // the player and nulls it, so the next tap finds null and plays. While one answer
                // plays, tapping another row only stops the first; a second tap starts the new
                // one. While a player is still preparing, isPlaying is false, so a tap restarts
                // from scratch.
                rlAudioBg.setOnClickListener(v -> {

                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            stopPlay();
                        } else {
                            playAudio(item.getAnswerContent(), ivAudioStatus);
                        }
                    } else {
                        playAudio(item.getAnswerContent(), ivAudioStatus);
                    }

                });

                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                tvItem.setTextColor(Color.parseColor("#ffffff"));
                rlAudioBg.setBackgroundResource(R.drawable.bg_corners_16dp_blue);
                tvAnswerTime.setTextColor(Color.parseColor("#07A4FF"));
                ivAnswerStatus.setVisibility(View.INVISIBLE);
                // playAudio casts this view's drawable to AnimationDrawable, so this resource must
                // inflate as one or the cast throws ClassCastException.
                ivAudioStatus.setImageResource(R.drawable.ic_play_animation_blue);

            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    /**
     * Same styling as the other answer types. An empty content skips the Picasso load entirely.
     */
    private DelegateAdapter.Adapter listPic(ArrayList<MistakeEntity.GoodAnswersEntity> list, int
            actuallyPosition) {

        return new CommonDelegateAdapter<MistakeEntity.GoodAnswersEntity>(_mActivity, R.layout
                .item_exam_pic_mis, list) {

            @Override
            protected void convert(ViewHolder holder, MistakeEntity.GoodAnswersEntity item, int
                    position) {

                holder.setText(R.id.tvItem, String.valueOf(actuallyPosition + 1));

                if (!TextUtils.isEmpty(item.getAnswerContent())) {
                    ImageView ivAnswerPic = holder.itemView.findViewById(R.id.ivAnswerPic);
                    Picasso.get().load(item.getAnswerContent()).into(ivAnswerPic);
                }

                RelativeLayout rlItem = holder.itemView.findViewById(R.id.rlItem);
                TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
                ImageView ivAnswerStatus = holder.itemView.findViewById(R.id.ivAnswerStatus);

                rlItem.setBackgroundResource(R.mipmap.ic_exam_item_right);
                tvItem.setTextColor(Color.parseColor("#ffffff"));
                ivAnswerStatus.setVisibility(View.INVISIBLE);


            }

            @Override
            public LayoutHelper onCreateLayoutHelper() {
                return new LinearLayoutHelper();
            }
        };
    }

    /**
     * An empty url returns before anything is stopped. Otherwise the previous player is released
     * and a new one is prepared asynchronously from the url. onPrepared starts playback and the
     * row's animation. Completion only stops the animation; the player is kept until the next
     * stopPlay.
     */
    private void playAudio(String url, ImageView ivAudioStatus) {

        if (TextUtils.isEmpty(url)) return;

        stopPlay();

        // Points the field at this row's drawable, so a later stopPlay halts this row's animation.
        animationDrawable = (AnimationDrawable) ivAudioStatus.getDrawable();
        if (null != animationDrawable) animationDrawable.stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            ToastUtils.showShort("正在准备音频，请稍后...");
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtils.d("时长: " + mp.getDuration());
                    mp.start();
                    if (null != animationDrawable) animationDrawable.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d("播放完成");
                    if (null != animationDrawable) animationDrawable.stop();
                }
            });

        } catch (IOException e) {
            // setDataSource failed: after the toast, stopPlay releases the half-set-up player and
            // clears the field.
            e.printStackTrace();
            ToastUtils.showShort("音频加载失败");
            stopPlay();
        }

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Releases the player when the fragment is hidden, so the audio does not keep playing
        // behind another screen.
        stopPlay();
    }

    /**
     * Can be called when nothing has been played yet. MediaPlayer.isPlaying and stop throw
     * IllegalStateException in some player states, so that exception is caught. The player is
     * then released, playing or still preparing, and the field left null.
     */
    private void stopPlay() {
        try {
            if (null != animationDrawable) animationDrawable.stop();
            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // The release sits outside the try, so the player is freed even when isPlaying or stop
        // threw.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Events without a titleBar are ignored entirely. The titleBar is kept so that a later
     * successful delete can reset its right title.
     */
    @Subscribe
    public void onMistakeDelete(MistakeDeleteEvent event) {

        if (null != event && null != event.titleBar) {

            titleBar = event.titleBar;
            boolean isDelete = event.isDelete;

            //若点击删除

            if (isDelete) {

                tvDel.setVisibility(View.VISIBLE);
                isShowCheck = true;
                // Rebinding makes every visible row re-read isShowCheck.
                dataAdapter.notifyDataSetChanged();

            } else {
                //若未点击删除
                tvDel.setVisibility(View.GONE);
                isShowCheck = false;
                dataAdapter.notifyDataSetChanged();
            }

        }


    }

    /**
     * Shows a loading dialog and asks the server to delete the single id. On success it leaves
     * selection mode, and autoRefresh reloads through getData(false), which rebuilds every row
     * unchecked. On failure only the dialog is hidden, so the selection and the delete mode stay
     * as they were.
     */
    private void delMistake(String id) {

        DialogUtils.getInstance().showLoading(getContext());
        NetWorkManager.getRequest()
                .deleteMistakes(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(bindAutoDispose())
                .subscribe(result -> {
                    DialogUtils.getInstance().hideLoading();
                    DialogUtils.getInstance().showTipSuccess(getContext(), "删除成功");

                    // Resets the right title of the title bar that sent the last event.
                    if (null != titleBar) titleBar.setRightTitle("删除");
                    tvDel.setVisibility(View.GONE);
                    isShowCheck = false;

                    refreshLayout.autoRefresh();

                }, throwable -> {
                    DialogUtils.getInstance().hideLoading();
                    handleThrowable(throwable, "删除失败");
                });

    }

    /**
     * MyMistakeFragment_ViewBinding.unbind sets refreshLayout to null, so this check covers a
     * response that arrives after unbinding.
     */
    private void finishGetData() {
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Pairs with the unregister in onDestroy; onMistakeDelete receives events only between the
     * two.
     */
    @Override
    protected void initView(View view) {
        //注册事件
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {

        // Releases a player left over from a playing or finished answer.
        if (null != mediaPlayer) mediaPlayer.release();

        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_mistake;
    }
}
