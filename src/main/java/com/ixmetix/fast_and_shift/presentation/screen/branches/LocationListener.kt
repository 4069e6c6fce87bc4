package com.ixmetix.fast_and_shift.presentation.screen.branches

// Callback handed to the fused location client; it keeps the base handlers
class LocationListener : com.google.android.gms.location.LocationCallback()
