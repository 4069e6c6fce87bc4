package app.config

/** The edge of the face frame that a hint animation is placed against. */
enum class AnchorPosition { LEFT, RIGHT, TOP, BOTTOM }
