/*
 * Reads and writes the prem row. An insert replaces a row with the same id, and the flow emits
 * again whenever the table changes.
 */
package com.tordazo.ad_module.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PremDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPrem(prem: Prem)

    @Query("SELECT * FROM prem")
    fun getPrem(): Prem?

    @Query("SELECT * FROM prem")
    fun getPremFlow(): Flow<Prem?>
}
