package app.compose.material

/**
 * Captures every argument of ContentForward so the call can be replayed later with the same
 * values.
 */
public class ContentForwardLambda(
    @JvmField val firstContent: o8.p_2<R.k_2, Int, b8.o_2>,
    @JvmField val modifier: androidx.compose.ui.d_2,
    @JvmField val secondContent: o8.p_2<R.k_2, Int, b8.o_2>,
    @JvmField val slotContent: o8.q_2<A.z0_2, R.k_2, Int, b8.o_2>,
    @JvmField val parameters: A.L0_2,
    @JvmField val options: ContentOptions,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : p8.m_2(2), o8.p_2<R.k_2, Int, b8.o_2> {

    /**
     * p1 is ignored, so each replay reuses the changed flags captured at construction.
     */
    public override operator fun invoke(p0: R.k_2, p1: Int): b8.o_2 {
        // Setting the lowest bit forces the group to recompose
        val updatedChanged = C8.h_2.m(changed or 1)

        ContentForward(
            firstContent,
            modifier,
            secondContent,
            slotContent,
            parameters,
            options,
            p0,
            updatedChanged,
            defaults
        )

        return b8.o_2.a
    }
}
