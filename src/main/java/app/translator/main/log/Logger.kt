/*
 * Writes debug lines to Logcat under the tag FaceToFace unless another tag is given.
 */
package app.translator.main.log

import android.util.Log

object Logger {
    fun d(tag: String = "FaceToFace", msg: String) {
        Log.d(tag, msg)
    }
}
