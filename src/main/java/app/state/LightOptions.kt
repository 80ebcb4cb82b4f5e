package app.state

/** The light types offered in the add dialog: drawable ids in type order (type = index + 1). */
class LightOptions(val images: List<Int>)
