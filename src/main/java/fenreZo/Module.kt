package fenreZo

import modules.ModuleBuilder

fun moduleOf(
    enabled: Boolean = false,
    verbose: Boolean = false,
    moduleDeclaration: ModuleBuilder.() -> Unit
) = ModuleBuilder(
    enabled = enabled,
    verbose = verbose
).apply(moduleDeclaration)
