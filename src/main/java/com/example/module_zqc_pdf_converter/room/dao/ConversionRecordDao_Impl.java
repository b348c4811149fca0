/*
 * Implements the record DAO over file_record. Each write (insert, delete by path, rename by path)
 * is a suspending call run inside a write transaction, and it prepares, binds, steps and closes
 * one statement. Each read returns a flow that runs its SELECT again whenever file_record changes
 * and maps every row into a RecordEntity. record_date_time is stored as text, and one shared
 * LocalDateTimeConverter turns it into a LocalDateTime and back, so the values written by
 * insertFileData are decoded by the same converter on read.
 */
package com.example.module_zqc_pdf_converter.room.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.example.module_zqc_pdf_converter.room.LocalDateTimeConverter;
import com.example.module_zqc_pdf_converter.room.entity.RecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.LocalDateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversionRecordDao_Impl implements ConversionRecordDao {
  // Database whose connections and invalidation tracker every method here uses.
  private final RoomDatabase __db;

  private final EntityInsertAdapter<RecordEntity> __insertAdapterOfRecordEntity;

  // One converter instance serves the insert binding and both read mappings.
  private final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

  public ConversionRecordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfRecordEntity = new EntityInsertAdapter<RecordEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL so the table assigns the next id. For example,
        // uid 0 inserts a new row, while uid 5 replaces row 5. OR REPLACE also applies to the
        // unique (file_name, file_path) index: a record whose name and path match an existing row
        // deletes that row and stores the new one.
        return "INSERT OR REPLACE INTO `file_record` (`uid`,`file_name`,`file_path`,`file_size`,`file_time`,`file_suffix`,`record_date_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final RecordEntity entity) {
        // Bind positions start at 1 and follow the column order of the query above.
        statement.bindLong(1, entity.getUid());
        // Null strings are bound as SQL NULL. Every column is NOT NULL with no default, so such a
        // row aborts the insert with a constraint error.
        if (entity.getFileName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getFilePath());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getFileSize());
        }
        if (entity.getFileTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getFileTime());
        }
        if (entity.getFileSuffix() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getFileSuffix());
        }
        // The date-time goes through the converter first; its text, or NULL, is what is stored in
        // record_date_time.
        final String _tmp = __localDateTimeConverter.fromLocalDateTime(entity.getRecordDateTime());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, _tmp);
        }
      }
    };
  }

  @Override
  public Object insertFileData(final RecordEntity[] conversionRecord,
      final Continuation<? super Unit> $completion) {
    // false, true means a write (not read-only) run inside a transaction. All entities of the
    // array are therefore stored together, or none is kept if one insert throws.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfRecordEntity.insert(_connection, conversionRecord);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Flow<List<RecordEntity>> loadAllFileData() {
    final String _sql = "SELECT `file_record`.`uid` AS `uid`, `file_record`.`file_name` AS `file_name`, `file_record`.`file_path` AS `file_path`, `file_record`.`file_size` AS `file_size`, `file_record`.`file_time` AS `file_time`, `file_record`.`file_suffix` AS `file_suffix`, `file_record`.`record_date_time` AS `record_date_time` FROM file_record";
    // The query runs outside a transaction (false). Because the flow is keyed to file_record,
    // every insert, delete or rename through this database makes it emit a fresh full list.
    return FlowUtil.createFlow(__db, false, new String[] {"file_record"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<RecordEntity> _result = new ArrayList<RecordEntity>();
        // step() returns false after the last row, so an empty table yields an empty list.
        while (_stmt.step()) {
          final int _tmpUid;
          // Columns are read by fixed position, matching the aliased order in the SELECT. The
          // 64-bit uid is narrowed to int.
          _tmpUid = (int) (_stmt.getLong(0));
          final String _tmpFileName;
          if (_stmt.isNull(1)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(1);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(2)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(2);
          }
          final String _tmpFileSize;
          if (_stmt.isNull(3)) {
            _tmpFileSize = null;
          } else {
            _tmpFileSize = _stmt.getText(3);
          }
          final String _tmpFileTime;
          if (_stmt.isNull(4)) {
            _tmpFileTime = null;
          } else {
            _tmpFileTime = _stmt.getText(4);
          }
          final String _tmpFileSuffix;
          if (_stmt.isNull(5)) {
            _tmpFileSuffix = null;
          } else {
            _tmpFileSuffix = _stmt.getText(5);
          }
          final String _tmp;
          if (_stmt.isNull(6)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(6);
          }
          // Turns the text back into a LocalDateTime with the same converter used on insert.
          final LocalDateTime _tmpRecordDateTime = __localDateTimeConverter.toLocalDateTime(_tmp);
          _result.add(new RecordEntity(_tmpUid,_tmpFileName,_tmpFilePath,_tmpFileSize,_tmpFileTime,_tmpFileSuffix,_tmpRecordDateTime));
        }
        return _result;
      } finally {
        // Closed in finally so the statement is released even if a getter or the converter throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Flow<List<RecordEntity>> loadFileByType(final String suffixName) {
    // SELECT * gives columns in table order, so their positions are looked up by name below
    // instead of being assumed.
    final String _sql = "SELECT * FROM file_record WHERE file_suffix = ?";
    return FlowUtil.createFlow(__db, false, new String[] {"file_record"}, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null suffix binds NULL. Since file_suffix = NULL is never true in SQL, the flow then
        // emits an empty list.
        if (suffixName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, suffixName);
        }
        // Fails at once if a column is absent from the result, instead of reading the wrong
        // position.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfFileName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_name");
        final int _columnIndexOfFilePath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_path");
        final int _columnIndexOfFileSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_size");
        final int _columnIndexOfFileTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_time");
        final int _columnIndexOfFileSuffix = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "file_suffix");
        final int _columnIndexOfRecordDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "record_date_time");
        final List<RecordEntity> _result = new ArrayList<RecordEntity>();
        while (_stmt.step()) {
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final String _tmpFileName;
          if (_stmt.isNull(_columnIndexOfFileName)) {
            _tmpFileName = null;
          } else {
            _tmpFileName = _stmt.getText(_columnIndexOfFileName);
          }
          final String _tmpFilePath;
          if (_stmt.isNull(_columnIndexOfFilePath)) {
            _tmpFilePath = null;
          } else {
            _tmpFilePath = _stmt.getText(_columnIndexOfFilePath);
          }
          final String _tmpFileSize;
          if (_stmt.isNull(_columnIndexOfFileSize)) {
            _tmpFileSize = null;
          } else {
            _tmpFileSize = _stmt.getText(_columnIndexOfFileSize);
          }
          final String _tmpFileTime;
          if (_stmt.isNull(_columnIndexOfFileTime)) {
            _tmpFileTime = null;
          } else {
            _tmpFileTime = _stmt.getText(_columnIndexOfFileTime);
          }
          final String _tmpFileSuffix;
          if (_stmt.isNull(_columnIndexOfFileSuffix)) {
            _tmpFileSuffix = null;
          } else {
            _tmpFileSuffix = _stmt.getText(_columnIndexOfFileSuffix);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfRecordDateTime)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfRecordDateTime);
          }
          final LocalDateTime _tmpRecordDateTime = __localDateTimeConverter.toLocalDateTime(_tmp);
          _result.add(new RecordEntity(_tmpUid,_tmpFileName,_tmpFilePath,_tmpFileSize,_tmpFileTime,_tmpFileSuffix,_tmpRecordDateTime));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Object deleteFileByPath(final String filePath, final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Removes every row at that path. Only name and path together are unique, so several rows
      // with different names can go at once. No match deletes nothing and raises no error.
      final String _sql = "DELETE FROM file_record WHERE file_path = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object renameFileName(final String filePath, final String newFileName,
      final Continuation<? super Unit> $completion) {
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Renames every row at filePath. Placeholder 1 is the new name and 2 is the path. If a row
      // already has newFileName at that path, the unique index rejects the update, and without a
      // conflict clause the call fails.
      final String _sql = "UPDATE file_record SET file_name = ? WHERE file_path = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (newFileName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, newFileName);
        }
        _argIndex = 2;
        if (filePath == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, filePath);
        }
        // A single step runs the UPDATE; it returns no rows, so the result of step() is ignored.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the only converter this DAO uses is the one it creates itself. The database's
    // getRequiredTypeConverters reads this list.
    return Collections.emptyList();
  }
}
