/*
 * Builds the fixed set of languages the app offers, each as a LanguageModelData that pairs a
 * language code with a display name read from string resources and a drawable icon id. The catalog
 * keeps no state. Both methods build new objects on each call and look names up through the
 * Context passed in, so names come out in whatever language that Context's resources resolve to.
 * getEnglishLanguage returns a separate instance holding the same values as the English entry that
 * getAllLanguages also contains, so a caller can get that one entry without building all 98.
 */
package app.language

import android.content.Context
import app.model.LanguageModelData
import com.tordazo.whatstickers.R

/**
 * Being a Kotlin object, there is one shared instance, but it holds no fields and no cache.
 * Nothing has to be set up first, there is no required order of calls, and repeated calls do not
 * affect one another. Because nothing is cached, a change of app language shows up in the next
 * call's names, as long as the caller passes a Context whose configuration already reflects that
 * change.
 */
object LanguageCatalog {

    /**
     * Gives the same three values as the "en" entry in getAllLanguages: code "en", the language_en
     * string and the ic_language_en icon. The two are written out separately rather than one being
     * taken from the other, so a change to either must be copied to the other or the two will
     * drift apart. Each call returns a new instance, so two calls give the same values in separate
     * objects, and changing one does not change the other.
     */
    fun getEnglishLanguage(context: Context): LanguageModelData {
        // The name is resolved at call time through context.getString. With a Context set to
        // another locale, this entry's name therefore comes out as that locale's version of
        // language_en, or the default resource if the app has no translation for it. The code
        // stays "en" and the icon stays ic_language_en whatever the locale.
        return LanguageModelData(lang = "en", name = context.getString(R.string.language_en), resourceId = R.drawable.ic_language_en)
    }

