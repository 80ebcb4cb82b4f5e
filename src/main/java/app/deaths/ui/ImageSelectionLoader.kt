package app.deaths.ui

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.state.ProfileScreenViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Effect block that saves the image the user picked as the profile image.
 * @property setSwitchHandler Reports whether the image is being saved
 */
class ImageSelectionLoader(
            private val context: Context,
            private val setSwitchHandler: (Boolean) -> Unit,
            private val profileViewModel: ProfileScreenViewModel,
            private val uri: MutableState<Uri?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Decodes the picked image, saves it and clears the picked uri.
     * Does nothing while no image is picked.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        // The loader sets uri back to null at the end. That restarts the effect, and this check
        // makes the restarted run do nothing.
        if (uri.value != null) {

                setSwitchHandler(true)

                val contentResolver: ContentResolver = context.contentResolver

                val media: Bitmap = contentResolver.openInputStream(uri.value!!).use { BitmapFactory.decodeStream(it) }!!

                profileViewModel.saveUserProfileImage(media)

                // Reporting false closes the picker in ProfileMainContent. The uri is cleared
                // after that without any suspension in between.
                setSwitchHandler(false)

                uri.value = null
        }

    }

}
