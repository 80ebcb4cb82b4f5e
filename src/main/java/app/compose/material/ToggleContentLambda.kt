package app.compose.material

/**
 * Each instance fixes the toggle's state; new values need a new instance.
 */
public class ToggleContentLambda(
    @JvmField val checked: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val interactionSource: z.l_2,
    @JvmField val colors: ToggleColors,
    @JvmField val shape: k0.U_2
) : p8.m_2(2), o8.p_2<R.k_2, Int, b8.o_2> {

    public override operator fun invoke(p0: R.k_2, p1: Int): b8.o_2 {
        // Skip when nothing changed and the composer allows skipping
        if ((p1 and 3) == 2 && p0.s()) {
            p0.v()
        } else {
            // Only the five captured fields vary; the zero floats and trailing integers are
            // constant per call.
            ToggleDefaults.Toggle(
                checked,
                enabled,
                interactionSource,
                colors,
                shape,
                0.0f,
                0.0f,
                p0,
                12582912,
                96
            )
        }

        return b8.o_2.a
    }
}
