/*
 * Searches files by name in one folder of the connected device, keeps the three newest search
 * terms in a LitePal table, and lists matches with open, multi-select and task-bar actions. A term
 * from the edit box or a history row goes to search(). If the folder is under the encryption root,
 * search() sends one encrypted-space request; otherwise it sends the paged file-manager request.
 * Both paths build DMHttpFileWithTag rows and pass them to getFileUris, which resolves URIs on an
 * RxJava io thread and appends them to mFileList on the main thread. mState switches between
 * normal browsing (1) and selection (3).
 */
package com.elnolix.cloudlibrary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenribex.dmcsdk.DMCSDK;
import com.zenribex.dmcsdk.api.DMNativeAPIs;
import com.zenribex.dmcsdk.model.DMFile;
import com.zenribex.dmcsdk.model.DMFileCategoryType;
import com.zenribex.dmcsdk.model.DMHttpFileWithTag;
import com.zenribex.dmcsdk.model.DMSearch;
import com.zenribex.dmcsdk.util.DMFileTypeUtil;
import com.elnolix.cloudlibrary.R;
import com.elnolix.cloudlibrary.bean.CloudEvent;
import com.elnolix.cloudlibrary.bean.SearchHistory;
import com.elnolix.cloudlibrary.databinding.FragmentSearchBinding;
import com.elnolix.cloudlibrary.filemanager.FileOperationHelper;
import com.elnolix.cloudlibrary.filemanager.IFileExplorer;
import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.network.HttpServiceApi;
import com.elnolix.cloudlibrary.network.beans.FileListBean;
import com.elnolix.cloudlibrary.network.beans.encryption.EncryptionFilesResponse;
import com.elnolix.cloudlibrary.network.beans.filemanage.SearchFilesResponse;
import com.elnolix.cloudlibrary.network.cloudapiimpl.FileAdvance;
import com.elnolix.cloudlibrary.ui.adapter.HttpSearchFileAdapter;
import com.elnolix.cloudlibrary.ui.adapter.SearchHistoryAdapter;
import com.elnolix.cloudlibrary.ui.base.BaseSupportFragment;
import com.elnolix.cloudlibrary.ui.widget.CustomLoadMoreFooter;
import com.elnolix.cloudlibrary.ui.widget.EditTextButtonView;
import com.elnolix.cloudlibrary.ui.widget.SpaceItemDecoration;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.LoadMoreUIHandler;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.RecyclerItemCallback;
import com.elnolix.cloudlibrary.ui.widget.xrecyclerview.XRecyclerView;
import com.elnolix.cloudlibrary.util.Kits;
import com.elnolix.cloudlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Passes itself twice to FileOperationHelper.initTaskList for the task bar. It also listens to its
 * own six category check boxes. mFileList is shared by the adapter, the open handlers, the
 * selection methods and the EventBus delete handler.
 */
public class HttpSearchFragment extends BaseSupportFragment implements CompoundButton.OnCheckedChangeListener, IFileExplorer {
    private FragmentSearchBinding binding;

    /**
     * Results of the current search across all loaded pages. A new paged search clears it and
     * getFileUris appends to it, so click positions line up with the rows built from it.
     */
    private List<DMHttpFileWithTag> mFileList;

    /**
     * Folder the search is limited to and sent as the path of every request. A path of "/" is
     * replaced with the my-space root in onViewCreated.
     */
    private DMFile mPath;

    private boolean backFromOtherApp;
    private HttpSearchFileAdapter mAdapter;
    /**
     * View mode, used by the click handlers, switchMode and onBackPressedSupport. It is 1 for
     * normal browsing and 3 for multi-select.
     */
    private int mState = 1;
    private List<SearchHistory> searchList;
    private SearchHistoryAdapter mHistoryAdapter;
    boolean historyDelete = false;
    private DMSearch dmSearch;
    /**
     * Search category as a DMSearchType ordinal. It starts as the raw CATEGORY_TYPE argument, is
     * then set by the check boxes, and search() maps it to a request type.
     */
    private int curSearchType;
    /**
     * Term of the running paged search. Load-more reuses it, so later pages ask for the same text
     * as page 0.
     */
    private String mSearchKey;
    private int mSearchResult;
    /**
     * DMSearchType ordinal sent with every page of the current paged search.
     */
    private int mSearchType;
    /**
     * Highest page index the list may load. doHttpSearch sets it from the size of each page
     * received.
     */
    private int MAX_PAGE = 0;
    /**
     * Page size and request limit. A page of exactly this many rows means another page may follow;
     * with 1000, page 2 starts at 2000.
     */
    private int PAGE_FILES = 1000;
    /**
     * Index of the page most recently requested, stored before the request is sent.
     */
    private int mPageIndex = 0;

    private CustomLoadMoreFooter loadMoreView;

