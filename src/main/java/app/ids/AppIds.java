/*
 * Holds one Android string resource id as a public constant for this package.
 */
package app.ids;

import com.jallevo.educatednumbers.R;

/** String resource id. */
public final class AppIds {

    public static final int appId = R.string.app_id;
}
