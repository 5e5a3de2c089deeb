/*
 * Lets the user pick, type and save tags for one or more cloud files. For a single file it loads
 * the file's current tags, shown checked, and then the file's other tags, shown unchecked; for
 * several files it loads one general tag list with every tag unchecked. Checking, unchecking and
 * typing update three shared lists: mTags drives the flow layout, mOriginalTags holds the Tag
 * objects the single file already had, and mAddTags collects titles to add. Removals are worked
 * out as original tags that end up unchecked. Saving sends one file's additions and then its
 * removals in sequence, or posts additions for many files in batches of 100 on an IO thread, and
 * on success posts an OperateBackEvent and closes the screen.
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.model.DMFile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.PassingFileList;
import com.elnolix.cloudlibrary.databinding.FragmentAddTagBinding;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.ServerProperty;
import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import com.elnolix.cloudlibrary.network.beans.tag.GetTagsResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.DeviceSupportFetcher;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.tagview.Tag;
import com.elnolix.cloudlibrary.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddTagFragment extends BaseSupportFragment {

    private FragmentAddTagBinding binding;
    /**
     * Files to tag, read from the "FILES" argument in onViewCreated; its size picks the
     * single-file or multi-file path for both loading and saving.
     */
    private List<DMFile> files;
    /**
     * Every tag shown in the flow layout, in display order; a tag's checked flag is its selection
     * state, so checked tags are the ones to keep or add.
     */
    private List<Tag> mTags = new ArrayList<>();
    /**
     * Titles to add on save, with no duplicates; it gets titles typed in or checked that are not
     * already original tags, and it loses titles that are unchecked again.
     */
    private List<String> mAddTags = new ArrayList<>();
    /**
     * The tags the single file had when loaded. These are the same Tag objects that sit in mTags,
     * so unchecking one in the layout also marks it here for deletion. The list stays empty on the
     * multi-file path, so no tags are ever deleted there.
     */
    private List<Tag> mOriginalTags = new ArrayList<>();
    private TagAdapter mTagAdapter;
    /**
     * Number of files sent in each add-tags request on the multi-file path.
     */
    private final int NUMBER = 100;

    /**
     * The file list goes through the arguments Bundle as a Serializable under "FILES";
     * onViewCreated reads it back with that same key.
     */
    public static AddTagFragment newInstance(PassingFileList files) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILES", files);
        AddTagFragment addTagFragment = new AddTagFragment();
        addTagFragment.setArguments(bundle);
        return addTagFragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentAddTagBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PassingFileList pfl = (PassingFileList) getArguments().getSerializable("FILES");
        files = pfl.getFiles();
        binding.title.setBaseTitle(R.string.DL_File_Tags_Add).showBackLayout().setBackListener(v -> _mActivity.onBackPressedSupport());
        // The adapter shows mTags directly, so any change to that list must be followed by
        // notifyDataChanged for the layout to catch up.
        mTagAdapter = new TagAdapter<Tag>(mTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag tag) {
                TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.layout_tag, binding.flowLayout, false);
                System.out.println("add key:" + tag.getTitle() + ",ischecked:" + tag.isChecked());
                tv.setText(tag.getTitle());
                return tv;
            }

            @Override
            public boolean setSelected(int position, Tag tag) {
                return tag.isChecked();
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                System.out.println("aaa onselected:" + position);
                Tag tag = mTags.get(position);
                tag.setChecked(true);
                // A title that is an original tag, or is already queued, is not added again.
                // Re-checking an original tag only clears it from getDeleteTags, because that
                // method reads the checked flag.
                if (!(isOriginalContainsTag(tag.getTitle()) || isNewTagContains(tag.getTitle()))) {
                    mAddTags.add(tag.getTitle());
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                System.out.println("aaa unSelected:" + position);
                Tag tag = mTags.get(position);
                tag.setChecked(false);
                if (isNewTagContains(tag.getTitle())) {
                    mAddTags.remove(tag.getTitle());
                }
            }
        };
        binding.flowLayout.setAdapter(mTagAdapter);

        // The keyboard's Next action turns the typed text into a checked tag. Returning true
        // consumes the action so focus does not move; blank input is ignored but still consumed.
        binding.etTag.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                String tag = binding.etTag.getText().toString().trim();
                if (!tag.isEmpty()) {
                    addNewTag(tag);
                }
                return true;
            }
            return false;
        });

        binding.etTag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is capped first by getLimitInput. Writing the shortened text back fires
                // this watcher again, and the equals guard stops that from looping, because the
                // second pass sees text that is already within the cap.
                String origin = s.toString();
                if (!TextUtils.isEmpty(origin)) {
                    String targetInput = getLimitInput(origin);
                    if (!TextUtils.isEmpty(targetInput) && !targetInput.equals(origin)) {
                        binding.etTag.setText(targetInput);
                        binding.etTag.setSelection(targetInput.length());
                    }
                }
                // Typing an ASCII comma or a full-width comma commits the text before it as a tag.
                // Only the first piece is used; anything after the first separator is dropped when
                // the field is cleared.
                if (origin.contains(",") || origin.contains("，")) {
                    String[] strings = origin.split(",|，");
                    // split drops trailing empty strings, so input of only "," gives an empty
                    // array and the field is just cleared. Input such as " ," gives [" "], which
                    // trims to nothing and leaves the text as it is.
                    if (strings.length > 0) {
                        String newTag = strings[0].trim();
                        if (!newTag.isEmpty()) {
                            // On a duplicate the method returns before the field is cleared, so
                            // the typed text and comma stay for the user to edit.
                            if (isContainsTag(newTag)) {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Tag_Already_Exist);
                                return;
                            }
                            Tag tag = new Tag();
                            tag.setChecked(true);
                            tag.setTitle(newTag);
                            // The new tag goes right after the last checked tag, so checked tags
                            // stay grouped ahead of unchecked ones.
                            mTags.add(getLastSelectedTagIndex(), tag);
                            mAddTags.add(newTag);
                            mTagAdapter.notifyDataChanged();
                            binding.etTag.setText("");
                        }
                    } else {
                        binding.etTag.setText("");
                    }

                }
            }
        });

        // With a null or empty file list nothing is loaded and the layout stays empty.
        if (files != null) {
            if (files.size() == 1) {
                getFileTags(files.get(0));
            } else if (files.size() > 1) {
                getAllTagInfo();
            }
        }

        binding.btnSave.setOnClickListener(v -> {
            // Text still in the field when Save is pressed counts as one more tag to add, even
            // without a comma or the Next key. It is queued in mAddTags directly and is not put
            // into mTags.
            String newTag = binding.etTag.getText().toString().trim();
            if (!newTag.isEmpty()) {
                if (isContainsTag(newTag)) {
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Tag_Already_Exist);
                    return;
                }
                if (!isNewTagContains(newTag)) {
                    mAddTags.add(newTag);
                }
            }
            // Additions and deletions are each capped at 50 and checked separately, so 50 adds
            // plus 50 removals passes while 51 adds is refused before any request is sent.
            if (mAddTags.size() > 50) {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Large_Than_Control_Number);
                return;
            }
            if (getDeleteTags().size() > 50) {
                ToastUtil.showErrorToast(_mActivity, R.string.DL_Large_Than_Control_Number);
                return;
            }
            hideSoftInput();
            binding.etTag.setText("");
            // This reads files without a null check, unlike the loading code above.
            if (files.size() == 1) {
                setSingleFileTags(files.get(0));
            } else if (files.size() > 1) {
                setMultiFileTags();
            }
        });
    }

    /**
     * Same steps as the comma handling in the text watcher: reject a title already in mTags, then
     * insert it checked after the last checked tag, queue it and clear the input.
     */
    private void addNewTag(String newTag) {
        if (isContainsTag(newTag)) {
            ToastUtil.showErrorToast(_mActivity, R.string.DL_Tag_Already_Exist);
            return;
        }
        Tag tag = new Tag();
        tag.setChecked(true);
        tag.setTitle(newTag);
        mTags.add(getLastSelectedTagIndex(), tag);
        mAddTags.add(newTag);
        mTagAdapter.notifyDataChanged();
        binding.etTag.setText("");
    }

    /**
     * Additions and deletions go out as two separate operateFileTag calls, with the add first and
     * the delete started only from the add's success callback. If there are no additions and no
     * deletions, nothing is sent and the screen stays open.
     */
    private void setSingleFileTags(DMFile file) {
        List<String> tag_names = new ArrayList<>();
        if (mAddTags.isEmpty()) {
            List<String> deleteTags = getDeleteTags();
            if (!deleteTags.isEmpty()) {
                deleteFileTags(file, deleteTags);
            }
        } else {
            tag_names.addAll(mAddTags);
            showLoading();
            // The flag is true for this add call and false in deleteFileTags; the file is named by
            // its path, together with the user key, device UUID and source token from the SDK.
            HttpServiceApi.getInstance().getFileManagerModule().getFileTag().operateFileTag(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                    DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), true, file.mPath, tag_names)
                    .subscribeOn(Schedulers.io())
                    .compose(provider.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            dismissLoading();
                            // A response counts as success only if it is non-null and has error
                            // code 0; otherwise the user gets a failure toast and the screen stays
                            // open, so the user can retry.
                            if (baseResponse != null && baseResponse.getErrorCode() == 0) {
                                System.out.println("xxxx addFileTag onSetSuccess");
                                // Deletions are re-derived here from the checked flags at the
                                // moment the add succeeds, rather than from a list taken before
                                // the request.
                                List<String> tagsList = getDeleteTags();
                                if (!tagsList.isEmpty()) {
                                    deleteFileTags(file, tagsList);
                                } else {
                                    EventBus.getDefault().post(new CloudEvent.OperateBackEvent());
                                    _mActivity.onBackPressedSupport();
                                    ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                                }
                            } else {
                                ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            dismissLoading();
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * The last step of a single-file save, reached either straight from setSingleFileTags or after
     * a successful add. Only success here posts the event and closes the screen, so a failed
     * delete after a good add leaves the added tags in place.
     */
    private void deleteFileTags(DMFile file, List<String> tagsList) {
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getFileTag().operateFileTag(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), false, file.mPath, tagsList)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        dismissLoading();
                        if (baseResponse != null && baseResponse.getErrorCode() == 0) {
                            System.out.println("xxxx deleteFileTag onSetSuccess");
                            EventBus.getDefault().post(new CloudEvent.OperateBackEvent());
                            _mActivity.onBackPressedSupport();
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                        } else {
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * First of two chained loads for a single file. The loading indicator shown here is dismissed
     * only at the end of getFileUnTags, or here when this call fails.
     */
    private void getFileTags(DMFile file) {
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getFileTag().getFileTags(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), file.mPath, 0, -1)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTagsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTagsResponse getTagsResponse) {
                        if (getTagsResponse != null && getTagsResponse.getError_code() == 0) {
                            // Each of the file's current tags is added checked to both mTags and
                            // mOriginalTags as one shared object. This sharing is what lets a
                            // toggle in the layout show up in getDeleteTags.
                            for (GetTagsResponse.DataBean.TagListBean tagListBean : getTagsResponse.getData().getTag_list()) {
                                Tag tag = new Tag();
                                tag.setChecked(true);
                                tag.setTitle(tagListBean.getTag_name());
                                mTags.add(tag);
                                mOriginalTags.add(tag);
                            }
                            mTagAdapter.notifyDataChanged();
                            System.out.println("xxxx getFileTags:" + mTagAdapter.getCount());
                            // The second request starts only after the current tags are in the
                            // list, so the file's own tags always appear ahead of the others.
                            getFileUnTags(file);
                        } else {
                            System.out.println("xxx getFileTags fail");
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Appends the file's other tags unchecked after the current ones. They are not put into
     * mOriginalTags, so checking one queues it in mAddTags and unchecking it never marks it for
     * deletion.
     */
    private void getFileUnTags(DMFile file) {
        HttpServiceApi.getInstance().getFileManagerModule().getFileTag().getFileUnTags(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), file.mPath, 0, -1)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTagsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTagsResponse getTagsResponse) {
                        // Dismissed before the response is checked, so the indicator from
                        // getFileTags goes away on both success and failure.
                        dismissLoading();
                        if (getTagsResponse != null && getTagsResponse.getError_code() == 0) {
                            for (GetTagsResponse.DataBean.TagListBean tagListBean : getTagsResponse.getData().getTag_list()) {
                                Tag tag = new Tag();
                                tag.setChecked(false);
                                tag.setTitle(tagListBean.getTag_name());
                                mTags.add(tag);
                            }
                            mTagAdapter.notifyDataChanged();
                            System.out.println("xxxx getFileUnTags:" + mTagAdapter.getCount());
                        } else {
                            System.out.println("xxx getFileUnTags fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Multi-file load: one tag list, every entry unchecked and none recorded as original. As a
     * result, saving on this path can only add tags.
     */
    private void getAllTagInfo() {
        showLoading();
        HttpServiceApi.getInstance().getFileManagerModule().getFileTag().getTags(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(), DMCSDK.getInstance().getSrcToken(), 1)
                .subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetTagsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTagsResponse getTagsResponse) {
                        dismissLoading();
                        if (getTagsResponse != null && getTagsResponse.getError_code() == 0) {
                            for (GetTagsResponse.DataBean.TagListBean tagListBean : getTagsResponse.getData().getTag_list()) {
                                Tag tag = new Tag();
                                tag.setTitle(tagListBean.getTag_name());
                                tag.setChecked(false);
                                mTags.add(tag);
                            }
                            mTagAdapter.notifyDataChanged();
                        } else {
                            System.out.println("xxx getFileUnTags fail");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Originals that are now unchecked. For example, if the file had A and B and the user
     * unchecked B, this returns [B]; re-checking B returns it to an empty list.
     */
    private List<String> getDeleteTags() {
        List<String> list = new ArrayList<>();
        for (Tag tag : mOriginalTags) {
            if (!tag.isChecked()) {
                list.add(tag.getTitle());
            }
        }
        return list;
    }

    private boolean isNewTagContains(String tag) {
        return mAddTags.contains(tag);
    }

    /**
     * The stored title is trimmed and the argument is not, so callers pass an already-trimmed
     * title.
     */
    private boolean isOriginalContainsTag(String tag) {
        for (Tag originalTag : mOriginalTags) {
            if (originalTag.getTitle().trim().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Duplicate check against every displayed tag, checked or not, so typing the name of an
     * unchecked existing tag is rejected instead of checking that tag.
     */
    private boolean isContainsTag(String tag) {
        for (Tag originalTag : mTags) {
            if (originalTag.getTitle().trim().equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the slot after the last checked tag, or 0 if none is checked. For example, [A
     * checked, B checked, C unchecked] gives 2, so a new tag lands before C.
     */
    private int getLastSelectedTagIndex() {
        for (int i = mTags.size() - 1; i >= 0; i--) {
            if (mTags.get(i).isChecked()) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Limits input to a weight of 32: a character that encodes to three UTF-8 bytes counts 2, and
     * any other counts 1. For 33 ASCII letters the weight passes 32 at index 32, so the first 32
     * are kept. For seventeen three-byte characters it reaches 34 at index 16, so 16 are kept.
     */
    private String getLimitInput(String origin) {
        int length = origin.length();
        int tmp = 0;
        for (int i = 0; i < length; i++) {
            // The check is made on each UTF-16 char, so each half of a surrogate pair is encoded
            // and weighed on its own.
            String str = origin.substring(i, i + 1);
            try {
                byte[] bs = str.getBytes("utf-8");
                if (bs.length == 3) {
                    tmp = tmp + 2;
                } else {
                    tmp = tmp + 1;
                }
            } catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (tmp > 32) { // 此处表示最大输入多少字符
                return origin.substring(0, i);
            }
        }
        return origin;
    }

    /**
     * Multi-file save. All requests run one after another inside one Observable on the IO thread,
     * and the single Boolean it emits decides between closing the screen and showing a failure
     * toast.
     */
    private void setMultiFileTags() {
        if (mAddTags.isEmpty()) {
            return;
        }
        if (mAddTags.size() > 50) {
            ToastUtil.showErrorToast(_mActivity, R.string.DL_Selete_Tag_Less_50);
            return;
        }
        // The background work uses this copy instead of mAddTags, so the UI thread can change the
        // field while requests run.
        final List<String> addTags = new ArrayList<>(mAddTags);
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // The number of full batches of NUMBER files. For 250 files, count is 2: files 0–99
            // and 100–199 go in the loop, and 200–249 go as the remainder after it.
            int count = files.size() / NUMBER;
            boolean isSuccess = false;
            if (count > 0) {
                int i = 0;
                while (i < count) {
                    // subList is a view of files, so the list must not change while the batches
                    // run.
                    List<DMFile> list = files.subList(i * NUMBER, (i + 1) * NUMBER);
                    isSuccess = doFileTags(list, addTags);
                    if (isSuccess) {
                        // Progress counts only full batches. With 250 files it shows 50% and then
                        // 100%, and the remainder of 50 is sent after 100% is shown.
                        int percent = (i + 1) * NUMBER / (count);
                        String progress = percent + "%";
                        // The emitter body runs on the IO thread, so the loading text is updated
                        // by posting back to the UI thread.
                        _mActivity.runOnUiThread(() -> showLoading(progress));
                        i++;
                    } else {
                        // The first failed batch ends the run at once. Batches already sent are
                        // not undone, so some files may already have the new tags.
                        emitter.onNext(isSuccess);
                        emitter.onComplete();
                        return;
                    }
                }

                // After the loop i equals count, so this is the part after the last full batch; it
                // is empty when the file count is an exact multiple of NUMBER.
                List<DMFile> list = files.subList(i * NUMBER, files.size());
                if (list.size() > 0) {
                    isSuccess = doFileTags(list, addTags);
                }
            } else {
                // count is 0 here, so this covers every file in one request; for example, 40 files
                // go in a single call.
                List<DMFile> list = files.subList(count, files.size());
                if (list.size() > 0) {
                    isSuccess = doFileTags(list, addTags);
                }
            }
            // The result is from the last request made. The start value false is emitted only if
            // no request was made, which cannot happen with more than one file.
            emitter.onNext(isSuccess);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .compose(provider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dismissLoading();
                        if (aBoolean) {
                            EventBus.getDefault().post(new CloudEvent.OperateBackEvent());
                            _mActivity.onBackPressedSupport();
                            ToastUtil.showSuccessToast(_mActivity, R.string.DL_Toast_Operate_Done);
                        } else {
                            ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_Operate_Fail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends one blocking add-tags request for a batch of files, so it must run off the main
     * thread; here it is called only from the IO-thread emitter in setMultiFileTags. It returns
     * true only for an HTTP success whose JSON body has error_code 0.
     */
    private boolean doFileTags(List<DMFile> fileList, List<String> tagList) {
        boolean success = true;
        String url;
        // Picks the endpoint: the gateway URL with the user key and device UUID in the query
        // string, or a plain HTTP URL to the device host from ServerProperty. Both take the same
        // JSON body.
        if (DeviceSupportFetcher.isSupportNetApiV2()) {
            url = ServerProperty.APPS_BASE_URL + "gateway/api/device/v1/users/user/files/add_tags?accessToken="
                    + DMCSDK.getInstance().getCloudUserInfo().getAk() +
                    "&deviceId=" + DMCSDK.getInstance().getConnectingDevice().getUuid();
        } else {
            String host = ServerProperty.getHost();
            url = "http://" + host + "/device/v1/users/user/files?opt=add_tags";
        }

        // The body carries the batch's file paths as path_list and the tag titles as tag_list,
        // plus the source token under "kid" and a fixed "ssig" value.
        JsonArray jsonArray = new JsonArray();
        for (DMFile file : fileList) {
            jsonArray.add(file.mPath);
        }
        JsonArray tagArray = new JsonArray();
        for (String tag : tagList) {
            tagArray.add(tag);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("tag_list", tagArray);
        jsonObject.add("path_list", jsonArray);
        jsonObject.addProperty("kid", DMCSDK.getInstance().getSrcToken());
        jsonObject.addProperty("ssig", "ssig");
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        // the token is left out of the log
        System.out.println("xxx addFileTags: tag_list=" + tagArray + ", path_list=" + jsonArray);
        // A new client is built for each batch, with read and write timeouts of 60 seconds so that
        // large batches have time to finish.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        // try-with-resources closes the response and its body even when parsing throws.
        try (Response response = call.execute()) {
            if (response != null && response.isSuccessful()) {
                XLog.d("xxx addTag success");
                String result = response.body().string();
                System.out.println("response:" + result);
                JSONObject json = new JSONObject(result);
                // The body is read only once here. A missing error_code key or a body that is not
                // JSON throws, and the catch below turns that into a failure.
                if (json.getInt("error_code") == 0) {
                    System.out.println("doFileTags success");
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        } catch (Exception e) {
            // Any failure, whether network, I/O or JSON, gives false instead of an exception, so
            // the caller only has to handle the Boolean result.
            success = false;
            XLog.d("xxx addTag error:" + e.getMessage());
            e.printStackTrace();
        }
        return success;
    }
}
