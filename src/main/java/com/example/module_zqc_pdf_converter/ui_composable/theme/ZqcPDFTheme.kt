/*
 * Wraps Compose content in Material 3 with one fixed light color scheme and no dark variant, so
 * screens using this theme keep the same colors whatever the system setting.
 */
package com.example.module_zqc_pdf_converter.ui_composable.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val ZqcColorScheme = lightColorScheme(
    primary = Color(0xFF3F51B5),
    secondary = Color(0xFFFF4081),
    background = Color(0xFFF5F5F5),
    surface = Color.White
)

@Composable
fun ZqcPDFTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = ZqcColorScheme, content = content)
}
