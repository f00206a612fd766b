/*
 * Base for full-screen translucent dialogs. onCreate inflates the binding through the
 * constructor's factory, creates a PrefsStore, sets the root view as content and then calls
 * onViewBound, so subclasses should use binding and prefUtils from onViewBound onward.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import ads.PrefsStore

abstract class BaseBindingDialog<ViewBind : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> ViewBind,
    activity: Activity
) : Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
    /**
     * Both lateinit fields are set only in onCreate, and reading either before then throws.
     */
    lateinit var binding: ViewBind
    lateinit var prefUtils: PrefsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingFactory(layoutInflater)
        prefUtils = PrefsStore(context)
        setContentView(binding.root)
        onViewBound()
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    open fun onViewBound() {}
}
