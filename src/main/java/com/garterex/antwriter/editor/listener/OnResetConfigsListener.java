/*
 * Single-method callback that a caller invokes to report that configurations were reset.
 */
package com.garterex.antwriter.editor.listener;

public interface OnResetConfigsListener {
  void onResetConfigs();
}
