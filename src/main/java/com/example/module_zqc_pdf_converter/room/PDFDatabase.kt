/*
 * Room database with RecordEntity as its only entity, at schema version 1, with LocalDateTime
 * columns stored through LocalDateTimeConverter. getInstance uses double-checked locking: the
 * volatile field is read without a lock, then checked again inside synchronized, so concurrent
 * first calls still build one instance.
 */
package com.example.module_zqc_pdf_converter.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.example.module_zqc_pdf_converter.room.dao.ConversionRecordDao
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity

@Database(entities = [RecordEntity::class], version = 1, exportSchema = false)
@TypeConverters(LocalDateTimeConverter::class)
abstract class PDFDatabase : RoomDatabase() {
    abstract fun conversionRecordDao(): ConversionRecordDao

    companion object {
        @Volatile
        private var instance: PDFDatabase? = null

        /** 进程内唯一的数据库实例 */
        fun getInstance(context: Context): PDFDatabase = instance ?: synchronized(this) {
            // applicationContext keeps the database from holding on to the Activity or other
            // context it was called with.
            instance ?: Room.databaseBuilder(context.applicationContext, PDFDatabase::class.java, "pdf_database")
                .build().also { instance = it }
        }
    }
}
