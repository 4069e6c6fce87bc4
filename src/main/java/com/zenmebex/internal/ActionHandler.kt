package com.zenmebex.internal

/** One stage ("gesture", "start", "reset") of the SDK's gesture rules (GestureConfig); read by Gson. */
class ActionHandler
