/*
 * A non-cancellable confirmation dialog built on a view binding. Callers chain setNegativeAction
 * and setPositiveAction, each of which returns the same dialog, and then call show, which runs
 * onCreate and installs the bound layout.
 */
package app.update

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import databinding.UpdatePromptBinding

class UpdatePromptDialog(activity: Activity) : Dialog(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog) {

    /**
     * Inflated at construction, so the button setters work before show.
     */
    private var binding = UpdatePromptBinding.inflate(LayoutInflater.from(activity))

    init {
        // Back presses and outside taps can't close it; only the button actions can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setNegativeAction(
        negativeUnit: (UpdatePromptDialog) -> Unit
    ): UpdatePromptDialog {
        binding.negativeButton.setOnClickListener {
            negativeUnit(this)
        }
        return this
    }

    fun setPositiveAction(
        positiveUnit: (UpdatePromptDialog) -> Unit
    ): UpdatePromptDialog {
        binding.positiveButton.setOnClickListener {
            positiveUnit(this)
        }
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setContentView(binding.root)
    }
}
