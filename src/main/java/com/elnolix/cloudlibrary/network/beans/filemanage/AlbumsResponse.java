package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class AlbumsResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AlbumListBean> album_list;
        private int total;

        public List<AlbumListBean> getAlbum_list() {
            return album_list;
        }

        public int getTotal() {
            return total;
        }

        public static class AlbumListBean {
            private String path;
            private long mtime;
            private int total;
            private List<CoverFileListBean> cover_file_list;

            public String getPath() {
                return path;
            }

            public long getMtime() {
                return mtime;
            }

            public int getTotal() {
                return total;
            }

            public List<CoverFileListBean> getCover_file_list() {
                return cover_file_list;
            }

            public static class CoverFileListBean {
                private String name;
                private String path;
                private long size;
                private long mtime;

                public String getName() {
                    return name;
                }

                public String getPath() {
                    return path;
                }

                public long getSize() {
                    return size;
                }

                public long getMtime() {
                    return mtime;
                }
            }
        }
    }
}
