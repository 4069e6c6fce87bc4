package com.ixmetix.fast_and_shift.data.model.response

/**
 * One language's version of a text in the app config (terms, privacy policy); nothing reads its
 * fields yet.
 */
class LocalizedText
