/*
 * Publishes AttributeValues through the attributes LiveData: setAttributes starts a
 * SetAttributesSuspend job in the view model scope, and AdminDataTest expects the same instance
 * there once the main looper is idled.
 */
package app.admin.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.neelvedpathak.android.network.models.AttributeValues;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Holds the attributes last set. */
public final class AttributeStore extends ViewModel {

  public final MutableLiveData attributes = new MutableLiveData();

  public void setAttributes(AttributeValues values) {
    // Java cannot leave out Kotlin's default arguments, so the empty context and default start are
    // passed explicitly.
    BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetAttributesSuspend(this, values, null));
  }
}
