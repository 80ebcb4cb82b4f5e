/*
 * Holds composable lambdas that wrap the button-label and icon-text objects in this package, so
 * each caller reuses one instance instead of building a new lambda on each recomposition.
 */
package app.deaths.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The RowScope lambdas fit slots such as a Material 3 Button's content, and the receiverless ones
 * fit slots that take a plain composable.
 */
object ButtonComposables {
  val buttonLabelOneLambda: @Composable RowScope.() -> Unit = {
      ButtonLabelOneComposable()
    }

  /**
   * Shows the same back text as buttonLabelFourLambda, because both wrapped objects look up
   * R.string.back.
   */
  val buttonLabelTwoLambda: @Composable RowScope.() -> Unit = {
      ButtonLabelTwoComposable()
    }

  val iconTextOneLambda: @Composable () -> Unit = {
      IconTextOneComposable()
    }

  val iconTextTwoLambda: @Composable () -> Unit = {
      IconTextTwoComposable()
    }

  val buttonLabelThreeLambda: @Composable RowScope.() -> Unit = {
      ButtonLabelThreeComposable()
    }

  val buttonLabelFourLambda: @Composable RowScope.() -> Unit = {
      ButtonLabelFourComposable()
    }

  val iconTextThreeLambda: @Composable () -> Unit = {
      IconTextThreeComposable()
    }

  val iconTextFourLambda: @Composable () -> Unit = {
      IconTextFourComposable()
    }
}
