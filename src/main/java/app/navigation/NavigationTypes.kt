package app.navigation

// The navigation types the screens name in this package are androidx.navigation's own.
typealias NavController = androidx.navigation.NavController
typealias NavigateBuilder = androidx.navigation.NavController
typealias PopUpToBuilder = androidx.navigation.PopUpToBuilder
