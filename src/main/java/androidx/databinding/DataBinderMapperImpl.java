package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name; it hands each layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cylerex.master.DataBinderMapperImpl());
    }
}
