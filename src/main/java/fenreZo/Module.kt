package fenreZo

import org.koin.core.module.Module as ModuleBuilder
import org.koin.dsl.module

fun moduleOf(
    enabled: Boolean = false,
    verbose: Boolean = false,
    moduleDeclaration: ModuleBuilder.() -> Unit
) = module(
    enabled,
    verbose,
    moduleDeclaration
)
