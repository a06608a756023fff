package android.support.v4.app;

/**
 * Stand-in name: the app's code calls the support library's FragmentManager as {@code m}; this
 * hands on to the manager it wraps.
 */
public class m {
    final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public s a() {
        return new s(manager.beginTransaction());
    }
}
