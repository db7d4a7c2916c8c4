// Stand-in for the crash reporter's shared values (not served): g holds the headers every report
// starts from, none here.
package com.crashlytics.android.e;

import java.util.Collections;
import java.util.Map;

class p0 {
    static final Map<String, String> g = Collections.emptyMap();
}
