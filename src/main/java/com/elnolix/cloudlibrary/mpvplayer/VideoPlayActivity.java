package com.elnolix.cloudlibrary.mpvplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.google.gson.JsonObject;
import com.permissionx.guolindev.callback.RequestCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.CloudSdk;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.databinding.PlayerBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.mpvplayer.db.PlayRecordBean;
import com.elnolix.cloudlibrary.mpvplayer.db.VlcPlayRecordDB;
import com.elnolix.cloudlibrary.mpvplayer.subtitle.Caption;
import com.elnolix.cloudlibrary.mpvplayer.subtitle.ChooseSrtBean;
import com.elnolix.cloudlibrary.mpvplayer.subtitle.SubtitleTool;
import com.elnolix.cloudlibrary.mpvplayer.subtitle.TimedTextObject;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionFilesResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileBitRateResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.FileResponse;
import com.elnolix.cloudlibrary.network.beans.hdmi.StatusBooleanResponse;
import com.elnolix.cloudlibrary.network.beans.hdmi.VideoCastInfoResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.task.DeleteTask;
import com.elnolix.cloudlibrary.task.ShareTask;
import com.elnolix.cloudlibrary.ui.imageload.MyGlideUrl;
import com.elnolix.cloudlibrary.ui.imageload.ThumbSize;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.PermissionUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.tutk.IOTC.P2PInitTask;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import is.xyz.mpv.MPVLib;
import is.xyz.mpv.MPVView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Two callback sources feed this activity: TouchGestures reports drags and taps through
 * onPropertyChange, and MPVLib reports property changes and events through the eventProperty and
 * event overloads, which forward their work to the main looper before any view is changed.
 */
public class VideoPlayActivity extends AppCompatActivity implements TouchGesturesObserver, MPVLib.EventObserver {
    /**
     * Intent extra key for the parcelable DMFile list; getData reads it back into mFiles, and
     * every start method writes it.
     */
    public static final String PLAY_EXTRA_ITEMS = "video_items";
    /**
     * Intent extra key for the index of the file to open; getData falls back to 0 when it is
     * absent.
     */
    public static final String PLAY_EXTRA_OPENED_POSITION = "opened_position";
    public static final String PLAY_FROM_ENCRYPTION = "from_encryption";
    public static final String PLAY_SIMPLE_CONSUME = "simole_consume";
    /**
     * Aspect-ratio threshold used by updateOrientation: a video whose width/height ratio lies
     * strictly between 1/1.2 (about 0.833) and 1.2 counts as near square and leaves the
     * orientation unspecified. For example 16:9 gives 1.78, above 1.2, so landscape is requested;
     * 9:16 gives 0.5625, below 0.833, so portrait is requested.
     */
    private static final float ASPECT_RATIO_MIN = 1.2F;
    /**
     * Runs the control fade, lock-button fade and gesture-text hide runnables; kept apart from
     * eventUiHandler because onPause clears every pending message on that one, and the fade timers
     * must survive that.
     */
    private Handler fadeHandler = new Handler(Looper.getMainLooper());
    /**
     * Main-looper handler for posted mpv callback work; onPause calls
     * removeCallbacksAndMessages(null) on it so queued UI updates from mpv are dropped once the
     * activity leaves the foreground.
     */
    private Handler eventUiHandler = new Handler(Looper.getMainLooper());
    private PlayerBinding binding;
    /**
     * Starts true so the first onResume skips its refresh path; onPause sets it false, and the mpv
     * callback overloads stop posting UI work while it is false, leaving onResume to resync
     * everything through refreshUi.
     */
    private boolean activityIsForeground = true;
    /**
     * True while the user drags the playback seek bar; during that time updatePlaybackPos leaves
     * the thumb alone and updatePlaybackDuration leaves the max alone, so incoming time-pos
     * updates do not fight the finger.
     */
    private boolean userIsOperatingSeekbar = false;
    /**
     * Makes startLoading and stopLoading idempotent, so repeated calls neither restart the
     * rotation animation nor hide an already hidden spinner.
     */
    private boolean mIsLoading;
    private TouchGestures gestures;
    /**
     * Playlist taken from the intent; the current index into it is mPositionInPlaylist, and both
     * are read by playback, the more popup, sharing, subtitle lookup and HDMI casting.
     */
    private List<DMFile> mFiles;
    private int mPositionInPlaylist;
    /**
     * Last URL handed to mpv; replaying in single-loop mode, resuming from the stopped state and
     * the smooth/original rate switch all reuse it, the rate switch by rewriting its final
     * character.
     */
    private String mPlayPath;
    /**
     * Cache of playback state filled by the String and long eventProperty overloads even while in
     * the background; gesture seeking and refreshUi read position, duration and pause from it
     * instead of querying mpv.
     */
    private MpvUtils.PlaybackStateCache psc = new MpvUtils.PlaybackStateCache();
    /**
     * Each entry is sent to mpv with MPVLib.command when event 6 arrives, just before
     * playbackHasStarted is set.
     */
    private ArrayList<String[]> onloadCommands = new ArrayList<String[]>();
    /**
     * Set when event 6 arrives; event 11 only triggers the play-mode handling after this is true.
     */
    private boolean playbackHasStarted;
    protected LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider(this);
    /**
     * The field default is replaced in onCreate by the stored preference "video_play_mode", which
     * itself defaults to 0; the value is written back whenever the more popup is dismissed.
     */
    private int mPlayMode = 3;//0:自动播放,1:列表循环,2:单集循环，3:停止
    /**
     * Set when playback reached the end in stop mode or after the last file in auto mode; while
     * true, a seek-bar drag does not seek live and the play button and seek-bar release call
     * startPlay on mPlayPath again. The next updatePlaybackPos clears it.
     */
    private boolean mStopWhenModePause;//为true时候强行停止
    /**
     * Mirrors the device's cast play status from the one-second poll; the cast play button pauses
     * when it is true and resumes otherwise.
     */
    private boolean isHdmiPlaying;
    /**
     * Cast mute state; set to true at the start of each cast request and then replaced by the
     * device's answer in getHdmiMuteStatus or by a successful setHdmiMute.
     */
    private boolean hdmiMuteOn;
    /**
     * Cast playlist index, independent of mPositionInPlaylist so stepping through cast files does
     * not change the locally playing file; it starts from the local index when casting is chosen.
     */
    private int mHdmiCastPosition;//当前hdmi投屏的position
    /**
     * One-second poll of cast info; startHdmiTimer replaces it, and quitHdmiCast and onDestroy
     * dispose it.
     */
    private Disposable mHdmiTimer;
    /**
     * Set by setHdmiCastMode; hdmiVideoCast switches the UI into cast mode and fetches the mute
     * status only while it is false, so stepping between cast files does not repeat that work.
     */
    private boolean isCasting;//是否正在投屏
    /**
     * Whether the server reported a smooth variant for the current U-disk file; startPlay resets
     * it before each query so the more popup hides the smooth choice until an answer arrives.
     */
    private boolean hazSmoothRate;//是否有smooth
    /**
     * Which rate the user is on; the more popup colours the matching choice red from it.
     */
    private boolean selectSmoothRate;//是否选择smoothRate
    // libmpv options
    private boolean statsFPS = false;
    private int statsLuaMode = 0;

    private String backgroundPlayMode = "";
    private String noUIPauseMode = "";
    private boolean shouldSavePosition = false;

    /**
     * With the value "device", updateOrientation clears the requested orientation on the first
     * call and returns early on all later calls, so aspect-based rotation from video-params only
     * happens when the value is "auto".
     */
    private String autoRotationMode = "device";
    /**
     * When true, onConfigurationChanged sets the bottom and side margins of the control bar to
     * zero; when false it uses 60 dp at the bottom and 60 dp (landscape) or 24 dp (portrait) at
     * the sides.
     */
    private boolean controlsAtBottom = true;
    private boolean ignoreAudioFocus = false;
    /**
     * Chooses the seek-gesture style: true pauses during the drag and sets the exact time position
     * on every move, false sends a keyframe-aligned absolute seek command instead.
     */
    private boolean smoothSeekGesture = true;

    // other stuff
    private ImageButton ib_toogle;
    /**
     * Content view of the subtitle popup, inflated once in showSubtitlePop and searched by
     * initPopView; every subtitle widget below comes from it and stays null until the popup is
     * first opened.
     */
    private View popView;
    private LinearLayout llyt_vod_pop_sub_srt_position;
    private LinearLayout llyt_vod_pop_sub_srt_size;
    private PopupWindow subtitlePopupWindow;
    private SeekBar vod_player_srt_seekbar;
    private ListView lv_pop_srt_choose;
    private TextView tv_size_small;
    private TextView tv_size_large;
    private ProgressBar pb_srt_loading;
    private TextView emptyTextView;
    private ChooseSrtAdapter mChooseSrtAdapter;
    private PopupWindow morePop;
    /**
     * Gesture baseline in seconds, read from psc at PropertyChange.Init; Seek adds the drag offset
     * to this instead of the live position so the offset does not compound.
     */
    private int initialSeek = 0;
    /**
     * Window brightness at gesture start in the range 0 to 1; a negative window value is clamped
     * to 0 at Init.
     */
    private float initialBright = 0.f;
    /**
     * Music-stream volume at gesture start; Volume adds a fraction of maxVolume to it.
     */
    private int initialVolume = 0;
    private int maxVolume = 0;
    /**
     * Seek gesture pause state: 0 means not yet decided for this gesture, 1 means the gesture
     * paused playback and Finalize must resume it, 2 means playback was already paused and stays
     * paused.
     */
    private int pausedForSeek = 0;

    private AudioManager audioManager;
    /**
     * Armed on ACTION_DOWN and disarmed by PropertyChange.Init, so a plain tap toggles the
     * controls on ACTION_UP while a recognised drag gesture does not.
     */
    private boolean mightWantToToggleControls;
    /**
     * True only between the start of the controls fade and its end or cancel; dispatchTouchEvent
     * and toggleControls treat a running fade as if the controls were hidden.
     */
    public boolean hasStarted = false;
    /**
     * While true, touches on the player skip gesture handling, controls cannot be shown, and taps
     * only bring back the lock button.
     */
    private boolean lockedUI = false;

    /**
     * Subtitle on/off state; volatile because the toggle click reads it again on a worker thread
     * to decide which record to store.
     */
    private volatile boolean toogle_on = false;
    /**
     * Backing list of ChooseSrtAdapter; startOpenSrtTask replaces its content and closeSrt clears
     * it.
     */
    private List<ChooseSrtBean> mData = new ArrayList<>();
    /**
     * Parsed captions of the chosen subtitle; updateTimedText reads them on every position update,
     * and null means no subtitle text is drawn.
     */
    private TimedTextObject srts = null;
    /**
     * Current subtitle text size in sp, stepped by one within SRT_MIN_SIZE and SRT_MAX_SIZE.
     */
    private int srtDefaultSizeSp = 18;
    /**
     * Holds the subtitle scan and parse subscriptions so onDestroy can dispose them; each one
     * removes itself when it finishes.
     */
    public CompositeDisposable mCompositeSubscription = new CompositeDisposable();
    /**
     * Active subtitle-file scan; openSrt returns early while it is not disposed so a second toggle
     * does not start a parallel scan.
     */
    private Disposable openSrtSubscription;
    private Disposable parseSubtitleSubscription;

