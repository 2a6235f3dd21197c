/*
 * Empty view model for the rating screen; it adds nothing to BaseViewModel.
 */
package com.rensaren.vvapp.presentation.rateapp;

import com.rensaren.vvapp.base.BaseViewModel;

public final class RateAppViewModel extends BaseViewModel {}
