/*
 * Declares the two purchase types, INAPP and SUB, as enum constants.
 */
package com.tordazo.whatstickers.ui.prem

enum class PurchaseType {
    INAPP,
    SUB
}
