/*
 * Lets the user pick pictures on the device and queue them as upload tasks to a chosen destination
 * folder. Pictures are read from the media store on an IO thread and grouped into albums for an
 * album chooser. The whole collection appears in uploadPicRcv and a chosen album appears in
 * itemView. Selection changes from either list refresh mSelectedFiles, which updateBottomBar turns
 * into the confirm button state and the select-all icon. Confirming, either directly or from a
 * preview screen, goes through showNetWorkDialog. That method checks the Wi-Fi-only setting and
 * the network before addTask submits the tasks, and the fragment closes on success or failure.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.PicAlbum;
import com.zenribex.dmcsdk.model.PicFile;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PicGroup;
import com.elnolix.cloudlibrary.databinding.FragmentUploadPicBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.upload.FileTransferService;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.transfer.AddTaskInfo;
import com.elnolix.cloudlibrary.ui.adapter.UploadAlbumAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.FilePictureRecycleView;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.CloudSpUtil;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

/**
 * Reads its destination from the arguments under "PATH", so it should be created through
 * newInstance.
 */
public class UploadPictureFragment extends BaseSupportFragment {
    private FragmentUploadPicBinding binding;

    /**
     * Destination folder for the upload. It is set from the arguments and replaced whenever the
     * path picker (request 1000) or a preview (1001, 1002) returns.
     */
    private DMFile mPath;
    /**
     * Holds the selection of whichever picture list is visible. Listeners reassign it from that
     * list's getSelectedFiles, while selectAll, unselectAll, album switches and back press change
     * it in place. Its size drives updateBottomBar and it is the input to addTask.
     */
    private List<DMFile> mSelectedFiles = new ArrayList<>();
    private UploadAlbumAdapter albumAdapter;
    /**
     * True when uploadPicRcv was the visible list as the album chooser opened, so closing the
     * chooser from the title restores that list instead of itemView.
     */
    private boolean mLashShowPic;

