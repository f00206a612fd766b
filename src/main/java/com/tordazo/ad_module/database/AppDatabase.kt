/*
 * Room database holding the prem table at schema version 2, without schema export.
 */
package com.tordazo.ad_module.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Prem::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract val adDao: PremDao
}
