// Stand-in for MobSDK (com.mob.OperationCallback), which is not served: the outcome of an SDK operation.
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T result);

    public abstract void onFailure(Throwable throwable);
}
