/*
 * Single-method callback that receives one boolean value.
 */
package app.callback;

public interface BoolCallback {

  void onChanged(boolean value);
}
