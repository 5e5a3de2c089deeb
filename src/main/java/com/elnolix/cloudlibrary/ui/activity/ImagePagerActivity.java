package com.elnolix.cloudlibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.RecycleFileInfo;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.ActivityImagePagerBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.recycle.DeleteRecycleFileTask;
import com.elnolix.cloudlibrary.filemanager.recycle.ReStoreRecycleFileTask;
import com.elnolix.cloudlibrary.task.DeleteTask;
import com.elnolix.cloudlibrary.ui.adapter.ImagePagerAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;
import com.elnolix.cloudlibrary.util.Kits;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picture viewer. The pictures come from FileOperationHelper.mPictures (copied: the opener's list
 * may change under it), the first one shown from the "Imageloader.IMAGE_POSITION" extra. The task
 * bar shows unless "isShowTask" is false (the recent lists); a picture of the download folder
 * ("isDownLoad") has no download. From the recycle bin (FileOperationHelper.isRecycleComsume) the
 * bar is restore/delete instead. 原图 loads the original into the cache the adapter reads first.
 */
public class ImagePagerActivity extends BaseSupportActivity {

    private ActivityImagePagerBinding binding;
    private List<DMFile> mFiles;
    private int pagerPosition;
    private ImagePagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImagePagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (FileOperationHelper.mPictures == null || FileOperationHelper.mPictures.isEmpty()) {
            finish();
            return;
        }
        mFiles = new ArrayList<>(FileOperationHelper.mPictures);
        pagerPosition = Math.min(getIntent().getIntExtra("Imageloader.IMAGE_POSITION", 0), mFiles.size() - 1);
        boolean recycle = FileOperationHelper.isRecycleComsume;
        boolean showTask = getIntent().getBooleanExtra("isShowTask", true) && !recycle;
        binding.includeBottomBar.getRoot().setVisibility(showTask ? View.VISIBLE : View.GONE);
        binding.includeBottomBar.tvDownload.setVisibility(getIntent().getBooleanExtra("isDownLoad", false) ? View.GONE : View.VISIBLE);
        binding.llRecycleBottomBar.setVisibility(recycle ? View.VISIBLE : View.GONE);

        adapter = new ImagePagerAdapter(this, Glide.with(this), mFiles);
        binding.pager.setAdapter(adapter);
        binding.pager.setCurrentItem(pagerPosition);
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagerPosition = position;
                setImageInfo(mFiles.get(position), position + 1, mFiles.size());
            }
        });
        adapter.setOnImageTapListener(new ImagePagerAdapter.OnImageTapListener() {
            @Override
            public void onTapImage() {
                int visibility = binding.titlebarParent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                binding.titlebarParent.setVisibility(visibility);
                binding.bottombarParent.setVisibility(visibility);
            }

            @Override
            public void onLongClick() {
            }

            @Override
            public void onDoubleTapImage() {
            }
        });
        setImageInfo(mFiles.get(pagerPosition), pagerPosition + 1, mFiles.size());

        binding.includeTitleBar.rlBack.setOnClickListener(v -> finish());
        binding.includeTitleBar.ivBack.setOnClickListener(v -> finish());
        binding.includeBottomBar.tvDownload.setOnClickListener(v -> FileOperationHelper.getInstance()
                .addDownloadTask(this, new ArrayList<>(Collections.singletonList(currentFile())), errorCode -> {
                }));
        binding.includeBottomBar.tvShare.setOnClickListener(v -> FileOperationHelper.getInstance().shareFile(this, currentFile()));
        binding.includeBottomBar.tvDetails.setOnClickListener(v -> {
            Intent intent = new Intent(this, ImageInfoActivity.class);
            intent.putExtra("FILE", (Serializable) currentFile());
            startActivity(intent);
        });
        binding.includeBottomBar.ivDelete.setOnClickListener(v -> new DeleteTask(this,
                new ArrayList<>(Collections.singletonList(currentFile()))).execute(this::onGone));
        binding.tvPagerRestore.setOnClickListener(v -> new ReStoreRecycleFileTask(this, recycleFile()).execute(this::onGone));
        binding.tvPagerDelete.setOnClickListener(v -> new DeleteRecycleFileTask(this, recycleFile()).execute(this::onGone));
        binding.tvOriginal.setOnClickListener(v -> loadOriginal(currentFile()));
    }

    private DMFile currentFile() {
        return mFiles.get(pagerPosition);
    }

    /** The shown picture as the recycle bin's tasks take it. */
    private List<RecycleFileInfo> recycleFile() {
        DMFile file = currentFile();
        return new ArrayList<>(Collections.singletonList(new RecycleFileInfo(file.mName, file.originalPath, 0, file.mSize,
                3, file.mLastModify, 0, file.mPath, file.getUri())));
    }

    /** The shown picture was deleted or restored: the bin reloads, the viewer goes on without it. */
    private void onGone(int code) {
        if (code != 0) {
            return;
        }
        if (FileOperationHelper.isRecycleComsume) {
            EventBus.getDefault().post(new CloudEvent.RecycleFileFreshEvent());
        }
        mFiles.remove(pagerPosition);
        if (mFiles.isEmpty()) {
            finish();
            return;
        }
        pagerPosition = Math.min(pagerPosition, mFiles.size() - 1);
        adapter.notifyDataSetChanged();
        setImageInfo(mFiles.get(pagerPosition), pagerPosition + 1, mFiles.size());
    }

    /** The cached copy the adapter shows before any thumbnail. */
    private File originalCache(DMFile file) {
        return new File(getExternalCacheDir(), FileOperationHelper.getInstance().generateFileId(file)
                + "." + Kits.File.getFileExtension(file.getName()));
    }

    private void loadOriginal(DMFile file) {
        FileOperationHelper.getInstance().cacheFile(file, getExternalCacheDir().getPath(),
                getString(R.string.DM_Fileexplore_Loading_File), (code, cached, dir) -> runOnUiThread(() -> {
                    if (code == 0 && new File(dir, cached.getName()).renameTo(originalCache(file))) {
                        adapter.notifyDataSetChanged();
                        binding.tvOriginal.setVisibility(View.GONE);
                    }
                }));
    }

    private void setImageInfo(DMFile file, int current, int total) {
        binding.includeTitleBar.tvImageName.setText(file.getName() + "(" + current + "/" + total + ")");
        binding.includeTitleBar.tvImageTime.setText(file.getLastModified("yyyy/MM/dd HH:mm"));
        binding.tvOriginal.setVisibility(file.mLocation == 1 && !originalCache(file).exists() ? View.VISIBLE : View.GONE);
    }
}
