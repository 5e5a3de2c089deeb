package com.android.cmcc.fidc.gui;

import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.cmcc.fidc.R;
import com.android.cmcc.fidc.databinding.FragmentCameraBinding;
import com.android.cmcc.fidc.tools.TorchController;

/**
 * The magnifier opened from the Flutter UI ("open_loupe"): the view finder is enlarged by the
 * scale bar, and the torch lights what is read.
 */
public class CaputreRandomActivity extends AppCompatActivity {
    private FragmentCameraBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_camera);
        binding.flashButton.setOnClickListener(v -> TorchController.getInstance().turnOn(this));
        binding.flashOff.setOnClickListener(v -> TorchController.getInstance().turnOff(this));
        binding.backButton.setOnClickListener(v -> finish());
        binding.scaleSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0 to 100 on the bar is 1x to 5x.
                float scale = 1f + progress * 4f / seekBar.getMax();
                binding.viewFinder.setScaleX(scale);
                binding.viewFinder.setScaleY(scale);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        TorchController.getInstance().turnOff(this);
        super.onDestroy();
    }
}
