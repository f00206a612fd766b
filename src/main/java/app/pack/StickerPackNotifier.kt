/*
 * An Observable that marks itself changed before notifying, so every notifyPack call reaches its
 * observers.
 */
package app.pack

import app.model.StickerPack
import java.io.Serializable
import java.util.Observable

class StickerPackNotifier : Observable(), Serializable {

    init {
        StickerPack()
    }

    fun notifyPack(value: StickerPack) {
        setChanged()
        notifyObservers(value)
    }

}
