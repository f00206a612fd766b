/*
 * Shared defaults for Compose layout code: one unbounded Constraints value and one layer block
 * that changes nothing.
 */
package app.defaults

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Constraints

// Default block that does nothing
private val emptyLayerBlock: GraphicsLayerScope.() -> Unit = {}

private val defaultConstraints: Constraints = Constraints()

/**
 * Both getters hand back the same stored instances on every call instead of building new ones.
 */
public fun getDefaultConstraints(): Constraints {
  return defaultConstraints
}

public fun getEmptyLayerBlock(): GraphicsLayerScope.() -> Unit {
  return emptyLayerBlock
}
