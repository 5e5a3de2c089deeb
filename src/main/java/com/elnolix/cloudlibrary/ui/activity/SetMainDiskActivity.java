/*
 * Shows the main-disk setup screen. Back closes it, and the next button opens DiskListActivity and
 * finishes this activity, so leaving the disk list does not return here.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elnolix.cloudlibrary.databinding.ActivityMaindiskSetBinding;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;

public class SetMainDiskActivity extends BaseSupportActivity {

    private ActivityMaindiskSetBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMaindiskSetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        binding.title.setBackListener(v -> finish());
        binding.btnSelectDiskNext.setOnClickListener(view ->{
            //（选择磁盘）
            startActivity(new Intent(this, DiskListActivity.class));
            finish();
        });

    }
}
