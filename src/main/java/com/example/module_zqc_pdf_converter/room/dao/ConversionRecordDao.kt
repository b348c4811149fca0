/*
 * Room queries for the file_record table. Inserts replace any existing row that has a conflicting
 * key. Reads return Flows that emit again when the table changes. Delete and rename match rows by
 * file path, so they act on every record that shares a path.
 */
package com.example.module_zqc_pdf_converter.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversionRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFileData(vararg conversionRecord: RecordEntity)

    @Query("SELECT * FROM file_record")
    fun loadAllFileData(): Flow<List<RecordEntity>>

    @Query("SELECT * FROM file_record WHERE file_suffix = :suffixName")
    fun loadFileByType(suffixName: String): Flow<List<RecordEntity>>

    @Query("DELETE FROM file_record WHERE file_path = :filePath")
    suspend fun deleteFileByPath(filePath: String)

    @Query("UPDATE file_record SET file_name = :newFileName WHERE file_path = :filePath")
    suspend fun renameFileName(filePath: String, newFileName: String)
}
