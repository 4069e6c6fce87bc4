package com.zenmebex.liveness.sdk.network.model

/** The SDK server's answer to an upload: the folder and the media it made. */
class MediaUploadResult(val folderId: String? = null, val mediaId: String? = null)
