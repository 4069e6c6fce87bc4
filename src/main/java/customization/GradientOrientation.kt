package customization

/** The edge of the face frame that the frame's gradient starts from. */
enum class GradientOrientation { LEFT, RIGHT, TOP, BOTTOM }
