/*
 * A process-wide singleton relays each published StickerPack to its registered callbacks through a
 * StickerPackNotifier, which is a java.util.Observable. publish pushes the pack, and every
 * observer added by addCallback receives it synchronously on the publishing thread.
 */
package app.pack

import app.model.StickerPack
import java.util.Observable

/**
 * Forwards published sticker packs to every registered callback.
 */
class StickerPackManager private constructor() {

    interface Callback {
        fun onStickerPackChanged(pack: StickerPack)
    }

    companion object {
        private var instance: StickerPackManager? = StickerPackManager()
            private set

        fun getInstance(): StickerPackManager {
            if (instance == null) {
                instance = StickerPackManager()
            }
            return instance!!
        }
    }

    private val observable = StickerPackNotifier()

    fun addCallback(callBack: Callback) {
        // Each call wraps the callback in a new observer, so adding the same callback twice
        // delivers each pack twice.
        observable.addObserver { observable, argument ->
            notifyCallback(
                callBack,
                observable,
                argument
            )
        }
    }

    private fun notifyCallback(callBack: Callback, observable: Observable?, argument: Any?) {
        callBack.onStickerPackChanged(argument as StickerPack)
    }

    fun publish(stickerPackModel: StickerPack) {
        observable.notifyPack(stickerPackModel)
    }

}
