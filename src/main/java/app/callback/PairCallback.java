/*
 * Single-method callback that receives two untyped values together.
 */
package app.callback;

public interface PairCallback {
  void onResult(Object value1, Object value2);
}
