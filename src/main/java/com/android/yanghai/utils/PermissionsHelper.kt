/*
 * The helper keeps the fixed permission list from Builder plus per-request state: the reason text
 * for the dialog and, for fragment requests, a weak reference to the asking fragment. Control runs
 * from requestPermissions to the system dialog, then to requestPermissionsResult, which reports
 * success or shows the settings dialog; the return from settings comes back through
 * activityResult, which checks the whole list again. requestPermissionsResult checks no request
 * code, so the host should forward only the results of this helper's request.
 */
package com.android.yanghai.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permission requests. Build one with Builder (camera/image/recordAudio/accessFineLocation),
 * set the OnPermissionsResult, then call requestPermissions; the host passes its
 * onRequestPermissionsResult and onActivityResult on to requestPermissionsResult and
 * activityResult. When all permissions are held allPermissionGranted runs; when some are refused a
 * dialog offers the app's settings page, and leaving it without granting them runs
 * cancelToSettings.
 */
class PermissionsHelper private constructor(private val permissions: Array<String>) {

    interface OnPermissionsResult {
        fun allPermissionGranted()
        fun cancelToSettings()
    }

    /**
     * With no listener set, every outcome is silently dropped.
     */
    private var mPermissionsResult: OnPermissionsResult? = null
    /**
     * Appended right after the permission names in the dialog message, e.g. names "相机" and reason
     * "，用于拍照" give "需要开启相机权限，用于拍照".
     */
    private var mReason: String = ""

    /** The fragment that asked, so the settings page answers to it (see requestPermissionsResult). */
    private var mFragment: java.lang.ref.WeakReference<Fragment>? = null

    fun setPermissionsResult(result: OnPermissionsResult?) {
        mPermissionsResult = result
    }

    fun requestPermissions(activity: Activity, reason: String) {
        mReason = reason
        // Drops a fragment left from an earlier fragment request, so the settings page is opened
        // by the activity.
        mFragment = null
        // Only permissions not yet held are asked for; when all are held the listener hears
        // success at once and no system dialog appears.
        val denied = getDenied(activity)
        if (denied.isEmpty()) {
            mPermissionsResult?.allPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(activity, denied, REQUEST_CODE_PERMISSIONS)
        }
    }

    fun requestPermissions(fragment: Fragment, reason: String) {
        mReason = reason
        mFragment = java.lang.ref.WeakReference(fragment)
        // A detached fragment has no context, and the request then ends with no callback at all.
        val context = fragment.context ?: return
        val denied = getDenied(context)
        if (denied.isEmpty()) {
            mPermissionsResult?.allPermissionGranted()
        } else {
            @Suppress("DEPRECATION")
            fragment.requestPermissions(denied, REQUEST_CODE_PERMISSIONS)
        }
    }

    /**
     * Called from onRequestPermissionsResult with its grant results. A fragment that asked may pass
     * its activity: the settings page is then still opened for the fragment, whose
     * onActivityResult calls activityResult.
     */
    fun requestPermissionsResult(activity: Activity?, grantResults: IntArray) {
        if (activity == null) return
        // An empty result array, as from an interrupted request, counts as a refusal and leads to
        // the settings dialog.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            mPermissionsResult?.allPermissionGranted()
            return
        }
        val fragment = mFragment?.get()
        // The fragment opens settings only if it is still alive and attached to this same
        // activity; otherwise the activity does, and its own onActivityResult must pass the result
        // to activityResult.
        showSettingsDialog(activity) { intent ->
            if (fragment != null && fragment.activity === activity) {
                @Suppress("DEPRECATION")
                fragment.startActivityForResult(intent, REQUEST_CODE_SETTINGS)
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS)
            }
        }
    }

    /** Called from onActivityResult: back from the settings page, the permissions are checked again. */
    fun activityResult(activity: Activity?, requestCode: Int) {
        // Other request codes are ignored, so the host may forward every onActivityResult.
        if (activity == null || requestCode != REQUEST_CODE_SETTINGS) return
        // Success needs every permission in the list, not only those refused earlier; one still
        // missing reports cancelToSettings.
        if (getDenied(activity).isEmpty()) {
            mPermissionsResult?.allPermissionGranted()
        } else {
            mPermissionsResult?.cancelToSettings()
        }
    }

    private fun getDenied(context: android.content.Context): Array<String> {
        return permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
    }

    private fun showSettingsDialog(activity: Activity, openSettings: (Intent) -> Unit) {
        // A finishing activity cannot show the dialog, so the refusal is reported at once.
        if (activity.isFinishing) {
            mPermissionsResult?.cancelToSettings()
            return
        }
        // Names come from the whole list, not only the refused ones, and distinct() merges shared
        // names: accessFineLocation adds two permissions that both map to "定位", shown once; camera
        // plus location gives "相机、定位".
        val names = permissions.mapNotNull { NAMES[it] }.distinct().joinToString("、")
        AlertDialog.Builder(activity)
            .setTitle("权限申请")
            .setMessage("需要开启${names}权限$mReason")
            .setCancelable(false)
            .setPositiveButton("去设置") { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null))
                openSettings(intent)
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
                mPermissionsResult?.cancelToSettings()
            }
            .show()
    }

    class Builder {
        /**
         * A set drops repeats from calling a method twice and keeps call order for the request.
         */
        private val permissions = LinkedHashSet<String>()

        fun camera(): Builder {
            permissions.add(Manifest.permission.CAMERA)
            return this
        }

        /** 相册（存储）权限 */
        fun image(): Builder {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
            return this
        }

        fun recordAudio(): Builder {
            permissions.add(Manifest.permission.RECORD_AUDIO)
            return this
        }

        fun accessFineLocation(): Builder {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            return this
        }

        /**
         * Each call copies the current set, so later Builder calls do not change a helper already
         * built.
         */
        fun bulid(): PermissionsHelper = PermissionsHelper(permissions.toTypedArray())
    }

    companion object {
        /**
         * The two codes must differ so activityResult can tell the return from settings apart, and
         * the host's other request codes must avoid both.
         */
        private const val REQUEST_CODE_PERMISSIONS = 0x5E6
        private const val REQUEST_CODE_SETTINGS = 0x5E7

        private val NAMES = mapOf(
            Manifest.permission.CAMERA to "相机",
            Manifest.permission.READ_MEDIA_IMAGES to "相册",
            Manifest.permission.READ_EXTERNAL_STORAGE to "相册",
            Manifest.permission.WRITE_EXTERNAL_STORAGE to "相册",
            Manifest.permission.RECORD_AUDIO to "录音",
            Manifest.permission.ACCESS_FINE_LOCATION to "定位",
            Manifest.permission.ACCESS_COARSE_LOCATION to "定位"
        )
    }
}