    /**
     * Stores the folder under PATH and the category under CATEGORY_TYPE, which onViewCreated reads
     * back. The path must be set, because onViewCreated calls getPath on it with no null check.
     */
    public static HttpSearchFragment newInstance(DMFile path, int type) {
        Bundle args = new Bundle();
        args.putSerializable("PATH", path);
        args.putInt("CATEGORY_TYPE", type);
        HttpSearchFragment fragment = new HttpSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    /**
     * Sets things up in this order: history list, category boxes, edit box, result list,
     * load-more, then the toolbar. The boxes are checked before their listeners are attached, so
     * the starting category comes only from the argument.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFileList = new ArrayList<>();
        mPath = (DMFile) getArguments().getSerializable("PATH");
        // A path of "/" stands for the top of the user's space. It is swapped for the my-space
        // root before any request uses mPath.
        if (mPath.getPath().equals("/")) {
            mPath.setPath(FileOperationHelper.getInstance().getMySpaceRootPath());
        }
        // Runs after setContentView has inflated binding, because it reads the task bar views from
        // it.
        initTaskList();
        // Loads at most three history rows, newest first, for the list shown before any search is
        // made.
        searchList = LitePal.order("searchtime desc").limit(3).find(SearchHistory.class);
        mHistoryAdapter = new SearchHistoryAdapter(_mActivity);
        mHistoryAdapter.setData(searchList);

        binding.xrvSearchHistory.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.xrvSearchHistory.addItemDecoration(
                new SpaceItemDecoration(2,
                        Kits.Dimens.dpToPxInt(_mActivity, 15),
                        Kits.Dimens.dpToPxInt(_mActivity, 10)));
        binding.xrvSearchHistory.setAdapter(mHistoryAdapter);
        // Delete on a history row. The bounds check keeps a stale position from throwing on get,
        // and removeElement is called either way. The database row is deleted only when it was
        // found.
        mHistoryAdapter.setOnDetailListener(position -> {
            SearchHistory history = null;
            if (mHistoryAdapter.getDataSource().size() > position) {
                history = mHistoryAdapter.getDataSource().get(position);
            }
            mHistoryAdapter.removeElement(position);
            if (history != null) {
                history.delete();
            }
        });
        // Tapping a history row fills the edit box with its text and searches it, but only if some
        // category box is checked. Otherwise it shows an error toast and does not search.
        mHistoryAdapter.setRecItemClick(new RecyclerItemCallback<SearchHistory, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, SearchHistory searchHistory, int action, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, searchHistory, action, holder);
                binding.tvSearch.setContentText(searchHistory.getSearchContent());
                if (binding.cbSearchAll.isChecked() | binding.cbSearchAudio.isChecked()
                        | binding.cbSearchDocument.isChecked() | binding.cbSearchPhoto.isChecked()
                        | binding.cbSearchVideo.isChecked() | binding.cbSearchRar.isChecked()) {
                    showContentView(true);
                    search(searchHistory.getSearchContent());
                } else {
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_No_Selecct_Search);
                }
            }
        });
        // This raw argument is compared with DMSearchType ordinals in search(). A value that
        // matches no branch there leads to no request at all.
        curSearchType = getArguments().getInt("CATEGORY_TYPE");
        // Only case 0 shows the category row; cases 1 to 6 hide it and fix the boxes. Cases 4 and
        // 5 both check document and archive together. onCheckedChanged is not attached yet, so
        // these calls do not change curSearchType.
        switch (curSearchType) {
            case 0:
                binding.llSearchConfigLayout.setVisibility(View.VISIBLE);
                binding.cbSearchAll.setChecked(true);
                break;
            case 1:
                binding.llSearchConfigLayout.setVisibility(View.GONE);
                binding.cbSearchVideo.setChecked(true);
                break;
            case 2:
                binding.llSearchConfigLayout.setVisibility(View.GONE);
                binding.cbSearchAudio.setChecked(true);
                break;
            case 3:
                binding.llSearchConfigLayout.setVisibility(View.GONE);
                binding.cbSearchPhoto.setChecked(true);
                break;
            case 4:
                binding.llSearchConfigLayout.setVisibility(View.GONE);
                binding.cbSearchDocument.setChecked(true);
                binding.cbSearchRar.setChecked(true);
                break;
            case 5:
                binding.llSearchConfigLayout.setVisibility(View.GONE);
                binding.cbSearchDocument.setChecked(true);
                binding.cbSearchRar.setChecked(true);
                break;
            case 6:
                binding.llSearchConfigLayout.setVisibility(View.GONE);
                binding.cbSearchAll.setChecked(true);
                break;
        }
        binding.cbSearchAll.setOnCheckedChangeListener(this);
        binding.cbSearchAudio.setOnCheckedChangeListener(this);
        binding.cbSearchDocument.setOnCheckedChangeListener(this);
        binding.cbSearchPhoto.setOnCheckedChangeListener(this);
        binding.cbSearchVideo.setOnCheckedChangeListener(this);
        binding.cbSearchRar.setOnCheckedChangeListener(this);

        binding.tvSearch.setEditTextHint(getString(R.string.DL_Search_Hint));
        binding.tvSearch.setStyle(EditTextButtonView.EditTextStyle);
        binding.tvSearch.setKeyboardStyle(EditorInfo.IME_ACTION_SEARCH);
        binding.tvSearch.getEditTextView().setSingleLine();
        // The IME search action always consumes the event, even when the text is blank, and opens
        // the content view before searching. The hardware Enter path searches without calling
        // showContentView. With blank text it returns false, so the key passes on.
        binding.tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            //actionId == SEARCH 时触发，或者 event.getKeyCode == ENTER 且 event.getAction == ACTION_DOWN 时也触发
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (binding.cbSearchAll.isChecked() | binding.cbSearchAudio.isChecked()
                        | binding.cbSearchDocument.isChecked() | binding.cbSearchPhoto.isChecked()
                        | binding.cbSearchVideo.isChecked() | binding.cbSearchRar.isChecked()) {
                    if (!binding.tvSearch.getContentText().trim().isEmpty()) {
                        showContentView(true);
                        search(binding.tvSearch.getContentText().trim());
                    }
                } else {
                    ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_No_Selecct_Search);
                }
                return true;
            }
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN){
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (binding.cbSearchAll.isChecked() | binding.cbSearchAudio.isChecked()
                            | binding.cbSearchDocument.isChecked() | binding.cbSearchPhoto.isChecked()
                            | binding.cbSearchVideo.isChecked() | binding.cbSearchRar.isChecked()) {
                        if (!binding.tvSearch.getContentText().trim().isEmpty()) {
                            search(binding.tvSearch.getContentText().trim());
                            return true;
                        }
                    } else {
                        ToastUtil.showErrorToast(_mActivity, R.string.DL_Toast_No_Selecct_Search);
                        return true;
                    }
                }

            }

            return false;
        });
        // In selection mode a tap toggles the row. Otherwise folders open in a sub-fragment and
        // files open by their category.
        mAdapter = new HttpSearchFileAdapter(_mActivity);
        mAdapter.setRecItemClick(new RecyclerItemCallback<DMHttpFileWithTag, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, DMHttpFileWithTag data, int action, RecyclerView.ViewHolder holder) {
                super.onItemClick(position, data, action, holder);
                // Mode 3 is selection. The tap flips the flag, refreshes the count in the title,
                // and redraws only this row.
                if (getMode() == 3) {
                    data.selected = !data.selected;
                    updateSelect();
                    mAdapter.notifyItemChanged(position);
                } else {
                    if (data.isDir()) {
                        // Folders whose path contains the encryption root open in the
                        // encrypted-space screen, and all others in the plain sub-folder screen. A
                        // null root sends every folder to the plain screen.
                        if (FileOperationHelper.getInstance().getEncryptionRootPath() != null
                                && data.getPath().contains(FileOperationHelper.getInstance().getEncryptionRootPath())) {
                            start(EncryptionSpaceFragment.newInstance(data));
                        } else {
                            start(SubDirFileFragment.newInstance(data));
                        }
                    } else {
                        if (data.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                            FileOperationHelper.getInstance().getSubtilesInCurrentPath(mFileList);
                            // position indexes the mixed mFileList, so the code builds a
                            // video-only list and finds the tapped row's place in it. For rows
                            // [doc, video, picture, video] and a tap at 3, folderld holds two
                            // videos and index is 1.
                            ArrayList<DMFile> folderld = new ArrayList<>();
                            int index = -1;
                            for (int i = 0; i < mFileList.size(); i++) {
                                DMFile tag = mFileList.get(i);
                                if (tag.mType == DMFileCategoryType.E_VIDEO_CATEGORY) {
                                    folderld.add(tag);
                                    if (i == position) {
                                        index = folderld.size() - 1;
                                    }
                                }
                            }
                            FileOperationHelper.getInstance().openVideo(_mActivity, folderld, index);
                        } else if (data.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                            // Same mapping for pictures: the position in the mixed list becomes
                            // the index among pictures only, which is logged before the viewer
                            // opens.
                            ArrayList<DMFile> folderld = new ArrayList<>();
                            int index = -1;
                            for (int i = 0; i < mFileList.size(); i++) {
                                DMFile tag = mFileList.get(i);
                                if (tag.mType == DMFileCategoryType.E_PICTURE_CATEGORY) {
                                    folderld.add(tag);
                                    if (i == position) {
                                        index = folderld.size() - 1;
                                    }
                                }
                            }
                            XLog.p("index:" + index);
                            FileOperationHelper.getInstance().openPicture(_mActivity, folderld, index);
                        } else if (data.mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                            // Music opens the tapped file together with every music row in the
                            // results, kept in list order.
                            FileOperationHelper.getInstance().openMusic(_mActivity, true, data, getCurrentMusicFiles(mFileList));
                        } else if (data.mType == DMFileCategoryType.E_BOOK_CATEGORY
                                || data.mType == DMFileCategoryType.E_SOFTWARE_CATEGORY
                                || data.mType == DMFileCategoryType.E_ZIP_CATEGORY) {
                            // Books, software and archives are split by extension, matched without
                            // regard to case. txt and pdf have their own openers, and every other
                            // extension goes to openOthers.
                            String fileEnds = Kits.File.getFileExtension(data.getName());
                            if (fileEnds.equalsIgnoreCase("txt")) {
                                FileOperationHelper.getInstance().openTxt(_mActivity, data);
                            } else if (fileEnds.equalsIgnoreCase("pdf")) {
                                FileOperationHelper.getInstance().openPDF(_mActivity, data);
                            } else {
                                FileOperationHelper.getInstance().openOthers(_mActivity, data);
                            }
                        } else {
                            // Any category not handled above, apart from folders, goes to the
                            // generic opener.
                            FileOperationHelper.getInstance().openUnknown(_mActivity, true, data);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, DMHttpFileWithTag data, int action, RecyclerView.ViewHolder holder) {
                super.onItemLongClick(position, data, action, holder);
                // A long press only acts in normal mode: it enters selection mode, then toggles
                // the pressed row. switchMode runs first because it passes all rows to the
                // helper's unselectAll. The toggle therefore starts from the state that call
                // leaves.
                if (getMode() == 1) {
                    switchMode(3);
                    data.selected = !data.selected;
                    mAdapter.notifyDataSetChanged();
                    updateSelect();
                }
            }
        });
        // The adapter starts on the results list. getFileUris calls setData again after each batch
        // arrives.
        mAdapter.setData(mFileList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.dirView.addItemDecoration(
                new SpaceItemDecoration(2,
                        Kits.Dimens.dpToPxInt(_mActivity, 15),
                        Kits.Dimens.dpToPxInt(_mActivity, 10)));
        binding.dirView.setLayoutManager(layoutManager);
        binding.dirView.setAdapter(mAdapter);
        loadMoreView = new CustomLoadMoreFooter(_mActivity);
        // Refresh does nothing. Load-more requests the given page of mSearchKey with mSearchType,
        // both of which httpSearch sets before page 0 is requested.
        binding.dirView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore(int index) {
                doHttpSearch(mSearchKey, index);
            }
        });
        binding.dirView.setLoadMoreView(loadMoreView);
        // The footer shows a loading message and spinner while a page loads. It is hidden when
        // loading ends, whether or not the page was empty.
        binding.dirView.setLoadMoreUIHandler(new LoadMoreUIHandler() {
            @Override
            public void onLoading() {
                loadMoreView.setVisibility(View.VISIBLE);
                loadMoreView.tvMsg.setText(R.string.DM_Remind_Loading);
                loadMoreView.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFinish(boolean empty) {
                loadMoreView.setVisibility(View.GONE);
            }
        });

        setQuickScroll();

        // Runs 200 ms later through a Handler on the main thread's looper and opens the keyboard
        // on the edit box. The null-context check skips this if the fragment was detached in the
        // meantime.
        new Handler().postDelayed(() -> {
            if (getContext() == null) {
                return;
            }
            EditText edit = binding.tvSearch.getEditTextView();
            edit.setFocusable(true);
            edit.setFocusableInTouchMode(true);
            edit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(edit, 0);
        }, 200);

        // Toolbar back goes through onBackPressedSupport, so in selection mode it only returns to
        // normal mode. The select-all toggle selects or clears every row.
        binding.tbFileSearch.setBackListener(v -> {
            onBackPressedSupport();
        }).setSelectAllListener(b -> {
            if (b) {
                selectAll();
            } else {
                unselectAll();
            }
        });

        // getCurrentFocus can return null, so hiding the keyboard is wrapped and any failure
        // ignored. The activity then handles back.
        binding.layoutBack.setOnClickListener(v -> {
            try {
                InputMethodManager inputManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(_mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
            _mActivity.onBackPressed();
        });

    }

    /**
     * Attaches the quick-scroll handle to the result list and its adapter, starting with the
     * handle hidden.
     */
    private void setQuickScroll() {
        binding.quickscroll.setIndicatorHandleWidthValue(32);
        binding.quickscroll.setIndicatorHandleHeightValue(36);
        binding.quickscroll.setLayoutWidthValue(80);
        binding.quickscroll.init(3, _mActivity, binding.dirView, mAdapter, 1);
        binding.quickscroll.setSize(0, 0);
        binding.quickscroll.setIndicatorHandleMargin(0, -50, 0, 0);
        binding.quickscroll.setHandleHiddenFirst();
    }

    /**
     * Delete notice from EventBus, delivered on the main thread. Each deleted path removes the
     * first result with the same path. The break ends the inner loop right after remove, so it
     * never iterates a changed list, which would throw ConcurrentModificationException. The
     * adapter's selected list is then cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(CloudEvent.FileDeleteEvent event) {
        for (DMFile file : event.files) {
            for (DMFile item : mFileList) {
                if (item.getPath().equals(file.getPath())) {
                    mFileList.remove(item);
                    break;
                }
            }
        }
        mAdapter.setData(mFileList);
        mAdapter.notifyDataSetChanged();
        mAdapter.getSelectedFiles().clear();

    }

    /**
     * Starts a search: it wraps the term in a single-key list and picks the request from the
     * folder and curSearchType. Under the encryption root it calls encryptionSearch with an
     * ordinal; elsewhere it calls httpSearch with the enum. TYPE_PUBLIC is sent as TYPE_UNKNOW on
     * both paths.
     */
    private void search(String content) {
        binding.tvSearchResult.setText(R.string.DL_Files_Searching);
        List<String> keys = new ArrayList<>();
        keys.add(content);
        if (FileOperationHelper.getInstance().getEncryptionRootPath() != null
                && mPath.getPath().contains(FileOperationHelper.getInstance().getEncryptionRootPath())) {
            if (curSearchType == DMSearch.DMSearchType.TYPE_UNKNOW.ordinal()) {
                encryptionSearch(keys, DMSearch.DMSearchType.TYPE_UNKNOW.ordinal());
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_VIDEO.ordinal()) {
                encryptionSearch(keys, DMSearch.DMSearchType.TYPE_VIDEO.ordinal());
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_BINARYFILES.ordinal()) {
                encryptionSearch(keys, DMSearch.DMSearchType.TYPE_BINARYFILES.ordinal());
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_PICTURE.ordinal()) {
                encryptionSearch(keys, DMSearch.DMSearchType.TYPE_PICTURE.ordinal());
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_DOCUMENT.ordinal()) {
                encryptionSearch(keys, DMSearch.DMSearchType.TYPE_DOCUMENT.ordinal());
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_MUSIC.ordinal()) {
                encryptionSearch(keys, DMSearch.DMSearchType.TYPE_MUSIC.ordinal());
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_PUBLIC.ordinal()) {
                encryptionSearch(keys, DMSearch.DMSearchType.TYPE_UNKNOW.ordinal());
            }
        } else {
            if (curSearchType == DMSearch.DMSearchType.TYPE_UNKNOW.ordinal()) {
                httpSearch(content, DMSearch.DMSearchType.TYPE_UNKNOW);
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_VIDEO.ordinal()) {
                httpSearch(content, DMSearch.DMSearchType.TYPE_VIDEO);
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_BINARYFILES.ordinal()) {
                httpSearch(content, DMSearch.DMSearchType.TYPE_BINARYFILES);
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_PICTURE.ordinal()) {
                httpSearch(content, DMSearch.DMSearchType.TYPE_PICTURE);
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_DOCUMENT.ordinal()) {
                httpSearch(content, DMSearch.DMSearchType.TYPE_DOCUMENT);
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_MUSIC.ordinal()) {
                httpSearch(content, DMSearch.DMSearchType.TYPE_MUSIC);
            } else if (curSearchType == DMSearch.DMSearchType.TYPE_PUBLIC.ordinal()) {
                httpSearch(content, DMSearch.DMSearchType.TYPE_UNKNOW);
            }
        }
    }

    /**
     * Starts a new paged search. It clears old results, disables the edit box until results or the
     * empty view arrive, records the term in history, hides the keyboard, and asks for page 0.
     */
    private void httpSearch(String content, DMSearch.DMSearchType type) {
        // Clearing and notifying first keeps the previous term's rows off screen while page 0
        // loads.
        mFileList.clear();
        mAdapter.notifyDataSetChanged();
        binding.tvSearch.setEnabled(false);
        mAdapter.setSearchString(content);
        // History update. A row with the same text gets a fresh time. Otherwise, once three rows
        // exist, the third-newest row is rewritten with this term instead of a row being added.
        // With rows A, B, C (newest first) and a new term D, C becomes D, which is now newest.
        List<SearchHistory> history = LitePal.order("searchTime desc").find(SearchHistory.class);
        SearchHistory cloudHistory = LitePal.where("searchContent = ?", content).findFirst(SearchHistory.class);
        if (cloudHistory != null) {
            // A matching row whose text is empty is handled like a new term.
            if (TextUtils.isEmpty(cloudHistory.getSearchContent())) {
                if (history.size() >= 3) {
                    SearchHistory searchHistory = history.get(2);
                    searchHistory.setSearchTime(System.currentTimeMillis());
                    searchHistory.setSearchContent(content);
                    searchHistory.save();
                } else {
                    SearchHistory searchHistory = new SearchHistory();
                    searchHistory.setSearchTime(System.currentTimeMillis());
                    searchHistory.setSearchContent(content);
                    searchHistory.save();
                }
            } else {
                cloudHistory.setSearchTime(System.currentTimeMillis());
                cloudHistory.save();
            }
        } else {
            if (history.size() >= 3) {
                SearchHistory searchHistory = history.get(2);
                searchHistory.setSearchTime(System.currentTimeMillis());
                searchHistory.setSearchContent(content);
                searchHistory.save();
            } else {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setSearchTime(System.currentTimeMillis());
                searchHistory.setSearchContent(content);
                searchHistory.save();
            }
        }
        // Same null-focus guard as the back button: a missing focused view must not stop the
        // search.
        try {
            InputMethodManager inputManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(_mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        // Resets paging and stores the type and term that load-more reuses, then requests the
        // first page.
        MAX_PAGE = 0;
        mSearchType = type.ordinal();
        mSearchKey = content;
        doHttpSearch(mSearchKey, 0);
    }

    /**
     * Requests one page, passing pageIndex * PAGE_FILES followed by PAGE_FILES. Page 2 therefore
     * sends 2000 and 1000. The request is bound to the fragment lifecycle, runs on an io thread,
     * and reports on the main thread.
     */
    private void doHttpSearch(String content, int pageIndex) {
        // Stored before the request so onNext can work out MAX_PAGE from the page that was asked
        // for.
        mPageIndex = pageIndex;
        FileAdvance api = HttpServiceApi.getInstance().getFileManagerModule().getFileAdvance();
        api.searchFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                DMCSDK.getInstance().getConnectingDevice().getUuid(),
                DMCSDK.getInstance().getSrcToken(),
                mPath.mPath,
                content,
                mSearchType,
                pageIndex * PAGE_FILES, PAGE_FILES)
                .compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchFilesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SearchFilesResponse o) {
                        // A null response or a non-zero error_code shows the empty view on the first page.
                        if (o != null && o.getError_code() == 0) {
                            // Each row becomes a DMHttpFileWithTag. The name is taken from the
                            // path, mtime is scaled by 1000 in long arithmetic, and a positive
                            // is_dir marks a folder. The category is E_DIR_CATEGORY for folders
                            // and is derived from the file name otherwise.
                            List<DMHttpFileWithTag> fileList = new ArrayList<>();
                            for (SearchFilesResponse.DataBean.FileListBean bean : o.getData().getFile_list()) {
                                DMHttpFileWithTag file = new DMHttpFileWithTag();
                                file.mPath = bean.getPath();
                                file.mName = Kits.File.getFileName(bean.getPath());
                                file.mSize = bean.getSize();
                                file.mLastModify = bean.getMtime() * 1000L;
                                file.isDir = bean.getIs_dir() > 0;
                                file.mLocation = 1;
                                file.mTags = bean.getTag_name_list();
                                file.mGeoLocation = bean.getLocation();
                                // Only a favourite value of exactly 1 counts as favourite, while
                                // any non-zero lp_value sets the live-photo flag.
                                file.isFavorite = bean.getIs_favorites() == 1;
                                file.setLivePhoto(bean.getLp_value() != 0);

                                if (bean.getIs_dir() > 0) {
                                    file.mType = DMFileCategoryType.E_DIR_CATEGORY;
                                } else {
                                    file.mType = DMFileTypeUtil.getFileCategoryTypeByName(bean.getPath());
                                }
                                fileList.add(file);
                            }

                            // A full page means more may follow, so MAX_PAGE allows the next
                            // index; a shorter page makes this the last. Page 0 with 1000 rows
                            // gives MAX_PAGE 1, and page 1 with 340 rows keeps it at 1.
                            if (fileList.size() > 0) {
                                if (fileList.size() == PAGE_FILES) {
                                    MAX_PAGE = mPageIndex + 1;
                                } else {
                                    MAX_PAGE = mPageIndex;
                                }

                                binding.dirView.setPage(pageIndex, MAX_PAGE);
                                // Rows reach mFileList and the screen only after getFileUris has
                                // resolved their URIs.
                                getFileUris(fileList);
                            } else if (pageIndex == 0) {
                                showEmptyView();
                            } else {
                                // An empty later page ends paging and keeps the results shown.
                                binding.dirView.setPage(pageIndex, pageIndex);
                            }
                        } else if (pageIndex == 0) {
                            showEmptyView();
                        } else {
                            // For later pages a failed response only ends the load-more, leaving
                            // the earlier pages on screen.
                            binding.dirView.loadMoreCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors follow the same split as a failed response: the empty view on
                        // page 0, and just the end of load-more after that.
                        if (pageIndex == 0) {
                            showEmptyView();
                        } else {
                            binding.dirView.loadMoreCompleted();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Searches inside the encrypted space with one unpaged request. Non-empty keys are joined with
     * commas into the history text, so keys [a, b] give "a,b". keys needs at least one element,
     * because the request sends keys.get(0).
     */
    private void encryptionSearch(List<String> keys, int searchType) {
        mFileList.clear();
        binding.tvSearch.setEnabled(false);
        String content = "";
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                if (keys.indexOf(key) == keys.size() - 1) {
                    content += key;
                } else {
                    content += key + ",";
                }
            }
            // This history block sits inside the key loop, so it runs after each key once the
            // joined text is non-empty. With the single key that search() passes, it runs once,
            // using the same rules as httpSearch.
            if (!TextUtils.isEmpty(content)) {
                List<SearchHistory> history = LitePal.order("searchTime desc").find(SearchHistory.class);
                SearchHistory cloudHistory = LitePal.where("searchContent = ?", content).findFirst(SearchHistory.class);
                if (cloudHistory != null) {
                    if (TextUtils.isEmpty(cloudHistory.getSearchContent())) {
                        if (history.size() >= 3) {
                            SearchHistory searchHistory = history.get(2);
                            searchHistory.setSearchTime(System.currentTimeMillis());
                            searchHistory.setSearchContent(content);
                            searchHistory.save();
                        } else {
                            SearchHistory searchHistory = new SearchHistory();
                            searchHistory.setSearchTime(System.currentTimeMillis());
                            searchHistory.setSearchContent(content);
                            searchHistory.save();
                        }
                    } else {
                        cloudHistory.setSearchTime(System.currentTimeMillis());
                        cloudHistory.save();
                    }
                } else {
                    if (history.size() >= 3) {
                        SearchHistory searchHistory = history.get(2);
                        searchHistory.setSearchTime(System.currentTimeMillis());
                        searchHistory.setSearchContent(content);
                        searchHistory.save();
                    } else {
                        SearchHistory searchHistory = new SearchHistory();
                        searchHistory.setSearchTime(System.currentTimeMillis());
                        searchHistory.setSearchContent(content);
                        searchHistory.save();
                    }
                }
            }
        }
        try {
            InputMethodManager inputManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(_mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        // Sent with the first key and the ordinal chosen in search(), with no page arguments. The
        // result is one batch, and MAX_PAGE and the list's page state are left as they were.
        HttpServiceApi.getInstance().getFileManagerModule().getEncryption()
                .searchEncryptionFiles(DMCSDK.getInstance().getCloudUserInfo().getAk(),
                        DMCSDK.getInstance().getConnectingDevice().getUuid(),
                        DMCSDK.getInstance().getSrcToken(),
                        mPath.mPath,
                        keys.get(0),
                        searchType).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EncryptionFilesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(EncryptionFilesResponse o) {
                        // A failed response, a null file list, an empty list or a request error
                        // all end in the empty view.
                        if (o != null && o.getError_code() == 0) {
                            List<FileListBean> beans = o.getData().getFile_list();
                            if (beans != null) {
                                List<DMHttpFileWithTag> fileList = new ArrayList<>();
                                for (FileListBean bean : beans) {
                                    DMHttpFileWithTag file = new DMHttpFileWithTag();
                                    file.mPath = bean.getPath();
                                    file.mName = Kits.File.getFileName(bean.getPath());
                                    file.mSize = bean.getSize();
                                    file.mLastModify = bean.getMtime() * 1000L;
                                    // Here is_dir is read as a boolean. Tags, location, favourite
                                    // and live-photo values are not copied into the row.
                                    file.isDir = bean.is_dir();
                                    file.mLocation = 1;
                                    if (bean.is_dir()) {
                                        file.mType = DMFileCategoryType.E_DIR_CATEGORY;
                                    } else {
                                        file.mType = DMFileTypeUtil.getFileCategoryTypeByName(bean.getPath());
                                    }
                                    fileList.add(file);
                                }
                                if (fileList.size() > 0) {
                                    getFileUris(fileList);
                                } else {
                                    showEmptyView();
                                }
                            } else {
                                showEmptyView();
                            }
                        } else {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmptyView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Fills each row's URI through the native API off the main thread. Then, on the main thread,
     * it appends the whole batch to mFileList and refreshes the result views. Bound to the
     * lifecycle like the requests that call it.
     */
    private void getFileUris(List<DMHttpFileWithTag> list) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                for (DMHttpFileWithTag file : list) {
                    file.mUri = DMNativeAPIs.getInstance().nativeGetFileUri(file.mPath);
                }
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).compose(provider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Appending rather than replacing lets load-more pages add to earlier
                        // ones, so the count shown is the running total. Page 0 with 1000 rows
                        // shows the "more" text with 1000; a second page of 250 switches to the
                        // plain text with 1250.
                        mFileList.addAll(list);
                        if (list.size() == PAGE_FILES) {
                            binding.tvSearchResult.setText(String.format(getString(R.string.DL_Search_Result_More), mFileList.size()));
                        } else {
                            binding.tvSearchResult.setText(String.format(getString(R.string.DL_Search_Result), mFileList.size()));
                        }
                        // Re-enables the edit box that httpSearch or encryptionSearch disabled,
                        // and hides the history list now that results exist.
                        dismissLoading();
                        binding.xrvSearchHistory.setVisibility(View.GONE);
                        binding.tvSearch.setEnabled(true);
                        // The else branch covers the case where mFileList is still empty after
                        // appending the batch.
                        if (mFileList.size() > 0) {
                            mAdapter.setData(mFileList);
                            showContentView(false);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmptyView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the download, share, copy, delete and more buttons to FileOperationHelper in that
     * order, with this fragment passed twice and the "share_search" tag.
     */
    private void initTaskList() {
        List<RelativeLayout> layoutList = new ArrayList<>();
        layoutList.add(binding.includeTaskBar.taskDownload);

        layoutList.add(binding.includeTaskBar.taskShare);
        layoutList.add(binding.includeTaskBar.taskCopy);
        layoutList.add(binding.includeTaskBar.taskDelete);
        layoutList.add(binding.includeTaskBar.taskMore);
        FileOperationHelper.getInstance().initTaskList(_mActivity, this, layoutList, this,"share_search");
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Keeps only music rows, in list order, to pass to openMusic along with the tapped file.
     */
    List<DMFile> getCurrentMusicFiles(List<DMHttpFileWithTag> list) {
        List<DMFile> musicList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).mType == DMFileCategoryType.E_MUSIC_CATEGORY) {
                musicList.add(list.get(i));
            }
        }
        return musicList;
    }

    @Override
    public DMFile getCurrentPath() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (backFromOtherApp) {
            onBackPressedSupport();
            backFromOtherApp = false;
        }
    }

    @Override
    public void reloadItems() {

    }

    @Override
    public void reloadItemsSilently() {

    }

    @Override
    public int getMode() {
        return mState;
    }

    /**
     * Sets the mode and passes it to the toolbar and adapter, then clears every row's selection
     * through the helper. The toolbar and task bar are shown only in mode 3; any other mode hides
     * both.
     */
    @Override
    public void switchMode(int mode) {
        mState = mode;
        binding.tbFileSearch.switchMode(mode);
        mAdapter.setState(mState);
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mAdapter.notifyDataSetChanged();

        if (mState == 3) {
            binding.tbFileSearch.setVisibility(View.VISIBLE);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.VISIBLE);
        } else {
            binding.tbFileSearch.setVisibility(View.GONE);
            binding.includeTaskBar.fwTaskBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the flag on every row through the helper and fills the adapter's selected list with all
     * rows. This keeps both records in step before the title and list are refreshed.
     */
    @Override
    public void selectAll() {
        FileOperationHelper.getInstance().selectAll(getAllFiles());
        mAdapter.getSelectedFiles().clear();
        mAdapter.getSelectedFiles().addAll(getAllFiles());
        updateSelect();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the helper's flags and the adapter's selected list together, then refreshes the title
     * count and the rows.
     */
    @Override
    public void unselectAll() {
        FileOperationHelper.getInstance().unselectAll(getAllFiles());
        mAdapter.getSelectedFiles().clear();
        updateSelect();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rows as the adapter holds them. The selection methods and the helper calls all work on this
     * list.
     */
    public List<DMHttpFileWithTag> getAllFiles() {
        return mAdapter.getDataSource();
    }

    /**
     * Built from each row's selected flag, not from the adapter's selected list. If the adapter
     * has no data, an empty list is returned.
     */
    @Override
    public List<DMFile> getSelectedFiles() {
        List<DMFile> selectedFiles = new ArrayList<>();
        if (getAllFiles() == null) {
            return selectedFiles;
        }
        for (DMFile file : getAllFiles()) {
            if (file.selected) {
                selectedFiles.add(file);
            }
        }
        return selectedFiles;
    }

    /**
     * Goes back (which, in selection mode, only returns to normal mode), dismisses the loading
     * view, and shows the download-list success toast.
     */
    public void onAddTaskSuccess() {
        onBackPressedSupport();
        dismissLoading();
        ToastUtil.showSuccessToast(_mActivity, R.string.DM_Toast_Add_Downloadlist);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // RESULT_OK for request 1000 closes the search
        // screen.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                onBackPressedSupport();
            }
        }
    }

    /**
     * Switches from the history and category view to the results. true means a search is starting
     * and shows the loading view; false means results are in and dismisses it.
     */
    private void showContentView(boolean isAll) {
        binding.layoutContent.setVisibility(View.VISIBLE);
        binding.layoutNav.setVisibility(View.VISIBLE);
        binding.emptyRl.setVisibility(View.GONE);

        binding.llSearchConfigLayout.setVisibility(View.GONE);
        binding.xrvSearchHistory.setVisibility(View.GONE);
        if (isAll) {
            showLoading();
            binding.dirView.setVisibility(View.VISIBLE);
        } else {
            dismissLoading();
            binding.dirView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the empty layout with the history list instead of the results. showEmptyView builds on
     * this.
     */
    private void hideContentView() {
        binding.emptyRl.setVisibility(View.VISIBLE);
        binding.layoutNav.setVisibility(View.GONE);
        binding.llSearchConfigLayout.setVisibility(View.GONE);
        binding.xrvSearchHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Net effect: the empty layout with the no-results texts, with nav, category row and history
     * hidden. Loading is dismissed and the edit box re-enabled so a new term can be typed.
     */
    private void showEmptyView() {
        hideContentView();
        dismissLoading();
        binding.xrvSearchHistory.setVisibility(View.GONE);
        binding.tvSearch.setEnabled(true);
        binding.emptyTitleView.setText(R.string.DL_No_Search_Res);
        binding.emptyTextView.setText(R.string.DL_No_Related_Search_Res);
    }

    /**
     * Shows the selected count in the toolbar title, and marks the select-all icon when every row
     * is selected. With no rows both counts are 0, so the icon is marked.
     */
    private void updateSelect() {
        int size = getSelectedFiles().size();
        binding.tbFileSearch.setTitle(String.format(getString(R.string.DL_File_Selection_Selected), String.valueOf(size)));
        binding.tbFileSearch.getSelectAllImageView().setSelected(size == mAdapter.getDataSource().size());
    }

    /**
     * Makes the six boxes act as one choice: checking a box sets curSearchType and unchecks the
     * others. Those unchecks call back here with false, but curSearchType already names the new
     * box, so they change nothing. Unchecking the current box by hand re-checks it, so one box
     * always stays checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_search_all) {
            if (isChecked) {
                curSearchType = DMSearch.DMSearchType.TYPE_UNKNOW.ordinal();
                binding.cbSearchAll.setChecked(true);
                binding.cbSearchAudio.setChecked(false);
                binding.cbSearchVideo.setChecked(false);
                binding.cbSearchPhoto.setChecked(false);
                binding.cbSearchDocument.setChecked(false);
                binding.cbSearchRar.setChecked(false);
            } else {
                if (curSearchType == DMSearch.DMSearchType.TYPE_UNKNOW.ordinal()) {
                    binding.cbSearchAll.setChecked(true);
                }
            }
        } else if (id == R.id.cb_search_audio) {
            if (isChecked) {
                curSearchType = DMSearch.DMSearchType.TYPE_MUSIC.ordinal();
                binding.cbSearchAll.setChecked(false);
                binding.cbSearchAudio.setChecked(true);
                binding.cbSearchVideo.setChecked(false);
                binding.cbSearchPhoto.setChecked(false);
                binding.cbSearchDocument.setChecked(false);
                binding.cbSearchRar.setChecked(false);
            } else {
                if (curSearchType == DMSearch.DMSearchType.TYPE_MUSIC.ordinal()) {
                    binding.cbSearchAudio.setChecked(true);
                }
            }
        } else if (id == R.id.cb_search_document) {
            if (isChecked) {
                curSearchType = DMSearch.DMSearchType.TYPE_DOCUMENT.ordinal();
                binding.cbSearchAll.setChecked(false);
                binding.cbSearchAudio.setChecked(false);
                binding.cbSearchVideo.setChecked(false);
                binding.cbSearchPhoto.setChecked(false);
                binding.cbSearchDocument.setChecked(true);
                binding.cbSearchRar.setChecked(false);
            } else {
                if (curSearchType == DMSearch.DMSearchType.TYPE_DOCUMENT.ordinal()) {
                    binding.cbSearchDocument.setChecked(true);
                }
            }
        } else if (id == R.id.cb_search_photo) {
            if (isChecked) {
                curSearchType = DMSearch.DMSearchType.TYPE_PICTURE.ordinal();
                binding.cbSearchAll.setChecked(false);
                binding.cbSearchAudio.setChecked(false);
                binding.cbSearchVideo.setChecked(false);
                binding.cbSearchPhoto.setChecked(true);
                binding.cbSearchDocument.setChecked(false);
                binding.cbSearchRar.setChecked(false);
            } else {
                if (curSearchType == DMSearch.DMSearchType.TYPE_PICTURE.ordinal()) {
                    binding.cbSearchPhoto.setChecked(true);
                }
            }
        } else if (id == R.id.cb_search_rar) {
            if (isChecked) {
                curSearchType = DMSearch.DMSearchType.TYPE_BINARYFILES.ordinal();
                binding.cbSearchAll.setChecked(false);
                binding.cbSearchAudio.setChecked(false);
                binding.cbSearchVideo.setChecked(false);
                binding.cbSearchPhoto.setChecked(false);
                binding.cbSearchDocument.setChecked(false);
                binding.cbSearchRar.setChecked(true);
            } else {
                if (curSearchType == DMSearch.DMSearchType.TYPE_BINARYFILES.ordinal()) {
                    binding.cbSearchRar.setChecked(true);
                }
            }
        } else if (id == R.id.cb_search_video) {
            if (isChecked) {
                curSearchType = DMSearch.DMSearchType.TYPE_VIDEO.ordinal();
                binding.cbSearchAll.setChecked(false);
                binding.cbSearchAudio.setChecked(false);
                binding.cbSearchVideo.setChecked(true);
                binding.cbSearchPhoto.setChecked(false);
                binding.cbSearchDocument.setChecked(false);
                binding.cbSearchRar.setChecked(false);
            } else {
                if (curSearchType == DMSearch.DMSearchType.TYPE_VIDEO.ordinal()) {
                    binding.cbSearchVideo.setChecked(true);
                }
            }
        }
    }

    /**
     * Back first leaves selection mode and consumes the press; in normal mode the base class
     * handles it.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (getMode() == 3) {
            switchMode(1);
            return true;
        }

        return super.onBackPressedSupport();
    }
}
