package android.support.v4.view;

/**
 * Stand-in for the support library's page-change listener, under the shrunk name the code uses:
 * a(int, float) page scrolled, a(int) page selected, b(int) scroll state changed.
 */
public interface ck {
    void a(int position, float offset);

    void a(int position);

    void b(int state);
}
