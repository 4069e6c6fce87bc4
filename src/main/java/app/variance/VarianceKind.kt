package app.variance

/**
 * Variance of a type argument: invariant, `in` or `out`.
 */
enum class VarianceKind {
    INV,
    IN,
    OUT
}
