/*
 * Holds stateless reducers that each turn a FloatArray into one Float and can be swapped for one
 * another as function values. Most of them read fixed positions, so they throw on arrays shorter
 * than the highest index they use. The two chained mappers run the input through one stage and
 * pass its single result to the output stage in a one-element array.
 */
package com.zenmebex.internal

import kotlin.math.abs

internal object FloatFeatureMappers {

    /**
     * Weights element i by i + 1 and divides by 1 + 2 + … + n, so [2, 4] gives (2 + 8) / 3 ≈ 3.33.
     * An empty array gives 0f / 0, which is NaN.
     */
    val WeightedMeanMapper: (FloatArray) -> Float = { params ->
        val weightedSum = params.mapIndexed { index, value -> (index + 1) * value }.sum()
        val totalWeight = (1..params.size).sum()
        weightedSum / totalWeight
    }

    /**
     * With a one-element array the comparison is against negative infinity, so that element is
     * returned.
     */
    val MaxOfPairMapper: (FloatArray) -> Float = { params ->
        maxOf(params[0], if (1 <= params.lastIndex) params[1] else Float.NEGATIVE_INFINITY)
    }

    val MinOfPairMapper: (FloatArray) -> Float = { params ->
        minOf(params[0], if (1 <= params.lastIndex) params[1] else Float.MAX_VALUE)
    }

    val FirstElementMapper: (FloatArray) -> Float = { params ->
        params[0]
    }

    val AbsFirstMapper: (FloatArray) -> Float = { params ->
        abs(params[0])
    }

    val MulSubtractMapper: (FloatArray) -> Float = { params ->
        params[0] * params[1] - params[2]
    }

    val DifferenceMapper: (FloatArray) -> Float = { params ->
        params[0] - params[1]
    }

    val RatioMapper: (FloatArray) -> Float = { params ->
        params[0] / params[1]
    }

    val ScaleBy80Mapper: (FloatArray) -> Float = { params ->
        80f * params[0]
    }

    val SumMapper: (FloatArray) -> Float = { params ->
        params.sum()
    }

    /**
     * Sums only when exactly ten values arrive, and any other size yields 0f.
     */
    val ConditionalSumMapper: (FloatArray) -> Float = { params ->
        if (params.size == 10) params.sum() else 0f
    }

    // Runs the primary stage on the input and feeds its single result into the output stage.
    val ChainedPrimaryMapper: (FloatArray) -> Float = { params ->
        val result = OutputStage.mapper.invoke(
            floatArrayOf(
                PrimaryStage.mapper.invoke(params)
            )
        )
        result
    }

    // Runs the secondary stage on the input and feeds its single result into the output stage.
    val ChainedSecondaryMapper: (FloatArray) -> Float = { params ->
        val result = OutputStage.mapper.invoke(
            floatArrayOf(
                SecondaryStage.mapper.invoke(params)
            )
        )
        result
    }
}
