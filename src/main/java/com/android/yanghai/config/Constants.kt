package com.android.yanghai.config

/**
 * App-wide flags and fixed values. The flags live only in memory, so they start at false on every
 * process start.
 */
object Constants {

    /**
     * True once the ERP web login (LoginManager / WorkTableFragment) has succeeded; the message and
     * mine pages load their data only then.
     */
    @JvmField
    var isLogin: Boolean = false

    /**
     * Set by LoginActivity when the app login has succeeded.
     */
    @JvmField
    var IS_LOGIN: Boolean = false

    /**
     * True when the session is an ERP one (after login, or a stored login at start); the web login
     * then takes the ERP account and password.
     */
    @JvmField
    var LOGIN_IS_ERP: Boolean = false

    /**
     * The error text MainActivity shows when the ERP session was not set up.
     */
    @JvmField
    var LOGIN_IS_ERP_ERROR_MSG: String = ""

    /**
     * Whether the ERP pages run in debug mode (toggled in settings, reset on every login).
     */
    @JvmField
    var isH5Debug: Boolean = false

    // Folders under the app's external files folder; each ends with "/" so that a file name can
    // be appended directly.
    /** Photos and recordings before they are kept (watermarking, compressing). */
    const val PATH_TEMP = "/temp/"

    /** Attendance photos. */
    const val PATH_ATTENDANCE = "/attendance/"

    /** Sales visit photos. */
    const val PATH_SALES = "/sales/"

    /** Service sign-in photos. */
    const val PATH_SERVICE = "/service/"

    /** Voice notes. */
    const val PATH_RECORD = "/record/"

    /**
     * Where UploadCrashService sends crash logs.
     */
    const val UPLOAD_FILE_TEXT_URL = "http://chat.example:8888/app_chat/uploadCrashFile.aspx"
}
