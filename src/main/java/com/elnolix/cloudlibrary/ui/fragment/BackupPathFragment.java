/*
 * Lets the user pick the cloud folder a backup goes to, for either album or file backups.
 * onViewCreated loads the stored path rows of that kind in date order, or one unsaved default
 * named after the phone model when there are none, and lists them. "Select other" opens a folder
 * picker, and its result either selects a matching row or adds one: a new row while fewer than
 * five exist, otherwise the oldest row is overwritten. Confirm saves every row and hands the
 * selected one back to the caller.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.AlbumBackupPathSetting;
import com.elnolix.cloudlibrary.bean.BackupPathSetting;
import com.elnolix.cloudlibrary.bean.FileBackupPathSetting;
import com.elnolix.cloudlibrary.databinding.FragmentBackupPathBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.ui.adapter.BackupPathAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.util.AndroidConfig;
import com.elnolix.cloudlibrary.util.Kits;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class BackupPathFragment extends BaseSupportFragment {
    /**
     * Values passed as "TYPE"; any value other than TYPE_ALBUM is handled as a file backup.
     */
    public static int TYPE_ALBUM = 0;
    public static int TYPE_FILE = 1;

    private FragmentBackupPathBinding binding;

    private int mBackupType;
    private BackupPathAdapter mAdapter;

    public BackupPathFragment() {
        // Required empty public constructor
    }


    public static BackupPathFragment newInstance(int type) {
        BackupPathFragment fragment = new BackupPathFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentBackupPathBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        mBackupType = getArguments().getInt("TYPE");
        // The adapter gets the backup type and holds the data source and current selection that
        // Confirm and onFragmentResult work on.
        mAdapter = new BackupPathAdapter(_mActivity, mBackupType);
        binding.tbPathCurrentSelect
                .showTxtMoreLayout()
                .getTxtMoreLayout().setText(R.string.DL_Set_Button_Confirm);
        binding.tbPathCurrentSelect
                .setMoreListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirm saves every row shown, including an unsaved default, and returns
                        // the selected setting under "PATH" with RESULT_OK.
                        List<BackupPathSetting> list = mAdapter.getDataSource();
                        for (BackupPathSetting setting : list) {
                            setting.save();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PATH", mAdapter.getCurrentSelectedPath());
                        setFragmentResult(RESULT_OK, bundle);
                        _mActivity.onBackPressedSupport();
                    }
                })
                .setBackListener(iv -> _mActivity.onBackPressedSupport());

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.xrvBackupPath.setLayoutManager(manager);
        binding.xrvBackupPath.addItemDecoration(
                new SpaceItemDecoration(
                        2,
                        Kits.Dimens.dpToPxInt(_mActivity, 14),
                        Kits.Dimens.dpToPxInt(_mActivity, 10)
                ));

        // Rows come in ascending date order, so index 0 is the oldest; onFragmentResult relies on
        // that order when it overwrites a row.
        if (mBackupType == TYPE_ALBUM) {
            List<AlbumBackupPathSetting> settings = LitePal.order("date asc")
                    .find(AlbumBackupPathSetting.class);
            List<BackupPathSetting> list = new ArrayList<>(settings);
            if (list.size() > 0) {
                mAdapter.setData(list);
                binding.xrvBackupPath.setAdapter(mAdapter);
            } else {
                List<BackupPathSetting> defaultSettings = new ArrayList<>();
                // The default is marked selected, so Confirm has a selection to return even on
                // first use.
                AlbumBackupPathSetting setting = new AlbumBackupPathSetting("来自" + AndroidConfig.getPhoneModel() + "的备份", System.currentTimeMillis());
                setting.setSelected(true);
                defaultSettings.add(setting);
                mAdapter.setData(defaultSettings);
                binding.xrvBackupPath.setAdapter(mAdapter);
            }
        } else {
            List<FileBackupPathSetting> settings = LitePal.order("date asc")
                    .find(FileBackupPathSetting.class);
            List<BackupPathSetting> list = new ArrayList<>(settings);
            if (list.size() > 0) {
                mAdapter.setData(list);
                binding.xrvBackupPath.setAdapter(mAdapter);
            } else {
                List<BackupPathSetting> defaultSettings = new ArrayList<>();
                String defaultPath = "来自" + AndroidConfig.getPhoneModel() + "的备份";
                // For file backups the same generated name is passed as both path strings.
                FileBackupPathSetting setting = new FileBackupPathSetting(defaultPath, defaultPath, System.currentTimeMillis(), false);
                setting.setSelected(true);
                defaultSettings.add(setting);
                mAdapter.setData(defaultSettings);
                binding.xrvBackupPath.setAdapter(mAdapter);
            }
        }

        // Opens the picker at the user's space root with request code 1000; the chosen folder
        // comes back through onFragmentResult.
        binding.tvSelectOther.setOnClickListener(v -> startForResult(PathSelectFragment.newInstance(new DMFile(FileOperationHelper.getInstance().getMySpaceRootPath()), 3), 1000));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK from the picker is handled; other results leave the list untouched.
        if (resultCode == RESULT_OK) {
            DMFile file = (DMFile) data.getSerializable("PATH");
            List<BackupPathSetting> settingList = mAdapter.getDataSource();
            // A result without a "PATH" file changes nothing.
            if (file == null) return;
            // 仅当存在与所选路径不同的已有路径时才继续处理
            boolean hasOtherPath = false;
            // Each row's stored path has the space root plus a slash stripped before it is
            // compared with the picked path, so root "/r" and "/r/Photos" give "Photos". The loop
            // stops at the first row that differs. With an empty list nothing differs, so the
            // method returns as well.
            for (int i = 0; i < settingList.size(); i++) {
                String path;
                BackupPathSetting backupPathSetting = settingList.get(i);
                if (mBackupType == TYPE_ALBUM) {
                    path = backupPathSetting.getPath();
                } else {
                    path = backupPathSetting.getWechatPath();
                }
                String localSelectPath = path.replace(FileOperationHelper.getInstance().getMySpaceRootPath() + "/", "");
                if (!localSelectPath.equals(file.getPath())) {
                    hasOtherPath = true;
                    break;
                }
            }
            if (!hasOtherPath)
                return;

            // The old selection is cleared on the adapter's row before the list is rebuilt from
            // the database.
            mAdapter.getCurrentSelectedPath().setSelected(false);
            List<BackupPathSetting> finalLists;
            if (mBackupType == TYPE_ALBUM) {
                // Rows are read again from the database rather than from the adapter, so an
                // unsaved default row drops out of the list shown.
                List<AlbumBackupPathSetting> lists = LitePal.order("date asc")
                        .find(AlbumBackupPathSetting.class);
                boolean exist = false;
                for (AlbumBackupPathSetting selectedPath : lists) {
                    if (selectedPath.getPath().replace(FileOperationHelper.getInstance().getMySpaceRootPath() + "/", "").equals(file.getPath())) {
                        exist = true;
                        selectedPath.setSelected(true);
                    } else
                        selectedPath.setSelected(false);
                }
                if (!exist) {
                    // At five or more rows, the oldest row is overwritten with the picked path and
                    // a new date, then saved. Selection flags here are set after any save, so they
                    // reach the database only when Confirm saves the list.
                    if (lists.size() >= 5) {
                        //数据库中所有的已选路径数量达到5条，直接覆盖最早的一条
                        lists.get(0).setDate(System.currentTimeMillis());
                        lists.get(0).setPath(file.getPath());
                        lists.get(0).save();
                        lists.get(0).setSelected(true);
                    } else {
                        AlbumBackupPathSetting newPathSetting = new AlbumBackupPathSetting(file.getPath(), System.currentTimeMillis());
                        newPathSetting.save();
                        newPathSetting.setSelected(true);
                        lists.add(newPathSetting);
                    }
                }
                finalLists = new ArrayList<>(lists);
            } else {
                List<FileBackupPathSetting> lists = LitePal.order("date asc")
                        .find(FileBackupPathSetting.class);
                boolean exist = false;
                for (FileBackupPathSetting selectedPath : lists) {
                    // File rows store a path under the root; after stripping the root, everything
                    // from the last slash on is cut, so "/r/Backup/x" with root "/r" becomes
                    // "Backup".
                    String localFilePath = selectedPath.getWechatPath().replace(FileOperationHelper.getInstance().getMySpaceRootPath() + "/", "");
                    localFilePath = localFilePath.substring(0, localFilePath.lastIndexOf("/"));
                    if (localFilePath.equals(file.getPath())) {
                        exist = true;
                        selectedPath.setSelected(true);
                    } else
                        selectedPath.setSelected(false);
                }
                if (!exist) {
                    if (lists.size() >= 5) {
                        //数据库中所有的已选路径数量达到5条，直接覆盖最早的一条
                        lists.get(0).setDate(System.currentTimeMillis());
                        // The overwrite puts the picked path into both the WeChat path and the QQ
                        // path of the oldest row.
                        lists.get(0).setWechatPath(file.getPath());
                        lists.get(0).setQqPath(file.getPath());
                        lists.get(0).save();
                        lists.get(0).setSelected(true);
                    } else {
                        String wechatPath = file.getPath();
                        String localPath = file.getPath();
                        // The new row gets the picked path for both strings and the current time,
                        // so it sorts last by date.
                        FileBackupPathSetting backupPathSetting = new FileBackupPathSetting(wechatPath, localPath, System.currentTimeMillis(), false);
                        backupPathSetting.save();
                        backupPathSetting.setSelected(true);
                        lists.add(backupPathSetting);
                    }
                }
                finalLists = new ArrayList<>(lists);
            }
            // The adapter now shows the database rows with the new selection; nothing more is
            // saved until Confirm.
            mAdapter.setData(finalLists);
            mAdapter.notifyDataSetChanged();
        }
    }
}
