// Stand-in for what Android's data-binding compiler generates for the app (a Google-only tool): the
// mapper that joins the app's own DataBinderMapperImpl.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.android.cmcc.fidc.DataBinderMapperImpl());
    }
}
