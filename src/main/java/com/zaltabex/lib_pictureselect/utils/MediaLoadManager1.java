/*
 * Queries the device MediaStore for images and videos and turns each row into a SelectMediaEntity1
 * holding a content URI, paths, MIME type, duration, size and dimensions. loadAllMediaData queries
 * the Files table with a selection string and an argument array, both chosen by the same mode.
 * loadPhotoMediaData queries the Images table with only a size filter. Both pick a projection by
 * API level, sort newest ID first, skip rows that fail to read, close the cursor in every case and
 * return whatever was collected.
 */
package com.zaltabex.lib_pictureselect.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.blankj.utilcode.util.LogUtils;
import com.zaltabex.lib_pictureselect.config.PhotoConfig1;
import com.zaltabex.lib_pictureselect.constants.MediaType1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;

import java.util.ArrayList;
import java.util.List;

public class MediaLoadManager1 {

    /**
     * Column order matters: loadAllMediaData looks up every column by its position in this array,
     * including at levels below Q.
     */
    private static String[] Q_PROJECTION = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.RELATIVE_PATH,
    };

    /**
     * Used below Q, where RELATIVE_PATH does not exist. Its eight entries must keep the same names
     * and order as the first eight of Q_PROJECTION, because the column indexes are looked up by
     * Q_PROJECTION names.
     */
    private static String[] PROJECTION = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns._ID,
    };

    /**
     * loadPhotoMediaData looks up columns by their positions in this array even below Q. Positions
     * 1 and 3 are the two columns missing from the below-Q projection, so they are read with
     * getColumnIndex or only behind an API check.
     */
    private static String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DURATION,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.RELATIVE_PATH,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID,
    };

    /**
     * Below Q the image table has neither RELATIVE_PATH nor DURATION, so they are left out there.
     */
    private static String[] IMAGE_PROJECTION_BELOW_Q = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID,
    };

    private static final String NOT_GIF = "!='image/gif' AND mime_type!='image/*'";
    private static final String NOT_GIF_UNKNOWN = "!='image/*'";
    /**
     * Image comes first and video second, matching the order of the two "?" placeholders in the
     * mixed selection.
     */
    private static final String[] SELECTION_ALL_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };
    private static final String[] SELECTION_VIDEO_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };
    private static final String[] SELECTION_IMAGE_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };


    /**
     * Load album conditions
     */
    private static String getSelectionArgsForAllMediaCondition(PhotoConfig1.Mode mode) {
        if (mode == PhotoConfig1.Mode.PHOTO) {
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.Files.FileColumns.MIME_TYPE + NOT_GIF + ")"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";
        } else if (mode == PhotoConfig1.Mode.VIDEO) {
            // Duration is in milliseconds, so videos shorter than half a second are left out, as
            // are videos with no duration.
            long duration = 500;
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.DURATION + ">=" + duration + " ) "
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";
        } else {
            long duration = 500;

            // The image clause OR the video clause, with the size filter applied to both. The
            // first "?" binds to the image type and the second to the video type.
            return "(("
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.MIME_TYPE + NOT_GIF + ") OR "
                    + " (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.DURATION + ">=" + duration + " ) )"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";
        }
    }

    /**
     * Load query ID conditions
     *
     * @param mode PhotoConfig1.Mode.PHOTO：只查询图片
     *             PhotoConfig1.Mode.VIDEO：只查询视频
     *             其他：查询图片+视频
     * @return 返回值为条件数组
     */
    private static String[] getSelectionArgs(PhotoConfig1.Mode mode) {
        // PHOTO and VIDEO each return one argument; any other mode returns two, matching the
        // placeholders above.
        if (mode == PhotoConfig1.Mode.PHOTO) {
            return SELECTION_IMAGE_ARGS;
        } else if (mode == PhotoConfig1.Mode.VIDEO) {
            return SELECTION_VIDEO_ARGS;
        } else {
            return SELECTION_ALL_ARGS;
        }
    }

    /**
     * 是否是Android Q及以上
     */
    private static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    /**
     * 全部类型，型图片，视频
     */
    public static List<SelectMediaEntity1> loadAllMediaData(Context context, PhotoConfig1.Mode mode) {
        List<SelectMediaEntity1> selectMediaEntityList = new ArrayList<>();
        Cursor data = null;
        try {
            // The Files table holds both images and videos, so a single query covers the mixed
            // mode. Sorting by descending _ID puts the most recently added rows first.
            data = context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    isAndroidQ() ? Q_PROJECTION : PROJECTION,
                    getSelectionArgsForAllMediaCondition(mode),
                    getSelectionArgs(mode),
                    MediaStore.MediaColumns._ID + " DESC");
            // A null cursor leaves the list empty.
            if (data != null) {
                // getColumnIndexOrThrow throws if a column is missing. The outer catch then logs
                // it, and the method returns an empty list.
                int dataIndex = data.getColumnIndexOrThrow(Q_PROJECTION[0]);
                int durationIndex = data.getColumnIndexOrThrow(Q_PROJECTION[1]);
                int displayNameIndex = data.getColumnIndexOrThrow(Q_PROJECTION[2]);
                int mimeTypeIndex = data.getColumnIndexOrThrow(Q_PROJECTION[3]);
                int widthIndex = data.getColumnIndexOrThrow(Q_PROJECTION[4]);
                int heightIndex = data.getColumnIndexOrThrow(Q_PROJECTION[5]);
                int sizeIndex = data.getColumnIndexOrThrow(Q_PROJECTION[6]);
                int idIndex = data.getColumnIndexOrThrow(Q_PROJECTION[7]);
                int relativePathColumn = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    relativePathColumn = data.getColumnIndexOrThrow(Q_PROJECTION[8]);
                }
                // Each row has its own try. A row that throws, for example a null MIME type making
                // startsWith fail, is printed and skipped, and the loop goes on to the next row.
                while (data.moveToNext()) {
                    try {
                        String path = data.getString(dataIndex);
                        String name = data.getString(displayNameIndex);
                        long duration = data.getLong(durationIndex);

                        // Below Q, or when the column is absent, relativePath holds the same DATA
                        // value as path.
                        String relativePath = path;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (relativePathColumn != -1) {
                                relativePath = data.getString(relativePathColumn);
                            }
                        }
                        String mimeType = data.getString(mimeTypeIndex);
                        int width = data.getInt(widthIndex);
                        int height = data.getInt(heightIndex);
                        long size = data.getLong(sizeIndex);
                        int _id = data.getInt(idIndex);
                        SelectMediaEntity1 mediaEntity;

                        // Any MIME type not starting with "video" is treated as an image.
                        if (mimeType.startsWith("video")) {
                            // The same _id is appended to the video table URI. Its string form
                            // becomes the entity's first field, and images get the images table
                            // URI instead.
                            Uri videoUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, _id);
                            mediaEntity = new SelectMediaEntity1(videoUri.toString(), relativePath, path, mimeType, duration, name, size, width, height);
                            mediaEntity.setType(MediaType1.Type.VIDEO);
                        } else {
                            Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id);
                            mediaEntity = new SelectMediaEntity1(imageUri.toString(), relativePath, path, mimeType, duration, name, size, width, height);
                            mediaEntity.setType(MediaType1.Type.IMAGE);
                        }
                        selectMediaEntityList.add(mediaEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // An exception from the query or a column lookup lands here. Rows added before it are
            // still returned.
            LogUtils.e("扫描异常：" + e.toString());
        } finally {
            // Closing in finally releases the cursor whether or not an exception occurred.
            if (data != null) {
                data.close();
            }
        }
        return selectMediaEntityList;
    }

    /**
     * 图片类型
     */
    public static List<SelectMediaEntity1> loadPhotoMediaData(Context context) {

        List<SelectMediaEntity1> selectMediaEntityList = new ArrayList<>();
        Cursor data = null;
        try {
            // The selection has no placeholders, so the arguments are null. Only empty files are
            // filtered out here; GIFs are not excluded as they are in loadAllMediaData.
            data = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    isAndroidQ() ? IMAGE_PROJECTION : IMAGE_PROJECTION_BELOW_Q,
                    MediaStore.Images.Media.SIZE + ">0",
                    null,
                    MediaStore.MediaColumns._ID + " DESC");
            if (data != null) {
                int dataIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]);
                // getColumnIndex returns -1 instead of throwing, because the below-Q projection
                // has no DURATION column.
                int durationIndex = data.getColumnIndex(IMAGE_PROJECTION[1]);
                int displayNameIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]);
                int relativePathColumn = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    relativePathColumn = data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]);
                }
                int mimeTypeIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]);
                int widthIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]);
                int heightIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]);
                int sizeIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[7]);
                int idIndex = data.getColumnIndexOrThrow(IMAGE_PROJECTION[8]);

                while (data.moveToNext()) {
                    try {
                        String path = data.getString(dataIndex);
                        String name = data.getString(displayNameIndex);
                        // When duration is absent, it defaults to 0.
                        long duration = durationIndex == -1 ? 0 : data.getLong(durationIndex);
                        String relativePath = path;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (relativePathColumn != -1) {
                                relativePath = data.getString(relativePathColumn);
                            }
                        }
                        String mimeType = data.getString(mimeTypeIndex);
                        int width = data.getInt(widthIndex);
                        int height = data.getInt(heightIndex);
                        long size = data.getLong(sizeIndex);
                        int _id = data.getInt(idIndex);
                        SelectMediaEntity1 mediaEntity;

                        Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id);
                        mediaEntity = new SelectMediaEntity1(imageUri.toString(), relativePath, path, mimeType, duration, name, size, width, height);
                        // Every row from the Images table is typed IMAGE, whatever its MIME type.
                        mediaEntity.setType(MediaType1.Type.IMAGE);
                        selectMediaEntityList.add(mediaEntity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("扫描异常：" + e.toString());
        } finally {
            if (data != null) {
                data.close();
            }
        }
        return selectMediaEntityList;
    }
}
