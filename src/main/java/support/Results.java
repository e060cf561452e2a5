package support;

import kotlin.ResultKt;

public final class Results {

  private Results() {}

  /** Rethrows the failure that a kotlin.Result holds; a success passes. */
  public static void checkResult(Object result) {
    ResultKt.throwOnFailure(result);
  }
}
