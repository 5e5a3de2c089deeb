package com.elnolix.cloudlibrary.network.beans.recent;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class RecentRecordsResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecordListBean> record_list;
        private int count;
        private int total_count;

        public List<RecordListBean> getRecord_list() {
            return record_list;
        }

        public int getCount() {
            return count;
        }

        public int getTotal_count() {
            return total_count;
        }

        public static class RecordListBean {
            private int record_id;
            private long record_time;
            private int cmd;
            private String path;
            private String name;
            private String nick_name;
            private long size;
            private long mtime;
            private int is_dir;
            private int lp_value;
            private int file_count;
            private int picture_count;
            private int video_count;
            private int is_aggregation;
            private List<AggregationListBean> aggregation_list;

            public int getRecord_id() {
                return record_id;
            }

            public long getRecord_time() {
                return record_time;
            }

            public int getCmd() {
                return cmd;
            }

            public String getPath() {
                return path;
            }

            public String getName() {
                return name;
            }

            public String getNick_name() {
                return nick_name;
            }

            public long getSize() {
                return size;
            }

            public long getMtime() {
                return mtime;
            }

            public int getIs_dir() {
                return is_dir;
            }

            public int getLp_value() {
                return lp_value;
            }

            public int getFile_count() {
                return file_count;
            }

            public int getPicture_count() {
                return picture_count;
            }

            public int getVideo_count() {
                return video_count;
            }

            public int getIs_aggregation() {
                return is_aggregation;
            }

            public boolean isAggregation() {
                return is_aggregation != 0;
            }

            public List<AggregationListBean> getAggregation_list() {
                return aggregation_list;
            }

            public static class AggregationListBean {
                private String name;
                private String path;
                private long size;
                private long mtime;
                private int lp_value;
                private boolean isDir;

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

                public int getLp_value() {
                    return lp_value;
                }

                public boolean isDir() {
                    return isDir;
                }
            }
        }
    }
}
