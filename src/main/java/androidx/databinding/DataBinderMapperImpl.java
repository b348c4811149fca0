/*
 * Combines two module mappers into one, so a binding lookup can find layouts from either module.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.telnotec.module_wifi.DataBinderMapperImpl());
    addMapper(new com.example.module_zqc_pdf_converter.DataBinderMapperImpl());
  }
}
