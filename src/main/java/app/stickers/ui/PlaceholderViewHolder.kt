/*
 * Holds a plain view and overrides no bind method, so binding does nothing.
 */
package app.stickers.ui

import android.view.View

class PlaceholderViewHolder(view: View) : StickerPackViewHolder(view)
