package com.example.module_zqc_pdf_converter.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDateTime

/**
 * 转换记录：一个转换生成的文件
 */
@Entity(tableName = "file_record", indices = [Index(value = ["file_name", "file_path"], unique = true)])
data class RecordEntity(
    @PrimaryKey(autoGenerate = true) val uid: Int = 0,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "file_size") val fileSize: String,
    @ColumnInfo(name = "file_time") val fileTime: String,
    @ColumnInfo(name = "file_suffix") val fileSuffix: String,
    @ColumnInfo(name = "record_date_time") val recordDateTime: LocalDateTime
)
