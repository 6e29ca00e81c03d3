package androidx.databinding;

/**
 * The app-level bootstrap mapper the data binding compiler generates in every app module
 * (DataBindingUtil does `new androidx.databinding.DataBinderMapperImpl()`). Not in any AAR.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renvivo.app.DataBinderMapperImpl());
    }
}
