/*
 * Shows a swipeable full-screen preview of local files picked for upload and lets the user change
 * which of them are selected and where they will be uploaded. The arguments carry the file list,
 * the file to open on, the current selection and an optional destination; with no destination the
 * screen works in backup mode and hides the path row. Paging, tapping and long-pressing all go
 * through pagerPosition, which indexes into mFiles. A long press on a live photo plays its
 * separated mp4 over the still image. Leaving the screen returns the current destination as a
 * fragment result: code 11 for back, RESULT_OK for upload.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.databinding.FragmentImagePreviewBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.adapter.ImagePagerAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.subscaleview.SubsamplingScaleImageView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class UploadPicturePreviewFragment extends BaseSupportFragment {

    /**
     * Upload destination. It is null in backup mode and is replaced when the path picker returns
     * with RESULT_OK.
     */
    private DMFile mPath;
    private DMFile mFile;
    private FragmentImagePreviewBinding binding;

    private ImagePagerAdapter mAdapter;
    /**
     * mFiles is the pager's data. mSelectedFiles holds the same DMFile objects, so a file's
     * selected flag and its membership in this list are changed together.
     */
    private List<DMFile> mFiles;

    /**
     * Index in mFiles of the page on screen, kept current by the page-change listener.
     */
    private int pagerPosition;
    private boolean isBackup;
    private List<DMFile> mSelectedFiles;

    /**
     * Launcher for upload mode: the destination travels under "PATH", and both lists are wrapped
     * in PassingFileList so they can go into the Bundle as Serializable values.
     */
    public static UploadPicturePreviewFragment newInstance(DMFile mPath, DMFile itemData, List<DMFile> files, List<DMFile> selectedFiles) {
        Bundle args = new Bundle();
        args.putSerializable("PATH", mPath);
        args.putSerializable("CURRENT", itemData);
        args.putSerializable("FILES", new PassingFileList(files));
        args.putSerializable("SELECTED", new PassingFileList(selectedFiles));
        UploadPicturePreviewFragment fragment = new UploadPicturePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Launcher for backup mode: no "PATH" key is written, so onViewCreated reads null for it and
     * hides the destination row.
     */
    public static UploadPicturePreviewFragment newInstance(DMFile itemData, List<DMFile> files, List<DMFile> selectedFiles) {
        Bundle args = new Bundle();
        args.putSerializable("FILES", new PassingFileList(files));
        args.putSerializable("CURRENT", itemData);
        args.putSerializable("SELECTED", new PassingFileList(selectedFiles));
        UploadPicturePreviewFragment fragment = new UploadPicturePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentImagePreviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPath = (DMFile) getArguments().getSerializable("PATH");
        mFiles = ((PassingFileList) getArguments().getSerializable("FILES")).getFiles();
        PassingFileList mFilesBundle = ((PassingFileList) getArguments().getSerializable("SELECTED"));
        mSelectedFiles = new ArrayList<>();
        mSelectedFiles = mFilesBundle.getFiles();
        mFile = (DMFile) getArguments().getSerializable("CURRENT");
        // The arguments decide the mode: with a path the destination label is filled in, without
        // one isBackup is set and the path row is hidden.
        if (mPath != null) {
            updateUploadPath();
        } else {
            isBackup = true;
            binding.includeBottomBar.uploadPath.setVisibility(View.GONE);
        }
        // The confirm button shows the selection count as soon as the view exists, even when the
        // screen is about to close because the file list is missing.
        updateBottomBar();
        binding.includeTitleBar.imgSelect.setVisibility(view.VISIBLE);

        // Without a file list there is nothing to page through, so the screen closes itself.
        if (mFiles == null) {
            _mActivity.onBackPressedSupport();
            return;
        }

        // The pager opens on the tapped file, found by its index in the list.
        pagerPosition = mFiles.indexOf(mFile);
        mAdapter = new ImagePagerAdapter(_mActivity, Glide.with(this), mFiles);
        binding.pager.setAdapter(mAdapter);
        binding.pager.setCurrentItem(pagerPosition);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                  @Override
                                                  public void onPageScrollStateChanged(int state) {
                                                  }

                                                  @Override
                                                  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                  }

                                                  @Override
                                                  public void onPageSelected(int position) {
                                                      // The position is stored first because the select
                                                      // button and the long-press handler both read it
                                                      // later.
                                                      pagerPosition = position;
                                                      setImageInfo(mFiles.get(position), position + 1, mFiles.size());
                                                  }
                                              }
        );
        mAdapter.setOnImageTapListener(new ImagePagerAdapter.OnImageTapListener() {

            @Override
            public void onTapImage() {
                // A tap toggles the title and bottom bars together; showing them again also sets
                // the pager background back to white.
                if (binding.titlebarParent.getVisibility() == View.VISIBLE) {
                    binding.includeBottomBar.titleBottom.setVisibility(View.GONE);
                    binding.titlebarParent.setVisibility(View.GONE);
                } else {
                    binding.titlebarParent.setVisibility(View.VISIBLE);
                    binding.includeBottomBar.titleBottom.setVisibility(View.VISIBLE);
                    binding.pager.setBackgroundColor(Color.WHITE);
                }
            }

            @Override
            public void onLongClick() {
                // A long press plays the live photo for the page on screen.
                runLivePhoto();
            }

            @Override
            public void onDoubleTapImage() {
            }
        });
        // The page listener only fires when the page changes, so the first page's title, time,
        // selection state and live tag are set here by hand.
        setImageInfo(mFiles.get(pagerPosition), pagerPosition + 1, mFiles.size());

        // Back and confirm both end the screen with a result that carries mPath. The path button
        // and the path text open the same picker.
        binding.includeTitleBar.ivBack.setOnClickListener(v -> onClickBack());
        binding.includeTitleBar.imgSelect.setOnClickListener(v -> onClickSelect());
        binding.includeBottomBar.btnPathSelect.setOnClickListener(v -> selectPath());
        binding.includeBottomBar.uploadPathText.setOnClickListener(v -> selectPath());
        binding.includeBottomBar.btnUploadConfirm.setOnClickListener(v -> startUpload());
    }

    /**
     * Plays the video part of the current live photo. The cached mp4 is used if it is already
     * there; otherwise the photo is split on the io thread first. Nothing happens if the source
     * file is not on disk.
     */
    private void runLivePhoto() {
        // The page at the start is kept so a split that finishes after the user has swiped away
        // does not play on another page.
        final int position = pagerPosition;
        File originFile = new File(mFiles.get(pagerPosition).getPath());
        if (!originFile.exists())
            return;
        // Cache path example: "IMG_7.HEIC" with cache dir C becomes C/livephoto_cache/IMG_7.mp4.
        // Only the text after the last dot is dropped.
        String livePhotoSavePath = requireContext().getExternalCacheDir() + File.separator + "livephoto_cache/";
        String livephotoFileName = mFiles.get(pagerPosition).getName().substring(0, mFiles.get(pagerPosition).getName().lastIndexOf(".")) + ".mp4";
        String mp4Path = livePhotoSavePath + livephotoFileName;
        File mp4File = new File(mp4Path);

        if (mp4File.exists()) {
            View view = mAdapter.getPrimaryItem();
            initVideoView(mp4Path, view);
        } else {
            // The split runs on Schedulers.io() and emits one value, which is delivered on the
            // main thread so the views can be touched.
            Flowable.<Integer>create(emitter -> {
                Kits.File.separateLivephoto(livePhotoSavePath, originFile);
                emitter.onNext(0);
            }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowableSubscriber<Integer>() {
                @Override
                public void onSubscribe(Subscription s) {
                    // Asks for every item so the single emission is not held back.
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(Integer integer) {
                    // Stale result: the user has moved to another page, so nothing is played.
                    if (position != pagerPosition)
                        return;
                    View view = mAdapter.getPrimaryItem();

                    initVideoView(mp4Path, view);
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Plays the mp4 inside the given pager page. The still image stays visible until the first
     * video frame renders, so no blank frame shows in between, and it comes back when playback
     * ends.
     */
    private void initVideoView(String mp4FilePath, View contentView) {

        SubsamplingScaleImageView imageView = contentView.findViewById(R.id.scale_image);
        VideoView videoView = contentView.findViewById(R.id.video_view);
        videoView.setOnCompletionListener(mp -> {
            imageView.setVisibility(View.VISIBLE);
        });
        videoView.setOnPreparedListener(mp -> {
            // The info listener can only be attached once the MediaPlayer is prepared. Returning
            // true marks every info event as handled.
            mp.setOnInfoListener((mp1, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    imageView.setVisibility(View.INVISIBLE);
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            });
        });
        // The video view is made visible before playback starts; on the first rendered frame the
        // image is hidden and the video background made transparent.
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(mp4FilePath);
        videoView.start();


    }

    /**
     * Fills the title bar for one file. For example, the third of ten files named "a.jpg" shows
     * "a.jpg(3/10)", with its modified time in yyyy/MM/dd HH:mm and the select icon matching
     * file.selected.
     */
    @SuppressLint("SetTextI18n")
    private void setImageInfo(DMFile file, int current, int total) {
        String fileName = file.getName() + "(" + current + "/" + total + ")";
        binding.includeTitleBar.tvImageName.setText(fileName);

        String modifyTime = file.getLastModified("yyyy/MM/dd HH:mm");
        binding.includeTitleBar.tvImageTime.setText(modifyTime);
        if (file.selected) {
            binding.includeTitleBar.imgSelect.setSelected(true);
        } else {
            binding.includeTitleBar.imgSelect.setSelected(false);
        }
        if (file.isLivePhoto) {
            showLivephotoTag();
        } else {
            hideLivephotoTag();
        }
    }

    /**
     * With nothing selected the confirm button is disabled and shows the plain label; with two
     * selected it is enabled and reads label + "(2)".
     */
    private void updateBottomBar() {
        if (mSelectedFiles.size() == 0) {
            binding.includeBottomBar.btnUploadConfirm.setEnabled(false);
            binding.includeBottomBar.btnUploadConfirm.setText(R.string.DL_Upload_Confirm);
        } else {
            String str = getString(R.string.DL_Upload_Confirm) + "(" + mSelectedFiles.size() + ")";
            binding.includeBottomBar.btnUploadConfirm.setEnabled(true);
            binding.includeBottomBar.btnUploadConfirm.setText(str);
        }
    }

    /**
     * Fills the destination label. A null path, "/" or the MySpace root gets a fixed string label
     * at once; null leaves the label unchanged. Any other path is turned into a display name on
     * the io thread.
     */
    private void updateUploadPath() {
        if (mPath == null || mPath.mPath.equals("/") || mPath.mPath.equals(FileOperationHelper.getInstance().getMySpaceRootPath())) {
            if (mPath != null) {
                if (mPath.mPath.contains(FileOperationHelper.getInstance().getMySpaceRootPath()) || "/".equals(mPath.mPath)) {
                    binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Myspace);
                } else {
                    binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Public);
                }
            }
        } else {
            // The display-name lookup is bound to the fragment lifecycle so its result is not
            // delivered after the view has gone.
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                emitter.onNext(FileOperationHelper.getInstance().getDisplayPath(_mActivity, mPath.mPath));

            }).compose(provider.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            // An empty display name, like a failed lookup, falls back to the raw
                            // path string.
                            binding.includeBottomBar.uploadPathText.setText(TextUtils.isEmpty(s) ? mPath.mPath : s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.includeBottomBar.uploadPathText.setText(mPath.mPath);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Hands the possibly changed destination back under result code 11 before closing.
     */
    private void onClickBack() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PATH", mPath);
        setFragmentResult(11, bundle);
        _mActivity.onBackPressedSupport();
    }

    /**
     * Flips the current file's selected flag and adds or removes it from mSelectedFiles to match,
     * then refreshes the confirm button count.
     */
    private void onClickSelect() {
        DMFile file = mFiles.get(pagerPosition);
        file.selected = !file.selected;
        if (file.isSelected()) {
            binding.includeTitleBar.imgSelect.setSelected(true);
            mSelectedFiles.add(file);
        } else {
            binding.includeTitleBar.imgSelect.setSelected(false);
            mSelectedFiles.remove(file);
        }
        updateBottomBar();
    }

    /**
     * Opens the path picker under request code 1000; its answer arrives in onFragmentResult.
     */
    private void selectPath() {
        startForResult(PathSelectFragment.newInstance(mPath, 2), 1000);
    }

    /**
     * Confirms the upload: the caller receives RESULT_OK with the chosen destination.
     */
    private void startUpload() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PATH", mPath);
        setFragmentResult(RESULT_OK, bundle);
        _mActivity.onBackPressedSupport();
    }

    /**
     * Only an OK answer to the picker request (1000) replaces the destination. A cancelled pick
     * keeps the old path.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == RESULT_OK) {
            mPath = (DMFile) data.getSerializable("PATH");
            updateUploadPath();
        }
    }

    //添加动态图标签
    public void showLivephotoTag() {
        binding.tvLivephoto.setVisibility(View.VISIBLE);
    }

    //取消动态图标签
    public void hideLivephotoTag() {
        binding.tvLivephoto.setVisibility(View.GONE);
    }

    /**
     * A system back press also reports the destination under code 11, so the caller sees a changed
     * path however the screen is left.
     */
    @Override
    public boolean onBackPressedSupport() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PATH", mPath);
        setFragmentResult(11, bundle);
        return super.onBackPressedSupport();

    }
}
