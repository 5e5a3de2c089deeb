/*
 * Shows a PDF from a DMFile passed in the intent, using the barteksc PDFView. initData resolves
 * the file to a Uri, loads it with a scroll handle and page spacing, and sets the title to the
 * file name, while the listener callbacks track the current page and log load results.
 */
package com.elnolix.cloudlibrary.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.zenribex.dmcsdk.model.DMFile;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.elnolix.cloudlibrary.aodplayer.util.FileUtil;
import com.elnolix.cloudlibrary.databinding.ActivityPdfReaderBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.ui.base.BaseSupportActivity;

import java.io.File;

public class PDFReaderActivity extends BaseSupportActivity implements OnLoadCompleteListener, OnPageChangeListener, OnPageErrorListener {
    private static final String TAG = "PDFReaderActivity";
    private ActivityPdfReaderBinding binding;
    /**
     * Current page, updated by onPageChanged and used as the default page when the document is
     * loaded.
     */
    private Integer pageNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPdfReaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        binding.titleBar.setBackListener(view -> finish());
        // Without a DMFile extra, nothing is loaded and only the back action is wired up.
        DMFile dmFile = getIntent().getParcelableExtra("DMFile");
        if (dmFile != null) {
            displayFromUri(getUri(dmFile));
            binding.titleBar.setTitle(dmFile.mName);
        }
    }

    private Uri getUri(DMFile dm) {
        Uri uri = null;
        // Location 1 builds the Uri from the encoded path string; any other location goes through
        // a FileProvider with the authority package name plus ".fileProvider". FileProvider throws
        // if that authority isn't declared or the path isn't covered by its configuration.
        if (dm.mLocation == 1) {
            uri = Uri.parse(FileUtil.encodeUri(dm.mPath));
        } else {
            String auth = getPackageName() + ".fileProvider";
            XLog.d(TAG, "xxx provider:" + auth);
            uri = FileProvider.getUriForFile(this, auth, new File(dm.mPath));
        }
        return uri;
    }

    private void displayFromUri(Uri uri) {
        // Spacing is in dp, and annotation rendering is on; page changes, load completion and page
        // errors all report back to this activity.
        binding.pdfView.fromUri(uri).defaultPage(pageNumber).onPageChange(this).enableAnnotationRendering(true)
                .onLoad(this).scrollHandle(new DefaultScrollHandle(this)).spacing(10) // in dp
                .onPageError(this).load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        XLog.e(TAG, "load page complete " + nbPages);
    }

    @Override
    public void onPageError(int page, Throwable t) {
        XLog.e(TAG, "Cannot load page " + page);
    }

}
