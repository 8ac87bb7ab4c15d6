/*
 * One saved translation in the history table, mapped column by column by Room. displayType, mills
 * and endMills have no default, so every construction must supply them; the rest default to zero,
 * empty text or false.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * HistoryDao's queries sort on id and end_mills and filter on start_marker, so they depend on
 * these column names.
 */
@Entity(tableName = "history")
data class HistoryEntity(
    // Auto-incrementing primary key
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var historyId: Int = 0,

    @ColumnInfo(name = "source_result")
    var sourceResult: String = "",

    @ColumnInfo(name = "target_result")
    var targetResult: String = "",

    @ColumnInfo(name = "display_type")
    var displayType: Int,

    @ColumnInfo(name = "mills")
    var mills: Long,

    @ColumnInfo(name = "end_mills")
    var endMills: Long,

    @ColumnInfo(name = "sourcelanguage_tag")
    var sourceLanguageTag: String = "",

    @ColumnInfo(name = "sourcelanguage_name")
    var sourceLanguageName: String = "",

    @ColumnInfo(name = "targetlanguage_tag")
    var targetLanguageTag: String = "",

    @ColumnInfo(name = "targetlanguage_name")
    var targetLanguageName: String = "",

    @ColumnInfo(name = "start_marker")
    var startMarker: Boolean = false,

    @ColumnInfo(name = "voice_play")
    var voicePlay: Boolean = false
)
