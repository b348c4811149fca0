/*
 * Exercises the conversion record DAO against an in-memory Room database built fresh for each test
 * instance and closed after each test. It covers inserting, listing, filtering by suffix, renaming
 * and deleting by path. It also checks the replace rule when a row repeats an existing file name
 * and path. Each Flow query is read with first(), which gives its current contents.
 */
package com.example.module_zqc_pdf_converter.room

import androidx.room.Room
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class ConversionRecordDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PDFDatabase::class.java).build()
    private val dao = db.conversionRecordDao()
    private val time = LocalDateTime.of(2024, 5, 6, 7, 8, 9)

    private fun record(name: String, path: String, size: String = "1KB", suffix: String = "pdf") =
        RecordEntity(0, name, path, size, "2024-05-06 07:08:09", suffix, time)

    @After
    fun close() = db.close()

    @Test
    fun storesFindsRenamesAndDeletesRecords() = runBlocking {
        dao.insertFileData(record("a.pdf", "/out/a.pdf"), record("b.docx", "/out/b.docx", suffix = "docx"))
        val all = dao.loadAllFileData().first()
        assertEquals(listOf("a.pdf", "b.docx"), all.map { it.fileName })
        assertEquals(time, all[0].recordDateTime)
        assertEquals(listOf("/out/b.docx"), dao.loadFileByType("docx").first().map { it.filePath })
        // Suffix matching is case-sensitive: "PDF" finds none of the "pdf" rows.
        assertEquals(0, dao.loadFileByType("PDF").first().size)

        dao.renameFileName("/out/a.pdf", "c.pdf")
        dao.deleteFileByPath("/out/b.docx")
        // After renaming a.pdf to c.pdf and deleting b.docx by path, one row is left, still at its
        // original path.
        assertEquals(listOf("c.pdf" to "/out/a.pdf"), dao.loadAllFileData().first().map { it.fileName to it.filePath })
    }

    @Test
    fun sameNameAndPathReplacesTheOlderRow() = runBlocking {
        // The same name at another path is a separate row, so two rows exist before the repeated
        // insert.
        dao.insertFileData(record("a.pdf", "/out/a.pdf", "1KB"), record("a.pdf", "/other/a.pdf"))
        val old = dao.loadAllFileData().first()[0]
        dao.insertFileData(record("a.pdf", "/out/a.pdf", "2KB"))
        val rows = dao.loadAllFileData().first().filter { it.filePath == "/out/a.pdf" }
        assertEquals(listOf("2KB"), rows.map { it.fileSize })
        // A larger uid shows the older row was replaced by a fresh insert rather than updated in
        // place.
        assertEquals(true, rows[0].uid > old.uid)
        // Two rows in total: the replacement and /other/a.pdf.
        assertEquals(2, dao.loadAllFileData().first().size)
    }
}
