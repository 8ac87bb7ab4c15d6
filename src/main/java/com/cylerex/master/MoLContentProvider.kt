package com.cylerex.master

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.cache.AppDatabaseHolder

/**
 * Started with the app, before any screen: keeps the application context for the code that has
 * none at hand. It serves no data.
 */
class MoLContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        mApplicationContext = context!!.applicationContext
        AppDatabaseHolder.mApplication = mApplicationContext as Application
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        lateinit var mApplicationContext: Context
    }
}
