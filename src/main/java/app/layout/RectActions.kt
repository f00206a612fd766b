/*
 * Holds a rectangle and up to four optional sticker callbacks; rect is only a constructor
 * parameter, never stored as a property.
 */
package app.layout

import androidx.compose.ui.geometry.Rect
import app.model.Sticker

class RectActions (
    rect: Rect = Rect.Zero,
    private var onFirst: ((Sticker) -> Unit)? = null,
    private var onSecond: ((Sticker) -> Unit)? = null,
    private var onThird: ((Sticker) -> Unit)? = null,
    private var onFourth: ((Sticker) -> Unit)? = null,
)
