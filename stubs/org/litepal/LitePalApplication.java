// Stand-in for LitePal's Application base class (LitePal is not served).
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
