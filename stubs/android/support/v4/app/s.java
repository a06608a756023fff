package android.support.v4.app;

/**
 * Stand-in name: the app's code calls the support library's FragmentTransaction as {@code s};
 * this hands on to the transaction it wraps.
 */
public class s {
    private final FragmentTransaction transaction;

    s(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public s b(int containerViewId, h fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int c() {
        return transaction.commit();
    }
}
