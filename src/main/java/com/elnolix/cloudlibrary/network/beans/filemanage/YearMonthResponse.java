package com.elnolix.cloudlibrary.network.beans.filemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;
import java.util.List;

public class YearMonthResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DateListBean> dataList;

        public List<DateListBean> getDataList() {
            return dataList;
        }

        public static class DateListBean {
            private int year;
            private int month;

            public int getYear() {
                return year;
            }

            public int getMonth() {
                return month;
            }
        }
    }
}
