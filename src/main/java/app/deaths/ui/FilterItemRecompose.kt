package app.deaths.ui

import androidx.compose.runtime.Composable

/**
 * Passes personNameNoFlag to CandleOptionItem as id. The other arguments keep their names.
 */
@Composable
fun FilterItemRecompose(
    value: Int,
    item: String,
    personNameNoFlag: Int,
    favorite: Boolean,
    favorite2: (Int) -> Unit
) {
    CandleOptionItem(
        item = item,
        id = personNameNoFlag,
        value = value,
        favorite = favorite,
        favorite2 = favorite2
    )
}
