/*
 * Empty view-model type that LessonsActivity hands to its base class through getViewModelClass.
 */
package com.rensaren.vvapp.presentation.lessons;

import com.rensaren.vvapp.base.BaseViewModel;

public final class LessonsState extends BaseViewModel {

}
