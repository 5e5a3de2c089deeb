/*
 * Shows the failed transfer tasks passed in as an ErrorTaskList and lets the user delete them. The
 * "TYPE" argument picks the toolbar: type 1 gets a title plus a Clear button that deletes every
 * listed task, and type 2 only gets a details title. Tapping a row deletes that one task. Both
 * paths go through startDelete, which calls TransferManager.deleteTask, drops the ids from
 * TransferTaskManager when the server returns code 0, and then leaves the page.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.model.CloudFileTaskInfo;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.ErrorTaskList;
import com.elnolix.cloudlibrary.databinding.FragmentTaskErrorDetailBinding;
import com.elnolix.cloudlibrary.filemanager.upload.TransferManager;
import com.elnolix.cloudlibrary.filemanager.upload.TransferTaskManager;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.ui.adapter.ErrorTaskAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public class TaskErrorDetailFragment extends BaseSupportFragment {

    private FragmentTaskErrorDetailBinding binding;
    private int mDataType;
    private ErrorTaskAdapter adapter;

    /**
     * Both extras are read back in onViewCreated under the same "DATA" and "TYPE" keys.
     */
    public static TaskErrorDetailFragment newInstance(int type, ErrorTaskList errorTaskList) {
        Bundle args = new Bundle();
        args.putSerializable("DATA", errorTaskList);
        args.putInt("TYPE", type);
        TaskErrorDetailFragment taskErrorDetailFragment = new TaskErrorDetailFragment();
        taskErrorDetailFragment.setArguments(args);
        return taskErrorDetailFragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentTaskErrorDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDataType = getArguments().getInt("TYPE");
        binding.tbTaskErrorDetail.setBackListener(v -> _mActivity.onBackPressedSupport());
        if (mDataType == 1) {
            binding.tbTaskErrorDetail.setTitle(R.string.DL_Error_Task);
            binding.tbTaskErrorDetail.showTxtMoreLayout().getTxtMoreLayout().setText(R.string.DL_Set_Button_Clear);
            // Collects the id of every task the adapter currently holds, so Clear removes the
            // whole list in a single request.
            binding.tbTaskErrorDetail.setMoreListener(v -> {
                List<Integer> taskIds = new ArrayList<>();
                for (CloudFileTaskInfo cloudFileTaskInfo : adapter.getDataSource()) {
                    taskIds.add(cloudFileTaskInfo.getTaskId());
                }
                startDelete(taskIds);
            });
        } else if (mDataType == 2) {
            binding.tbTaskErrorDetail.setBaseTitle(R.string.DL_My_Account_Message_Details);
        }
        ErrorTaskList errorTaskList = (ErrorTaskList) getArguments().getSerializable("DATA");
        initRecyclerView(errorTaskList.getFiles());
    }

    private void initRecyclerView(List<CloudFileTaskInfo> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.xrvTaskErrorDetail.setLayoutManager(linearLayoutManager);
        binding.xrvTaskErrorDetail.setItemAnimator(null);
        adapter = new ErrorTaskAdapter(_mActivity);
        adapter.setRecItemClick(new RecyclerItemCallback<CloudFileTaskInfo, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, CloudFileTaskInfo model, int tag, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // A row tap deletes only that task, wrapped in a one-element list for startDelete.
                List<Integer> taskIds = new ArrayList<>();
                taskIds.add(model.getTaskId());
                startDelete(taskIds);
            }
        });
        adapter.setData(list);
        binding.xrvTaskErrorDetail.setAdapter(adapter);
    }

    private void startDelete(List<Integer> ids) {
        // The wait dialog stays up until onNext or onError dismisses it.
        WaitDialog.show(_mActivity, R.string.DL_Remind_Waiting);
        // After the delete response the chain waits 500 ms before continuing. This delay runs on
        // RxJava's computation scheduler, so the flatMap below runs off the main thread.
        TransferManager.deleteTask(ids)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(new Function<BaseResponse, Publisher<Integer>>() {
                    @Override
                    public Publisher<Integer> apply(BaseResponse baseResponse) {
                        // Local task records are removed only when the server reports code 0. The
                        // code is passed on in every case, so the subscriber also runs on failure
                        // codes.
                        if (baseResponse.getErrorCode() == 0) {
                            for (Integer integer : ids) {
                                TransferTaskManager.removeTaskData(integer);
                            }
                        }
                        return Flowable.just(baseResponse.getErrorCode());
                    }
                })
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<Integer>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // A FlowableSubscriber must request items itself; unbounded demand lets
                        // the single code through.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Integer code) {
                        // Any code, success or failure, closes the dialog and leaves the page; the
                        // list is not redrawn here.
                        WaitDialog.dismiss();
                        _mActivity.onBackPressedSupport();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error only the dialog closes and the page stays open, with no local
                        // records removed.
                        t.printStackTrace();
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
