/*
 * Passes every touch to RecordTextView.record, which reports press and release to the listener set
 * here. It consumes each touch without calling the parent, so no click or long click fires. Until
 * a listener is set, touches are still consumed but nothing is reported.
 */
package com.cylerex.master.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that reports a press and the release, as RecordTextView does.
 */
class RecordImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var listener: RecordTextView.OnRecordListener? = null

    fun setOnRecordListener(listener: RecordTextView.OnRecordListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        RecordTextView.record(this, listener, event)
        return true
    }
}
