package instance

import logging.KoinLogger
import params.ParametersHolder
import scoping.KoinScope

/**
 * Instance creation argument
 */
class InstanceContext(val logger: KoinLogger, val scope: KoinScope, val parameters: ParametersHolder? = null)
