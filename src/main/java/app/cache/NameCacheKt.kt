package app.cache

import dj.getJavaClass
import lj.ClassKey
import java.util.concurrent.ConcurrentHashMap

// Caches the Java class name for each class key
private val cache: MutableMap<ClassKey<*>, String> = ConcurrentHashMap()

fun ClassKey<*>.getFullName(): String {
    return cache[this] ?: saveCache()
}

fun ClassKey<*>.saveCache(): String {
    return this.getJavaClass().name.also { cache[this] = it }
}
