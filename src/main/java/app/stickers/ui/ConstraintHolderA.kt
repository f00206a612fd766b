package app.stickers.ui

import app.binding.ItemLocalPackBinding

/**
 * Uses only the base no-op binds; the layout shows as inflated.
 */
class ConstraintHolderA(binding: ItemLocalPackBinding) : StickerPackViewHolder(binding.root)
