package customization

import app.config.FrameConfig

/**
 * The hint animations of the liveness capture screen, as `LivenessScreen` reads them from
 * [UiCustomization]: the set for the camera hint shown when capture starts, its variant in the
 * light colours that capture uses, and the frame state it starts with. A null frame shows none.
 */
class HintAnimations(private val camera: HintAnimationSet = HintAnimationSet()) {
    fun cameraHint(): HintAnimationSet = camera
}

class HintAnimationSet(private val lightColours: HintFrames = HintFrames()) {
    fun light(): HintFrames = lightColours
}

class HintFrames(private val initial: FrameConfig? = null) {
    fun initialFrame(): FrameConfig? = initial
}
