package app.config

/** The settings part of a [SessionConfig]; it holds no values of its own yet. */
class Settings2