    /**
     * Returns a new mutable ArrayList of 98 entries on each call, so a caller may sort, filter or
     * remove items without affecting any other caller or later call. Each entry makes one string
     * lookup, so one call performs 98 getString calls. Holding on to the result avoids repeating
     * that work, but the held names then no longer follow a later locale change. Every lang code
     * appears exactly once, so the code works as a lookup key. The resourceId does not, because
     * several entries share one drawable: ic_language_ind, for example, serves kn, ml, mr, or, sd,
     * ta, te and ur.
     */
    fun getAllLanguages(context: Context): ArrayList<LanguageModelData> {
        // Entries are in alphabetical order of their string resource suffix, which mostly matches
        // the lang code. Where the two differ, the position follows the resource: "ji" is built
        // from language_yi and sits between "xh" and "yo", "jw" is built from language_jv, "zh"
        // from language_zh_r_cn, and "hi" reads R.string.hi. Code that searches this list must
        // compare the lang field rather than derive a resource name from the code. Other shared
        // icons include ic_language_es for eo, es and gl; ic_language_af for af, xh and zu;
        // ic_language_tr for ku and tr; and ic_language_ig for ig and yo.
        return arrayListOf(
            LanguageModelData(lang = "af", name = context.getString(R.string.language_af), resourceId = R.drawable.ic_language_af),

            LanguageModelData(lang = "am", name = context.getString(R.string.language_am), resourceId = R.drawable.ic_language_am),

            LanguageModelData(lang = "ar", name = context.getString(R.string.language_ar), resourceId = R.drawable.ic_language_ar),

            LanguageModelData(lang = "az", name = context.getString(R.string.language_az), resourceId = R.drawable.ic_language_az),

            LanguageModelData(lang = "be", name = context.getString(R.string.language_be), resourceId = R.drawable.ic_language_be),

            LanguageModelData(lang = "bg", name = context.getString(R.string.language_bg), resourceId = R.drawable.ic_language_bg),

            LanguageModelData(lang = "bn", name = context.getString(R.string.language_bn), resourceId = R.drawable.ic_language_bn),

            LanguageModelData(lang = "bs", name = context.getString(R.string.language_bs), resourceId = R.drawable.ic_language_bs),

            LanguageModelData(lang = "ca", name = context.getString(R.string.language_ca), resourceId = R.drawable.ic_language_ca),

            LanguageModelData(lang = "co", name = context.getString(R.string.language_co), resourceId = R.drawable.ic_language_ceb),

            LanguageModelData(lang = "cs", name = context.getString(R.string.language_cs), resourceId = R.drawable.ic_language_cs),

            LanguageModelData(lang = "cy", name = context.getString(R.string.language_cy), resourceId = R.drawable.ic_language_cy),

            LanguageModelData(lang = "da", name = context.getString(R.string.language_da), resourceId = R.drawable.ic_language_da),

            LanguageModelData(lang = "de", name = context.getString(R.string.language_de), resourceId = R.drawable.ic_language_de),

            LanguageModelData(lang = "el", name = context.getString(R.string.language_el), resourceId = R.drawable.ic_language_el),

            LanguageModelData(lang = "en", name = context.getString(R.string.language_en), resourceId = R.drawable.ic_language_en),

            LanguageModelData(lang = "eo", name = context.getString(R.string.language_eo), resourceId = R.drawable.ic_language_es),

            LanguageModelData(lang = "es", name = context.getString(R.string.language_es), resourceId = R.drawable.ic_language_es),

            LanguageModelData(lang = "et", name = context.getString(R.string.language_et), resourceId = R.drawable.ic_language_et),

            LanguageModelData(lang = "eu", name = context.getString(R.string.language_eu), resourceId = R.drawable.ic_language_eu),

            LanguageModelData(lang = "fa", name = context.getString(R.string.language_fa), resourceId = R.drawable.ic_language_fa),

            LanguageModelData(lang = "fi", name = context.getString(R.string.language_fi), resourceId = R.drawable.ic_language_fi),

            LanguageModelData(lang = "fr", name = context.getString(R.string.language_fr), resourceId = R.drawable.ic_language_fr),

            LanguageModelData(lang = "fy", name = context.getString(R.string.language_fy), resourceId = R.drawable.ic_language_de),

            LanguageModelData(lang = "ga", name = context.getString(R.string.language_ga), resourceId = R.drawable.ic_language_ga),

            LanguageModelData(lang = "gd", name = context.getString(R.string.language_gd), resourceId = R.drawable.ic_language_gd),

            LanguageModelData(lang = "gl", name = context.getString(R.string.language_gl), resourceId = R.drawable.ic_language_es),

            LanguageModelData(lang = "gu", name = context.getString(R.string.language_gu), resourceId = R.drawable.ic_language_gu),

            LanguageModelData(lang = "ha", name = context.getString(R.string.language_ha), resourceId = R.drawable.ic_language_ha),

            LanguageModelData(lang = "haw", name = context.getString(R.string.language_haw), resourceId = R.drawable.ic_language_haw),

            LanguageModelData(lang = "hi", name = context.getString(R.string.hi), resourceId = R.drawable.ic_language_hi),

            LanguageModelData(lang = "hr", name = context.getString(R.string.language_hr), resourceId = R.drawable.ic_language_hr),

            LanguageModelData(lang = "ht", name = context.getString(R.string.language_ht), resourceId = R.drawable.ic_language_ht),

            LanguageModelData(lang = "hu", name = context.getString(R.string.language_hu), resourceId = R.drawable.ic_language_hu),

            LanguageModelData(lang = "hy", name = context.getString(R.string.language_hy), resourceId = R.drawable.ic_language_hy),

            LanguageModelData(lang = "ig", name = context.getString(R.string.language_ig), resourceId = R.drawable.ic_language_ig),

            LanguageModelData(lang = "is", name = context.getString(R.string.language_is), resourceId = R.drawable.ic_language_is),

            LanguageModelData(lang = "it", name = context.getString(R.string.language_it), resourceId = R.drawable.ic_language_it),

            LanguageModelData(lang = "ja", name = context.getString(R.string.language_ja), resourceId = R.drawable.ic_language_ja),

            LanguageModelData(lang = "jw", name = context.getString(R.string.language_jv), resourceId = R.drawable.ic_language_in),

            LanguageModelData(lang = "ka", name = context.getString(R.string.language_ka), resourceId = R.drawable.ic_language_ka),

            LanguageModelData(lang = "kk", name = context.getString(R.string.language_kk), resourceId = R.drawable.ic_language_kk),

            LanguageModelData(lang = "km", name = context.getString(R.string.language_km), resourceId = R.drawable.ic_language_km),

            LanguageModelData(lang = "kn", name = context.getString(R.string.language_kn), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "ko", name = context.getString(R.string.language_ko), resourceId = R.drawable.ic_language_ko),

            LanguageModelData(lang = "ku", name = context.getString(R.string.language_ku), resourceId = R.drawable.ic_language_tr),

            LanguageModelData(lang = "ky", name = context.getString(R.string.language_ky), resourceId = R.drawable.ic_language_ky),

            LanguageModelData(lang = "la", name = context.getString(R.string.language_la), resourceId = R.drawable.ic_language_it),

            LanguageModelData(lang = "lo", name = context.getString(R.string.language_lo), resourceId = R.drawable.ic_language_lo),

            LanguageModelData(lang = "lt", name = context.getString(R.string.language_lt), resourceId = R.drawable.ic_language_lt),

            LanguageModelData(lang = "lv", name = context.getString(R.string.language_lv), resourceId = R.drawable.ic_language_lv),

            LanguageModelData(lang = "mg", name = context.getString(R.string.language_mg), resourceId = R.drawable.ic_language_mg),

            LanguageModelData(lang = "mi", name = context.getString(R.string.language_mi), resourceId = R.drawable.ic_language_mi),

            LanguageModelData(lang = "mk", name = context.getString(R.string.language_mk), resourceId = R.drawable.ic_language_mk),

            LanguageModelData(lang = "ml", name = context.getString(R.string.language_ml), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "mn", name = context.getString(R.string.language_mn), resourceId = R.drawable.ic_language_mn),

            LanguageModelData(lang = "mr", name = context.getString(R.string.language_mr), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "ms", name = context.getString(R.string.language_ms), resourceId = R.drawable.ic_language_ms),

            LanguageModelData(lang = "mt", name = context.getString(R.string.language_mt), resourceId = R.drawable.ic_language_mt),

            LanguageModelData(lang = "ne", name = context.getString(R.string.language_ne), resourceId = R.drawable.ic_language_ne),

            LanguageModelData(lang = "nl", name = context.getString(R.string.language_nl), resourceId = R.drawable.ic_language_nl),

            LanguageModelData(lang = "no", name = context.getString(R.string.language_no), resourceId = R.drawable.ic_language_no),

            LanguageModelData(lang = "ny", name = context.getString(R.string.language_ny), resourceId = R.drawable.ic_language_ny),

            LanguageModelData(lang = "or", name = context.getString(R.string.language_or), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "pa", name = context.getString(R.string.language_pa), resourceId = R.drawable.ic_language_pa),

            LanguageModelData(lang = "pl", name = context.getString(R.string.language_pl), resourceId = R.drawable.ic_language_pl),

            LanguageModelData(lang = "ps", name = context.getString(R.string.language_ps), resourceId = R.drawable.ic_language_ps),

            LanguageModelData(lang = "pt", name = context.getString(R.string.language_pt), resourceId = R.drawable.ic_language_pt),

            LanguageModelData(lang = "ro", name = context.getString(R.string.language_ro), resourceId = R.drawable.ic_language_ro),

            LanguageModelData(lang = "ru", name = context.getString(R.string.language_ru), resourceId = R.drawable.ic_language_ru),

            LanguageModelData(lang = "rw", name = context.getString(R.string.language_rw), resourceId = R.drawable.ic_language_rw),

            LanguageModelData(lang = "sd", name = context.getString(R.string.language_sd), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "si", name = context.getString(R.string.language_si), resourceId = R.drawable.ic_language_si),

            LanguageModelData(lang = "sk", name = context.getString(R.string.language_sk), resourceId = R.drawable.ic_language_sk),

            LanguageModelData(lang = "sl", name = context.getString(R.string.language_sl), resourceId = R.drawable.ic_language_sl),

            LanguageModelData(lang = "sn", name = context.getString(R.string.language_sn), resourceId = R.drawable.ic_language_sn),

            LanguageModelData(lang = "so", name = context.getString(R.string.language_so), resourceId = R.drawable.ic_language_so),

            LanguageModelData(lang = "sq", name = context.getString(R.string.language_sq), resourceId = R.drawable.ic_language_sq),

            LanguageModelData(lang = "sr", name = context.getString(R.string.language_sr), resourceId = R.drawable.ic_language_sr),

            LanguageModelData(lang = "sv", name = context.getString(R.string.language_sv), resourceId = R.drawable.ic_language_sv),

            LanguageModelData(lang = "sw", name = context.getString(R.string.language_sw), resourceId = R.drawable.ic_language_sw),

            LanguageModelData(lang = "ta", name = context.getString(R.string.language_ta), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "te", name = context.getString(R.string.language_te), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "tg", name = context.getString(R.string.language_tg), resourceId = R.drawable.ic_language_tg),

            LanguageModelData(lang = "th", name = context.getString(R.string.language_th), resourceId = R.drawable.ic_language_th),

            LanguageModelData(lang = "tk", name = context.getString(R.string.language_tk), resourceId = R.drawable.ic_language_tk),

            LanguageModelData(lang = "tr", name = context.getString(R.string.language_tr), resourceId = R.drawable.ic_language_tr),

            LanguageModelData(lang = "tt", name = context.getString(R.string.language_tt), resourceId = R.drawable.ic_language_tt),

            LanguageModelData(lang = "ug", name = context.getString(R.string.language_ug), resourceId = R.drawable.ic_language_hmn),

            LanguageModelData(lang = "uk", name = context.getString(R.string.language_uk), resourceId = R.drawable.ic_language_uk),

            LanguageModelData(lang = "ur", name = context.getString(R.string.language_ur), resourceId = R.drawable.ic_language_ind),

            LanguageModelData(lang = "uz", name = context.getString(R.string.language_uz), resourceId = R.drawable.ic_language_uz),

            LanguageModelData(lang = "vi", name = context.getString(R.string.language_vi), resourceId = R.drawable.ic_language_vi),

            LanguageModelData(lang = "xh", name = context.getString(R.string.language_xh), resourceId = R.drawable.ic_language_af),

            LanguageModelData(lang = "ji", name = context.getString(R.string.language_yi), resourceId = R.drawable.ic_language_bs),

            LanguageModelData(lang = "yo", name = context.getString(R.string.language_yo), resourceId = R.drawable.ic_language_ig),

            LanguageModelData(lang = "zh", name = context.getString(R.string.language_zh_r_cn), resourceId = R.drawable.ic_language_zh),

            LanguageModelData(lang = "zu", name = context.getString(R.string.language_zu), resourceId = R.drawable.ic_language_af),
        )
    }
}
