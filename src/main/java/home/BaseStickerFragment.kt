/*
 * Gives each home-list fragment its shared state: an empty StickerPackList, a categories list, and
 * a HomeViewModel scoped to the host activity. It also builds a StickerRepository in onCreate,
 * right after constructing PrefsStore with the same context.
 */
package home

import ads.PrefsStore
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.model.StickerPackList
import app.sticker.Categories
import viewmodel.HomeViewModel
import stickers.StickerRepository

abstract class BaseStickerFragment : Fragment() {

    val stickerListPack = StickerPackList()
    /**
     * Assigned in onCreate, so subclasses may use it only from then on.
     */
    lateinit var stickerRepository: StickerRepository

    val categories = arrayListOf<Categories>()

    val viewModel: HomeViewModel by activityViewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        PrefsStore(ctx)
        stickerRepository = StickerRepository(ctx)
    }

}
