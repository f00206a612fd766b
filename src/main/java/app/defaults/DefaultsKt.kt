package app.defaults

import app.scope.BlockScope
import app.values.ValueFactory

// Default block that does nothing
private val unitBlock: BlockScope.() -> Unit = {}

/**
 * Evaluated once on first access of this file's values; every call returns the same value.
 */
private val defaultValue: Long = ValueFactory.create()

public fun getDefaultValue(): Long {
  return defaultValue
}

public fun getUnitBlock(): BlockScope.() -> Unit {
  return unitBlock
}
