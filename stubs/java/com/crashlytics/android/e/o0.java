// Stand-in for the crash reporter's report type (not served), as z implements it.
package com.crashlytics.android.e;

import java.io.File;
import java.util.Map;

interface o0 {
    enum a_2 { JAVA }

    a_2 q();

    Map<String, String> r();

    void remove();

    File[] s();

    String t();

    String u();

    File v();
}
