package app.session

/** What a report or one of its items says about its media: passed, failed, ended in an error, or a document capture. */
enum class CaptureType { SUCCESS, FAILED, ERROR, DOCUMENT }
