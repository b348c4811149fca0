/*
 * Three entry points pick which access to ask for by API level, then share one flow. The check
 * comes first; if access is missing, ask shows a dialog, and only its positive button launches the
 * system request through launch. done turns the outcome into either running the action or a denial
 * toast. The result arrives through a one-off activity-result registration, so the action may run
 * well after the call returns.
 */
package com.ll.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Runs an action once access is there: at once when it already is, else after a dialog with the
 * title and content and the system's request; a refusal shows a toast and runs nothing.
 */
object AllowPermissionUseCase {

    /** All-files access: MANAGE_EXTERNAL_STORAGE from API 30, the storage permissions below. */
    fun invoke(activity: ComponentActivity, title: String, content: String, action: () -> Unit) {
        // Below API 30 there is no all-files permission, so the read and write storage runtime
        // permissions are requested instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val storage = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            return requestWithPreviewDialogMulti(activity, storage, title, content, action)
        }
        if (Environment.isExternalStorageManager()) return action()
        ask(activity, title, content) {
            // All-files access is granted on a settings screen rather than by a runtime prompt, so
            // this opens that screen for the app's own package.
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
            launch(activity, ActivityResultContracts.StartActivityForResult(), intent) {
                // The result code is ignored: access is rechecked with isExternalStorageManager
                // once the user comes back from settings.
                done(activity, Environment.isExternalStorageManager(), action)
            }
        }
    }

    /** Media access: images and videos from API 33, the storage permission below. */
    fun useGallery(activity: ComponentActivity, title: String, content: String, action: () -> Unit) {
        val media = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        requestWithPreviewDialogMulti(activity, media, title, content, action)
    }

    fun requestWithPreviewDialogMulti(
        activity: ComponentActivity, permissions: List<String>, title: String, content: String, action: () -> Unit
    ) {
        // The dialog is skipped only when every listed permission is already granted; if even one
        // is missing, the whole list is requested again.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return action()
        }
        ask(activity, title, content) {
            launch(activity, ActivityResultContracts.RequestMultiplePermissions(), permissions.toTypedArray()) {
                // Counts as granted only when no entry is false: with images allowed but video
                // refused, the action does not run.
                done(activity, !it.containsValue(false), action)
            }
        }
    }

    private fun ask(activity: ComponentActivity, title: String, content: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(content)
            .setPositiveButton("去开启") { _, _ -> onConfirm() }
            .setNegativeButton("取消") { _, _ -> done(activity, false) {} }
            .show()
    }

    private fun done(activity: ComponentActivity, granted: Boolean, action: () -> Unit) {
        if (granted) action() else Toast.makeText(activity, "权限已被拒绝！", Toast.LENGTH_SHORT).show()
    }

    private fun <I, O> launch(activity: ComponentActivity, contract: ActivityResultContract<I, O>, input: I, onResult: (O) -> Unit) {
        // Declared as nullable before registering so the result callback can refer to the launcher
        // and unregister it.
        var launcher: ActivityResultLauncher<I>? = null
        // register on the activity's registry, unlike registerForActivityResult, can be called at
        // any point in the activity's life. The callback unregisters the launcher before handing
        // on the result, so each request cleans up its own registration.
        launcher = activity.activityResultRegistry.register("allow_permission", contract) {
            launcher?.unregister()
            onResult(it)
        }
        launcher.launch(input)
    }
}
