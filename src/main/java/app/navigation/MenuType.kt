/*
 * Eight menu entry constants; ordinal follows declaration order, with PREM at 0.
 */
package app.navigation

enum class MenuType { PREM, LANGUAGE_STICKER, RATE, SHARE, LANGUAGE_APP, SETTINGS, CONTACT, PRIVACY }
