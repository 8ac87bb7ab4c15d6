package app.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.data.entity.HistoryEntity;
import io.reactivex.Flowable;

@Dao
public interface HistoryDao {
    /** Every saved result, newest first; emits again on every change of the table. */
    @Query("SELECT * FROM history ORDER BY id DESC")
    Flowable<List<HistoryEntity>> getAll();

    /** The starred results, the last starred first. */
    @Query("SELECT * FROM history WHERE start_marker = 1 ORDER BY end_mills DESC")
    Flowable<List<HistoryEntity>> queryAll();

    @Query("SELECT * FROM history WHERE id = :id")
    HistoryEntity findById(String id);

    @Insert
    long insert(HistoryEntity entity);

    @Update
    void update(HistoryEntity entity);

    @Delete
    void delete(HistoryEntity entity);
}
