package com.rensaren.vvapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fragment counterpart of BaseActivity: subclasses supply the view model class, layout and how to
 * show loading and errors; the host activity is the listener.
 */
public abstract class BaseViewModelFragment<VM extends BaseViewModel, L> extends Fragment {

  /**
   * Marker for the host activities' listener interfaces.
   */
  public interface Listener {
  }

  /**
   * The view model is created on first use, not at construction, because the provider needs the
   * fragment to be attached.
   */
  private final Lazy viewModel$delegate = LazyKt.lazy(() -> createViewModel());

  /**
   * The cast holds because createViewModel requests getViewModelClass(), which is a Class<VM>.
   */
  protected final VM getViewModel() {
    return (VM) viewModel$delegate.getValue();
  }

  private final VM createViewModel() {
    // Scoped to this fragment, so the same instance survives configuration changes.
    final ViewModel viewModel = ViewModelProviders.of(this).get(getViewModelClass());
    return (VM) viewModel;
  }

  protected abstract Class<VM> getViewModelClass();

  protected abstract int getLayoutId();

  protected abstract void showLoading(boolean isLoading);

  protected abstract void showError(String message);

  // The host activity as listener, or null while the fragment is not attached
  protected final L getListener() {
    // Unchecked: a host that does not implement L fails where the result is used as L, not here.
    return (L) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // false because the fragment manager attaches the returned view to the container itself.
    return inflater.inflate(getLayoutId(), container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Observation starts here because getViewLifecycleOwner() is only available once the view
    // exists.
    this.observeViewModel();
  }

  protected void observeViewModel() {
    // Observed for the life of the view, so a recreated view is not observed twice.
    observe(getViewModel().getLoading(), (Boolean isLoading) -> {
      showLoading(isLoading);
      return Unit.INSTANCE;
    });
    observe(getViewModel().getErrorMessage(), (String message) -> {
      showError(message);
      return Unit.INSTANCE;
    });
  }

  // Null values are not forwarded to the callback
  protected final <T> void observe(LiveData<T> liveData, Function1<? super T, Unit> onChanged) {
    liveData.observe(getViewLifecycleOwner(), new ObserverWrapper<T>(onChanged));
  }

  public void clearViewCache() {
  }
}
