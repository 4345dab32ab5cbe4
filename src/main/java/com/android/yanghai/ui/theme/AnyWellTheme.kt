/*
 * A Compose theme that builds a Material 3 light colour scheme from the app's colour resources,
 * with white for onPrimary and surface, and then wraps the content in MaterialTheme. Screens read
 * these colours through MaterialTheme.colorScheme.
 */
package com.android.yanghai.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.android.yanghai.R

/**
 * 应用的 Compose 主题：主色取自 colorPrimary / colorAccent，页面底色取自 main_bg。
 */
@Composable
fun AnyWellTheme(content: @Composable () -> Unit) {
    // colorResource is read during composition, so the scheme follows the resource values of the
    // current configuration.
    val colorScheme = lightColorScheme(
        primary = colorResource(R.color.colorPrimary),
        onPrimary = Color.White,
        secondary = colorResource(R.color.colorAccent),
        background = colorResource(R.color.main_bg),
        surface = Color.White,
    )
    MaterialTheme(colorScheme = colorScheme, content = content)
}
