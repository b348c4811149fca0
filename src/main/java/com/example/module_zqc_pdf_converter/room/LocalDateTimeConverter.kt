/*
 * Room converters that store LocalDateTime as its ISO-8601 text and parse it back; null passes
 * through unchanged in both directions.
 */
package com.example.module_zqc_pdf_converter.room

import androidx.room.TypeConverter
import org.threeten.bp.LocalDateTime

/**
 * LocalDateTime 与数据库文本（ISO-8601）互转
 */
class LocalDateTimeConverter {
    @TypeConverter
    fun fromLocalDateTime(dateTime: LocalDateTime?): String? = dateTime?.toString()

    @TypeConverter
    fun toLocalDateTime(value: String?): LocalDateTime? = value?.let { LocalDateTime.parse(it) }
}
