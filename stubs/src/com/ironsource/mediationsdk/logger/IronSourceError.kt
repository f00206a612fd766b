// Stand-in for ironSource's error type (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)
