package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class z
  implements o0
{
  private final Map<String, String> b;
  private final File[] a;
  private final String c;
  
  public z(String id, File[] reportFiles)
  {
    a = reportFiles;
    // Starts from a copy of p0.g, so later changes to this map never touch the shared source; r()
    // exposes it read-only.
    b = new HashMap<>(p0.g);
    c = id;
  }
  
  public o0.a_2 q()
  {
    return o0.a_2.JAVA;
  }
  
  public Map<String, String> r()
  {
    return Collections.unmodifiableMap(this.b);
  }
  
  public void remove()
  {
    for (File file : a)
    {
      io.fabric.sdk.android.Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
      file.delete();
    }
  }
  
  public File[] s()
  {
    return a;
  }
  
  /**
   * Assumes at least one report file; an empty array throws ArrayIndexOutOfBoundsException.
   */
  public String t()
  {
    return a[0].getName();
  }
  
  public String u()
  {
    return c;
  }
  
  public File v()
  {
    return a[0];
  }
}
