package rx.support.core.functions;

import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Receives the value or the error of a Single ({@code subscribe(BiConsumer)}): one of the two is
 * null.
 */
public interface BiCallback<T1, T2> extends BiConsumer<T1, T2> {
}
