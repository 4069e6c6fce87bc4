/*
 * Plays a Lottie animation by drawing it straight onto this TextureView's surface from a coroutine
 * on Dispatchers.IO. A Choreographer callback is posted once the surface exists and re-posted each
 * frame while it stays valid. Each run writes the frame time into a StateFlow, and the collector
 * advances progress and paints one frame. A StateFlow keeps only its latest value, so frames the
 * collector cannot keep up with are dropped rather than queued. Surface destruction cancels the
 * collector and releases the Surface.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Choreographer
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.ixmetix.fast_and_shift.ResourceIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.lifecycle.flows.dpToPxFloat

class FSLottieTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextureView(context, attrs),
    TextureView.SurfaceTextureListener {

    private val lottieDrawable: LottieDrawable
    private val clipPath = Path()
    private val frameFlow = MutableStateFlow(0L)
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private var collectorJob: Job? = null

    private val activity : Activity? by lazy {
        findActivity(context)
    }

    companion object{
        /**
         * Walks the ContextWrapper chain through baseContext and returns the first Activity. It
         * returns null once a context that is not a wrapper ends the chain.
         */
        private fun findActivity(context:Context) : Activity?{
            return generateSequence(context){
                if(it is ContextWrapper) it.baseContext else null
            }.filterIsInstance<Activity>().firstOrNull()
        }
    }


    private var lottieResId: Int? = null

    private var surface: Surface? = null

    private var lastFrameTime = 0L

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // Not re-posting here ends the loop once the surface is gone.
            // onSurfaceTextureAvailable posts it again.
            if (surface?.isValid != true) return

            frameFlow.value = frameTimeNanos
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    private var anchorView: View? = null
    private var cornerRadius = dpToPxFloat(28f)

    init {
        lottieDrawable = LottieDrawable()

        surfaceTextureListener = this
        isOpaque = false

        applyLottieResource()
        launchFrameCollector()
    }

    private fun launchFrameCollector(){
        collectorJob = scope.launch(Dispatchers.IO) {
            try{
                frameFlow.collect {
                    advanceProgress()
                    drawFrame()
                }
            }catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    private fun applyLottieResource() {
        // While no id is set, as at construction, nothing is loaded. setLottiRes loads
        // synchronously on the calling thread.
        lottieResId?.let { resId ->
            LottieCompositionFactory.fromRawResSync(context, resId)?.let { result ->
                lottieDrawable.setComposition(result.value)
            }
        }
    }

    private fun advanceProgress() {
        val now = System.currentTimeMillis()
        // Progress wraps past the end. At 0.95 with a step of 0.1, 0.95 is above 0.9, so progress
        // becomes 0.95 + (0.1 - 1) = 0.05.
        val delta = (now - lastFrameTime) / 12_010f

        lottieDrawable.apply {
            if(progress <= 1f - delta)
                progress = progress + delta
            else
                progress = progress + (delta - 1f)

        }

        lastFrameTime = System.currentTimeMillis()
    }

    private fun fitDrawableBounds(viewWidth: Int, viewHeight: Int) {
        // Clamping to at least 1 avoids dividing by zero or a negative size. The larger scale
        // covers the view: 100x200 in 300x300 gives scale 3 and bounds 300x600.
        val drawableWidth = Math.max(lottieDrawable.intrinsicWidth.toFloat(), 1f)
        val drawableHeight = Math.max(lottieDrawable.intrinsicHeight.toFloat(), 1f)
        val scale = Math.max(viewWidth / drawableWidth, viewHeight / drawableHeight)
        val targetWidth = (drawableWidth * scale).toInt()
        val targetHeight = (drawableHeight * scale).toInt()

        lottieDrawable.setBounds(0, 0, targetWidth, targetHeight)
    }

    private fun drawFrame() {
        val currentSurface = surface
        if (currentSurface == null || !currentSurface.isValid) return

        try {
            val canvas = currentSurface.lockCanvas(null)
            canvas?.let {
                // The previous frame is cleared first, since the view is not opaque and old pixels
                // would otherwise remain.
                it.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                val save = it.save()
                try {
                    // This matches the lock in updateClipPath, which also runs from the
                    // main-thread surface callbacks, so the path is not reset mid-clip.
                    synchronized(clipPath) {
                        updateClipPath()
                        it.clipPath(clipPath)
                    }
                    lottieDrawable.draw(it)
                } finally {
                    it.restoreToCount(save)
                }

                currentSurface.unlockCanvasAndPost(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // -------------------- PUBLIC API --------------------

    fun setLottiRes(res: Int) {
        lottieResId = res
        applyLottieResource()
    }

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        fitDrawableBounds(width, height)
        updateClipPath()
        this.surface?.release()
        this.surface = Surface(surface)

        // Resetting the timestamp keeps the first progress step from spanning the time since the
        // last draw.
        lastFrameTime = System.currentTimeMillis()
        // A cancelled collector is relaunched. Because frameFlow holds its last value, the new
        // collector draws once immediately.
        if (collectorJob?.isActive != true) launchFrameCollector()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        fitDrawableBounds(width, height)
        updateClipPath()
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Cancelling the collector stops drawing; a later new surface launches it again.
        collectorJob?.cancel()
        lottieDrawable.stop()
        surface.release()
        this.surface?.release()
        // A null surface makes the frame callback and drawFrame return early until a new surface
        // arrives.
        this.surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    private fun updateClipPath() {
        // The anchor is looked up through the activity and cached once found. If it is missing,
        // maxY is 0, so the clip has no height and nothing shows.
        if (anchorView == null) {
            anchorView = activity?.findViewById(ResourceIds.clipAnchor)
        }

        val maxY = anchorView?.bottom?.toFloat() ?: 0f

        synchronized(clipPath) {
            clipPath.reset()
            clipPath.addRoundRect(
                0f,
                0f,
                width.toFloat(),
                maxY,
                cornerRadius,
                cornerRadius,
                Path.Direction.CW
            )
        }
    }
}
