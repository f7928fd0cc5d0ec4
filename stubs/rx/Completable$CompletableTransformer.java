// Stand-in for RxJava 1.1's rx.Completable.CompletableTransformer, which RxJava 1.3.8 no longer has:
// RxLifecycle 0.6.1's completable transformers implement it, so bindToLifecycle() needs it at run time.
package rx;

public interface Completable$CompletableTransformer extends rx.functions.Func1<Completable, Completable> {
}
