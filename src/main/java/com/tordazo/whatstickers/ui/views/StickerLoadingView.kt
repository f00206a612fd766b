package com.tordazo.whatstickers.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.StickerLoadingViewBinding
import com.bumptech.glide.Glide
import com.tordazo.whatstickers.R

/**
 * A sticker preview that loads its image from a URL and shows the placeholder until it arrives.
 */
class StickerLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = StickerLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)

    /** A null or empty url leaves the placeholder shown. */
    fun setImage(url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(this).clear(binding.stickerImage)
            binding.stickerImage.setImageResource(R.drawable.placeholder_sticker)
            return
        }
        Glide.with(this).load(url).placeholder(R.drawable.placeholder_sticker).into(binding.stickerImage)
    }
}
