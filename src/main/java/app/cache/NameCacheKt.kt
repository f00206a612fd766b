package app.cache

import kotlin.reflect.KClass
import java.util.concurrent.ConcurrentHashMap

// Caches the Java class name for each class key
private val cache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String {
    return cache[this] ?: cacheFullName()
}

fun KClass<*>.cacheFullName(): String {
    return this.java.name.also { cache[this] = it }
}
