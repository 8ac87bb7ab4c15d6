/*
 * Callback that receives an integer event code and optional Bundle arguments.
 */
package app.event;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public interface EventListener {
    // 事件接收
    void onEvent(int what, @Nullable Bundle args);
}
