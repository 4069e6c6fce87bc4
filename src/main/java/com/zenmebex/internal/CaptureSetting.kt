package com.zenmebex.internal

/** One entry of the "capture" list of the SDK's gesture rules (CaptureSettings); read by Gson. */
class CaptureSetting
