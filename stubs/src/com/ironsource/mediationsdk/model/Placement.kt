// Stand-in for ironSource's placement type (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.model

class Placement
