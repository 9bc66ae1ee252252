package com.dorvalia.prompter.util

import android.content.Context

object JsonUtils {

    /**
     * The whole text of an asset file, read as UTF-8.
     */
    fun readAssets(context: Context, fileName: String): String {
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
