package wifip2p.task

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.util.Log
import android.widget.Toast
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/**
 * Sends one file to the receiving phone at host:PORT, off the main thread: its name (writeUTF), then
 * its bytes until the socket closes. The content is a content:// uri (picked media, named by the
 * media store, else by its id and fileType) or a file: URI. A toast tells how it went.
 */
class WifiClientTask(private val context: Context, private val fileType: String? = null) {
    companion object {
        const val PORT = 8988
    }

    fun execute(host: String?, content: Any?) {
        Thread {
            val sent = try {
                val text = content.toString()
                val (name, input) = if (text.startsWith("content:")) openContent(Uri.parse(text)) else File(URI(text)).let { it.name to it.inputStream() }
                input.use {
                    Socket().use { socket ->
                        socket.connect(InetSocketAddress(host, PORT), 10000)
                        val out = DataOutputStream(socket.getOutputStream())
                        out.writeUTF(name)
                        input.copyTo(out)
                        out.flush()
                    }
                }
                true
            } catch (e: Exception) {
                Log.e("WifiClientTask", "send failed", e)
                false
            }
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, if (sent) "发送成功" else "发送失败", Toast.LENGTH_SHORT).show()
            }
        }.start()
    }

    private fun openContent(uri: Uri): Pair<String, InputStream> {
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            val column = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (column >= 0 && it.moveToFirst()) it.getString(column) else null
        } ?: "${uri.lastPathSegment}.$fileType"
        return name to context.contentResolver.openInputStream(uri)!!
    }
}
