package filerequest

/**
 * The file a screen asks FileRequestViewModel for; the registration passes it on as it is.
 */
class FileRequest
