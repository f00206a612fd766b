package com.tordazo.ad_module.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one stored purchase row (table prem). prIdNeeded is true while premium is still to be
 * bought, so a missing row means a user who has not paid.
 */
@Entity(tableName = "prem")
class Prem(
    @PrimaryKey var id: Int = 0,
    var prIdNeeded: Boolean = true
)
