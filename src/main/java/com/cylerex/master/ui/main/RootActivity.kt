package com.cylerex.master.ui.main

import app.base.BaseBindingActivity
import app.binding.ActivityCommunicationBinding
import app.data.entity.HistoryEntity

/**
 * The main screen's base: what the screen does with the result it shows.
 */
abstract class RootActivity : BaseBindingActivity<ActivityCommunicationBinding>() {
    /** Stars or unstars the entry. */
    abstract fun onQueryItemStar(entity: HistoryEntity)

    /** Opens the entry full screen. */
    abstract fun onQueryItemSelected(entity: HistoryEntity)
}
