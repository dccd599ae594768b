package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil loads: the app module's mapper and, through its
 * dependencies, those of the libraries it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.tellero.carnet.app.DataBinderMapperImpl());
    addMapper(new com.vw.remote.DataBinderMapperImpl());
  }
}
