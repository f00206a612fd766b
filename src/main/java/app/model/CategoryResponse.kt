package app.model

import app.sticker.Categories
import com.google.gson.annotations.SerializedName

/** A page of categories, as GET /api/categories answers it. */
class CategoryResponse(@SerializedName("categories") val categories: List<Categories> = emptyList())
