/*
 * A concrete VerificationBase that adds nothing beyond passing its verification type.
 */
package verification

import app.constants.VerificationType

class SimpleVerification constructor(
    verificationType: VerificationType
) : VerificationBase(verificationType)
