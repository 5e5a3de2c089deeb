/*
 * A bottom sheet offering upload types for a target folder, plus creating a folder when a target
 * is given. Each option is matched by its label text. Picking an upload type closes the sheet,
 * asks for storage permission, and only when it is granted opens UploadActivity with the category
 * ordinal and the target. Picking the folder option runs NewDirTask and posts a success event on
 * the default EventBus when it returns code 0.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.permissionx.guolindev.callback.RequestCallback;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.task.NewDirTask;
import com.elnolix.cloudlibrary.ui.activity.UploadActivity;
import com.elnolix.cloudlibrary.ui.adapter.UploadOptionsAdapter;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.PermissionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadOperDialog {
    /**
     * Target folder for uploads or new folders; may be null, which hides the folder option and is
     * passed on unchanged as the upload target.
     */
    private DMFile mCurPath;
    private FragmentActivity mContext;

    public UploadOperDialog(FragmentActivity context, DMFile curPath) {
        mContext = context;
        mCurPath = curPath;
    }

    /**
     * Returns this for chaining; the dialog can be cancelled by the user and uses the dialog_mask
     * color behind it.
     */
    public UploadOperDialog show() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_oper_list) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                RecyclerView recyclerView = v.findViewById(R.id.recyclerView_options);
                // A grid of four columns, so a fifth option wraps onto a second row.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                List<String> dataList = new ArrayList<>();
                dataList.add(mContext.getString(R.string.DL_Videos));
                dataList.add(mContext.getString(R.string.DL_Photos));
                dataList.add(mContext.getString(R.string.DL_Audios));
                dataList.add(mContext.getString(R.string.DL_Files));
                // With no target there is no folder to create in, so only the upload options are
                // shown; their target is then picked on the upload page.
                if (mCurPath != null) {
                    dataList.add(mContext.getString(R.string.DL_Folders));
                }
                UploadOptionsAdapter adapter = new UploadOptionsAdapter(mContext);
                adapter.setData(dataList);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new SpaceItemDecoration(1, 0, Kits.Dimens.dpToPxInt(mContext, 25)));
                adapter.setRecItemClick(new RecyclerItemCallback<String, UploadOptionsAdapter.OptionHolder>() {
                    @Override
                    public void onItemClick(int position, String model, int tag, UploadOptionsAdapter.OptionHolder holder) {
                        super.onItemClick(position, model, tag, holder);
                        // The sheet is dismissed before acting, so the permission prompt, new
                        // activity or folder task runs with no sheet showing.
                        dialog.dismiss();
                        // Actions are chosen by comparing the clicked label with the localized
                        // strings, so the five labels must differ from one another.
                        if (model.equals(mContext.getString(R.string.DL_Videos))) {
                            //视频
                            requirePermission(DMFileCategoryType.E_VIDEO_CATEGORY.ordinal(), mCurPath);
                        } else if (model.equals(mContext.getString(R.string.DL_Photos))) {
                            //图片
                            requirePermission(DMFileCategoryType.E_PICTURE_CATEGORY.ordinal(), mCurPath);
                        } else if (model.equals(mContext.getString(R.string.DL_Audios))) {
                            //音频
                            requirePermission(DMFileCategoryType.E_MUSIC_CATEGORY.ordinal(), mCurPath);
                        } else if (model.equals(mContext.getString(R.string.DL_Files))) {
                            //文件
                            requirePermission(DMFileCategoryType.E_BOOK_CATEGORY.ordinal(), mCurPath);
                        } else if (model.equals((mContext.getString(R.string.DL_Folders)))) {
                            // 新建文件夹
                            new NewDirTask(mContext, mCurPath).execute((code, result) -> {
                                // Only result code 0 posts NewDirSuccessEvent; any other code
                                // posts nothing from here.
                                if (code == 0) {
                                    EventBus.getDefault().post(new CloudEvent.NewDirSuccessEvent());
                                }
                            });
                        }
                    }
                });
                v.findViewById(R.id.iv_dialog_oper_close).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
            }
        }).setMaskColor(mContext.getResources().getColor(R.color.dialog_mask)).setAlign(CustomDialog.ALIGN.BOTTOM).setCancelable(true);
        return this;
    }

    /**
     * Nothing happens unless every requested permission is granted; a partial or full denial shows
     * no message here.
     */
    private void requirePermission(int type, DMFile curPath) {
        PermissionUtil.get().requestPermission(mContext, PermissionUtil.Permission.SDCARD, new RequestCallback() {
            @Override
            public void onResult(boolean isAllGranted, List<String> grantedList, List<String> unGrantedList) {
                if (isAllGranted) {
                    Intent intent = new Intent(mContext, UploadActivity.class);
                    // The receiving activity reads the category ordinal under "TYPE" and the
                    // target under "CURPATH".
                    intent.putExtra("TYPE", type);
                    // The cast needs DMFile to be Serializable at runtime, otherwise it throws
                    // ClassCastException; a null target passes through as null.
                    intent.putExtra("CURPATH", (Serializable) curPath);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
