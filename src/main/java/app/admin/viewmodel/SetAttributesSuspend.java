package app.admin.viewmodel;

import app.neelvedpathak.android.network.models.AttributeValues;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that publishes the given values to the owner's attributes. It has no suspension
 * points, so one invokeSuspend call always finishes it.
 */
public final class SetAttributesSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

  public final AttributeStore owner;
  public final AttributeValues values;

  public SetAttributesSuspend(AttributeStore owner2, AttributeValues values2, Continuation continuation) {
    super(2, continuation);
    this.owner = owner2;
    this.values = values2;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    // Each start gets a fresh instance carrying the same owner and values, so runs never share
    // continuation state.
    return new SetAttributesSuspend(this.owner, this.values, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    return ((SetAttributesSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(obj);
    this.owner.attributes.setValue(this.values);
    return Unit.INSTANCE;
  }
}
