/*
 * Turns touches into two calls on OnRecordListener: onRecordTextViewClick when the first finger
 * goes down, and onEventUp on lift or cancel. The work is done by the shared record function,
 * which RecordImageView also uses. onTouchEvent never calls the parent, so the usual click
 * handling never sees the touch.
 */
package com.cylerex.master.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that reports a press to its listener, and the release once the finger lifts.
 */
class RecordTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var listener: OnRecordListener? = null

    fun setOnRecordListener(listener: OnRecordListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        record(this, listener, event)
        return true
    }

    interface OnRecordListener {
        fun onRecordTextViewClick(v: View)

        fun onEventUp(v: View)
    }

    companion object {
        /** A disabled view reports nothing. */
        internal fun record(view: View, listener: OnRecordListener?, event: MotionEvent) {
            if (!view.isEnabled) return
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> listener?.onRecordTextViewClick(view)
                // Cancel counts as a release, so a press taken over by a parent view still gets
                // its onEventUp.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onEventUp(view)
            }
        }
    }
}
