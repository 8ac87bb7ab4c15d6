/*
 * Wraps a final value with a handled flag that starts false.
 */
package app.data;

public class ValueHolder<T> {
    public boolean hasBeenHandled; // 是否更改
    public final T value;

    // 值存儲
    public ValueHolder(T value) {
        this.value = value;
    }
}
