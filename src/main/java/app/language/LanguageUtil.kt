package app.language

import android.content.Context
import android.content.res.Configuration
import app.model.LanguageModelData
import app.model.LanguageModelView
import io.paperdb.Paper
import java.util.Locale

/**
 * The app's own language: the code of the chosen [LanguageCatalog] row is kept in Paper under
 * [KEY]; applying it sets the locale of the given context's resources (and the app's).
 */
class LanguageUtil(private val context: Context) {

    companion object {
        const val KEY = "app_language"
    }

    init {
        Paper.init(context)
    }

    private fun storedCode(): String? = Paper.book().read<String>(KEY, null)

    private fun findByName(name: String): LanguageModelData? =
        LanguageCatalog.getAllLanguages(context).firstOrNull { it.name == name }

    /** Applies the stored language; with none stored the system language stays. */
    fun applyLanguage() {
        storedCode()?.let { applyCode(it) }
    }

    fun applyLanguage(name: String) {
        findByName(name)?.let { applyCode(it.lang) }
    }

    /** The name of the stored language, else of the system language if offered, else English. */
    fun getCurrentLanguage(): String {
        val all = LanguageCatalog.getAllLanguages(context)
        val code = storedCode() ?: Locale.getDefault().language
        return (all.firstOrNull { it.lang == code } ?: LanguageCatalog.getEnglishLanguage(context)).name
    }

    fun getLanguages(): List<LanguageModelView> =
        LanguageCatalog.getAllLanguages(context).map { LanguageModelView(it.name, it.resourceId) }

    fun saveLanguage(name: String) {
        findByName(name)?.let { Paper.book().write(KEY, it.lang) }
    }

    @Suppress("DEPRECATION")
    private fun applyCode(code: String) {
        val locale = Locale(code)
        Locale.setDefault(locale)
        for (res in setOf(context.resources, context.applicationContext.resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            res.updateConfiguration(config, res.displayMetrics)
        }
    }
}
