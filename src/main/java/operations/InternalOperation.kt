package operations

/** An SDK operation whose progress ChunkProgressCallback reports (upload, analysis). */
interface InternalOperation
