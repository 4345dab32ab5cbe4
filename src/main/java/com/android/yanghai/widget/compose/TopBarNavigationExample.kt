/*
 * Wraps caller content in a Material 3 Scaffold whose top bar shows a title at the start and a
 * text back button. The caller supplies the title, the back callback and a content lambda.
 * Scaffold passes that lambda padding values so the content can keep clear of the bar.
 */
package com.android.yanghai.widget.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The opt-in is required because CenterAlignedTopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarNavigationExample(
    title: String,
    navigateBack: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (PaddingValues) -> Unit
) {
    // statusBarsPadding on the caller's modifier insets the whole scaffold below the status bar,
    // so the top bar starts beneath it.
    Scaffold(
        modifier = modifier.statusBarsPadding(),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The Row fills the title slot and arranges from the start, placing the
                        // title at the start edge instead of the bar's center.
                        Text(
                            text = title,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Justify
                        )
                    }
                },
                modifier = Modifier.height(50.dp),
                navigationIcon = {
                    IconButton(onClick = navigateBack) {
                        // A plain text arrow stands in as the icon; tapping it invokes
                        // navigateBack.
                        Text(text = "<-")
                    }
                },
            )
        },
        content = content
    )
}
