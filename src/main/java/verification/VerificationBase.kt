/*
 * A view model base that keeps the VerificationType given at construction as a read-only property.
 */
package verification

import app.base.BaseViewModel
import app.constants.VerificationType

abstract class VerificationBase(val verificationType: VerificationType) : BaseViewModel()
