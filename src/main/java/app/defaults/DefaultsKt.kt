package app.defaults

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Constraints

// Default block that does nothing
private val unitBlock: GraphicsLayerScope.() -> Unit = {}

/**
 * Evaluated once on first access of this file's values; every call returns the same value.
 */
private val defaultValue: Constraints = Constraints()

public fun getDefaultValue(): Constraints {
  return defaultValue
}

public fun getUnitBlock(): GraphicsLayerScope.() -> Unit {
  return unitBlock
}
