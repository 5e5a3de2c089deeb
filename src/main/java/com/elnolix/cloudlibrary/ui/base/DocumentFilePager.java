/*
 * A fragment page that lists files of one category, given by its ordinal and a suffix string, in a
 * SpaceFileExploreView. In browse mode (1) a tap opens the file by its type. In select mode (3) a
 * tap toggles its selection. A long press enters mode 3, and back or an OperateBackEvent returns
 * to mode 1. Selection counts and edit-state changes are posted as EventBus events. Delete and
 * task-finish events prune or reload the list. The task bar, wired through FileOperationHelper, is
 * visible only in mode 3.
 */
package com.elnolix.cloudlibrary.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentDocumentFileBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.ui.widget.SpaceFileExploreView;
import com.elnolix.cloudlibrary.util.Kits;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentFilePager extends BaseSupportFragment implements IFileExplorer {

    /**
     * newInstance stores DMFileCategoryType.ordinal() under this key. onViewCreated reads it back
     * into mFileType.
     */
    public static final String PAGER_TYPE = "PAGER_TYPE";//这是type 参照DMFileCategroyType
    /**
     * The suffix is passed to the view's setFileType and appended to "share_document" for the task
     * list.
     */
    public static final String PAGER_SUFFIX = "PAGER_SUFFIX";
    /**
     * Holds an ordinal, not the enum. deleteListInType compares it with delete.mType.ordinal().
     */
    private int mFileType;
    /**
     * Set in setContentView, which the base onCreateView calls, so it is non-null from
     * onViewCreated on.
     */
    private FragmentDocumentFileBinding binding;

    public static DocumentFilePager newInstance(DMFileCategoryType type, String suffix) {
        Bundle args = new Bundle();
        args.putInt(PAGER_TYPE, type.ordinal());
        args.putString(PAGER_SUFFIX, suffix);
        DocumentFilePager fragment = new DocumentFilePager();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentDocumentFileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads arguments that newInstance supplies, so the page must be created through
        // newInstance.
        mFileType = getArguments().getInt(PAGER_TYPE);
        binding.dirView.setVisibility(View.VISIBLE);
        binding.dirView.setMainOperVisibility(true);
        binding.dirView.setFileType(mFileType,  getArguments().getString(PAGER_SUFFIX));
        binding.dirView.addDirViewStateChangeListener(new SpaceFileExploreView.DirViewStateChangeListener() {
            @Override
            public void begin(DMFile currentFile) {

            }

            @Override
            public void end() {

            }

            @Override
            public void onItemClick(int position, DMFile file, RecyclerView.ViewHolder holder) {
                // In mode 3 a tap toggles selection and posts the new selected count against the
                // total. In any other mode the file is opened.
                if (getMode() == 3) {
                    file.selected = !file.selected;//点击选中
                    binding.dirView.notifyDataSetChanged(position);
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("FILE", getSelectedFiles().size(), getCurrentFiles().size()));
                } else {
                    //need open file
                    if (binding.dirView.getAllFiles() == null) {
                        // With no list loaded there is nothing to open, so the tap is ignored.
                        return;
                    } else {
                        // Checks run in order: video, picture and music by category, then txt and
                        // pdf by extension, ignoring case ("Report.PDF" counts as pdf). Anything
                        // else goes to openOthers.
                        if (file.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            FileOperationHelper.getInstance().openVideo(_mActivity, file);
                            return;
                        }
                        if (file.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            ArrayList<DMFile> imgList = new ArrayList<>();
                            // Maps the tapped position in the full list to its index among
                            // pictures only. With [pic, doc, pic] and a tap at 2, imgList has two
                            // items and pictureIndex is 1. It stays -1 if position does not point at
                            // a picture in getAllFiles.
                            int pictureIndex = -1;
                            //add img items
                            for (int i = 0; i < binding.dirView.getAllFiles().size(); i++) {
                                DMFile item = binding.dirView.getAllFiles().get(i);
                                if (item.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                    imgList.add(item);
                                    if (i == position) {
                                        pictureIndex = imgList.size() - 1;
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openPicture(_mActivity, imgList, pictureIndex);
                            return;
                        }
                        if (file.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {

                            // The player receives the tapped file plus every music file in the
                            // current list, in list order.
                            FileOperationHelper.getInstance().openMusic(_mActivity,true, file, getCurrentMusicFiles(binding.dirView.getAllFiles()));
                            return;

                        }
                        String type = Kits.File.getFileExtension(file.getName());
                        if (type.equalsIgnoreCase("txt")) {
                            FileOperationHelper.getInstance().openTxt(_mActivity, file);
                            return;
                        }
                        if (type.equalsIgnoreCase("pdf")) {
                            FileOperationHelper.getInstance().openPDF(_mActivity, file);
                            return;
                        }
                        FileOperationHelper.getInstance().openOthers(_mActivity, file);

                    }


                }

            }


            @Override
            public void onItemLongClick(int position, DMFile file, RecyclerView.ViewHolder holder) {
                // Acts only from mode 1. It switches to mode 3, selects the pressed file, then
                // posts EditStateEvent(true) before the count. A long press in mode 3 does
                // nothing.
                if (binding.dirView.getMode() == 1) {
                    switchMode(3);
                    file.selected = !file.selected;
                    binding.dirView.notifyDataSetChanged(position);
                    EventBus.getDefault().post(new CloudEvent.EditStateEvent(true));
                    EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("FILE", getSelectedFiles().size(), getCurrentFiles().size()));
                }
            }

            @Override
            public void onDirStateChange(int position, DMFile currentDir, List<DMFile> files) {

            }

            @Override
            public void onDragSelectChange() {
                // Drag selection changes several items at once, so only the counts are re-sent.
                EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("FILE", getSelectedFiles().size(), getCurrentFiles().size()));

            }

        });



        // The task bar is wired before the first load.
        initTaskList();
        reloadItems();
    }

    /**
     * The views are passed in this order: download, share, copy, delete, more. This page is passed
     * as the IFileExplorer.
     */
    private void initTaskList() {
        List<RelativeLayout> taskViews = new ArrayList<>();
        taskViews.add(binding.includeTaskBar.taskDownload);
        taskViews.add(binding.includeTaskBar.taskShare);
        taskViews.add(binding.includeTaskBar.taskCopy);
        taskViews.add(binding.includeTaskBar.taskDelete);
        taskViews.add(binding.includeTaskBar.taskMore);
        FileOperationHelper.getInstance().initTaskList(_mActivity,this,taskViews,binding.dirView,"share_document" + getArguments().getString(PAGER_SUFFIX));
    }


    /**
     * EventBus dispatches by parameter type, so the two onFileDeleteEvent overloads receive
     * different events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleteEvent(CloudEvent.FileDeleteEvent event) {
        deleteListInType(event.files);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileDeleteEvent(CloudEvent.OperateBackEvent event) {
        // Leaves select mode without posting EditStateEvent(false), unlike onBackPressedSupport.
        if (getMode() == 3) {
            switchMode(1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.AddMCTaskFinishEvent event) {
        // Only an errorCode of 1 reloads the list. Either way, a page in mode 3 leaves it through
        // onBackPressedSupport, which also posts EditStateEvent(false).
        if (event.errorCode == 1) {
            binding.dirView.reloadItems();
        }
        if (binding.dirView.getMode() == 3) {
            onBackPressedSupport();
        }
    }



    private void deleteListInType(List<DMFile> deleteList) {
        // Works out, off the main thread, which listed files a deletion affects. Paths on both
        // sides first get a leading "/", written back into the DMFile objects, so "docs/a.txt" and
        // "/docs/a.txt" compare equal. A deleted file of this page's type removes the first listed
        // file with the same path. A deleted folder of another type removes every listed file
        // whose parent path is the folder's path or lies below it. Other deletions change nothing.
        // The snapshot and the leading "/" are taken on the main thread, so the scan does not see
        // changes to the view's list while it runs on the io thread.
        List<DMFile> currentList = new CopyOnWriteArrayList<DMFile>(binding.dirView.getAllFiles());
        for (DMFile delete : deleteList) {
            if (!delete.mPath.startsWith("/")) {
                delete.mPath = "/" + delete.mPath;
            }
        }
        for (DMFile current : currentList) {
            if (!current.mPath.startsWith("/")) {
                current.mPath = "/" + current.mPath;
            }
        }
        Observable.create((ObservableEmitter<List<DMFile>> emitter) -> {
            List<DMFile> deleteListIn = new ArrayList<>();
            for (DMFile delete : deleteList) {
                // The category match compares the ordinal stored in mFileType with the deleted
                // file's enum ordinal.
                if (delete.mType.ordinal() == mFileType) {
                    for (DMFile current : currentList) {
                        if (current.mPath.equals(delete.mPath)) {
                            deleteListIn.add(current);
                            break;
                        }
                    }
                } else {
                    if (delete.isDir) {

                        //文件夹的话需要检查所有子文件
                        for (DMFile current : currentList) {
                            // A listed file is added once for each deleted folder that contains
                            // it, so overlapping folders can add it twice.
                            if (Kits.File.isInFolder(current.getParent(), delete.mPath)) {
                                deleteListIn.add(current);
                            }

                        }

                    }


                }
            }
            // The result is delivered on the main thread and is dropped once the lifecycle
            // provider disposes the chain. An error reloads the list.
            emitter.onNext(deleteListIn);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DMFile>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DMFile> deleteList) {
                        // The list holds the same DMFile objects the snapshot copied from the
                        // view, not new ones.
                        binding.dirView.removeFile(deleteList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.dirView.reloadItems();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Keeps list order. An empty input gives an empty list.
     */
    List<DMFile> getCurrentMusicFiles(List<DMFile> files){
        List<DMFile> temp = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY){
                temp.add(files.get(i));
            }
        }
        return temp;
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back in mode 3 is consumed. It returns to mode 1, posts EditStateEvent(false) and
        // returns true, so the back press goes no further.
        if(binding.dirView.getMode() == 3){
            switchMode(1);
            EventBus.getDefault().post(new CloudEvent.EditStateEvent(false));
            return true;
        }
        return super.onBackPressedSupport();

    }






    @Override
    public int getMode() {
        return binding.dirView.getMode();
    }

    @Override
    public void switchMode(int mode) {
        // Any value other than 3 means mode 1. For example, switchMode(2) gives mode 1 with the
        // task bar hidden.
        if (mode == 3) {
            binding.dirView.switchMode(3);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
        }else{
            binding.dirView.switchMode(1);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void selectAll() {
        binding.dirView.selectAll();
        // After selectAll the selected count is reported as the total, with no recount.
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("FILE", getCurrentFiles().size(), getCurrentFiles().size()));

    }

    @Override
    public void unselectAll() {
        binding.dirView.unselectAll();
        // The selected count is reported as 0 directly, with no recount.
        EventBus.getDefault().post(new CloudEvent.FileSelectedEvent("FILE", 0, getCurrentFiles().size()));

    }

    @Override
    public List<DMFile> getSelectedFiles() {
        return binding.dirView.getSelectedFiles();
    }


    @Override
    public void reloadItems() {
        binding.dirView.reloadItems();
    }

    @Override
    public DMFile getCurrentPath() {
        return binding.dirView.getCurrentPath();
    }


    @Override
    public void reloadItemsSilently() {
        binding.dirView.reloadItemsSilently();
    }

    /**
     * The same list the view returns from getAllFiles. It supplies the total in every selection
     * event.
     */
    public List<DMFile> getCurrentFiles() {
        return binding.dirView.getAllFiles();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