    /**
     * Listener attached to the controls fade. showControls cancels the animators, which fires
     * onAnimationCancel before onAnimationEnd; clearing hasStarted there means the end callback
     * then sees false and leaves the controls visible. Only a fade that runs to completion reaches
     * hideControls.
     */
    final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            hasStarted = true;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            hasStarted = false;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if(hasStarted)
                hideControls();
            hasStarted = false;
        }
    };

    /**
     * Delay in milliseconds before visible controls, or the lock button in locked mode, begin to
     * fade.
     */
    private static final int CONTROLS_DISPLAY_TIMEOUT = 5000;
    /**
     * Length in milliseconds of each fade-to-transparent animation.
     */
    private static final int CONTROLS_FADE_DURATION = 500;
    /**
     * Legacy system-UI flags applied to popup content views so navigation stays hidden and the
     * layout does not jump while a popup is shown.
     */
    private static final int FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    /**
     * Fades the lock button, orientation button, top bar and bottom controls together; the shared
     * listener is attached to the bottom controls only, so hideControls runs once when that fade
     * completes.
     */
    private Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            binding.lockOverlayButton.animate().alpha(0f).setDuration(CONTROLS_FADE_DURATION);
            binding.oritationOverlayButton.animate().alpha(0f).setDuration(CONTROLS_FADE_DURATION);
            binding.topControls.animate().alpha(0f).setDuration(CONTROLS_FADE_DURATION);
            binding.controls.animate().alpha(0f).setDuration(CONTROLS_FADE_DURATION)
                    .setListener(listener);
        }
    };

    /**
     * Fade used while the UI is locked: it only affects the lock button, and its own listener sets
     * that button GONE at the end instead of hiding the whole overlay.
     */
    private Runnable fadeLockButtonRunnable = new Runnable() {
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.lockOverlayButton.setVisibility(View.GONE);
            }
        };

        @Override
        public void run() {
            binding.lockOverlayButton.animate().alpha(0f).setDuration(CONTROLS_FADE_DURATION)
                    .setListener(listener);
        }
    };

    /**
     * Hides the gesture text; fadeGestureText schedules it 500 ms after the last fixed-step seek.
     */
    private Runnable hideGestureTextRunnable = new Runnable() {
        @Override
        public void run() {
            binding.gestureTextView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The binding must exist before anything below, since showControls, initListeners and
        // onConfigurationChanged all reach views through it.
        binding = PlayerBinding.inflate(LayoutInflater.from(this));
        View view = binding.getRoot();
        setContentView(view);
        showControls();
        initListeners();
        // Gestures must be created before the direct onConfigurationChanged call below, which
        // passes the real display size to them.
        gestures = new TouchGestures(this);
        gestures.syncSettings();
        // Called directly to apply the starting display metrics and control margins; morePop,
        // subtitlePopupWindow and srts are still null here, so its popup and subtitle branches do
        // nothing.
        onConfigurationChanged(getResources().getConfiguration());

        // Draws edge to edge; the insets listener set in initListeners then pushes the outside
        // container away from tappable system areas.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if(controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        // Initial call: with the default rotation mode it only clears any requested orientation.
        updateOrientation(true);

        // mpv must be initialised with the app files directory before the observer is added and
        // before getData can reach playFile, which can happen synchronously for network files.
        binding.player.initialize(getApplicationContext().getFilesDir().getPath());
        binding.player.addObserver(this);
        // The spinner stays until the first time-pos update or event 8 calls stopLoading.
        startLoading();
        getData();
        // Progress is in whole seconds, because updatePlaybackDuration sets the max from the
        // duration and updatePlaybackPos sets the progress from the position.
        binding.playbackSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes from updatePlaybackPos come through here too and
                // must not be turned back into seeks.
                if (!fromUser) return;
                // In the stopped state nothing is loaded to seek in, so the seek waits until the
                // thumb is released.
                if(!mStopWhenModePause) {
                    binding.player.setTimePos(progress);
                    updatePlaybackPos(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userIsOperatingSeekbar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userIsOperatingSeekbar = false;
                // Restarts the stopped file and then seeks to the released position; setTimePos is
                // issued right after playFile is requested, before any new time-pos event.
                if(mStopWhenModePause) {
                    startPlay(mPlayPath);
                    binding.player.setTimePos(seekBar.getProgress());
                    updatePlaybackPos(seekBar.getProgress());
                }
            }
        });

        // Returning false while locked leaves the touch unconsumed, so dispatchTouchEvent's locked
        // branch can show the unlock button.
        binding.player.setOnTouchListener((v, e) -> lockedUI ? false : gestures.onTouchEvent(e));

        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Makes the hardware volume keys adjust the music stream, the same stream the volume
        // gesture and the popup seek bar change.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Upper bound for the volume gesture and the more popup volume seek bar; Volume gestures
        // do nothing when it is 0.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Replaces the field default; missing preference gives mode 0.
        mPlayMode = sharedPrefs.getInt("video_play_mode", 0);
    }

    private void startLoading() {
        // Called again from startPlay on every new file; the flag check below keeps the animation
        // from being restarted while already loading.
        System.out.println("vvv mIsLoading: "+mIsLoading);
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // One infinite 1.5 s rotation about the icon centre with deceleration, restarting from 0
        // degrees each turn.
        AnimationSet set = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        set.addAnimation(rotateAnimation);

        binding.includeLoading.layoutLoading.setVisibility(View.VISIBLE);
        binding.includeLoading.ivLoading.startAnimation(set);
    }

    private void stopLoading() {
        if (!mIsLoading) {
            return;
        }
        mIsLoading = false;
        // INVISIBLE rather than GONE keeps the loading layout's space reserved.
        binding.includeLoading.layoutLoading.setVisibility(View.INVISIBLE);
        binding.includeLoading.ivLoading.clearAnimation();
    }

    private void getData() {
        // Picks the opened file from the intent and chooses one of three ways to resolve it: a
        // network file is played from its path directly; a non-local file on a device with the net
        // v1 API first has public URLs fetched for the whole playlist; everything else is resolved
        // through getFullPath alone.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (intent.hasExtra(PLAY_EXTRA_ITEMS)){
                mFiles = bundle.getParcelableArrayList(PLAY_EXTRA_ITEMS);
            }
            System.out.println("vvv files:"+mFiles.size());
            // Missing position extra means the first file; start methods only write it when the
            // position is not -1.
            mPositionInPlaylist = intent.getIntExtra(PLAY_EXTRA_OPENED_POSITION, 0);
        }

        if (mFiles.get(mPositionInPlaylist).mLocation == DMFile.LOCATION_NET) {
            Uri uri = Uri.parse(mFiles.get(mPositionInPlaylist).mPath);
            if (uri == null) {
                finish();
                return;
            }
            startPlay(uri.toString());
        }else if (mFiles.get(mPositionInPlaylist).mLocation != DMFile.LOCATION_LOCAL && DeviceSupportFetcher.isSupportNetApiV1()) {
            List<String> paths = new ArrayList<>();
            for (DMFile file : mFiles) {
                paths.add(file.getPath());
            }
            // The request needs the account access key; without user info or key the player closes
            // immediately.
            if (DMCSDK.getInstance().getCloudUserInfo() == null || DMCSDK.getInstance().getCloudUserInfo().getAk() == null) {
                finish();
                return;
            }
            HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance()
                    .switchUrlToPublic(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), paths)
                    .flatMap(new Function<JsonObject, ObservableSource<List<DMFile>>>() {
                        @Override
                        public ObservableSource<List<DMFile>> apply(@NonNull JsonObject jsonObject) {
                            // paths was built from mFiles in the same order, so index i names the
                            // same file in both; each public URI is looked up in data.pathMap by
                            // the file's own path.
                            for (int i = 0; i < paths.size(); i++) {
                                String publicNetUri = jsonObject.get("data").getAsJsonObject().get("pathMap").getAsJsonObject().get(mFiles.get(i).getPath()).getAsString();
                                mFiles.get(i).setPublicNetUri(publicNetUri);
                            }
                            return Observable.just(mFiles);
                        }
                    })
                    .flatMap(new Function<List<DMFile>, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(@NonNull List<DMFile> files) {
                            // The second flatMap still runs on the io scheduler, so getFullPath's
                            // possible blocking request does not touch the main thread.
                            return getFullPath(files.get(mPositionInPlaylist));
                        }
                    })
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull String s) {
                            Uri uri = Uri.parse(s);
                            if (uri == null) {
                                finish();
                            }
                            startPlay(uri.toString());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // On failure only the spinner is hidden and nothing is played.
                            stopLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            getFullPath(mFiles.get(mPositionInPlaylist))
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onNext(@NonNull String encodedUri) {
                            Uri uri = Uri.parse(encodedUri);
                            if (uri == null) {
                                finish();
                            }
                            startPlay(uri.toString());
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }
                    });
        }
    }

    private void startPlay(String url) {
        // Shows the spinner and clears both rate flags before any answer, so the more popup offers
        // only the original rate until the bit-rate query succeeds.
        startLoading();
        hazSmoothRate = false;
        selectSmoothRate = false;

        // Only U-disk files are asked about a smooth variant; other locations go straight to mpv
        // with the given URL.
        if (mFiles.get(mPositionInPlaylist).mLocation == DMFile.LOCATION_UDISK) {
            HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance()
                    .getFileBiteRate(DMCSDK.getInstance().getCloudUserInfo().getAk(), DMCSDK.getInstance().getConnectingDevice().getUuid(), mFiles.get(mPositionInPlaylist).mPath)
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FileBitRateResponse>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull FileBitRateResponse bitRateResponse) {
                            if ( bitRateResponse!= null && bitRateResponse.getError_code() == 0) {
                                // A positive is_smooth marks a smooth variant; when one exists it
                                // is also selected by default.
                                hazSmoothRate = bitRateResponse.getData().getIs_smooth() > 0;
                                selectSmoothRate = hazSmoothRate;
                            }
                            if (hazSmoothRate) {
                                String smoothUrl = url;
                                // The type value is taken to be the final single character of the
                                // URL. Example: a URL ending in "&type=0", as getFullPath builds
                                // for public URIs, becomes one ending in "&type=4"; a URL without
                                // the parameter gets "&type=4" appended.
                                if (smoothUrl.contains("&type=")) {
                                    smoothUrl = smoothUrl.substring(0, smoothUrl.length() - 1) + "4";
                                } else {
                                    smoothUrl = smoothUrl + "&type=4";
                                }
                                startMediaPlay(smoothUrl);
                            } else {
                                startMediaPlay(url);
                            }
                        }
                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed bit-rate query falls back to the unchanged URL, so playback
                            // still starts.
                            startMediaPlay(url);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            startMediaPlay(url);
        }
    }

    private void startMediaPlay(String url) {
        System.out.println("xxx startPlay:" + url);
        // Stored before playback so single-loop replay, resume from the stopped state and the rate
        // switch reuse exactly this URL.
        mPlayPath = url;
        binding.player.playFile(url);
    }

    /**
     * Emits one URL for the file on subscription and does not complete; callers that collect
     * results use take(1). On LAN or P2P: network files use their path, U-disk files prefer a
     * native local copy as a file URL, then an efs consume URL or host plus mUri, and other files
     * become file URLs of their path. Off LAN: a native local copy wins, then efs files use a
     * public or consume URL, and other files use the stored public URI with type 0 when the net v1
     * API exists, else an empty string.
     */
    public Observable<String> getFullPath(DMFile file) {
        return Observable.create(emitter -> {
            // LAN or a live P2P session lets the player reach the device host directly; otherwise
            // only local copies and public URLs are usable.
            if (DMCSDK.getInstance().isDeviceLan() || P2PInitTask.getInstance().isP2PConnected()) {
                if (file.mLocation == DMFile.LOCATION_NET) {
                    emitter.onNext(file.mPath);
                } else if (file.mLocation == DMFile.LOCATION_UDISK) {
                    // A non-empty native path means the file is available on this phone, which
                    // beats any remote address.
                    String localPath = DMNativeAPIs.getInstance().nativeGetLocalPathByRemotePath(file.getPath());
                    if (TextUtils.isEmpty(localPath)) {
                        if (file.getPath().contains("efs/")) {
                            // Encrypted-folder files are fetched through the efs consume endpoint,
                            // with the file path URI-encoded and the SDK source token appended as
                            // the kid parameter.
                            emitter.onNext("http://" + ServerProperty.getHost() + "/cloud/v1/efs/file?opt=consume&path=" + Kits.Encode.encodeUri(file.mPath) + "&kid=" + DMCSDK.getInstance().getSrcToken());
                        } else {
                            emitter.onNext("http://" + ServerProperty.getHost() + file.mUri);
                        }
                    } else {
                        emitter.onNext("file://" + new File(localPath).getPath());
                    }
                } else {
                    emitter.onNext("file://" + file.mPath);
                }
            } else {
                String localPath = DMNativeAPIs.getInstance().nativeGetLocalPathByRemotePath(file.getPath());
                if (TextUtils.isEmpty(localPath)) {
                    if (file.getPath().contains("efs/")) {
                        if (DeviceSupportFetcher.isSupportEfsPublicConsume()) {
                            // getData fills the public URI only with the net API, and openSrt's
                            // subtitle files never have it; such a file asks for it here.
                            if (TextUtils.isEmpty(file.publicNetUri)) {
                                List<String> paths = new ArrayList<>();
                                paths.add(file.getPath());
                                // blockingFirst waits for the request on the subscribing thread;
                                // every caller subscribes on Schedulers.io, and subscribing this
                                // observable on the main thread would block the UI for the
                                // request.
                                JsonObject jsonObject = HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance()
                                        .switchUrlToPublic(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                                                DMCSDK.getInstance().getConnectingDevice().getUuid(), paths).blockingFirst();
                                file.setPublicNetUri(jsonObject.get("data").getAsJsonObject().get("pathMap").getAsJsonObject().get(file.getPath()).getAsString());
                            }
                            emitter.onNext(file.publicNetUri);
                        }else {
                            emitter.onNext("http://" + ServerProperty.getHost() + "/cloud/v1/efs/file?opt=consume&path=" + Kits.Encode.encodeUri(file.mPath) + "&kid=" + DMCSDK.getInstance().getSrcToken());
                        }
                    } else {
                        if (DeviceSupportFetcher.isSupportNetApiV1()) {
                            System.out.println("ppp checkDeviceConnect:" + file.getPublicNetUri());
                            // Type 0 is appended so the last character is the rate digit that
                            // startPlay and the more popup rewrite to 4 or 0.
                            emitter.onNext(file.getPublicNetUri() + "&type=0");
                        } else {
                            emitter.onNext("");
                        }
                    }
                } else {
                    emitter.onNext("file://" + new File(localPath).getPath());
                }
            }
        });
    }

    private void updateOrientation(boolean isInitial) {
        // Fixed modes only act on the initial call; later calls from video-params return here and
        // leave the orientation alone.
        if (!autoRotationMode.equals("auto")) {
            if (!isInitial)
                return;

            switch (autoRotationMode) {
                case "landscape":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    // falls through
                case "portrait":
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Skipped when getVid returns -1, the same value trackSwitchNotification treats as a track
        // being off; a null aspect is treated as 0, which also leaves the orientation unspecified.
        if (!isInitial && binding.player.getVid() != -1) {
            // portrait video on landscape device and vice versa, in respect to predefined threshold
            Double videoAspect = binding.player.getVideoAspect() != null
                    ? binding.player.getVideoAspect() : Double.valueOf(0.0);
            XLog.d("mpvElnolix", "auto rotation: aspect ratio = " + videoAspect);
            // Only clearly wide or clearly tall videos force a direction. Example: 4:3 gives
            // 1.333, outside the 0.833 to 1.2 band and above 1, so sensor landscape; an aspect of
            // 1.1 falls inside the band and releases the orientation.
            if (videoAspect != 0.0
                    && !((videoAspect > 1 / ASPECT_RATIO_MIN) && (videoAspect < ASPECT_RATIO_MIN))) {
                if (videoAspect > 1.0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "SourceLockedOrientationActivity"})
    private void initListeners() {
        binding.includeHead.playerOverlayBack.setOnClickListener(view -> onBackClick());
        binding.includeHead.playerOverlayMore.setOnClickListener(view -> showMoreDialog());
        binding.includeHead.playerOverlayShare.setOnClickListener(view -> shareFile());
        binding.prevBtn.setOnClickListener(view -> playlistPrev());
        binding.nextBtn.setOnClickListener(view -> playlistNext());
        binding.cycleAudioBtn.setOnClickListener(view -> cycleAudio());
        binding.cycleSubsBtn.setOnClickListener(view -> showSubtitlePop());
        // From the stopped state the play button restarts the file through startPlay, since there
        // is nothing loaded to unpause; otherwise it toggles mpv's pause.
        binding.playBtn.setOnClickListener(view -> {
            if(mStopWhenModePause) {
                startPlay(mPlayPath);
            }else {
                binding.player.cyclePause();
            }
        });
        binding.cycleDecoderBtn.setOnClickListener(view -> binding.player.cycleHwdec());
        binding.cycleSpeedBtn.setOnClickListener(view -> cycleSpeed());
        binding.lockOverlayButton.setOnClickListener(view -> lockUI());
        binding.oritationOverlayButton.setOnClickListener(view -> {
            changeVideoScreenDirection();
        });

        // Uses tappable-element insets for the left, bottom and right margins so controls avoid
        // gesture and button areas; returning CONSUMED stops the insets from reaching the
        // children.
        ViewCompat.setOnApplyWindowInsetsListener(binding.outside, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.tappableElement());
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) binding.outside.getLayoutParams();
            mlp.leftMargin = bars.left;
            mlp.bottomMargin = bars.bottom;
            mlp.rightMargin = bars.right;
            return WindowInsetsCompat.CONSUMED;
        });

        initHdmiViews();
    }

    private void changeVideoScreenDirection() {
        // Landscape forces portrait, then after 3 s releases the request so the sensor can rotate
        // again; portrait requests sensor landscape, which stays in force.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                if(!isFinishing()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }, 3000);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void initHdmiViews(){
        // Quit and mute act on the device's cast session; the mute button asks for the opposite of
        // the current cached state.
        binding.layoutHdmiHead.tvQuit.setOnClickListener(v->quitHdmiCast());
        binding.layoutHdmiHead.playerOverlayMute.setOnClickListener(v->{setHdmiMute(!hdmiMuteOn);});
        binding.seekbarHdmi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Cast progress and max are in milliseconds (set from the poll), so the released
            // progress is passed straight to hdmiVideoCast as the seek value for the cast file.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DMFile file = mFiles.get(mHdmiCastPosition);
                hdmiVideoCast(file, seekBar.getProgress());
            }
        });
        binding.ivHdmiPlay.setOnClickListener(v->{
            // Chooses by the last polled play state rather than by the icon.
            if (isHdmiPlaying) {
                pauseHdmiPlay();
            } else {
                resumeHdmiPlay();
            }
        });
        binding.ivHdmiForward.setOnClickListener(v->{
            // Wraps past the last file to the first. Example: with 4 files at index 3, the index
            // becomes 4, equal to size, so it resets to 0.
            mHdmiCastPosition++;
            if (mHdmiCastPosition == mFiles.size()) {
                mHdmiCastPosition = 0;
            }
            getFullPath(mFiles.get(mHdmiCastPosition))
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onNext(@NonNull String encodedUri) {
                            Uri uri = Uri.parse(encodedUri);
                            // The cast call is made with the DMFile itself after the URL
                            // resolution emits; if resolution fails nothing is cast, though the
                            // index has already moved.
                            hdmiVideoCast(mFiles.get(mHdmiCastPosition), 0);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }
                    });

        });
        binding.ivHdmiRewind.setOnClickListener(v->{
            // Wraps below the first file to the last. Example: with 4 files at index 0, the index
            // becomes -1 and is reset to 3.
            mHdmiCastPosition--;
            if (mHdmiCastPosition < 0) {
                mHdmiCastPosition = mFiles.size() - 1;
            }
            getFullPath(mFiles.get(mHdmiCastPosition))
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onNext(@NonNull String encodedUri) {
                            Uri uri = Uri.parse(encodedUri);
                            hdmiVideoCast(mFiles.get(mHdmiCastPosition), 0);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }
                    });
        });
    }

    private void shareFile() {
        // Drops to portrait for the share UI, then 5 s later releases the orientation request
        // unless the activity is finishing.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        DMFile file = mFiles.get(mPositionInPlaylist);
        List<DMFile> dmFileList = new ArrayList<DMFile>();
        if (null != file)
            dmFileList.add(file);

        // The running ShareTask is handed to FileOperationHelper so it stays reachable there after
        // this screen goes away.
        ShareTask shareTask = new ShareTask(this, dmFileList).execute();

        FileOperationHelper.getInstance().setShareTask(shareTask);

        CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
            if(!isFinishing()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }, 5000);
    }

    @SuppressLint("SetTextI18n")
    private void showMoreDialog() {
        View moreView = LayoutInflater.from(this).inflate(R.layout.popup_player_more, null);
        SeekBar volume = moreView.findViewById(R.id.seekbar_volume);
        SeekBar bright = moreView.findViewById(R.id.seekbar_bright);
        initVolumeSeekBar(volume);
        initBrightSeekBar(bright);

        TextView tvRateSmooth = moreView.findViewById(R.id.tv_rate_smooth);
        TextView tvRateOriginal = moreView.findViewById(R.id.tv_rate_original);
        View.OnClickListener listener = v -> {
            if (v.getId() == R.id.tv_mode_auto) {
                mPlayMode = 0;
            } else if (v.getId() == R.id.tv_mode_queue) {
                mPlayMode = 1;
            } else if (v.getId() == R.id.tv_mode_single) {
                mPlayMode = 2;
            }else if (v.getId() == R.id.tv_mode_stop) {
                mPlayMode = 3;
            } else if (v.getId() == R.id.tv_download) {
                DMFile file = mFiles.get(mPositionInPlaylist);
                // The file's category is set to video before download and delete so the tasks
                // treat it as a video.
                file.mType = DMFileCategoryType.E_VIDEO_CATEGORY;
                downloadFile(file);
            } else if (v.getId() == R.id.tv_delete) {
                DMFile file = mFiles.get(mPositionInPlaylist);
                file.mType = DMFileCategoryType.E_VIDEO_CATEGORY;
                deleteFile(file);
            }else if (v.getId() == R.id.tv_hdmi) {
                // Casting shows a portrait panel, so a landscape screen is turned first.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                DMFile file = mFiles.get(mPositionInPlaylist);
                mHdmiCastPosition = mPositionInPlaylist;
                // The player position is in seconds and the cast API takes milliseconds, matching
                // the poll that divides by 1000 for display. Example: 75 s becomes 75000.
                hdmiVideoCast(file, binding.player.getTimePos() * 1000);
            }else if (v.getId() == R.id.tv_rate_smooth) {
                // The selected rate is recognised by its red text colour; tapping the choice that
                // is already red does nothing except dismiss the popup.
                if (tvRateSmooth.getCurrentTextColor() != getResources().getColor(R.color.red_da291c)) {
                    selectSmoothRate = true;
                    tvRateSmooth.setTextColor(getResources().getColor(R.color.red_da291c));
                    tvRateOriginal.setTextColor(getResources().getColor(R.color.cloud_white));
                    // Same last-character rewrite as startPlay. Example: a URL ending "&type=0"
                    // becomes "&type=4" here, and the original choice turns it back to "&type=0";
                    // mpv then reloads the rewritten URL from the start.
                    if (mPlayPath.contains("&type=")) {
                        mPlayPath = mPlayPath.substring(0, mPlayPath.length() - 1) + "4";
                    } else {
                        mPlayPath += "&type=4";
                    }
                    startMediaPlay(mPlayPath);
                }
            } else if (v.getId() == R.id.tv_rate_original) {
                if (tvRateOriginal.getCurrentTextColor() != getResources().getColor(R.color.red_da291c)) {
                    selectSmoothRate = false;
                    tvRateSmooth.setTextColor(getResources().getColor(R.color.cloud_white));
                    tvRateOriginal.setTextColor(getResources().getColor(R.color.red_da291c));
                    if (mPlayPath.contains("&type=")) {
                        mPlayPath = mPlayPath.substring(0, mPlayPath.length() - 1) + "0";
                    } else {
                        mPlayPath += "&type=0";
                    }
                    startMediaPlay(mPlayPath);
                }
            }
            morePop.dismiss();
        };
        LinearLayout ll_actions = moreView.findViewById(R.id.ll_actions);
        TextView tvDownload = moreView.findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(listener);
        TextView tvHdmi = moreView.findViewById(R.id.tv_hdmi);
        tvHdmi.setOnClickListener(listener);
        TextView tvDelete = moreView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(listener);

        tvRateSmooth.setOnClickListener(listener);
        tvRateOriginal.setOnClickListener(listener);

        TextView playModeAuto = moreView.findViewById(R.id.tv_mode_auto);
        playModeAuto.setOnClickListener(listener);
        TextView playModeQueue = moreView.findViewById(R.id.tv_mode_queue);
        playModeQueue.setOnClickListener(listener);
        TextView playModeSingle = moreView.findViewById(R.id.tv_mode_single);
        playModeSingle.setOnClickListener(listener);
        TextView playModeStop = moreView.findViewById(R.id.tv_mode_stop);
        playModeStop.setOnClickListener(listener);

        setPlayModeHighLight(playModeAuto, playModeQueue, playModeSingle, playModeStop);

        TextView tvFitBest = moreView.findViewById(R.id.tv_scale_fit_best);
        tvFitBest.setOnClickListener(listener);
        TextView tvFitScreen = moreView.findViewById(R.id.tv_scale_fit_screen);
        tvFitScreen.setOnClickListener(listener);
        TextView tvFit = moreView.findViewById(R.id.tv_scale_fit);
        tvFit.setOnClickListener(listener);
        TextView tv16_9 = moreView.findViewById(R.id.tv_scale_16_9);
        tv16_9.setOnClickListener(listener);
        TextView tv4_3 = moreView.findViewById(R.id.tv_scale_4_3);
        tv4_3.setOnClickListener(listener);
        TextView tvFileName = moreView.findViewById(R.id.tv_file_name);
        tvFileName.setText(mFiles.get(mPositionInPlaylist).getName());

        TextView tvFileDate = moreView.findViewById(R.id.tv_file_date);
        // Date, size and directory are each guarded by an index check and fall back to "--".
        if (mPositionInPlaylist < mFiles.size()) {
            long time  = mFiles.get(mPositionInPlaylist).mLastModify;
            // mLastModify is in milliseconds, as the subtitle scans build it by multiplying server
            // seconds by 1000.
            tvFileDate.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(time)));
        } else {
            tvFileDate.setText("--");
        }
        TextView tvFileSize = moreView.findViewById(R.id.tv_file_size);
        if (mPositionInPlaylist < mFiles.size()) {
            long size = mFiles.get(mPositionInPlaylist).mSize;
            tvFileSize.setText(Kits.File.getLegibilityFileSize(size));
        } else {
            tvFileSize.setText("--");
        }
        TextView tvFileDirectory = moreView.findViewById(R.id.tv_file_dir);
        if (mPositionInPlaylist < mFiles.size()) {
            // Local files show their raw path and hide the download, cast and delete row.
            if (mFiles.get(mPositionInPlaylist).mLocation == DMFile.LOCATION_LOCAL) {
                ll_actions.setVisibility(View.GONE);
                tvFileDirectory.setText(mFiles.get(mPositionInPlaylist).mPath);
            }else {
                LinearLayout llPath = moreView.findViewById(R.id.ll_path);
                // Download-service paths hide both the path row and the action row; files with an
                // originalPath hide actions and show that original path; other remote files show a
                // display form of their own path.
                if (mFiles.get(mPositionInPlaylist).mPath.contains("/downloadService/download/")) {
                    llPath.setVisibility(View.GONE);
                    ll_actions.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mFiles.get(mPositionInPlaylist).originalPath)) {
                    ll_actions.setVisibility(View.GONE);
                    tvFileDirectory.setText(FileOperationHelper.getInstance().getDisplayPath(this, mFiles.get(mPositionInPlaylist).originalPath));
                }else {
                    tvFileDirectory.setText(FileOperationHelper.getInstance().getDisplayPath(this,mFiles.get(mPositionInPlaylist).mPath));
                }
            }
        } else {
            tvFileDirectory.setText("--");
        }

        // The HDMI choice appears only for admins on a device with HDMI support, for a U-disk file
        // that is not in the download service, has no originalPath and is not under the encryption
        // root (a null root counts as not under it).
        if (DMCSDK.getInstance().getCloudUserInfo().isAdmin && DeviceSupportFetcher.isSupportHdmi()
                && mFiles.get(mPositionInPlaylist).mLocation == DMFile.LOCATION_UDISK
                && !mFiles.get(mPositionInPlaylist).mPath.contains("/downloadService/download/")
                && TextUtils.isEmpty(mFiles.get(mPositionInPlaylist).originalPath)
                && (FileOperationHelper.getInstance().getEncryptionRootPath() == null
                || !mFiles.get(mPositionInPlaylist).mPath.contains(FileOperationHelper.getInstance().getEncryptionRootPath()))) {
            tvHdmi.setVisibility(View.VISIBLE);
        } else {
            tvHdmi.setVisibility(View.GONE);
        }

        // Red marks the selected rate; without a smooth variant only the original choice is shown,
        // already marked selected.
        if (hazSmoothRate) {
            if (selectSmoothRate) {
                tvRateSmooth.setVisibility(View.VISIBLE);
                tvRateSmooth.setTextColor(getResources().getColor(R.color.red_da291c));
                tvRateOriginal.setTextColor(getResources().getColor(R.color.cloud_white));
            } else {
                tvRateSmooth.setVisibility(View.VISIBLE);
                tvRateSmooth.setTextColor(getResources().getColor(R.color.cloud_white));
                tvRateOriginal.setTextColor(getResources().getColor(R.color.red_da291c));
            }
        } else {
            tvRateSmooth.setVisibility(View.GONE);
            tvRateOriginal.setTextColor(getResources().getColor(R.color.red_da291c));
        }
        // Anchored to the more button; outside touches dismiss it, which works together with the
        // empty BitmapDrawable background set below.
        morePop = new PopupWindow(binding.includeHead.playerOverlayMore, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setContentView(moreView);
        morePop.setFocusable(false);
        morePop.setOutsideTouchable(true);
        morePop.setBackgroundDrawable(new BitmapDrawable());
        morePop.setOnDismissListener(()-> {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            sharedPrefs.edit().putInt("video_play_mode", mPlayMode).apply();
        });
        // Keeps navigation hidden and the layout stable while the popup is on screen.
        morePop.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
        morePop.setAnimationStyle(R.style.popupSlideAnimation);
        int[] location = new int[2];
        binding.includeHead.playerOverlayMore.getLocationOnScreen(location);
        // Placed at the top edge of the screen, horizontally aligned with the more button.
        morePop.showAtLocation(binding.includeHead.playerOverlayMore, Gravity.NO_GRAVITY, location[0], 0);
    }

    private void setPlayModeHighLight(TextView autoMode, TextView queueMode, TextView singleMode, TextView stopMode){
        // Marks exactly one of the four modes red for values 0 to 3; any other value leaves the
        // colours as they are.
        if (mPlayMode == 0) {
            autoMode.setTextColor(getResources().getColor(R.color.red_da291c));
            queueMode.setTextColor(getResources().getColor(R.color.cloud_white));
            singleMode.setTextColor(getResources().getColor(R.color.cloud_white));
            stopMode.setTextColor(getResources().getColor(R.color.cloud_white));
        } else if (mPlayMode == 1) {
            autoMode.setTextColor(getResources().getColor(R.color.cloud_white));
            queueMode.setTextColor(getResources().getColor(R.color.red_da291c));
            singleMode.setTextColor(getResources().getColor(R.color.cloud_white));
            stopMode.setTextColor(getResources().getColor(R.color.cloud_white));
        } else if (mPlayMode == 2) {
            autoMode.setTextColor(getResources().getColor(R.color.cloud_white));
            queueMode.setTextColor(getResources().getColor(R.color.cloud_white));
            singleMode.setTextColor(getResources().getColor(R.color.red_da291c));
            stopMode.setTextColor(getResources().getColor(R.color.cloud_white));
        } else if (mPlayMode == 3) {
            autoMode.setTextColor(getResources().getColor(R.color.cloud_white));
            queueMode.setTextColor(getResources().getColor(R.color.cloud_white));
            singleMode.setTextColor(getResources().getColor(R.color.cloud_white));
            stopMode.setTextColor(getResources().getColor(R.color.red_da291c));
        }
    }

    private void initBrightSeekBar(SeekBar bright) {
        // The same attributes object is written back on every change, so window attributes set
        // elsewhere are kept.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        bright.setMax(100);
        // Maps the window brightness 0 to 1 onto 0 to 100. The window default is -1 (no override),
        // which gives -100, and the SeekBar clamps that to 0.
        bright.setProgress(getWindowBrightness());
        bright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 65 gives brightness 0.65 for this window only.
                params.screenBrightness = (progress * 1.0f) / 100;
                getWindow().setAttributes(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void downloadFile (DMFile file) {
        List<DMFile> files = new ArrayList<>();
        files.add(file);
        // Storage permission is requested first; the download is queued only if every requested
        // permission is granted, and a denial does nothing further.
        PermissionUtil.get()
                .requestPermission(this, PermissionUtil.Permission.SDCARD, new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            FileOperationHelper.getInstance().addDownloadTask(VideoPlayActivity.this, files, null);
                        }
                    }
                });
    }

    private void deleteFile (DMFile file) {
        List<DMFile> dmFileList = new ArrayList<>();
        dmFileList.add(file);
        DeleteTask deleteTask = new DeleteTask(this,dmFileList);
        // The player closes when the delete task calls back, whatever the boolean result.
        deleteTask.execute(aBoolean -> {
                exitOK();
        });
    }

    private int getWindowBrightness() {
        float brightness = getWindow().getAttributes().screenBrightness;
        // Scales window brightness to percent, rounding. Example: 0.654 gives 65; the default -1
        // gives -100, which callers clamp.
        return Math.round(brightness * 100);
    }

    private void initVolumeSeekBar(SeekBar volume) {
        // Range is the music stream's own step count, so each seek-bar step is one volume step.
        volume.setMax(maxVolume);
        volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flag 0 changes the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void onBackClick() {
        // In landscape the first back tap only returns to portrait, releasing the orientation 3 s
        // later; a back tap in portrait closes the player.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                if(!isFinishing()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }, 3000);
        }else{
            exitOK();
        }
    }

    private void updatePlaylistButtons() {

    }

    private void playlistNext() {
        // Advances with wrap-around before resolving the URL. Example: 3 files at index 2 become
        // index 0.
        mPositionInPlaylist++;
        if(mPositionInPlaylist == mFiles.size()) mPositionInPlaylist = 0;
        getFullPath(mFiles.get(mPositionInPlaylist))
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(@NonNull String encodedUri) {
                        Uri uri = Uri.parse(encodedUri);
                        // Only a resolved URI starts playback; startPlay then repeats the U-disk
                        // bit-rate query for the new file.
                        if (uri != null) {
                            startPlay(uri.toString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });
    }

    private void playlistPrev() {
        // Steps back with wrap-around. Example: index 0 in a 3-file list becomes 2.
        mPositionInPlaylist--;
        if(mPositionInPlaylist < 0) mPositionInPlaylist = mFiles.size() - 1;
        getFullPath(mFiles.get(mPositionInPlaylist))
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(@NonNull String encodedUri) {
                        Uri uri = Uri.parse(encodedUri);
                        if (uri != null) {
                            startPlay(uri.toString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });
    }

    private void cycleAudio() {
        binding.player.cycleAudio();
        // Reads the new audio track id after cycling so the toast names the track that is now
        // active.
        trackSwitchNotification(binding.player.getAid(), "audio");
    }

    private void cycleSpeed() {
        binding.player.cycleSpeed();
        // Refreshes the label at once instead of waiting for the next time-pos update.
        updateSpeedButton();
    }

    private void lockUI() {
        // Unlocking restores the open icon and shows the controls; locking swaps the icon and
        // starts the fade immediately, after which only taps that bring back the lock button work.
        if(lockedUI) {
            lockedUI = false;
            binding.lockOverlayButton.setImageResource(R.drawable.ic_lock_circle);
            showControls();
        }else{
            lockedUI = true;
            binding.lockOverlayButton.setImageResource(R.drawable.ic_locked_circle);
            hideControlsDelayed();
        }
    }

    private void trackSwitchNotification(int trackId, String type) {
        // Builds a toast of the track-type label followed by the track name, or by the "off" text
        // when the id is -1.
        String msg = "";
        switch (type) {
            case "video":
                msg += "Video";
                break;
            case "audio":
                msg += getString(R.string.track_audio);
                break;
            case "sub":
                msg += getString(R.string.track_subs);
                break;
        }

        if (trackId == -1) {
            msg += getString(R.string.track_off);
            ToastUtil.showToast(this, msg);
        } else {
            Map<String, java.util.List<MPVView.Track>> all = binding.player.getTracks();
            java.util.List<MPVView.Track> tracks = all.get(type);
            if (tracks != null) {
                // The track id is used directly as an index into the list for that type.
                MPVView.Track track = tracks.get(trackId);
                if (track != null) {
                    msg += track.getName();
                    ToastUtil.showToast(this, msg);
                }
            }
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // While locked, pointer events bypass mpv and get default handling.
        if(lockedUI) return super.dispatchGenericMotionEvent(ev);
        boolean handled = false;
        if (ev != null && ev.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            // keyboard/mouse
            handled = binding.player.onPointerEvent(ev);
            if (!handled && ev.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE) {
                // show controls on mouse move
                showControls();
            }
        }
        // Unhandled events fall back to the default dispatch so normal views still receive them.
        return handled ? handled : super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and up both reset the lock button's 5 s fade; the event still reaches the views,
        // and the player's touch listener returns false while locked.
        if(lockedUI) {
            if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_DOWN) {
                showUnlockControls();
            }
            return super.dispatchTouchEvent(ev);
        }
        // A touch consumed by a child view (a button or the player's gesture handler) restarts the
        // fade timer when controls are fully shown, and a consumed ACTION_UP ends here so it does
        // not also toggle the controls.
        if (super.dispatchTouchEvent(ev)) {
            if (binding.controls.getVisibility() == View.VISIBLE && !hasStarted) {
                showControls();
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                return true;
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mightWantToToggleControls = true;
        }
        // Only a tap that no gesture claimed since its ACTION_DOWN toggles the controls.
        if (ev.getAction() == MotionEvent.ACTION_UP && mightWantToToggleControls) {
            toggleControls();
        }
        // Every touch reports consumed, so nothing below the activity's views sees it.
        return true;
    }

    private boolean toggleControls() {
        if(lockedUI) return false;
        // controlsShouldBeVisible returns false, so this always decides by the controls' state:
        // hidden or fading controls are shown and the method returns true; fully shown controls
        // start fading now and it returns false.
        boolean ret = controlsShouldBeVisible();
        if(!ret) {
            if (binding.controls.getVisibility() != View.VISIBLE || hasStarted) {
                showControls();
                ret = true;
            } else {
                hideControlsDelayed();
            }
        }
        return ret;
    }

    private void showUnlockControls() {
        // Cancels any pending fade so the 5 s timer starts afresh from this touch.
        fadeHandler.removeCallbacks(fadeLockButtonRunnable);
        // The listener is cleared before cancelling because cancel also fires onAnimationEnd.
        // fadeLockButtonRunnable's listener would otherwise set the button GONE right after it is made
        // visible below.
        binding.lockOverlayButton.animate().setListener(null).cancel();
        binding.lockOverlayButton.setAlpha(1f);
        binding.lockOverlayButton.setVisibility(View.VISIBLE);
        fadeHandler.postDelayed(fadeLockButtonRunnable, CONTROLS_DISPLAY_TIMEOUT);
    }

    private void showControls() {
        if(lockedUI) {
            XLog.d("mpvElnolix", "cannot show UI in locked mode");
            return;
        }
        // Drops the pending fade and cancels running ones; the cancel fires the shared listener's
        // onAnimationCancel, clearing hasStarted so the end callback does not hide what is being
        // shown here.
        fadeHandler.removeCallbacks(fadeRunnable);
        binding.lockOverlayButton.animate().cancel();
        binding.oritationOverlayButton.animate().cancel();
        binding.controls.animate().cancel();
        binding.topControls.animate().cancel();
        binding.lockOverlayButton.setAlpha(1f);
        binding.oritationOverlayButton.setAlpha(1f);
        binding.controls.setAlpha(1f);
        binding.topControls.setAlpha(1f);

        // The system navigation bars come back only when the controls were actually hidden, not on
        // every timer reset.
        if(binding.controls.getVisibility() != View.VISIBLE) {
            binding.controls.setVisibility(View.VISIBLE);
            binding.topControls.setVisibility(View.VISIBLE);
            binding.lockOverlayButton.setVisibility(View.VISIBLE);
            binding.oritationOverlayButton.setVisibility(View.VISIBLE);

            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            if(controller != null)
                controller.show(WindowInsetsCompat.Type.navigationBars());
        }

        // controlsShouldBeVisible returns false, so a fade is always scheduled 5 s after each
        // call.
        if(!controlsShouldBeVisible()) {
            fadeHandler.postDelayed(fadeRunnable, CONTROLS_DISPLAY_TIMEOUT);
        }
    }

    private void hideControlsDelayed() {
        // Replaces any timed fade with one posted for the next main-loop turn, so the fade begins
        // almost at once.
        fadeHandler.removeCallbacks(fadeRunnable);
        fadeHandler.post(fadeRunnable);
    }

    @SuppressLint("DefaultLocale")
    private void updatePlaybackPos(int position) {
        binding.playbackPositionTxt.setText(MpvUtils.INSTANCE.prettyTime(position, false));
        if (!userIsOperatingSeekbar)
            binding.playbackSeekbar.setProgress(position);
        updateDecoderButton();
        updateSpeedButton();
        updateTimedText(position);//字幕显示
        mStopWhenModePause = false;
        stopLoading();
    }

    @SuppressLint("DefaultLocale")
    private void updatePlaybackDuration(int duration) {
        // Duration in whole seconds; it also becomes the seek bar max, so progress and seconds
        // share one scale.
        binding.playbackDurationTxt.setText(MpvUtils.INSTANCE.prettyTime(duration, false));
        if (!userIsOperatingSeekbar)
            binding.playbackSeekbar.setMax(duration);
    }

    @SuppressLint("DefaultLocale")
    private void updateSpeedButton() {
        // Two decimals with a trailing x. Example: speed 1.5 shows "1.50x".
        binding.cycleSpeedBtn.setText(String.format("%.2fx", binding.player.getPlaybackSpeed()));
    }

    private void updatePlaybackStatus(boolean paused) {
        int res = paused ? R.drawable.ic_play_arrow_black_24dp : R.drawable.ic_pause_black_24dp;
        binding.playBtn.setImageResource(res);
        // The screen may sleep only while paused; playing keeps it on.
        if (paused) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void updateMetadataDisplay() {
        // Takes the title from the playlist entry, not from mpv metadata.
        binding.includeHead.playerOverlayTitle.setText(mFiles.get(mPositionInPlaylist).mName);
    }

    private void updateDecoderButton() {
        // Skipped while the decoder button is not visible.
        if (binding.cycleDecoderBtn.getVisibility() != View.VISIBLE)
            return;

        String hwdecActive = binding.player.getHwdecActive();
        String hwdec = "";
        // "mediacodec" shows HW+, "no" shows SW, and any other value shows HW. Example:
        // "mediacodec-copy" shows HW.
        if (hwdecActive.equals("mediacodec"))
            hwdec = "HW+";
        else if (hwdecActive.equals("no"))
            hwdec = "SW";
        else
            hwdec = "HW";
        binding.cycleDecoderBtn.setText(hwdec);
    }

    private void hideControls() {
        binding.controls.setVisibility(View.GONE);
        binding.topControls.setVisibility(View.GONE);
        binding.lockOverlayButton.setVisibility(View.GONE);
        binding.oritationOverlayButton.setVisibility(View.GONE);

        // Hides status and navigation bars together, while showControls restores only the
        // navigation bars.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    private boolean controlsShouldBeVisible() {
        // Returns false in every case, so showControls always schedules a fade and toggleControls
        // always decides by visibility.
        if(lockedUI) return false;
        return false;
    }

    private void eventPropertyUi(String property, boolean value) {
        // Checked again on the main thread because the activity may have left the foreground
        // between the post and this run.
        if (!activityIsForeground) return;

        switch (property) {
            case "pause":
                // The boolean is the new pause state, so true shows the play icon and lets the
                // screen sleep.
                updatePlaybackStatus(value);
                break;
            default:
                break;
        }
    }

    private void eventPropertyUi(String property, String value, boolean changed) {
        if (!activityIsForeground) return;

        // Only the changed flag from psc is used; the title is re-read from the playlist, not
        // taken from the value.
        if (changed)
            updateMetadataDisplay();
    }

    private void eventPropertyUi(String property) {
        if (!activityIsForeground) return;

        switch (property) {
            case "track-list":
                // The track list changed, so MPVView reloads its track lists, which
                // trackSwitchNotification reads later.
                binding.player.loadTracks();
                break;
            case "video-params":
                // Non-initial call: in auto rotation mode the new video parameters may change the
                // requested orientation.
                updateOrientation(false);
                break;
            case "hwdec-current":
                updateDecoderButton();
                break;
            default:
                break;
        }
    }

    private void eventPropertyUi(String property, long value) {
        if (!activityIsForeground) return;

        switch (property) {
            case "time-pos":
                // mpv reports these as longs; the UI works in int seconds.
                updatePlaybackPos((int)value);
                break;
            case "duration":
                updatePlaybackDuration((int)value);
                break;
            case "playlist-pos":
            case "playlist-count":
                updatePlaylistButtons();
                break;
            default:
                break;
        }
    }

    private void eventUi(int eventId) {
        if (!activityIsForeground) return;
        // When event 21 arrives and the pause state is known, the play button and keep-screen-on
        // flag are synced.
        if (eventId == 21 && binding.player.getPaused() != null)
            updatePlaybackStatus(binding.player.getPaused());
    }

    @Override
    public void eventProperty(String property, boolean value) {
        // No pause state is cached here; onResume reads it from the player through refreshUi
        // instead.
        if (!activityIsForeground) return;
        eventUiHandler.post(() -> eventPropertyUi(property, value));
    }

    @Override
    public void eventProperty(String property) {
        if (!activityIsForeground) return;
        eventUiHandler.post(() -> eventPropertyUi(property));
    }

    @Override
    public void eventProperty(String property, String value) {
        // psc is updated before the foreground check so the cache stays current while in the
        // background; changed tells the UI whether to refresh the title.
        boolean changed = psc.update(property, value);
        if (!activityIsForeground) return;
        eventUiHandler.post(() -> eventPropertyUi(property, value, changed));
    }

    @Override
    public void eventProperty(String property, long value) {
        // Position and duration keep being cached in the background so refreshUi shows fresh
        // values on resume.
        psc.update(property, value);
        if (!activityIsForeground) return;
        eventUiHandler.post(() -> eventPropertyUi(property, value));
    }

    @Override
    public void event(int eventId) {
        XLog.d("mpvElnolix", "event eventId :" + eventId);
        // The whole branch runs on the main thread, since it finishes the activity, changes views
        // and reads the playlist index.
        runOnUiThread(() -> {
            // Event 1 closes the player, event 8 hides the spinner, event 11 after playback has
            // started applies the play mode, and event 6 runs the queued commands and marks
            // playback as started.
            if(eventId == 1) {
                finish();
            }else if(eventId == 8){
                stopLoading();
            }else if(playbackHasStarted && eventId == 11) {
                if(mPlayMode == 0) {
                    // Auto mode moves to the next file. Past the last one it steps back and enters
                    // the stopped state. Example: 3 files at index 2 give 3, equal to size, so the
                    // index returns to 2 and the play icon is shown.
                    mPositionInPlaylist++;
                    if (mPositionInPlaylist == mFiles.size()) {
                        mStopWhenModePause = true;
                        mPositionInPlaylist--;
                        showControls();
                        binding.playBtn.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    }else {
                        getFullPath(mFiles.get(mPositionInPlaylist))
                                .compose(provider.bindToLifecycle())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<String>() {
                                    @Override
                                    public void onNext(@NonNull String encodedUri) {
                                        Uri uri = Uri.parse(encodedUri);
                                        if (uri == null) {
                                            finish();
                                        }
                                        startPlay(uri.toString());
                                        showControls();
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }

                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                    }
                                });
                    }
                }else if(mPlayMode == 1) {
                    // Queue mode wraps from the last file to the first, so playback loops the
                    // whole list.
                    mPositionInPlaylist++;
                    if (mPositionInPlaylist == mFiles.size()) {
                        mPositionInPlaylist = 0;
                    }
                    getFullPath(mFiles.get(mPositionInPlaylist))
                            .compose(provider.bindToLifecycle())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {
                                @Override
                                public void onNext(@NonNull String encodedUri) {
                                    Uri uri = Uri.parse(encodedUri);
                                    if (uri == null) {
                                        finish();
                                    }
                                    startPlay(uri.toString());
                                    showControls();
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                }
                            });
                }else if(mPlayMode == 2) {
                    // Single-loop replays the same URL through startPlay, which repeats the
                    // bit-rate query for U-disk files.
                    startPlay(mPlayPath);
                }else if(mPlayMode == 3){
                    // Stop mode leaves the file ended; the stopped state makes the play button and
                    // seek bar reload it.
                    mStopWhenModePause = true;
                    showControls();
                    binding.playBtn.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                }
            } else if(eventId == 6) {
                for (String[] cmd : onloadCommands)
                    MPVLib.command(cmd);
                playbackHasStarted = true;
            }

            // Background events are not forwarded; refreshUi resyncs on resume.
            if (!activityIsForeground) 
                return;
            eventUiHandler.post(() -> 
                eventUi(eventId));
        });
    }

    private void fadeGestureText() {
        // Each call restarts the 500 ms window, so repeated fixed seeks keep the text visible.
        fadeHandler.removeCallbacks(hideGestureTextRunnable);
        binding.gestureTextView.setVisibility(View.VISIBLE);
        fadeHandler.postDelayed(hideGestureTextRunnable, 500);
    }

    @SuppressLint({"SetTextI18n", "SourceLockedOrientationActivity"})
    @Override
    public void onPropertyChange(PropertyChange p, float diff) {
        XLog.d("mpvElnolix", "onPropertyChange P:" + p + ",diff:" + diff);
        TextView tv = binding.gestureTextView;
        if(p == PropertyChange.Init) {
            // A recognised gesture cancels the pending tap toggle that ACTION_DOWN armed.
            mightWantToToggleControls = false;
            initialSeek = psc.getPosition_s();
            initialBright = getWindowBrightness() / 100.f;
            if(initialBright < 0) initialBright = 0f;
            if(audioManager != null) initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            pausedForSeek = 0;
            fadeHandler.removeCallbacks(hideGestureTextRunnable);
            tv.setVisibility(View.VISIBLE);
            tv.setText("");
        } else if(p == PropertyChange.Seek) {
            int duration = psc.getDuration_s();
            System.out.println("sss duration:"+duration+",initialSeek:"+initialSeek);
            // Without a known duration the clamp below has no upper bound, so the seek is ignored.
            if(duration == 0 || initialSeek < 0) return;
            System.out.println("sss smoothSeekGesture:"+smoothSeekGesture+",pausedForSeek:"+pausedForSeek);
            if(smoothSeekGesture && pausedForSeek == 0) {
                // The pause decision happens once per gesture: already paused gives 2 and playback
                // stays as it is; playing gives 1 and pauses now so Finalize resumes it.
                pausedForSeek = psc.getPause() ? 2 : 1;
                if(pausedForSeek == 1) {
                    binding.player.setPaused(true);
                }
            }
            // diff is a seconds offset from the gesture start, clamped to the file. Example:
            // initial 100 s, duration 300 s and diff 250 give 350, clamped to 300, with a shown
            // offset of 200.
            int newPos = initialSeek + (int)diff;
            System.out.println("sss newPos:"+newPos);
            if(newPos > duration) newPos = duration;
            if(newPos < 0) newPos = 0;
            int newDiff = newPos - initialSeek;
            if(smoothSeekGesture) {
                binding.player.setTimePos(newPos);
            } else {
                MPVLib.command(new String[] { "seek", String.valueOf(newPos), "absolute+keyframes" });
            }
            // Updates the text and thumb at once instead of waiting for mpv's time-pos event.
            updatePlaybackPos(newPos);
            String diffText = MpvUtils.INSTANCE.prettyTime(newDiff, true);
            tv.setText(String.format("%1$s\n[%2$s]", MpvUtils.INSTANCE.prettyTime(newPos, false), diffText));
        } else if(p == PropertyChange.Volume) {
            if(maxVolume == 0) return;
            // diff is a fraction of the full volume range. Example: maxVolume 15, initial 7 and
            // diff 0.3 give 7 + 4 = 11, shown as 100 * 11 / 15 = 73 percent with integer division.
            int add = (int)(maxVolume * diff);
            int v = initialVolume + add;
            if(v > maxVolume) {
                v = maxVolume;
            }else if(v < 0) {
                v = 0;
            }
            int newVolume = v;
            int newVolumePercent = 100 * newVolume / maxVolume;

            if(audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
            }

            tv.setText(String.format(getString(R.string.ui_volume), newVolumePercent));
        } else if(p == PropertyChange.Bright) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // diff adds directly to brightness in 0 to 1. Example: 0.4 plus 0.25 gives 0.65, shown
            // as 65 percent; results are clamped to 0 and 1.
            float newBright = initialBright + diff;
            if(newBright < 0) newBright = 0;
            else if(newBright > 1.0) newBright = 1.0f;
            float newBrightPercent = 100 * newBright;
            lp.screenBrightness = newBright;
            getWindow().setAttributes(lp);
            tv.setText(String.format(getString(R.string.ui_brightness), (int)newBrightPercent));
        } else if(p == PropertyChange.Finalize) {
            // Only a pause made by this gesture is undone; a video already paused stays paused.
            if(pausedForSeek == 1) {
                binding.player.setPaused(false);
            }
            tv.setVisibility(View.GONE);
        } else if(p == PropertyChange.SeekFixed) {
            // relative seek by diff * 10 seconds
            float seekTo = diff * 10;
            // The seek is relative and the shown position is estimated from the cached position.
            // Example: diff -1 seeks -10 s, and a cached 95 s shows 85 s.
            int seekSeconds = (int)seekTo;
            int newPos = (int)(psc.getPosition_s() + seekTo);
            MPVLib.command(new String[] { "seek", String.valueOf(seekTo), "relative" });
            String diffText = MpvUtils.INSTANCE.prettyTime(seekSeconds, true);
            tv.setText(String.format("%1$s\n[%2$s]", MpvUtils.INSTANCE.prettyTime(newPos, false), diffText));
            fadeGestureText();
        } else if(p == PropertyChange.PlayPause) {
            binding.player.cyclePause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called by the system on rotation and once directly from onCreate.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // better re-sync the gestures
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system bar areas, so gestures measure against the full display.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        gestures.setMetrics(metrics.widthPixels, metrics.heightPixels);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.controls.getLayoutParams();
        // Margins come from controlsAtBottom; with the default true all three are 0.
        params.bottomMargin = controlsAtBottom ? 0 : MpvUtils.INSTANCE.convertDp(this, 60f);
        params.leftMargin = controlsAtBottom ? 0 : MpvUtils.INSTANCE.convertDp(this, landscape ? 60f : 24f);
        params.rightMargin = params.leftMargin;

        // Both popups are sized and placed for the old orientation, so they are closed and reopen
        // with new sizes.
        if(morePop != null && morePop.isShowing()) morePop.dismiss();
        if(subtitlePopupWindow != null && subtitlePopupWindow.isShowing()) subtitlePopupWindow.dismiss();
        // srts is only set after a file is picked in the subtitle popup, so the subtitle seek bar
        // used by updateSrtPosition exists whenever this runs.
        if (srts != null &&srts.captions !=null) {
            updateSrtPosition();
        }
    }

    private void updateSrtPosition() {
        // Rescales the subtitle offset to the new screen height so it keeps the same relative
        // position. Example: progress 468 with new height 1080 and width 2340 gives 468 * 1080 /
        // 2340 = 216; multiplying first avoids losing the fraction to integer division.
        vod_player_srt_seekbar.setMax(Kits.Screen.getScreenHeightPixels(this));
        int srtProgress = vod_player_srt_seekbar.getProgress() * Kits.Screen.getScreenHeightPixels(this) / Kits.Screen.getScreenWidthPixels(this);
        vod_player_srt_seekbar.setProgress(srtProgress);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.layoutSrt.getLayoutParams();
        // The seek bar progress is the subtitle layout's bottom margin in pixels.
        params.setMargins(0, 0, 0, srtProgress);
        binding.layoutSrt.setLayoutParams(params);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // Skipped on the first resume, where the flag is already true; only a return from the
        // background unlocks, shows controls and resyncs.
        if (!activityIsForeground) {
            if (lockedUI) {
                XLog.d("mpvElnolix", "resumed with locked UI, unlocking");
                lockUI();
            }
            showControls();
            activityIsForeground = true;
            refreshUi();
        }
        super.onResume();
    }

    private void refreshUi() {
        // Sync play/pause button and such with the state we got from mpv
        Boolean isPaused = binding.player.getPaused();
        // A null pause state means mpv has not reported yet, so there is nothing to sync.
        if (isPaused == null) return;

        updatePlaybackStatus(isPaused);
        updatePlaybackPos(psc.getPosition_s());
        updatePlaybackDuration(psc.getDuration_s());
        updateMetadataDisplay();
        updatePlaylistButtons();
        binding.player.loadTracks();
    }

    /**************************************************************************************
     *                    subtitle related
     **************************************************************************************/

    /**
     * 控制字幕的开关和子状态变换等
     */
    public void showSubtitlePop() {
        // The popup is built once and reused; initPopView binds its widgets on first creation,
        // which every other subtitle method depends on.
        if (subtitlePopupWindow == null) {
            LayoutInflater inflaterDl = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popView = inflaterDl.inflate(R.layout.vod_pop_subtitle, null);
            subtitlePopupWindow =  new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            subtitlePopupWindow.setFocusable(true);
            subtitlePopupWindow.setOutsideTouchable(true);// 点击外部区域关闭
            subtitlePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            initPopView();
            subtitlePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        int screenWidth = Kits.Screen.getScreenWidthPixels(this);
        int screenHeight = Kits.Screen.getScreenHeightPixels(this);

        // In portrait the popup is half the screen in both directions; in landscape only the width
        // changes to a third, so the height stays whatever was set last.
        subtitlePopupWindow.setFocusable(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            subtitlePopupWindow.setHeight(screenHeight / 2);
            subtitlePopupWindow.setWidth(screenWidth / 2);
        } else {
            subtitlePopupWindow.setWidth(screenWidth / 3);
        }
        int[] location = new int[2];
        binding.cycleSpeedBtn.getLocationOnScreen(location);
        // Placed at the speed button's x and shifted up by the popup height from the button's y.
        subtitlePopupWindow.showAtLocation(binding.cycleSpeedBtn, Gravity.NO_GRAVITY, location[0], location[1] - subtitlePopupWindow.getHeight());

        subtitlePopupWindow.setAnimationStyle(R.style.popupSlideAnimation);
        subtitlePopupWindow.getContentView().setSystemUiVisibility(FULL_SCREEN_FLAG);
        // Shown while non-focusable and then made focusable and updated, so after appearing it
        // takes focus and outside touches dismiss it.
        subtitlePopupWindow.setFocusable(true);
        subtitlePopupWindow.update();
    }

    private void initPopView() {
        tv_size_small = popView.findViewById(R.id.tv_size_small);
        tv_size_large = popView.findViewById(R.id.tv_size_large);
        ib_toogle = popView.findViewById(R.id.ib_toogle);
        vod_player_srt_seekbar = popView.findViewById(R.id.vod_player_srt_seekbar);
        // Position and size controls stay disabled until subtitles are switched on through
        // openSrt.
        vod_player_srt_seekbar.setEnabled(false);
        lv_pop_srt_choose = popView.findViewById(R.id.lv_pop_srt_choose);
        llyt_vod_pop_sub_srt_position = popView.findViewById(R.id.llyt_vod_pop_sub_srt_position);
        llyt_vod_pop_sub_srt_size = popView.findViewById(R.id.llyt_vod_pop_sub_srt_size);

        // The empty view is inserted into the list's parent so ListView can show it while mData is
        // empty; it holds the loading spinner and status text used by the scans.
        ViewGroup emptyViewParent = (ViewGroup) lv_pop_srt_choose.getParent();
        LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View emptyView = inflate.inflate(R.layout.vod_pop_subtitle_empty_view, emptyViewParent, false);
        emptyViewParent.addView(emptyView);
        lv_pop_srt_choose.setEmptyView(emptyView);

        pb_srt_loading = emptyView.findViewById(R.id.pb_srt_onoff);
        pb_srt_loading.setVisibility(View.GONE);
        emptyTextView = emptyView.findViewById(R.id.tv_choose_empty);
        mChooseSrtAdapter = new ChooseSrtAdapter(this, mData);
        lv_pop_srt_choose.setAdapter(mChooseSrtAdapter);

        tv_size_large.setOnClickListener(subtitleListener);
        tv_size_small.setOnClickListener(subtitleListener);

        ib_toogle.setOnClickListener(subtitleListener);

        vod_player_srt_seekbar.setOnSeekBarChangeListener(subtitleSeekChangeListener);
        vod_player_srt_seekbar.setMax(Kits.Screen.getScreenHeightPixels(this));
        // The subtitle line starts raised by 20 percent of the screen height. Example: a height of
        // 2340 gives a bottom margin of 468 px.
        vod_player_srt_seekbar.setProgress((int) (Kits.Screen.getScreenHeightPixels(this) * 0.2));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.layoutSrt.getLayoutParams();
        params.setMargins(0, 0, 0, vod_player_srt_seekbar.getProgress());
        binding.layoutSrt.setLayoutParams(params);

        lv_pop_srt_choose.setOnItemClickListener(popUpWindowOnItemClickListener);
    }

    private void setSrtControlEnable(boolean srtOn) {
        // Size and position controls follow the subtitle switch.
        tv_size_small.setEnabled(srtOn);
        tv_size_large.setEnabled(srtOn);
        vod_player_srt_seekbar.setEnabled(srtOn);
    }

    public void closeSrt() {
        // The popup widgets only exist after the first showSubtitlePop, so they are touched only
        // when it exists; the overlay text is cleared in every case.
        toogle_on = false;
        if (subtitlePopupWindow != null) {
            ib_toogle.setImageResource(R.drawable.togglebutton_close);
            mData.clear();
            emptyTextView.setText(R.string.DM_Srt_close);
            mChooseSrtAdapter.notifyDataSetChanged();
            setSrtControlEnable(false);
        }
        binding.layoutSrt.setVisibility(View.GONE);
        binding.vodPlayerTvSrt1.setText("");
        binding.vodPlayerTvSrt2.setText("");

        if (llyt_vod_pop_sub_srt_position != null)  llyt_vod_pop_sub_srt_position.setVisibility(View.GONE);
        if (llyt_vod_pop_sub_srt_size != null) llyt_vod_pop_sub_srt_size.setVisibility(View.GONE);
    }

    public void openSrt() {
        // Sets the flag and shows the subtitle layout even without the popup; scanning needs the
        // popup's widgets, so it stops early otherwise.
        toogle_on = true;
        binding.layoutSrt.setVisibility(View.VISIBLE);
        if (subtitlePopupWindow == null) return;
        emptyTextView.setText(getString(R.string.DM_Srt_loading));
        pb_srt_loading.setVisibility(View.VISIBLE);

        if (llyt_vod_pop_sub_srt_position != null) llyt_vod_pop_sub_srt_position.setVisibility(View.VISIBLE);
        if (llyt_vod_pop_sub_srt_size != null) llyt_vod_pop_sub_srt_size.setVisibility(View.VISIBLE);

        ib_toogle.setImageResource(R.drawable.togglebutton_open);
        setSrtControlEnable(true);
        // A scan still running is not started twice; the controls are updated anyway.
        if (openSrtSubscription != null && !openSrtSubscription.isDisposed())
            return;

        // Subtitle candidates come from the current video's folder: up to 1000 entries from offset
        // 0 in the user's sort order, kept when their lower-cased names end in .srt, .stl, .scc,
        // .xml or .ass. Only U-disk files are scanned, encrypted folders through the encryption
        // listing and others through the plain listing.
        DMFile dmFile = mFiles.get(mPositionInPlaylist);
        String curDir = dmFile.getParent();

        if (dmFile.mLocation == DMFile.LOCATION_UDISK && dmFile.mPath.contains("efs/")) {
            HttpServiceApi.getInstance().getFileManagerModule().getEncryption()
                    .getFilesEncryption(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),
                            curDir, 0, 1000, FileOperationHelper.getInstance().getSortType(this).ordinal())
                    .flatMap((Function<EncryptionFilesResponse, ObservableSource<DMFile>>) response -> {
                        // This flatMap runs on an io thread, so the failure text is set through
                        // runOnUiThread; an empty stream then reaches collect, which yields an
                        // empty list.
                        if (response != null && response.getError_code() == 0) {
                            List<DMFile> fileList = new ArrayList<>();
                            if (response.getData().getTotal_file_amount() > 0 && response.getData().getFile_list() != null) {
                                for (FileListBean item : response.getData().getFile_list()) {
                                    String name = Kits.File.getFileName(item.getPath()).toLowerCase();
                                    if (name.endsWith(".srt") || name.endsWith(".stl") || name.endsWith(".scc") || name.endsWith(".xml") || name.endsWith(".ass")) {
                                        DMFile file = new DMFile();
                                        file.mPath = item.getPath();
                                        file.mName = name;
                                        file.mSize = item.getSize();
                                        // Server times are seconds; DMFile keeps milliseconds.
                                        file.mLastModify = item.getMtime() * 1000L;
                                        file.isDir = item.is_dir();
                                        file.mLocation = DMFile.LOCATION_UDISK;
                                        if (item.is_dir())
                                            file.mType = DMFileCategoryType.E_DIR_CATEGORY;
                                        else
                                            file.mType = DMFileTypeUtil.getFileCategoryTypeByName(item.getPath());
                                        fileList.add(file);
                                    }
                                }
                                // Only a non-empty listing emits files; a zero total falls through
                                // to Observable.empty.
                                return Observable.fromIterable(fileList);
                            }
                        } else {
                            runOnUiThread(() -> {
                                emptyTextView.setText(R.string.DM_Srt_no_file);
                                pb_srt_loading.setVisibility(View.GONE);
                            });
                        }
                        return Observable.empty();
                    })
                    .flatMap((Function<DMFile, ObservableSource<String>>) file -> {
                        if (file != null) {
                            // getFullPath emits once and does not complete, so take(1) ends each
                            // inner stream; without it collect below would never finish.
                            return getFullPath(file).take(1);
                        }
                        return null;
                    })
                    .collect(new Callable<ArrayList<String>>() {
                        @Override
                        public ArrayList<String> call() {
                            return new ArrayList<String>();
                        }
                    }, new BiConsumer<ArrayList<String>, String>() {
                        @Override
                        public void accept(ArrayList<String> uris, String uri) {
                            if (uri != null) {
                                uris.add(uri);
                            }
                        }
                    })
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<ArrayList<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(ArrayList<String> uris) {
                            // An empty list still goes to startOpenSrtTask, which then shows the
                            // no-file text.
                            startOpenSrtTask(uris);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            emptyTextView.setText(R.string.DM_Srt_no_file);
                            pb_srt_loading.setVisibility(View.GONE);
                        }
                    });
        } else if (dmFile.mLocation == DMFile.LOCATION_UDISK) {
            HttpServiceApi.getInstance().getFileManagerModule().getFileBase()
                    .getFileList(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                            DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(),
                            curDir, 0, 1000, FileOperationHelper.getInstance().getSortType(this).ordinal())
                    .compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<FileResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull FileResponse response) {
                            if (response != null && response.getError_code() == 0) {
                                ArrayList<DMFile> fileList = new ArrayList<>();
                                if (response.getData() != null && response.getData().getFile_list() != null) {
                                    for (FileListBean item : response.getData().getFile_list()) {
                                        // The plain listing supplies a name field, while the
                                        // encrypted branch derives the name from the path.
                                        String name = item.getName().toLowerCase();
                                        if (name.endsWith(".srt") || name.endsWith(".stl")  || name.endsWith(".scc") || name.endsWith(".xml") || name.endsWith(".ass")) {
                                            DMFile file = new DMFile();
                                            file.mPath = item.getPath();
                                            file.mName = name;
                                            file.mSize = item.getSize();
                                            file.mLastModify = item.getMtime()*1000L;
                                            file.mLocation = DMFile.LOCATION_UDISK;
                                            fileList.add(file);
                                        }
                                    }
                                    // URLs are built off the main thread by getFileUris; an empty
                                    // filtered list still passes through and ends with the no-file
                                    // text.
                                    getFileUris(fileList);
                                }
                            } else {
                                emptyTextView.setText(R.string.DM_Srt_no_file);
                                pb_srt_loading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            emptyTextView.setText(R.string.DM_Srt_no_file);
                            pb_srt_loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void startOpenSrtTask(ArrayList<String> uris) {
        // Reads the candidate subtitle files on an io thread and turns them into list rows. A
        // non-empty result replaces mData and clears the selection; an empty one keeps the
        // previous rows and shows the no-file text.
        openSrtSubscription = Observable.fromCallable(() -> {
            List<ChooseSrtBean> tmpDataBeans = SubtitleTool.getChooseSrtBeanList(uris);
            System.out.println("vvv tmpDataBeans:" + tmpDataBeans.size());
            return tmpDataBeans;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tmpDataBeans -> {
                    boolean ok = false;
                    // An empty result keeps the previous list and shows the no-file text.
                    if (tmpDataBeans.size() > 0) {
                        mData.clear();
                        mData.addAll(tmpDataBeans);
                        mChooseSrtAdapter.selectedPosition = -1;
                        ok = true;
                    }
                    if (!ok) {
                        emptyTextView.setText(R.string.DM_Srt_no_file);
                    }
                    mChooseSrtAdapter.notifyDataSetChanged();
                    pb_srt_loading.setVisibility(View.GONE);
                    // This runs on a later main-loop turn than the add below, so the disposable is
                    // always in the composite when removed.
                    mCompositeSubscription.remove(openSrtSubscription);
                });

        mCompositeSubscription.add(openSrtSubscription);
    }

    private void getFileUris(ArrayList<DMFile> files) {
        // For each file mUri is filled from the native token lookup before FileOperationHelper
        // builds its full path, so the path can use that URI.
        Observable.create((ObservableOnSubscribe<ArrayList<String>>) emitter -> {
            ArrayList<String> uris = new ArrayList<String>();
            for (DMFile mFile : files) {
                mFile.mUri = DMNativeAPIs.getInstance().nativeGetUriByToken(mFile.getPath());
                uris.add(FileOperationHelper.getInstance().getFullPath(mFile));
            }
            emitter.onNext(uris);
            emitter.onComplete();
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ArrayList<String> strings) {
                        startOpenSrtTask(strings);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void parseSubtitle() {
        // A parse already in progress is not started again.
        if (parseSubtitleSubscription != null && !parseSubtitleSubscription.isDisposed()) return;
        parseSubtitleSubscription = Observable.fromCallable(() -> {
            // The record is keyed by the current file's path; only a record with subtitles on and
            // a saved subtitle path is parsed, so the on-record written by the toggle, whose path
            // is null, yields nothing.
            PlayRecordBean record = VlcPlayRecordDB.getInstance(VideoPlayActivity.this).getRecordByUrl(mFiles.get(mPositionInPlaylist).mPath);
            if (record != null && record.subtitle_onoff && record.subtitle_path != null) {
                return SubtitleTool.parseCaption(record.subtitle_path);
            }
            return null;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TimedTextObject>() {
                    @Override
                    public void accept(TimedTextObject timedTextObject) throws Exception {
                        // A null result leaves the current captions and the layout visibility
                        // unchanged.
                        if (timedTextObject != null) {
                            System.out.println("vvv parseCaption has substile");
                            binding.layoutSrt.setVisibility(View.VISIBLE);
                            setSrts(timedTextObject);
                        }
                        mCompositeSubscription.remove(parseSubtitleSubscription);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showErrorToast(VideoPlayActivity.this, "字幕打开失败");
                        mCompositeSubscription.remove(parseSubtitleSubscription);
                    }
                }, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        // Can be called from the worker thread that the subtitle item click starts; the callbacks
        // still arrive on the main thread.
        mCompositeSubscription.add(parseSubtitleSubscription);
    }

    public void setSrts(TimedTextObject srts) {
        // Takes effect on the next position update, when updateTimedText reads the new captions.
        this.srts = srts;
    }

    /**
     * 根据时间，更新字幕文本
     */
    private void updateTimedText(int currentTime) {
        // Positions arrive in seconds and caption times are in milliseconds, so text changes at
        // most once per second.
        currentTime *= 1000;
        if (srts != null && srts.captions != null) {
            // Each caption is checked in turn, and writes can overwrite each other, so the last
            // matching entry in the map's iteration order decides the text. Example at 10000 ms,
            // iterating by start: a caption ending at 5000 clears the text (5000 ms past its end),
            // then a caption from 9000 to 12000 shows its lines.
            for (Map.Entry<Integer,Caption> entry: srts.captions.entrySet()) {
                Caption caption = entry.getValue();
                if (currentTime > caption.start.getMseconds() && currentTime < caption.end.getMseconds()) {
                    binding.vodPlayerTvSrt1.setText(caption.content);
                    binding.vodPlayerTvSrt2.setText(caption.secondLine);
                }else if (currentTime - caption.end.getMseconds() > 3000) {
                    binding.vodPlayerTvSrt1.setText("");
                    binding.vodPlayerTvSrt2.setText("");
                }
            }
        }
    }


    /**************************************************************************************
     *                                      hdmi
     **************************************************************************************/

    private void hdmiVideoCast(DMFile dmFile, int seek) {
        // seek is in milliseconds. Mute is assumed on until the device answers; on success the
        // title and cover are set, polling restarts for this file, and the first successful cast
        // switches the UI into cast mode and fetches the mute state.
        hdmiMuteOn = true;
        showLoading();
        HttpServiceApi.getInstance().getHdmiCastApi()
                .videoCast(dmFile.mPath, seek, DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse base) {
                        dismissLoading();
                        if (base.getErrorCode() == 0 ) {
                            binding.layoutHdmiHead.tvHdmiTitle.setText(dmFile.mName);
                            MyGlideUrl url = new MyGlideUrl(dmFile.getPath(), true, ThumbSize.TYPE_MIDIAN.ordinal());
                            Glide.with(VideoPlayActivity.this).load(url).into(binding.ivVideoCover);
                            startHdmiTimer(dmFile);
                            if (!isCasting) {
                                setHdmiCastMode(true);
                                getHdmiMuteStatus();
                            }
                        }else{
                            ToastUtil.showErrorToast(VideoPlayActivity.this, "投屏失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        e.printStackTrace();
                        ToastUtil.showErrorToast(VideoPlayActivity.this, "投屏失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void startHdmiTimer(DMFile dmFile){
        // Any previous poll is stopped so only the newest cast file is polled.
        if (mHdmiTimer != null && !mHdmiTimer.isDisposed()) {
            mHdmiTimer.dispose();
        }
        // Polls immediately and then every second; the poll is not bound to the lifecycle, so
        // quitHdmiCast and onDestroy dispose it.
        mHdmiTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) {
                        getHdmiCastInfo(dmFile);
                    }
                });
    }

    private void getHdmiCastInfo(DMFile dmFile) {
        HttpServiceApi.getInstance().getHdmiCastApi()
                .getVideoCastInfo(dmFile.mPath, DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VideoCastInfoResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull VideoCastInfoResponse base) {
                        if (base.getError_code() == 0) {
                            // While the device plays, the local player is kept paused so the phone
                            // does not play alongside the cast.
                            isHdmiPlaying = base.getData().isStatus();
                            if (isHdmiPlaying) {
                                binding.ivHdmiPlay.setImageResource(R.drawable.ic_pause_circle_normal_o);
                                binding.player.setPaused(true);
                            } else {
                                binding.ivHdmiPlay.setImageResource(R.drawable.ic_play_circle_normal_o);
                            }
                            // The device reports seek and total in milliseconds: labels show
                            // seconds, and the seek bar keeps milliseconds. Example: total 5400000
                            // shows 5400 s and becomes the bar max.
                            binding.tvHdmiTime.setText(MpvUtils.INSTANCE.prettyTime(base.getData().getSeek()/1000, false));
                            binding.tvHdmiLength.setText(MpvUtils.INSTANCE.prettyTime(base.getData().getTotal()/1000, false));
                            binding.seekbarHdmi.setMax(base.getData().getTotal());
                            binding.seekbarHdmi.setProgress(base.getData().getSeek());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        XLog.d("VideoPlay", "getHdmiCastInfo error");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private void setHdmiCastMode(boolean hdmiCastMode) {
        // Entering cast mode hides the local overlay, shows the cast panel and locks portrait;
        // leaving restores the overlay and allows every sensor orientation.
        if(hdmiCastMode){
            isCasting = true;
            binding.lockOverlayButton.setVisibility(View.GONE);
            binding.oritationOverlayButton.setVisibility(View.GONE);
            binding.controls.setVisibility(View.GONE);
            binding.rlHdmiCasting.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            isCasting = false;
            binding.lockOverlayButton.setVisibility(View.VISIBLE);
            binding.oritationOverlayButton.setVisibility(View.VISIBLE);
            binding.controls.setVisibility(View.VISIBLE);
            binding.rlHdmiCasting.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    private void getHdmiMuteStatus(){
        HttpServiceApi.getInstance().getHdmiCastApi()
                .gethMuteStatus(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StatusBooleanResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StatusBooleanResponse base) {
                        if (base.getError_code() == 0) {
                            // The device's answer replaces the optimistic true set by
                            // hdmiVideoCast.
                            hdmiMuteOn = base.getData().isStatus();
                            if (hdmiMuteOn) {
                                binding.layoutHdmiHead.playerOverlayMute.setImageResource(R.drawable.icon_mute_on);
                            } else {
                                binding.layoutHdmiHead.playerOverlayMute.setImageResource(R.drawable.icon_mute_off);
                            }
                        } else {
                            ToastUtil.showErrorToast(VideoPlayActivity.this, "获取声音状态失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtil.showErrorToast(VideoPlayActivity.this, "获取声音状态失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setHdmiMute(boolean mute) {
        showLoading();
        HttpServiceApi.getInstance().getHdmiCastApi()
                .switchMute(mute, DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse base) {
                        dismissLoading();
                        if (base.getErrorCode() == 0) {
                            // The cached state changes only after the device accepts, so a failed
                            // request leaves the button state consistent.
                            hdmiMuteOn = mute;
                            if (hdmiMuteOn) {
                                binding.layoutHdmiHead.playerOverlayMute.setImageResource(R.drawable.icon_mute_on);
                            } else {
                                binding.layoutHdmiHead.playerOverlayMute.setImageResource(R.drawable.icon_mute_off);
                            }
                        } else {
                            ToastUtil.showErrorToast(VideoPlayActivity.this, "设置声音状态失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(VideoPlayActivity.this, "设置声音状态失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void resumeHdmiPlay() {
        showLoading();
        // Acts on the file at mHdmiCastPosition; the icon updates at once, and the next poll
        // confirms it.
        HttpServiceApi.getInstance().getHdmiCastApi()
                .resumeVideoCast(mFiles.get(mHdmiCastPosition).mPath, DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse base) {
                        dismissLoading();
                        if (base.getErrorCode() == 0 ) {
                            binding.ivHdmiPlay.setImageResource(R.drawable.ic_pause_circle_normal_o);
                        }else{
                            ToastUtil.showErrorToast(VideoPlayActivity.this, "播放失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(VideoPlayActivity.this, "播放失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void pauseHdmiPlay() {
        showLoading();
        // Pausing uses the stop call for the current cast file; the icon updates at once, and the
        // next poll confirms it.
        HttpServiceApi.getInstance().getHdmiCastApi()
                .stopVideoCast(mFiles.get(mHdmiCastPosition).mPath, DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse base) {
                        dismissLoading();
                        if (base.getErrorCode() == 0 ) {
                            binding.ivHdmiPlay.setImageResource(R.drawable.ic_play_circle_normal_o);
                        }else{
                            ToastUtil.showErrorToast(VideoPlayActivity.this, "暂停失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(VideoPlayActivity.this, "暂停失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void quitHdmiCast() {
        showLoading();
        HttpServiceApi.getInstance().getHdmiCastApi()
                .quitCast(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken())
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse base) {
                        dismissLoading();
                        if (base.getErrorCode() == 0 ) {
                            // Success restores the local UI, carries the last cast title into the
                            // player header and stops polling; failure keeps cast mode.
                            setHdmiCastMode(false);
                            binding.includeHead.playerOverlayTitle.setText(binding.layoutHdmiHead.tvHdmiTitle.getText());
                            if (mHdmiTimer != null && !mHdmiTimer.isDisposed()) {
                                mHdmiTimer.dispose();
                            }
                        }else{
                            ToastUtil.showErrorToast(VideoPlayActivity.this, "退出投屏失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        ToastUtil.showErrorToast(VideoPlayActivity.this, "退出投屏失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Last loading dialog shown by showLoading; dismissLoading closes only this one.
     */
    private com.kongzue.dialogx.dialogs.CustomDialog mLoadingDialog;

    public void showLoading() {
        // Transparent mask, so the screen behind stays visible while waiting.
        mLoadingDialog = com.kongzue.dialogx.dialogs.CustomDialog.show(new OnBindView<com.kongzue.dialogx.dialogs.CustomDialog>(R.layout.layout_wait_dialog) {
            @Override
            public void onBind(com.kongzue.dialogx.dialogs.CustomDialog dialog, View v) {

            }
        }).setMaskColor(Color.TRANSPARENT);
    }

    public void dismissLoading() {
        com.kongzue.dialogx.interfaces.BaseDialog loadingDialog = mLoadingDialog;
        // Dismisses only when a dialog exists and is still showing.
        if(loadingDialog != null && loadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }

    /**************************************************************************************
     *                                    other
     **************************************************************************************/


    @Override
    public void onPause() {
        // Cleared first so mpv callbacks stop posting, then pending posted UI work is dropped.
        activityIsForeground = false;

        eventUiHandler.removeCallbacksAndMessages(null);
        // When finishing, the resume position is written and playback stopped; otherwise playback
        // is only paused so onResume can continue.
        if (isFinishing()) {
            savePosition();
            MPVLib.command(new String[]{"stop"});
        } else {
            binding.player.setPaused(true);
        }
        super.onPause();
    }

    private void savePosition() {
        // At end of file no watch-later entry is written, so a finished video does not reopen at
        // its end.
        if (MPVLib.getPropertyBoolean("eof-reached") != null && MPVLib.getPropertyBoolean("eof-reached")) {
            XLog.d("mpvElnolix", "player indicates EOF, not saving watch-later config");
            return;
        }
        // Asks mpv to store its resume state for the current file.
        MPVLib.command(new String[]{"write-watch-later-config"});
    }

    public static void start(Context context, ArrayList<DMFile> files, int position) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        System.out.println("vvv start files:"+files.size());
        bundle.putParcelableArrayList(PLAY_EXTRA_ITEMS, files);
        // The condition holds exactly when position is not -1, so -1 leaves the extra out and
        // getData opens the first file.
        if ((position != -1 || !(context instanceof Activity)) && position != -1) {
            bundle.putInt(PLAY_EXTRA_OPENED_POSITION, position);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * No position is stored, so playback opens the first file.
     */
    public static void start(Context context, ArrayList<DMFile> files, boolean simpleConsume) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        System.out.println("vvv start files:"+files.size());
        bundle.putParcelableArrayList(PLAY_EXTRA_ITEMS, files);
        bundle.putBoolean(PLAY_SIMPLE_CONSUME, simpleConsume);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<DMFile> files, int position, boolean fromEncryption) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        System.out.println("vvv start files:"+files.size());
        bundle.putParcelableArrayList(PLAY_EXTRA_ITEMS, files);
        if ((position != -1 || !(context instanceof Activity)) && position != -1) {
            bundle.putInt(PLAY_EXTRA_OPENED_POSITION, position);
        }
        bundle.putBoolean(PLAY_FROM_ENCRYPTION, fromEncryption);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, ArrayList<DMFile> files, boolean simpleConsume, boolean fromEncryption) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        System.out.println("vvv start files:"+files.size());
        bundle.putParcelableArrayList(PLAY_EXTRA_ITEMS, files);
        bundle.putBoolean(PLAY_SIMPLE_CONSUME, simpleConsume);
        bundle.putBoolean(PLAY_FROM_ENCRYPTION, fromEncryption);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startHttpVideo(Context context, ArrayList<DMFile> files, int position) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        Bundle bundle = new Bundle();
        System.out.println("vvv start files:"+files.size());
        bundle.putParcelableArrayList(PLAY_EXTRA_ITEMS, files);
        if ((position != -1 || !(context instanceof Activity)) && position != -1) {
            bundle.putInt(PLAY_EXTRA_OPENED_POSITION, position);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; in locked mode the lock button is then shown.
        super.onBackPressed();
        if(lockedUI) showUnlockControls();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed before the view is destroyed so no callbacks reach a torn-down
        // activity.
        binding.player.removeObserver(this);
        binding.player.destroy();
        // Stops any subtitle scan or parse still running.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.dispose();
        }
        // The cast poll is disposed separately because it is not in the composite or bound to the
        // lifecycle.
        if (mHdmiTimer != null && !mHdmiTimer.isDisposed()) {
            mHdmiTimer.dispose();
        }
    }

    private void exitOK() {
        // Guards against finishing twice, for example a delete callback arriving while the
        // activity is already closing.
        if (isFinishing()) return;
        finish();
    }

    private AdapterView.OnItemClickListener popUpWindowOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the already selected row does nothing.
            int pos = mChooseSrtAdapter.selectedPosition;
            if (pos == position) {
                return;
            }
            // The previous selection is cleared only when its row is on screen; the child index is
            // its adapter position minus the first visible position. Example: first visible 3 and
            // selected 5 give child 2.
            if (pos >= 0 && pos < mChooseSrtAdapter.getCount() && pos >= lv_pop_srt_choose.getFirstVisiblePosition() && pos <= lv_pop_srt_choose.getLastVisiblePosition()) {
                View lastView = lv_pop_srt_choose.getChildAt(pos - lv_pop_srt_choose.getFirstVisiblePosition());
                if (lastView != null) {
                    lastView.setSelected(false);
                }
            }
            mChooseSrtAdapter.selectedPosition = position;
            view.setSelected(true);
            ChooseSrtBean bean = mData.get(position);

            // The database write and parse request run on a worker thread; parseSubtitle then
            // reads the saved path and loads the captions.
            new Thread(()->{
                VlcPlayRecordDB.getInstance(VideoPlayActivity.this).addRecord(new PlayRecordBean(true, mFiles.get(mPositionInPlaylist).getPath(), bean.path));
                parseSubtitle();
            }).start();
            // The 200 ms delay lets the selection highlight show before the popup closes.
            CloudSdk.getInstance().getMainHandler().postDelayed(() -> {
                subtitlePopupWindow.dismiss();
            },200);
        }
    };

    private SeekBar.OnSeekBarChangeListener subtitleSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags move the subtitles; programmatic changes in updateSrtPosition set
            // the margin themselves.
            if (fromUser) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.layoutSrt.getLayoutParams();
                params.setMargins(0, 0, 0, progress);
                binding.layoutSrt.setLayoutParams(params);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    /**
     * Lower and upper bounds in sp for the subtitle size buttons, each tap moving one sp within
     * them.
     */
    private static final int SRT_MIN_SIZE = 8;
    private static final int SRT_MAX_SIZE = 28;
    private View.OnClickListener subtitleListener = v -> {
        int id = v.getId();
        // Switches subtitles and stores the choice on a worker thread: off deletes the record for
        // this file, on stores a record with no subtitle path, which parseSubtitle ignores until a
        // file is picked.
        if (id == R.id.ib_toogle) {
            if (!toogle_on) {
                openSrt();
            } else {
                closeSrt();
            }
            new Thread(()->{
                if (!toogle_on) {
                    VlcPlayRecordDB.getInstance(this).deleteRecord(mFiles.get(mPositionInPlaylist).mPath);
                } else {
                    VlcPlayRecordDB.getInstance(this).addRecord(new PlayRecordBean(true, mFiles.get(mPositionInPlaylist).mPath, null));
                }
            }).start();
        } else if (id == R.id.tv_size_small) {
            // Both subtitle lines share one size so they stay aligned. Example: 18 sp becomes 17
            // sp, and at 8 sp further taps do nothing.
            if (srtDefaultSizeSp > SRT_MIN_SIZE) {
                srtDefaultSizeSp--;
                binding.vodPlayerTvSrt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, srtDefaultSizeSp);
                binding.vodPlayerTvSrt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, srtDefaultSizeSp);
            }
        } else if (id == R.id.tv_size_large) {
            if (srtDefaultSizeSp < SRT_MAX_SIZE) {
                srtDefaultSizeSp++;
                binding.vodPlayerTvSrt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, srtDefaultSizeSp);
                binding.vodPlayerTvSrt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, srtDefaultSizeSp);
            }
        }
    };


}
