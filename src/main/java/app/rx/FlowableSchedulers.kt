package app.rx

import app.data.entity.HistoryEntity
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object FlowableSchedulers {
    /** Loads on the io scheduler and delivers on the main thread. */
    val ioToMain = FlowableTransformer<HistoryEntity, HistoryEntity> {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
