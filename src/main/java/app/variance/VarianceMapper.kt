package app.variance

import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * Each of the three Variance values maps to its own VarianceKind constant.
 */
fun Variance.mapVariance(): VarianceKind = when (this) {
    Variance.INVARIANT -> VarianceKind.INV
    Variance.IN_VARIANCE -> VarianceKind.IN
    Variance.OUT_VARIANCE -> VarianceKind.OUT
}
