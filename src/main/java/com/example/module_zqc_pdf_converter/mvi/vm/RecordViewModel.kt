/*
 * Holds the conversion record list for the record screen and forwards delete and rename to the
 * Room DAO on viewModelScope, so pending work is cancelled when the view model is cleared. Results
 * come back through the records flow rather than through return values.
 */
package com.example.module_zqc_pdf_converter.mvi.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.module_zqc_pdf_converter.room.PDFDatabase
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * 转换记录页的状态：数据库中的全部记录
 */
class RecordViewModel(application: Application) : AndroidViewModel(application) {
    private val dao = PDFDatabase.getInstance(application).conversionRecordDao()

    val records: StateFlow<List<RecordEntity>> =
        dao.loadAllFileData().stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun deleteRecord(path: String) {
        viewModelScope.launch { dao.deleteFileByPath(path) }
    }

    fun renameRecord(path: String, newName: String) {
        viewModelScope.launch { dao.renameFileName(path, newName) }
    }
}
