package app.layout

import androidx.compose.ui.geometry.Rect
import app.model.Sticker
import retrofit2.Callback

class RectActions (
    rect: Rect = Rect.Zero,
    private var onFirst: Callback<Sticker>? = null,
    private var onSecond: Callback<Sticker>? = null,
    private var onThird: Callback<Sticker>? = null,
    private var onFourth: Callback<Sticker>? = null,
)
