/*
 * Answers a modifier-local lookup from its own provider when the keys match, and otherwise falls
 * back to the superclass lookup.
 */
package app.layout.modifier

internal class ModifierLocalWrapper<T>(
    wrapped: NodeWrapper,
    private val provider: ModifierLocalProvider<T>
) : DelegatingNodeWrapper<ModifierLocalProvider<T>>(wrapped, provider) {
    @Suppress("UNCHECKED_CAST")
    override fun <V> getModifierLocalValue(modifierLocal: ModifierLocal<V>): V =
        if (provider.key == modifierLocal) provider.value as V
        else super.getModifierLocalValue(modifierLocal)
}
