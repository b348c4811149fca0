package com.example.module_zqc_pdf_converter.entity

import com.example.module_zqc_pdf_converter.utils.FileUtils
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 待转换的文件：名称、路径、格式化后的大小和修改时间
 */
data class FileInfo(
    val name: String,
    val path: String,
    val size: String,
    val modifiedTime: String
) : Serializable

/** 文件的名称、路径、大小和修改时间（yyyy-MM-dd HH:mm:ss） */
fun File.toFileInfo() = FileInfo(
    name = name,
    path = path,
    size = FileUtils.formatFileSize(length()),
    modifiedTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(lastModified())
)
