/*
 * Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler generates for the
 * application: it merges the app's own mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lannevik.dssl.DataBinderMapperImpl());
    }
}
