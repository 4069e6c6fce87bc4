package config

import app.config.ColorSpec

/**
 * A colour option of the liveness SDK's UI: options() takes the colour and returns this object.
 */
class ColorOptions {
    private var color: ColorSpec? = null

    fun options(color: ColorSpec): ColorOptions {
        this.color = color
        return this
    }
}
