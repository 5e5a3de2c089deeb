/*
 * Lists the user's file tags as chips in a flow layout and opens a tag's file list when a chip is
 * tapped. Tags are fetched from the HTTP tag API each time the page becomes visible, using the
 * account key, the connected device's uuid and the token from DMCSDK. The result refills
 * mDataList, the same list the TagAdapter was built on, so after each change the adapter only
 * needs notifyDataChanged. The request is bound to the lifecycle provider and handled on the main
 * thread, where it switches between the tag scroll view and an empty or failure panel.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.databinding.FragmentTagManagerBinding;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagsResponse;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.tagview.Tag;
import com.elnolix.cloudlibrary.util.CloudSdkUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagManagerFragment extends BaseSupportFragment {
    private FragmentTagManagerBinding binding;

    private TagAdapter mTagAdapter;
    /**
     * Shared with the adapter and only cleared and filled in place, never reassigned, so the
     * adapter keeps seeing the current tags.
     */
    private List<Tag> mDataList = new ArrayList<>();

    public static TagManagerFragment newInstance() {
        Bundle args = new Bundle();
        TagManagerFragment fragment = new TagManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentTagManagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.TaskStatusEvent event) {
        binding.titleBar.updateTaskStatus(event.taskStatus);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.titleBar
    .setTitle(getString(R.string.DL_Home_Tags))
                .setBackListener(v -> _mActivity.onBackPressed())
                .setBackupEntranceBtnListener(v -> {
                    if (CloudSdkUtils.canClick()) {
                        _mActivity.start(TaskListFragment.newInstance());
                    }
                })
                .showTaskStatusBtn();

        // Each chip inflates layout_tag into a TextView showing the tag's title, which includes
        // its file count.
        mTagAdapter = new TagAdapter<Tag>(mDataList) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.layout_tag, binding.flowLayout, false);
                tv.setText(tag.getTitle());
                return tv;
            }
        };
        binding.flowLayout.setAdapter(mTagAdapter);
        /**
         * 监听标签点击事件
         */
        binding.flowLayout.setOnTagClickListener((v, position, parent) -> {
            System.out.println("click tag:" + mDataList.get(position).getTitle());
            // Opens the tag-filtered file list using the key, the bare tag name, rather than the
            // title with its count appended.
            start(SpecialFileFragment.newInstance(DMFileCategoryType.E_TAG, mDataList.get(position).getKey()));
            mTagAdapter.notifyDataChanged();
            // Returning true marks the tap as handled.
            return true;
        });
    }

    private void getTagData() {
        showLoading();
        // The request runs on the io scheduler and is delivered on the main thread. It is bound to
        // the lifecycle provider so results are tied to this fragment's lifecycle.
        HttpServiceApi.getInstance()
                .getFileManagerModule()
                .getFileTag()
                .getTags(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(), 2)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTagsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTagsResponse response) {
                        // Only error_code 0 counts as success; a null response or any other code
                        // shows the failure text.
                        if (response != null && response.getError_code() == 0) {
                            dismissLoading();
                            // The list is emptied before it is rebuilt, so repeated visits do not
                            // duplicate tags.
                            mDataList.clear();
                            binding.tagView.setTags(mDataList, false);
                            if (response.getData().getTag_list().size() > 0) {
                                binding.emptyRl.setVisibility(View.GONE);
                                binding.scrollView.setVisibility(View.VISIBLE);
                                for (GetTagsResponse.DataBean.TagListBean tagListBean : response.getData().getTag_list()) {
                                    Tag tag = new Tag();
                                    // Example: a tag named "work" with 3 files is shown as "work
                                    // (3)" but keeps "work" as its key.
                                    tag.setTitle(tagListBean.getTag_name() + " (" + tagListBean.getTag_file_amount() + ")");
                                    tag.setKey(tagListBean.getTag_name());
                                    mDataList.add(tag);
                                }
                                mTagAdapter.notifyDataChanged();
                            } else {
                                // An empty tag list hides the scroll view and shows the empty
                                // message instead.
                                binding.emptyTextView.setText(R.string.DL_Load_Empty);
                                binding.emptyRl.setVisibility(View.VISIBLE);
                                binding.scrollView.setVisibility(View.GONE);
                            }
                        } else {
                            dismissLoading();
                            binding.emptyRl.setVisibility(View.VISIBLE);
                            binding.scrollView.setVisibility(View.GONE);
                            binding.emptyTextView.setText(R.string.DL_Load_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors show the same failure panel as a non-zero error code.
                        e.printStackTrace();
                        dismissLoading();
                        binding.emptyRl.setVisibility(View.VISIBLE);
                        binding.scrollView.setVisibility(View.GONE);
                        binding.emptyTextView.setText(R.string.DL_Load_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on every visibility change, so coming back from a tag's file list fetches fresh
        // tags and counts.
        getTagData();
    }
}
