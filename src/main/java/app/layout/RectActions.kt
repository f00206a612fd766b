package app.layout

import ej.Callback
import ti.Sticker
import v0.Rect2

class RectActions (
    rect: Rect2 = Rect2.getDefault(),
    private var onFirst: Callback<Sticker>? = null,
    private var onSecond: Callback<Sticker>? = null,
    private var onThird: Callback<Sticker>? = null,
    private var onFourth: Callback<Sticker>? = null,
)
