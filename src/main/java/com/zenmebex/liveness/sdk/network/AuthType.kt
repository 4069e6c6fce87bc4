package com.zenmebex.liveness.sdk.network

/** How the SDK signs in to its server: with a token it is given, or with a user name and password. */
enum class AuthType { TOKEN, CREDENTIALS }
