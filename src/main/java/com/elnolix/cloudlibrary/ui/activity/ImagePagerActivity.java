package com.elnolix.cloudlibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.databinding.ActivityImagePagerBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.adapter.ImagePagerAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picture viewer. The pictures come from FileOperationHelper.mPictures, the first one shown from
 * the "Imageloader.IMAGE_POSITION" extra. "isShowTask" shows the download/share/details bar.
 */
public class ImagePagerActivity extends BaseSupportActivity {

    private ActivityImagePagerBinding binding;
    private List<DMFile> mFiles;
    private int pagerPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImagePagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mFiles = FileOperationHelper.mPictures;
        if (mFiles == null || mFiles.isEmpty()) {
            finish();
            return;
        }
        pagerPosition = Math.min(getIntent().getIntExtra("Imageloader.IMAGE_POSITION", 0), mFiles.size() - 1);
        boolean showTask = getIntent().getBooleanExtra("isShowTask", false);
        binding.includeBottomBar.getRoot().setVisibility(showTask ? View.VISIBLE : View.GONE);
        binding.llRecycleBottomBar.setVisibility(View.GONE);

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, Glide.with(this), mFiles);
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
    }

    private DMFile currentFile() {
        return mFiles.get(pagerPosition);
    }

    private void setImageInfo(DMFile file, int current, int total) {
        binding.includeTitleBar.tvImageName.setText(file.getName() + "(" + current + "/" + total + ")");
        binding.includeTitleBar.tvImageTime.setText(file.getLastModified("yyyy/MM/dd HH:mm"));
    }
}
