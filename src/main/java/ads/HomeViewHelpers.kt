package ads

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.tordazo.whatstickers.R

/** The one swipe-refresh style of the lists: app colours on a white disc. */
fun applySwipeStyle(layout: SwipeRefreshLayout) {
    layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent)
    layout.setProgressBackgroundColorSchemeResource(R.color.white)
}

/** The one image loader: a URL or a local file path, with the sticker placeholder until it arrives. */
fun ImageView.loadImage(url: String) {
    Glide.with(this).load(url).placeholder(R.drawable.placeholder_sticker).into(this)
}

/** The fixed Telegram-button image of a TG_BUTTON cell. */
fun ImageView.setTgButtonImage() {
    Glide.with(this).clear(this)
    setImageResource(R.drawable.bg_button_telegram)
}

/** Filled heart for a favourite pack, empty heart otherwise. */
fun ImageView.setFavoriteIcon(isFavorite: Boolean) {
    setImageResource(if (isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_empty)
}

/** The home pager: no overscroll glow at the first and last tab. */
fun configureViewPager(viewPager: ViewPager2) {
    (viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
}
