/*
 * Room database with only the history table, at schema version 1. historyDao supplies the queries,
 * and no schema file is exported.
 */
package com.cylerex.master.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.dao.HistoryDao;
import app.data.entity.HistoryEntity;

@Database(entities = {HistoryEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
