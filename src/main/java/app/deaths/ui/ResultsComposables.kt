/*
 * Holds composable lambdas for the results title, image and placeholder, so slots get one reused
 * instance each.
 */
package app.deaths.ui

import androidx.compose.runtime.Composable

object ResultsComposables {
  val resultsTitleLambda: @Composable () -> Unit = {
      ResultsTitleComposable()
    }

  val resultsImageLambda: @Composable () -> Unit = {
      ResultsImageComposable()
    }

  val resultsPlaceholderLambda: @Composable () -> Unit = {
      ResultsPlaceholderComposable()
    }
}
