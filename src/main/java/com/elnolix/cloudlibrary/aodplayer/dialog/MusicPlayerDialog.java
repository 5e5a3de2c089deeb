/*
 * Shows a dialog that drives the app-wide AodPlayer singleton and mirrors its state. initView
 * inflates the layout, sizes the window, restores the saved play mode and attaches
 * mMusicPlayerListener under a cookie. The player then pushes progress, file changes and play
 * states into that listener, which updates the seek bar, times, play icon and album art. Album art
 * comes through Glide for http(s) paths, or from a CommonAsync task on a cached thread pool whose
 * bitmap is posted back through mHandler. Play and pause results are forwarded to an optional
 * CurrentMusicInfoListener, and the play mode is persisted in SharedPreferences.
 */
package com.elnolix.cloudlibrary.aodplayer.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.aodplayer.MP_MusicPlayer;
import com.elnolix.cloudlibrary.aodplayer.api.AodPlayer;
import com.elnolix.cloudlibrary.aodplayer.impl.MediaPlayerImpl;
import com.elnolix.cloudlibrary.aodplayer.util.CommonAsync;
import com.elnolix.cloudlibrary.aodplayer.util.SongUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicPlayerDialog extends Dialog implements View.OnClickListener {

    /**
     * Holds only the newest album-art task; setSingerImage calls destory on the old one before
     * replacing it.
     */
    private CommonAsync mCommonAsync;
    private ImageView iv_music_player_header_image;
    private SeekBar sb_music_player_prg;
    private TextView tv_music_palyer_singer_name;
    private ImageView iv_music_player_playmode;
    private ImageView iv_music_player_pre;
    private ImageView iv_music_player_play;
    private ImageView iv_music_player_next;
    private ImageView iv_music_player_close;
    private ImageView iv_music_player_dismiss;
    private WindowManager mWindowManager;
    /**
     * Cookie returned by attachListener; 0 means not attached, which keeps attach and remove from
     * running twice.
     */
    private long mCookie = 0;
    private TextView tv_music_player_start_time;
    private TextView tv_music_player_end_time;
    private TextView tv_music_player_song_name;
    /**
     * Play mode as shown by the icons: 0 single, 1 list order, 2 random; 1 matches the default
     * read from preferences.
     */
    private int curPlayMode = 1;
    private Context mContext;
    /**
     * Runs the CommonAsync album-art tasks off the calling thread.
     */
    private ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the looper of the thread that builds the dialog; album-art results are posted here
     * before touching views.
     */
    private Handler mHandler = new Handler();
    //刚开始没有
    private String preFilePath;
    private CurrentMusicInfoListener mCurrentMusicInfoListener;
    /**
     * 专辑动画图片旋转对象
     */
    private ObjectAnimator mMusicRotationAnim;
    /**
     * Rotation position saved by closeMusicDialogAnim and restored by startMusicDialogAnim(false)
     * to resume the spin where it stopped.
     */
    private long mCurrentPlayTime;
    private MediaPlayerImpl.MusicPlayerListener mMusicPlayerListener = new MediaPlayerImpl.MusicPlayerListener() {
        @Override
        public void onProgressChanged(String songName, int duration, int currentPostion) {
            // A zero duration skips the update, so the percentage never divides by zero.
            if (duration > 0) {
                // Progress is a 0 to 100 percentage, e.g. 50000 ms of a 200000 ms song gives 25.
                sb_music_player_prg.setProgress(currentPostion * 100 / duration);
                tv_music_player_start_time.setText(formatTime(currentPostion));
                tv_music_player_end_time.setText(formatTime(duration));
            }
        }

        @Override
        public void onPlayFileChanged(String songName, String filePath) {
            AodPlayer aodPlayer = AodPlayer.getInstance();
            // Preview mode hides the mode button and disables previous and next; any other mode
            // restores them.
            if (aodPlayer.isPreviewMode()) {
                iv_music_player_playmode.setVisibility(View.GONE);
                iv_music_player_pre.setEnabled(false);
                iv_music_player_next.setEnabled(false);
            } else {
                iv_music_player_playmode.setVisibility(View.VISIBLE);
                iv_music_player_pre.setEnabled(true);
                iv_music_player_next.setEnabled(true);
            }
            sb_music_player_prg.setProgress(0);
            // The song name comes from the callback, but the thumbnail path is read again from the
            // player.
            getMusicThumbPicAndName(songName, aodPlayer);
            if (mCurrentMusicInfoListener != null) {
                mCurrentMusicInfoListener.thumbResut(filePath);
                // A repeat of the same path reports (2, false); a new path reports (2, true) and
                // becomes the remembered path.
                if (preFilePath != null && preFilePath.equals(filePath)) {//播放当前
                    mCurrentMusicInfoListener.playStatusResult(2, false);
                } else {// 播放下一首
                    mCurrentMusicInfoListener.playStatusResult(2, true);
                    preFilePath = filePath;
                }

            }

        }

        @Override
        public void onPlayStateChanged(int playState) {
            setCtrlBtnState(playState);
            // Re-enables the seek bar and play button that clearView disables.
            sb_music_player_prg.setEnabled(true);
            iv_music_player_play.setEnabled(true);
            // setCtrlBtnState only handles playing and paused. Preparing and stopped also show the
            // play icon here.
            if (playState == MP_MusicPlayer.STATE_PREPARING || playState == MP_MusicPlayer.STATE_STOPPED) {
                iv_music_player_play.setImageResource(R.drawable.ic_music_player_play_default);
            }

        }

        @Override
        public void onMusicFloatingViewClick() {

        }
    };

    public MusicPlayerDialog(@NonNull Context context) {
        // Uses the common_music_dialog theme.
        this(context, R.style.common_music_dialog);

    }

    public MusicPlayerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public MusicPlayerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

        initView();
    }

    /**
     * Finds the views, then updateView sets the play icon and the stored mode, then the player
     * listener is attached; window sizing and the headset listener follow setContentView.
     */
    private void initView() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout viewMediaControl = (RelativeLayout) inflater.inflate(R.layout.music_player_dialog, null);
        sb_music_player_prg = viewMediaControl.findViewById(R.id.sb_music_player_prg);

        iv_music_player_playmode = viewMediaControl.findViewById(R.id.iv_music_player_playmode);
        iv_music_player_pre = viewMediaControl.findViewById(R.id.iv_music_player_pre);
        iv_music_player_play = viewMediaControl.findViewById(R.id.iv_music_player_play);
        iv_music_player_next = viewMediaControl.findViewById(R.id.iv_music_player_next);
        iv_music_player_close = viewMediaControl.findViewById(R.id.iv_music_player_close);
        iv_music_player_dismiss = viewMediaControl.findViewById(R.id.iv_music_player_dismiss);
        iv_music_player_header_image = viewMediaControl.findViewById(R.id.iv_music_player_header_image);

        tv_music_player_start_time = viewMediaControl.findViewById(R.id.tv_music_player_start_time);
        tv_music_player_end_time = viewMediaControl.findViewById(R.id.tv_music_player_end_time);

        tv_music_player_song_name = viewMediaControl.findViewById(R.id.tv_music_player_song_name);
        tv_music_palyer_singer_name = viewMediaControl.findViewById(R.id.tv_music_palyer_singer_name);
        //更新视图
        updateView();
        attachPlayerListener();

        sb_music_player_prg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean isTrack) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getMax() != 0) {
                    // Scales the thumb position to the song's duration in ms. A zero maximum
                    // skips the seek.
                    int i = seekBar.getProgress() * AodPlayer.getInstance().getDuration() / seekBar.getMax();
                    // With progress 50 of max 100 and a 240000 ms song this seeks to 120000 ms.
                    AodPlayer.getInstance().seekTo(i);
                }
            }
        });

        iv_music_player_play.setOnClickListener(this);
        iv_music_player_playmode.setOnClickListener(this);
        iv_music_player_close.setOnClickListener(this);
        iv_music_player_dismiss.setOnClickListener(this);
        iv_music_player_next.setOnClickListener(this);
        iv_music_player_pre.setOnClickListener(this);

        setContentView(viewMediaControl);
        Window dialogWindow = getWindow();

        //设置dialog动画
        dialogWindow.setWindowAnimations(R.style.MusicPlayer_Dialog);

        //设置dialog宽高
        final float scale = mContext.getResources().getDisplayMetrics().density;
        View decorView = dialogWindow.getDecorView();
        // 30 dp of horizontal padding converted to pixels and rounded by the +0.5f, e.g. density
        // 2.0 gives 60 px.
        int paddingLeftPx = (int) (30 * scale + 0.5f);
        decorView.setPadding(paddingLeftPx, 0, paddingLeftPx, 0);
        //    判断获得Dialog的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed height of 382 dp, e.g. 764 px at density 2.0; width fills the screen minus the
        // decor padding.
        int paddingtopPx = (int) (382 * scale + 0.5f);
        lp.height = paddingtopPx;
        lp.gravity = Gravity.CENTER_VERTICAL;

        // 设置dialog的位置和大小
        dialogWindow.setAttributes(lp);

        // A touch outside cancels, just like the dismiss button.
        setCanceledOnTouchOutside(true);
        // Registered on the singleton player, so the most recently built dialog receives headset
        // events. play and pause mirror setPlayPause but skip its STATE_PREPARING check.
        AodPlayer.getInstance().setOnHeadSetEventListener(new AodPlayer.OnHeadSetEventListener() {
            @Override
            public void play() {
                AodPlayer.getInstance().rePlay();
                setCtrlBtnState(MP_MusicPlayer.STATE_PLAYING);
                if (mCurrentMusicInfoListener != null) {
                    mCurrentMusicInfoListener.playStatusResult(2, false);
                }
            }

            @Override
            public void pause() {
                AodPlayer.getInstance().pause();
                setCtrlBtnState(MP_MusicPlayer.STATE_PAUSED);
                if (mCurrentMusicInfoListener != null) {
                    mCurrentMusicInfoListener.playStatusResult(3, false);
                    // As in setPlayPause, the rotation is stopped only when a listener is set.
                    closeMusicDialogAnim();
                }

            }

            @Override
            public void playOrPause() {
                setPlayPause();
            }

            @Override
            public void adjustVolume(boolean raise) {
                // Adjusts the music stream by one step, showing the system volume UI and playing
                // the feedback sound.
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (raise) {
                    // Raise the volume
                    audioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                } else {
                    // Lower the volume
                    audioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                }
            }

            @Override
            public void playNext() {
                // Clears the old song's text and times first; onPlayFileChanged and
                // onProgressChanged fill them in for the new song.
                resetView();
                AodPlayer.getInstance().playNext();
            }

            @Override
            public void playPrevious() {
                resetView();
                AodPlayer.getInstance().playPre();
            }
        });
    }

    /**
     * Shows the loading text and zeroes progress and times while the next song is being fetched.
     */
    public void resetView() {
        tv_music_player_song_name.setText(mContext.getString(R.string.DM_airdisk_loading_music));
        tv_music_palyer_singer_name.setText("");
        sb_music_player_prg.setProgress(0);
        tv_music_player_start_time.setText("00:00");
        tv_music_player_end_time.setText("00:00");
    }


    public void attachPlayerListener() {
        if (mCookie == 0) {
            // Attaches only when no cookie is held, so repeated calls do not register the listener
            // twice.
            mCookie = AodPlayer.getInstance().attachListener(mMusicPlayerListener);
        }

    }

    public void removePlayerListener() {
        // Detaches and clears the cookie so a later attachPlayerListener registers again.
        if (mCookie != 0) {
            AodPlayer.getInstance().removeListener(mCookie);
            mCookie = 0;
        }
    }


    /**
     * Any state other than playing shows the play icon; the saved mode is then pushed to the
     * player and saved again through setPlayMode.
     */
    private void updateView() {
        AodPlayer aodPlayer = AodPlayer.getInstance();
        if (aodPlayer.getIsPlaying()) {
            setCtrlBtnState(MP_MusicPlayer.STATE_PLAYING);
        } else {
            setCtrlBtnState(MP_MusicPlayer.STATE_PAUSED);
        }
        setPlayMode(getPlayModeByMemory());
    }

    private void getMusicThumbPicAndName(String songName, AodPlayer aodPlayer) {
        String filePath = aodPlayer.getCurPlayPath();
        // A null path leaves name and art untouched.
        if (filePath != null) {
            tv_music_player_song_name.setText(songName);
            tv_music_palyer_singer_name.setText("");
            if (!filePath.startsWith("file://")) {
                if (filePath.contains("/downloadService/download/") && filePath.contains("&type=0")) {
                    // replace changes every "type=0" in the string, not only the one in "&type=0".
                    filePath = filePath.replace("type=0", "type=1");
                } else {
                    filePath += "&THUMBNAIL=small";
                }
            }
            setSingerImage(filePath);
        }
    }

    private void setSingerImage(String filePath) {
        if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
            RequestOptions options;
            // The request rounds corners by 50 px, then setResource wraps the result again in a
            // RoundedBitmapDrawable with radius 23.
            options = RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop();
            // The application context ties the Glide request to the app rather than to the
            // dialog's context.
            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(filePath)
                    .error(R.drawable.music_default)
                    .placeholder(R.drawable.music_default)
                    .apply(options)
                    .into(new BitmapImageViewTarget(iv_music_player_header_image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(23);
                            iv_music_player_header_image.setImageDrawable(circularBitmapDrawable);
                        }
                    });

        } else {
            CommonAsync.Runnable task = new CommonAsync.Runnable() {
                @Override
                public void stop() {
                }

                @Override
                public Object run() {
                    return SongUtil.createAlbumArt(mContext, filePath);
                }
            };
            CommonAsync.CommonAsyncListener listener = new CommonAsync.CommonAsyncListener() {
                @Override
                public void onResult(Object object) {
                    // A null or non-Bitmap result leaves the current image, placeholder or error
                    // drawable in place.
                    if (null != object && object instanceof Bitmap) {
                        // View and Glide work is moved onto the handler's thread.
                        mHandler.post(() -> {
                            Bitmap bitmap = (Bitmap) object;
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            // The bitmap is encoded as PNG so Glide can load it from a byte array;
                            // PNG is lossless, so the quality of 100 is ignored.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            byte[] mbyte = os.toByteArray();

                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(mbyte)
                                    .placeholder(R.drawable.music_default)
                                    .error(R.drawable.music_default)
                                    .into(new BitmapImageViewTarget(iv_music_player_header_image) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                            circularBitmapDrawable.setCornerRadius(23);
                                            iv_music_player_header_image.setImageDrawable(circularBitmapDrawable);
                                        }
                                    });
                        });
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onDestory() {

                }
            };

            // The previous task is destroyed before a new one starts, so at most one reference is
            // kept.
            if (mCommonAsync != null) {
                mCommonAsync.destory();
            }
            mCommonAsync = new CommonAsync(task, listener);
            mCommonAsync.executeOnExecutor(FULL_TASK_EXECUTOR);
        }
    }

    /**
     * Shows the given path as the title, blanks the times and disables seek bar and play button
     * until onPlayStateChanged turns them back on.
     */
    public void clearView(String filePath) {
        tv_music_player_start_time.setText("");
        tv_music_player_end_time.setText("");
        sb_music_player_prg.setProgress(0);
        tv_music_player_song_name.setText(filePath);
        tv_music_palyer_singer_name.setText("");
        sb_music_player_prg.setEnabled(false);
        iv_music_player_play.setEnabled(false);
    }

    /**
     * Only paused and playing change the icon; other states leave it as it is.
     */
    private void setCtrlBtnState(int playState) {
        if (playState == MP_MusicPlayer.STATE_PAUSED) {
            iv_music_player_play.setImageResource(R.drawable.ic_music_player_play_default);
        } else if (playState == MP_MusicPlayer.STATE_PLAYING) {
            iv_music_player_play.setImageResource(R.drawable.music_player_stop_default);
        }
    }


    /**
     * Converts milliseconds to mm:ss, or hh:mm:ss from one hour up, e.g. 65000 gives "01:05" and
     * 3725000 gives 3725 s, 62 min, 1 h, so "01:02:05".
     */
    private static String formatTime(int pos) {
        int totalSeconds = pos / 1000;
        int min = totalSeconds / 60;
        int hours = min / 60;

        int seconds = totalSeconds % 60;
        int minutes = min % 60;

        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
    }

    /**
     * Cycles list order (1) to single (0) to random (2) and back to 1, toasting and showing the
     * new mode; an unknown value falls back to 1 with no toast or icon change. The result is sent
     * to the player and saved.
     */
    private void selectPlayMode() {
        switch (curPlayMode) {
            case 0:
                ToastUtil.showSuccessToast(mContext, R.string.DL_Play_Random);
                curPlayMode = 2;
                iv_music_player_playmode.setImageResource(R.drawable.ic_music_player_random_default);
                break;
            case 1:
                ToastUtil.showSuccessToast(mContext, R.string.DL_Play_Single);
                curPlayMode = 0;
                iv_music_player_playmode.setImageResource(R.drawable.ic_music_player_single_default);
                break;
            case 2:
                ToastUtil.showSuccessToast(mContext, R.string.DL_Play_List);
                curPlayMode = 1;
                iv_music_player_playmode.setImageResource(R.drawable.music_player_order_default);
                break;
            default:
                curPlayMode = 1;
                break;
        }
        //设置播放器的播放模式
        AodPlayer.getInstance().setPlayMode(curPlayMode);
        //保存到本地文件
        savePlayModeToMemory(curPlayMode);
    }

    /**
     * Sets the icon for 0, 1 or 2; any other value keeps the icon but is still stored, sent to the
     * player and saved.
     */
    private void setPlayMode(int playMode) {
        switch (playMode) {
            case 0:
                iv_music_player_playmode.setImageResource(R.drawable.ic_music_player_single_default);
                break;
            case 1:
                iv_music_player_playmode.setImageResource(R.drawable.music_player_order_default);
                break;
            case 2:
                iv_music_player_playmode.setImageResource(R.drawable.ic_music_player_random_default);
                break;
        }
        //设置模式
        curPlayMode = playMode;
        //设置播放器的播放模式
        AodPlayer.getInstance().setPlayMode(curPlayMode);
        //保存到本地文件
        savePlayModeToMemory(curPlayMode);
    }

    @Override
    public void onClick(View view) {
        // Dispatches all six control buttons by view id.
        int i = view.getId();
        if (i == R.id.iv_music_player_playmode) {
            selectPlayMode();
        } else if (i == R.id.iv_music_player_close) {
            // Dismisses first, then stops playback. The dismiss button only hides the dialog and
            // leaves the music playing: it cancels, so the home's cancel listener shows the
            // floating button again.
            this.dismiss();
            AodPlayer.getInstance().stop();
        } else if (i == R.id.iv_music_player_dismiss) {
            this.cancel();
        } else if (i == R.id.iv_music_player_next) {
            resetView();
            AodPlayer.getInstance().playNext();
        } else if (i == R.id.iv_music_player_pre) {
            resetView();
            AodPlayer.getInstance().playPre();
        } else if (i == R.id.iv_music_player_play) {
            setPlayPause();
        }

    }

    /**
     * Package-private and also used by the headset playOrPause. While playing it pauses, shows the
     * play icon, reports 3 and stops the rotation; otherwise it replays, shows the stop icon and
     * reports 2.
     */
    void setPlayPause() {
        if (AodPlayer.getInstance().getIsPlaying()) {
            AodPlayer.getInstance().pause();
            setCtrlBtnState(MP_MusicPlayer.STATE_PAUSED);
            if (mCurrentMusicInfoListener != null) {
                mCurrentMusicInfoListener.playStatusResult(3, false);
                closeMusicDialogAnim();
            }
        } else {
            int playState = AodPlayer.getInstance().getPlayState();
            // While preparing the tap is ignored and nothing is replayed.
            if (playState == MP_MusicPlayer.STATE_PREPARING) {
                return;
            }
            AodPlayer.getInstance().rePlay();
            setCtrlBtnState(MP_MusicPlayer.STATE_PLAYING);
            if (mCurrentMusicInfoListener != null) {
                mCurrentMusicInfoListener.playStatusResult(2, false);
            }
        }
    }

    private void savePlayModeToMemory(int playMode) {
        // commit writes synchronously, so the mode is on disk before the call returns.
        mContext.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY, playMode).commit();
    }

    private int getPlayModeByMemory() {
        // Falls back to 1, list order, when no mode has been saved.
        return mContext.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE).getInt(KEY, 1);
    }

    /////MusicPlayerDialogKey
    private String PREFERENCE_NAME = "com_airdiskpro_music_dialog";
    private String KEY = "play_mode";

    /**
     * Callback for the screen hosting the dialog: thumbResut gets the raw path from
     * onPlayFileChanged, and playStatusResult gets 2 after a file change or replay and 3 after a
     * pause.
     */
    public interface CurrentMusicInfoListener {

        void thumbResut(String filePath);

        /**
         * isDifferent is true only when a file change brings a path other than the last one
         * remembered.
         */
        void playStatusResult(int msgWhat, boolean isDifferent);
    }

    /**
     * May be null; every call site checks before using it.
     */
    public void setCurrentMusicInfoListener(CurrentMusicInfoListener l) {
        this.mCurrentMusicInfoListener = l;
    }

    /**
     * 开启音乐播放时候的动画
     *
     * @param isReset true代表重新从0开始，false接上次执行的中断点
     */
    private void startMusicDialogAnim(boolean isReset) {
        if (mMusicRotationAnim == null) {
            mMusicRotationAnim = ObjectAnimator.ofFloat(iv_music_player_header_image, "rotation", 0f, 360f);
            mMusicRotationAnim.setDuration(10000);//执行一圈10s
            mMusicRotationAnim.setRepeatCount(ObjectAnimator.INFINITE);
            mMusicRotationAnim.setInterpolator(new LinearInterpolator());
        } else {
            mMusicRotationAnim.cancel();
        }
        if (isReset) {
            mMusicRotationAnim.setCurrentPlayTime(0);
        } else {
            mMusicRotationAnim.setCurrentPlayTime(mCurrentPlayTime);
        }
        mMusicRotationAnim.start();
    }

    /**
     * 关闭记录信息，代表暂停点
     */
    private void closeMusicDialogAnim() {
        // Saves the position only while the animation is started, so a second call does not
        // overwrite the pause point with a stale value.
        if (null != mMusicRotationAnim && mMusicRotationAnim.isStarted()) {
            mCurrentPlayTime = mMusicRotationAnim.getCurrentPlayTime();//暂停
            mMusicRotationAnim.cancel();//取消动画
        }
    }
}
