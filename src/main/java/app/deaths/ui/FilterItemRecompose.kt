/*
 * Renders a CandleOptionItem with item as its label, personNameNoFlag as its icon, value as its
 * index, favorite as its selection and favorite2 as its click.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable

@Composable
fun FilterItemRecompose(
    value: Int,
    item: String,
    personNameNoFlag: Int,
    favorite: Boolean,
    favorite2: (Int) -> Unit
) {
    CandleOptionItem(
        label = item,
        iconRes = personNameNoFlag,
        index = value,
        isSelected = favorite,
        onClick = favorite2
    )
}
