/*
 * Holds the promo binding's root view; binding it does nothing, since no bind method is
 * overridden.
 */
package app.stickers.ui

import app.binding.PremPromoItemBinding

class PremPromoViewHolder(binding: PremPromoItemBinding) : StickerPackViewHolder(binding.root)
