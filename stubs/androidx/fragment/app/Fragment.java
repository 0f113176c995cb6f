// Stand-in for AndroidX Fragment (served only as an AAR): the app only prints one, so a bare class.
package androidx.fragment.app;

/**
 * Empty here, with no lifecycle or view, unlike AndroidX Fragment.
 */
public class Fragment {
}