    /**
     * Packs the destination into the same bundle key that onViewCreated reads back.
     */
    public static UploadPictureFragment newInstance(DMFile path)
    {
        Bundle arg = new Bundle();
        arg.putSerializable("PATH", path);
        UploadPictureFragment fragment = new UploadPictureFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container)
    {
        binding = FragmentUploadPicBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        // getArguments must be non-null here, which newInstance guarantees.
        mPath = (DMFile) arg.getSerializable("PATH");
        updateUploadPath();
        // Back leaves through the activity. The select-all toggle maps onto selectAll or
        // unselectAll, which act only on whichever list is visible.
        binding.titleBar.setBackListener(view1 -> {
            _mActivity.onBackPressedSupport();
        }).setSelectAllListener(isSelected -> {
            if(isSelected)
            {
                selectAll();
            }
            else
            {
                unselectAll();
            }
        });
        binding.titleBar.switchMode(3);

        binding.titleBar.setTitle(getString(R.string.DL_Photos));
        binding.titleBar.showBackLayout();

        // Bounds are set to the drawable's minimum size because a drawable without bounds draws
        // nothing; the same steps repeat wherever the title arrow changes.
        Drawable bottomDrawable = ResourcesCompat.getDrawable(_mActivity.getResources(), R.drawable.icon_title_bar_index_down, null);
        if (bottomDrawable != null)
        {
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        }
        binding.titleBar.setTitileDrawable(bottomDrawable);

        // Tapping the title toggles the album chooser. Opening it records the current list in
        // mLashShowPic, hides both lists, shows the up arrow and hides select-all; closing it
        // restores the recorded list and the down arrow.
        binding.titleBar.setTitleListener(view12 -> {
            if (binding.albumView.getVisibility() == View.VISIBLE)
            {
                if (mLashShowPic)
                {
                    binding.uploadPicRcv.setVisibility(View.VISIBLE);
                    binding.itemView.setVisibility(View.GONE);
                }
                else
                {
                    binding.uploadPicRcv.setVisibility(View.GONE);
                    binding.itemView.setVisibility(View.VISIBLE);
                }
                binding.albumView.setVisibility(View.GONE);

                Drawable downDrawable = ResourcesCompat.getDrawable(_mActivity.getResources(), R.drawable.icon_title_bar_index_down, null);
                if (downDrawable != null)
                {
                    downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                }
                binding.titleBar.setTitileDrawable(downDrawable);
                binding.titleBar.getSelectAllLayout().setVisibility(View.VISIBLE);
            }
            else
            {
                // Saved before hiding, so that the closing branch above knows which list to bring
                // back.
                mLashShowPic = binding.uploadPicRcv.getVisibility() == View.VISIBLE;
                binding.uploadPicRcv.setVisibility(View.GONE);
                binding.itemView.setVisibility(View.GONE);
                binding.albumView.setVisibility(View.VISIBLE);

                Drawable upDrawable = ResourcesCompat.getDrawable(_mActivity.getResources(), R.drawable.icon_title_bar_index_up, null);
                if (upDrawable != null)
                {
                    upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
                }
                binding.titleBar.setTitileDrawable(upDrawable);
                binding.titleBar.getSelectAllLayout().setVisibility(View.GONE);
            }
        });
        // The chooser starts empty; getPictrueFiles fills it later on the main thread.
        albumAdapter = new UploadAlbumAdapter(_mActivity);
        // Picking an album closes the chooser and clears the selection. It then shows either the
        // full list or the album's pictures, and refreshes the bottom bar.
        albumAdapter.setRecItemClick(new RecyclerItemCallback<PicAlbum, UploadAlbumAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, PicAlbum album, int action, UploadAlbumAdapter.ViewHolder holder)
            {
                super.onItemClick(position, album, action, holder);
                Drawable downDrawable = ResourcesCompat.getDrawable(_mActivity.getResources(), R.drawable.icon_title_bar_index_down, null);
                if (downDrawable != null)
                {
                    downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                }
                binding.titleBar.setTitileDrawable(downDrawable);
                binding.albumView.setVisibility(View.GONE);
                binding.itemView.setVisibility(View.VISIBLE);
                binding.titleBar.getSelectAllLayout().setVisibility(View.VISIBLE);
                // Cleared in place because the previous selection belongs to the list that is
                // about to be hidden.
                mSelectedFiles.clear();

                binding.titleBar.setTitle(album.getName());
                // The all-pictures entry is recognised only by its name, the same string
                // getPictrueFiles gives the entry it puts first. Any album with exactly that name
                // takes this branch too.
                if (album.getName().equals(getString(R.string.DL_Photos)))
                {
                    binding.itemView.setVisibility(View.GONE);
                    binding.uploadPicRcv.setVisibility(View.VISIBLE);
                    binding.uploadPicRcv.notifyDataSetChanged();
                }
                else
                {
                    if (binding.uploadPicRcv.getVisibility() == View.VISIBLE)
                    {
                        binding.uploadPicRcv.setVisibility(View.GONE);
                    }
                    // The album's pictures are stored on the shared FileOperationHelper instance
                    // before itemView reloads. onDestroyView clears that shared list when the view
                    // goes away.
                    FileOperationHelper.getInstance().setFilesInAlbum(album.getList());
                    binding.itemView.setVisibility(View.VISIBLE);
                    binding.itemView.reloadItems();
                    // Both lists are unselected, so switching back later does not show stale
                    // checks from either view.
                    FileOperationHelper.getInstance().unselectAll(binding.uploadPicRcv.getAllFiles());
                    binding.itemView.unselectAll();
                }
                updateBottomBar();
            }
        });
        binding.albumView.setAdapter(albumAdapter);
        binding.albumView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // Root for the full-collection list; the album list below gets its own root, "ALBUM_PIC".
        DMFile localRoot = new DMFile();
        localRoot.setName("LOCAL_PIC");
        binding.uploadPicRcv.setAlbumPath(localRoot);
        binding.uploadPicRcv.switchMode(3);
        binding.uploadPicRcv.setIsUploadPage(true);
        // Listener for the full-collection list. Taps open a preview with request 1001, and every
        // selection change copies this list's selection into mSelectedFiles before refreshing the
        // bar.
        binding.uploadPicRcv.setPictureViewListener(new FilePictureRecycleView.OnPictureViewListener() {
            @Override
            public void begin()
            {

            }

            @Override
            public void end()
            {

            }

            @Override
            public void onItemClick(DMFile dmFile, int posInAll, int posInGroup, List<DMFile> group)
            {
                // The preview receives the destination, the tapped picture, its group and the
                // current selection. Its result comes back in onFragmentResult.
                startForResult(UploadPicturePreviewFragment
                        .newInstance(mPath, dmFile, group,
                                binding.uploadPicRcv.getSelectedFiles()), 1001);
            }

            @Override
            public void onItemLongClick(DMFile dmFile, int posInAll, int posInGroup, int groupType)
            {

            }

            @Override
            public void onItemChecked(DMFile dmFile, int posInAll, int posInGroup, List<DMFile> group)
            {
                mSelectedFiles = binding.uploadPicRcv.getSelectedFiles();
                updateBottomBar();
            }

            @Override
            public void onDragSelectChange()
            {
                mSelectedFiles = binding.uploadPicRcv.getSelectedFiles();
                updateBottomBar();
            }

            @Override
            public void onGroupChecked(PicGroup group)
            {
                mSelectedFiles = binding.uploadPicRcv.getSelectedFiles();
                updateBottomBar();
            }


        });

        DMFile albumRoot = new DMFile();
        albumRoot.setName("ALBUM_PIC");
        binding.itemView.setAlbumPath(albumRoot);
        binding.itemView.switchMode(3);
        binding.itemView.setIsUploadPage(true);
        // Same wiring as uploadPicRcv but for the single-album list, using request 1002 so the
        // result handler knows which list to re-read.
        binding.itemView.setPictureViewListener(new FilePictureRecycleView.OnPictureViewListener() {
            @Override
            public void begin()
            {

            }

            @Override
            public void end()
            {

            }

            @Override
            public void onItemClick(DMFile dmFile, int posInAll, int posInGroup, List<DMFile> group)
            {
                startForResult(UploadPicturePreviewFragment
                        .newInstance(mPath, dmFile, group,
                                binding.itemView.getSelectedFiles()), 1002);
            }

            @Override
            public void onItemLongClick(DMFile dmFile, int posInAll, int posInGroup, int groupType)
            {

            }

            @Override
            public void onItemChecked(DMFile dmFile, int posInAll, int posInGroup, List<DMFile> group)
            {
                mSelectedFiles = binding.itemView.getSelectedFiles();
                updateBottomBar();
            }

            @Override
            public void onDragSelectChange()
            {
                mSelectedFiles = binding.itemView.getSelectedFiles();
                updateBottomBar();
            }

            @Override
            public void onGroupChecked(PicGroup group)
            {
                mSelectedFiles = binding.itemView.getSelectedFiles();
                updateBottomBar();
            }

        });
        // Both the path text and its button open the path picker under request 1000.
        binding.includeBottomBar.uploadPathText.setOnClickListener(view13 -> startForResult(
                PathSelectFragment.newInstance(mPath, 2), 1000));
        binding.includeBottomBar.btnPathSelect.setOnClickListener(view14 -> startForResult(
                PathSelectFragment.newInstance(mPath, 2), 1000));
        binding.includeBottomBar.btnUploadConfirm.setOnClickListener(view15 -> startUpload());
        // Runs with an empty selection, so the confirm button starts disabled.
        updateBottomBar();
        // The full list reloads here, while the album data for the chooser is loaded separately on
        // an IO thread.
        binding.uploadPicRcv.reloadItems();
        getPictrueFiles(_mActivity);
    }

    /**
     * Fills the destination label. Any path other than "/" and the my-space root is resolved to a
     * display path off the main thread. The raw path is shown when that text is empty or the
     * lookup throws, and the two root paths get fixed labels.
     */
    private void updateUploadPath()
    {
        if (mPath != null && (!mPath.mPath.equals("/"))
                && (!mPath.mPath.equals(FileOperationHelper.getInstance().getMySpaceRootPath())))
        {
            // Emits a single display path and never completes; the value is applied to the label
            // on the main thread.
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                String displayPath = FileOperationHelper.getInstance()
                        .getDisplayPath(_mActivity, mPath.mPath);
                emitter.onNext(displayPath);
            }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d)
                        {

                        }

                        @Override
                        public void onNext(String value)
                        {
                            if (TextUtils.isEmpty(value))
                            {
                                binding.includeBottomBar.uploadPathText.setText(mPath.mPath);
                            }
                            else
                            {
                                binding.includeBottomBar.uploadPathText.setText(value);
                            }
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            binding.includeBottomBar.uploadPathText.setText(mPath.mPath);
                        }

                        @Override
                        public void onComplete()
                        {

                        }
                    });
        }
        else if ((mPath != null))
        {
            if (mPath.mPath.contains(FileOperationHelper.getInstance().getMySpaceRootPath()) || "/".equals(mPath.mPath))
            {
                binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Myspace);
            }
            else
            {
                binding.includeBottomBar.uploadPathText.setText(R.string.DL_Home_Public);
            }
        }
    }

    /**
     * Refreshes the confirm button and the select-all icon. With 3 pictures selected, the button
     * is enabled and reads the confirm text followed by "(3)". With none selected, it is disabled
     * and shows the plain text.
     */
    private void updateBottomBar()
    {
        if (mSelectedFiles.size() == 0)
        {
            binding.includeBottomBar.btnUploadConfirm.setEnabled(false);
            binding.includeBottomBar.btnUploadConfirm.setText(R.string.DL_Upload_Confirm);
        }
        else
        {
            String text = getString(R.string.DL_Upload_Confirm) + "(" + mSelectedFiles.size() + ")";
            binding.includeBottomBar.btnUploadConfirm.setEnabled(true);
            binding.includeBottomBar.btnUploadConfirm.setText(text);
        }
        // The total comes from uploadPicRcv when it is visible, otherwise from itemView. If the
        // chosen list reports null, totalNum stays 0.
        int totalNum = 0;
        if (binding.uploadPicRcv.getVisibility() == View.VISIBLE
                && binding.uploadPicRcv.getAllFiles() != null)
        {
            totalNum = binding.uploadPicRcv.getAllFiles().size();
        }
        if (!(binding.uploadPicRcv.getVisibility() == View.VISIBLE)
                && binding.itemView.getAllFiles() != null)
        {
            totalNum = binding.itemView.getAllFiles().size();
        }
        // Select-all shows as checked only when every item is selected and the list is not empty.
        // For example, 5 of 5 checks it, while 4 of 5 or 0 of 0 does not.
        if (mSelectedFiles.size() == totalNum && totalNum != 0)
        {
            binding.titleBar.getSelectAllImageView().setSelected(true);
        }
        else
        {
            binding.titleBar.getSelectAllImageView().setSelected(false);
        }
    }

    /**
     * Shows a toast and stops when nothing is selected; otherwise the network checks in
     * showNetWorkDialog decide whether tasks are added.
     */
    private void startUpload()
    {
        if (mSelectedFiles.size() == 0)
        {
            ToastUtil.showToast(_mActivity, R.string.DL_Operated_Afile_Selected_Prompt);
            return;
        }
        showNetWorkDialog();
    }

    /**
     * Called on the main thread after addTask sees a zero last error code. It closes the wait
     * dialog, starts the transfer service, posts a task count event through EventBus and leaves
     * this screen.
     */
    public void onAddTaskSuccess()
    {
        WaitDialog.dismiss();
        FileTransferService.startService();
        ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Uploadlist);
        //通知【传输列表】更新任务数
        EventBus.getDefault().post(new CloudEvent.TaskCountChangeEvent(-1, 1));
        _mActivity.onBackPressedSupport();
    }

    /**
     * Any non-zero last code or stream error ends here. The fragment closes on failure too, so the
     * selection is not kept.
     */
    public void onAddTaskFailed()
    {
        WaitDialog.dismiss();
        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
        _mActivity.onBackPressedSupport();
    }

    private List<String> getTags()
    {
        List<String> tags = new ArrayList<>();

        return tags;
    }

    /**
     * Hides the keyboard using the focused view's window token; when no view has focus, it calls
     * toggleSoftInput instead.
     */
    protected void hideKeyboard()
    {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
        {
            return;
        }
        if (getActivity().getCurrentFocus() != null)
        {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        else
        {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    /**
     * Handles returns from the path picker (1000) and from the two preview screens (1001 for the
     * full list, 1002 for an album). Any other request that returns OK closes this fragment as
     * well.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data)
    {
        super.onFragmentResult(requestCode, resultCode, data);

        // The picker changes the destination only on OK; a cancel keeps the current one.
        if (requestCode == 1000)
        {
            if (resultCode == RESULT_OK)
            {
                mPath = (DMFile) data.getSerializable("PATH");
                updateUploadPath();
            }
        }
        else if (requestCode == 1001)
        {
            // A preview's bundle is read whatever the result code is, so a preview has to return
            // one carrying "PATH" even when cancelled.
            mPath = (DMFile) data.getSerializable("PATH");
            updateUploadPath();
            // The preview may have changed checks, so the selection is re-read from the list
            // before deciding. OK means upload now, through the same network checks as the confirm
            // button.
            mSelectedFiles = binding.uploadPicRcv.getSelectedFiles();
            if (resultCode == RESULT_OK)
            {
                showNetWorkDialog();
                return;
            }
            // After a cancelled preview, the list is redrawn and the bar refreshed.
            if (mSelectedFiles != null)
            {
                binding.uploadPicRcv.notifyDataSetChanged();
                updateBottomBar();
            }
        }
        else if (requestCode == 1002)
        {
            // Same handling as request 1001, but the selection is re-read from the album list.
            mPath = (DMFile) data.getSerializable("PATH");
            updateUploadPath();
            mSelectedFiles = binding.itemView.getSelectedFiles();
            if (resultCode == RESULT_OK)
            {
                showNetWorkDialog();
                return;
            }
            if (mSelectedFiles != null)
            {
                binding.itemView.notifyDataSetChanged();
                updateBottomBar();
            }
        }
        else
        {
            if (resultCode == RESULT_OK)
            {
                _mActivity.onBackPressedSupport();
            }
        }
    }

    /**
     * While an album is open, back returns to the full list with a cleared selection and consumes
     * the event; otherwise the default back handling runs.
     */
    @Override
    public boolean onBackPressedSupport()
    {
        if (binding.itemView.getVisibility() == View.VISIBLE)
        {
            // Cleared before updateBottomBar, which at this point still counts against the album
            // list because itemView is visible.
            mSelectedFiles.clear();
            updateBottomBar();
            binding.itemView.setVisibility(View.GONE);
            binding.uploadPicRcv.setVisibility(View.VISIBLE);
            binding.uploadPicRcv.notifyDataSetChanged();
            binding.titleBar.setTitle(R.string.DL_Photos);

            Drawable bottomDrawable = ResourcesCompat.getDrawable(_mActivity.getResources(), R.drawable.icon_title_bar_index_down, null);
            if (bottomDrawable != null)
            {
                bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
            }
            binding.titleBar.setTitileDrawable(bottomDrawable);
            return true;
        }

        return super.onBackPressedSupport();
    }

    /**
     * 全选
     */
    public void selectAll()
    {
        // Selects every item in the visible list and copies that list's files into mSelectedFiles,
        // so the count equals the total and updateBottomBar checks the icon. With the chooser
        // open, neither list is visible and only the bar refresh runs.
        if (binding.uploadPicRcv.getVisibility() == View.VISIBLE)
        {
            binding.uploadPicRcv.selectAll();
            mSelectedFiles.clear();
            mSelectedFiles.addAll(binding.uploadPicRcv.getAllFiles());
        }
        else if (binding.itemView.getVisibility() == View.VISIBLE)
        {
            binding.itemView.selectAll();
            mSelectedFiles.clear();
            mSelectedFiles.addAll(binding.itemView.getAllFiles());
        }
        updateBottomBar();

    }

    /**
     * 取消全选
     */
    public void unselectAll()
    {
        // Clears both the visible list's checks and mSelectedFiles, which leaves the confirm
        // button disabled.
        if (binding.uploadPicRcv.getVisibility() == View.VISIBLE)
        {
            binding.uploadPicRcv.unselectAll();
        }
        else if (binding.itemView.getVisibility() == View.VISIBLE)
        {
            binding.itemView.unselectAll();
        }
        mSelectedFiles.clear();
        updateBottomBar();
    }

    /**
     * If the Wi-Fi-only preference (default true) is off, tasks are added at once. Otherwise, when
     * there is no connected network, this tells the user the tasks were not added. A connected
     * non-Wi-Fi network asks the user whether to upload now or later. A connected Wi-Fi network
     * adds the tasks directly.
     */
    private void showNetWorkDialog()
    {
        //判断是否开启WIFI模式
        boolean wifiOnly = CloudSpUtil.getInstance().getBoolean(requireActivity(), "DEFAULT", "TRANSFER_WIFI_ONLY", true);
        if (!wifiOnly)
        {
            // Skips the work when the fragment is detached, since getString needs an attached
            // context.
            if (isAdded())
            {
                WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                addTask(mSelectedFiles, mPath, true);
            }
            return;
        }
        // The active network is checked first. None, or one that is unavailable, ends with the
        // failure toast and no task is added.
        ConnectivityManager connectivityManager = (ConnectivityManager) _mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable())
        {
            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
            return;
        }

        if (NetworkInfo.State.CONNECTED == activeNetworkInfo.getState())
        {
            String typeName = activeNetworkInfo.getTypeName();
            // Only a network whose type name is exactly "WIFI" skips the prompt; mobile and every
            // other type show it.
            if (!typeName.equals("WIFI"))
            {
                // The prompt cannot be cancelled, so the user has to pick one of its two buttons.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_warn_tip)
                {
                    @Override
                    public void onBind(CustomDialog dialog, View v)
                    {

                        TextView text = v.findViewById(R.id.tv_warn_tip);
                        text.setText(R.string.DM_Remind_Add_Task_UnWifi);
                        TextView cancel = v.findViewById(R.id.tv_btn_cancel);
                        cancel.setText(R.string.DL_Start_Later);
                        // Start later adds the tasks with launchTaskNow false and without a wait
                        // dialog.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                addTask(mSelectedFiles, mPath, false);
                            }
                        });
                        TextView confirm = v.findViewById(R.id.tv_btn_comfirm);
                        confirm.setText(R.string.DL_Upload_Now);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                                WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                                addTask(mSelectedFiles, mPath, true);
                            }
                        });
                    }
                }).setMaskColor(getResources().getColor(R.color.dialog_mask)).setCancelable(false);
            }
            else
            {
                WaitDialog.show(_mActivity, getString(R.string.DM_Upload_Scan_Tasks));
                addTask(mSelectedFiles, mPath, true);
            }
        }
        else
        {
            // Any state other than CONNECTED, such as CONNECTING, ends with the failure toast.
            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Task_Add_Fail);
        }
    }

    /**
     * Turns the selected files into one AddTaskInfo list and submits it as an upload to path
     * through TransferManager. It collects the error code of every response the returned publisher
     * emits. The chain runs on an IO thread and reports on the main thread, where the last
     * collected code alone decides success.
     */
    private void addTask(List<DMFile> filesNeedUpLoad, DMFile path, boolean launchTaskNow)
    {
        Flowable.create(new FlowableOnSubscribe<List<AddTaskInfo>>()
        {
            @Override
            public void subscribe(FlowableEmitter<List<AddTaskInfo>> emitter)
            {
                List<AddTaskInfo> tasks = new ArrayList<>();
                for (DMFile file : filesNeedUpLoad)
                {
                    // Directories are flagged 1 and plain files 0. For example, a folder and two
                    // pictures give flags 1, 0, 0 in selection order.
                    tasks.add(new AddTaskInfo(file.mPath, file.isDir ? 1 : 0));
                }
                emitter.onNext(tasks);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .flatMap(new Function<List<AddTaskInfo>, Publisher<BaseResponse>>()
                {
                    @Override
                    public Publisher<BaseResponse> apply(List<AddTaskInfo> tasks)
                    {
                        //上传至路径
                        return TransferManager.addTransferTask(TransferManager.Param.TYPE_UPLOAD, path.getPath(), tasks);
                    }
                }).collect(new Callable<ArrayList<Integer>>()
        {
            @Override
            public ArrayList<Integer> call()
            {
                return new ArrayList<>();
            }
        }, new BiConsumer<ArrayList<Integer>, BaseResponse>()
        {
            @Override
            public void accept(ArrayList<Integer> res, BaseResponse response)
            {
                // Codes keep emission order, so the last entry belongs to the final response.
                res.add(response.getErrorCode());
            }
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ArrayList<Integer>>()
                {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onSuccess(ArrayList<Integer> response)
                    {
                        Log.d("UPLOAD_LOG", " RES SIZE : " + response.size());
                        // Only the last code is checked: codes 0, 5, 0 count as success, while 0,
                        // 0, 7 count as failure.
                        if (response.get(response.size() - 1) == 0)
                        {
                            onAddTaskSuccess();
                        }
                        else
                        {
                            onAddTaskFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // Errors from building or submitting the tasks are reported the same way
                        // as a non-zero code.
                        onAddTaskFailed();
                    }
                });
    }

    /**
     * Loads every image row from the media store on an IO thread, newest modification first, and
     * groups the rows into albums. The albums go to albumAdapter on the main thread. Errors are
     * ignored, which leaves the chooser as it was.
     */
    public void getPictrueFiles(Context context)
    {
        Observable.create((ObservableOnSubscribe<List<PicAlbum>>) ObservableEmitter -> {
            //此方法里面添加耗时操作
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
            List<PicFile> dataList = readPictrueCursor(cursor);
            List<PicAlbum> resaubList = formatAlbums(dataList);
            // The all-pictures entry and the sort sit inside this check, so a detached fragment
            // emits only the unsorted albums.
            if (isAdded())
            {
                // Id 0 and parent "/" mark the entry holding every picture. It is inserted at
                // index 0 after the sort, so it always stays first.
                PicAlbum allPics = new PicAlbum(0, getString(R.string.DL_Photos), "/", false, dataList);
                Collections.sort(resaubList, (o1, o2) -> {
                    if (o1 == null || o2 == null)
                    {
                        return o1 == null ? -1 : 1;
                    }
                    // Sorts in descending order of picture count. Albums of 5 and 12 compare as 12
                    // - 5 = 7, so the 12-picture album comes first.
                    return o2.getList().size() - o1.getList().size();//按数量排序顺序为降序
                });
                resaubList.add(0, allPics);

            }
            ObservableEmitter.onNext(resaubList);
            ObservableEmitter.onComplete();
        }).compose(provider.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PicAlbum>>() {
                    @Override
                    public void onSubscribe(Disposable d)
                    {

                    }

                    @Override
                    public void onNext(List<PicAlbum> value)
                    {
                        if (value != null)
                        {
                            albumAdapter.setData(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });
    }

    /**
     * 格式化相簿列表
     */
    private List<PicAlbum> formatAlbums(List<PicFile> dataList)
    {
        // Groups pictures in their incoming date order. Each picture joins the first album whose
        // getParentHash equals its getParentID, or starts a new album built from its parent id,
        // name and path. Albums appear in the order their first picture was met.
        List<PicAlbum> resaubList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++)
        {
            PicAlbum findAlbum = findItemUseHash(resaubList, dataList.get(i).getParentID());
            if (findAlbum == null)
            {
                List<PicFile> list = new ArrayList<>();
                list.add(dataList.get(i));
                resaubList.add(new PicAlbum(dataList.get(i).getParentID(), dataList.get(i).getParentName(), dataList.get(i).getParent(), false, list));
            }
            else
            {
                PicFile dmFile = dataList.get(i);
                findAlbum.getList().add(dmFile);
            }
        }
        return resaubList;
    }

    /**
     * Linear search, so grouping n pictures into m albums takes up to n times m comparisons.
     * Returns null when no album matches.
     */
    private PicAlbum findItemUseHash(List<PicAlbum> dataList, long hash)
    {
        for (int i = 0; i < dataList.size(); i++)
        {
            if (dataList.get(i).getParentHash() == hash)
            {
                return dataList.get(i);
            }
        }
        return null;

    }

    /**
     * Reads name, path and bucket id from each row, skipping rows with a null name or path. The
     * cursor is closed when done, including when it had no rows.
     */
    private List<PicFile> readPictrueCursor(Cursor cursor)
    {
        List<PicFile> resList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                // 获取图片名称
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                // 获取图片路径
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (displayName == null || path == null)
                {
                    // In a do-while loop, continue still reaches moveToNext, so the loop moves
                    // past the skipped row.
                    continue;
                }
                // When the name equals the full path, it is cut to the last segment; for example,
                // "/sdcard/DCIM/a.jpg" becomes "a.jpg".
                if (displayName.equals(path))
                {
                    displayName = path.substring(path.lastIndexOf("/") + 1);
                }
                //获取相簿id
                long parentInt = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID));
                File file = new File(path);
                long size = file.length();
                // Files of 1024 bytes or less are left out. File.length returns 0 for a missing
                // file, so rows pointing at absent files are dropped as well.
                if (size > 1024)
                {
                    PicFile pictrue = new PicFile(displayName, path, file.isDirectory(), size, file.lastModified());
                    pictrue.setParentID(parentInt);
                    resList.add(pictrue);
                }
            }
            while (cursor.moveToNext());
        }
        if (cursor != null)
        {
            cursor.close();
        }
        return resList;
    }


    /**
     * Resets the title bar mode and empties the album list held by the shared FileOperationHelper,
     * so no album's pictures remain there after this view goes away.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding.titleBar.switchMode(1);
        if (FileOperationHelper.getInstance().getFilesInAlbum() != null)
        {
            FileOperationHelper.getInstance().getFilesInAlbum().clear();
            FileOperationHelper.getInstance().setFilesInAlbum(null);
        }
    }
}
