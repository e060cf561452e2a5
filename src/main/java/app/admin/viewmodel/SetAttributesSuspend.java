/*
 * A suspend block that stores an AttributeValues object in an AttributeStore's attributes
 * LiveData; create and invoke copy the captured owner and values into a fresh instance before the
 * body runs.
 */
package app.admin.viewmodel;

import app.neelvedpathak.android.network.models.AttributeValues;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetAttributesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AttributeStore owner;
  public final AttributeValues values;

  public SetAttributesSuspend(AttributeStore owner, AttributeValues values, Continuation continuation) {
    // Arity 2 matches the Function2 shape of a scope plus a continuation.
    super(2, continuation);
    this.owner = owner;
    this.values = values;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new SetAttributesSuspend(this.owner, this.values, continuation);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((SetAttributesSuspend) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if the coroutine resumed with a failure instead of a value.
    ResultKt.throwOnFailure(result);
    // Because this uses setValue rather than postValue, the body must run on the main thread.
    this.owner.attributes.setValue(this.values);
    return Unit.INSTANCE;
  }
}
