package app.viewmodel

import app.repository.AuthRepository
import app.repository.ProfileViewModel

/**
 * The base of the view models that work on the signed-in profile: app.base.BaseViewModel with the
 * profile and auth repositories that their subclasses call.
 */
abstract class BaseViewModel(
    protected val profileRepo: ProfileViewModel,
    protected val authRepo: AuthRepository
) : app.base.BaseViewModel()
