package com.android.cmcc.fidc.gui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.cmcc.fidc.tools.TorchController;

/**
 * The magnifier opened from the Flutter UI ("open_loupe"): lights the torch on demand.
 */
public class CaputreRandomActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        Button flash = new Button(this);
        flash.setText("闪光灯");
        flash.setOnClickListener(v -> {
            TorchController torch = TorchController.getInstance();
            if (torch.getStatus() == 1) {
                torch.turnOff(this);
            } else {
                torch.turnOn(this);
            }
        });
        root.addView(flash);
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        TorchController.getInstance().turnOff(this);
        super.onDestroy();
    }
}
