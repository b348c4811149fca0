/*
 * Backs MediaStore queries in Robolectric tests with one in-memory SQLite table and real files
 * under the emulated external storage. register() creates the provider under the media authority.
 * add() writes a file, inserts its row and registers a stream supplier for the returned content
 * uri, because Robolectric's resolver opens streams from those suppliers. query() narrows the
 * table by the uri's images or video segment and its trailing id, and openFile() uses the same
 * query to find a row's file. Resolver inserts, deletes and updates change nothing here.
 */
package com.zaltabex.lib_pictureselect;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.blankj.utilcode.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** The device's media store for tests: rows in SQLite, files under external storage. */
public class TestMediaProvider extends ContentProvider {
    /**
     * Created in onCreate and held only in memory, so each register() call starts from an empty
     * table.
     */
    private SQLiteDatabase db;

    public static TestMediaProvider register() {
        // On a device utilcode's own provider runs this at start; Robolectric creates providers lazily.
        Utils.init(RuntimeEnvironment.getApplication());
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        return Robolectric.buildContentProvider(TestMediaProvider.class).create(info).get();
    }

    /** Writes the file and adds its row; returns its images or video uri. */
    public Uri add(String name, String mimeType, byte[] bytes, long duration) throws IOException {
        boolean video = mimeType.startsWith("video");
        // Any mime type starting with "video" goes to Movies and counts as video; every other type
        // goes to Pictures as an image.
        File dir = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Adding the same name twice overwrites the file but inserts a second row.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("mime_type", mimeType);
        values.put("duration", duration);
        // The size is fixed whatever the bytes are, so the content need not be a decodable image.
        values.put("width", 100);
        values.put("height", 100);
        values.put("_size", bytes.length);
        values.put("relative_path", video ? "Movies/" : "Pictures/");
        values.put("media_type", video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // The AUTOINCREMENT key gives 1 for the first row, so the first image added yields a uri
        // ending in images/media/1.
        long id = db.insert("files", null, values);
        Uri uri = ContentUris.withAppendedId(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // Robolectric's resolver reads streams from what is registered, not from the provider.
        Shadows.shadowOf(getContext().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // A supplier cannot throw the checked exception, so a file removed after add()
                // fails with IllegalStateException when its stream is opened.
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, mime_type TEXT,"
                + " duration INTEGER, width INTEGER, height INTEGER, _size INTEGER, relative_path TEXT, media_type INTEGER)");
        return true;
    }

    private String where(Uri uri, String selection) {
        String where = selection == null ? "1" : "(" + selection + ")";
        String path = uri.getPath();
        if (path.contains("/images/")) {
            where += " AND media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (path.contains("/video/")) {
            where += " AND media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        if (uri.getLastPathSegment().matches("\\d+")) {
            where += " AND _id=" + uri.getLastPathSegment();
        }
        return where;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The appended terms are literals, so selectionArgs still line up with the caller's ?
        // placeholders.
        return db.query("files", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Going through query() applies the uri's type and id filters; the mode argument is
        // ignored and the file always opens read-only.
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
