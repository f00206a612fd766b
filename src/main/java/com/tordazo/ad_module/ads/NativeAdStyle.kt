/*
 * Native ad layout choices; the numbers passed in are not stored.
 */
package com.tordazo.ad_module.ads

enum class NativeAdStyle(value: Int) {
    TRANSPARENT(1),
    DEFAULT(2),
    SMALL_CONTENT(3),
    CATEGORIES_MEDIUM_NATIVE(4)
}
