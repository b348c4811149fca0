/*
 * Defines a Room database with one table, file_record, holding one row per file record. On first
 * open the delegate creates the table, its unique (file_name, file_path) index and Room's master
 * table. Every open hooks up the invalidation tracker, and each open checks that the live table
 * still matches the expected columns and index. The tracker watches file_record, so the DAO's
 * flows query again after writes. conversionRecordDao hands out one lazily built DAO that all
 * callers share.
 */
package com.example.module_zqc_pdf_converter.room;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.example.module_zqc_pdf_converter.room.dao.ConversionRecordDao;
import com.example.module_zqc_pdf_converter.room.dao.ConversionRecordDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PDFDatabase_Impl extends PDFDatabase {
  // Built lazily. It is volatile so that a thread seeing it non-null in the unlocked check also
  // sees a fully constructed object.
  private volatile ConversionRecordDao _conversionRecordDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 1 plus the identity hashes Room checks against room_master_table; the first
    // hash must equal the one written in createAllTables.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "3e62f2cacf89eee199f2f48f878bdbbf", "776b7b24bb6f491a22776e719d4572a1") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // IF NOT EXISTS makes these statements harmless on a table that already exists.
        // AUTOINCREMENT on uid keeps the ids of deleted rows from being handed out again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `file_record` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `file_size` TEXT NOT NULL, `file_time` TEXT NOT NULL, `file_suffix` TEXT NOT NULL, `record_date_time` TEXT NOT NULL)");
        // No two rows may share the same file_name and file_path pair. Together with the DAO's
        // INSERT OR REPLACE, inserting the same file again replaces its old row instead of adding
        // a second one.
        SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_file_record_file_name_file_path` ON `file_record` (`file_name`, `file_path`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash so a later open can tell whether the schema on disk matches
        // this code's schema.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e62f2cacf89eee199f2f48f878bdbbf')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only the entity table is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `file_record`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open, or table-change notifications never reach the flows built by the
        // DAO.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected shape of file_record: every column NOT NULL, no defaults, and only uid in the
        // primary key (position 1).
        final Map<String, TableInfo.Column> _columnsFileRecord = new HashMap<String, TableInfo.Column>(7);
        _columnsFileRecord.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("file_size", new TableInfo.Column("file_size", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("file_time", new TableInfo.Column("file_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("file_suffix", new TableInfo.Column("file_suffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFileRecord.put("record_date_time", new TableInfo.Column("record_date_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFileRecord = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFileRecord = new HashSet<TableInfo.Index>(1);
        _indicesFileRecord.add(new TableInfo.Index("index_file_record_file_name_file_path", true, Arrays.asList("file_name", "file_path"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFileRecord = new TableInfo("file_record", _columnsFileRecord, _foreignKeysFileRecord, _indicesFileRecord);
        // Reads the actual table through the connection. Any difference in columns, foreign keys
        // or indices, such as a missing index or a nullable column, fails validation. The message
        // then shows both descriptions.
        final TableInfo _existingFileRecord = TableInfo.read(connection, "file_record");
        if (!_infoFileRecord.equals(_existingFileRecord)) {
          return new RoomOpenDelegate.ValidationResult(false, "file_record(com.example.module_zqc_pdf_converter.room.entity.RecordEntity).\n"
                  + " Expected:\n" + _infoFileRecord + "\n"
                  + " Found:\n" + _existingFileRecord);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only file_record is tracked; there are no shadow tables or views to map.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "file_record");
  }

  @Override
  public void clearAllTables() {
    // Empties file_record; false because this schema declares no foreign keys.
    super.performClear(false, "file_record");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's converter list is empty, so this entry adds no requirements.
    _typeConvertersMap.put(ConversionRecordDao.class, ConversionRecordDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so both this set and the migration list below stay empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ConversionRecordDao conversionRecordDao() {
    // Double-checked locking. The fast path skips the lock once the DAO exists. The second check
    // inside the lock stops two threads that both saw null from building two instances.
    if (_conversionRecordDao != null) {
      return _conversionRecordDao;
    } else {
      synchronized(this) {
        if(_conversionRecordDao == null) {
          _conversionRecordDao = new ConversionRecordDao_Impl(this);
        }
        return _conversionRecordDao;
      }
    }
  }
}
