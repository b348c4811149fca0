/*
 * Queries the shared MediaStore image table for its file-path column and returns each row's path,
 * in cursor order, as a list of strings.
 */
package wifip2p.chooseres.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

object ImageFetcher {

    fun getAllShownImagesPath(context: Context): List<String> {
        val listOfAllImages: MutableList<String> = ArrayList()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // A null cursor from the query throws at the !! assertion, so callers get an exception
        // instead of an empty list.
        val cursor: Cursor = context.contentResolver.query(uri, projection, null, null, null)!!
        val columnIndexData: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

        while (cursor.moveToNext()) {
            val absolutePathOfImage = cursor.getString(columnIndexData)
            listOfAllImages.add(absolutePathOfImage)
        }

        cursor.close()
        return listOfAllImages
    }
}
