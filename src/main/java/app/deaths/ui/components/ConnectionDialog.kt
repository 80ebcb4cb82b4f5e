package app.deaths.ui.components

import androidx.compose.runtime.Composable
import app.ads.compose.ImageSourceDialog

/**
 * The no-connection dialog: ImageSourceDialog.
 */
@Composable
fun ConnectionDialog(visible: Boolean, onChoice: (Int) -> Unit) = ImageSourceDialog(visible, onChoice)
