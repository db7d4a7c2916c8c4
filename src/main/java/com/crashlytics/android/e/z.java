/*
 * Holds a report identifier and an array of report files. The first file gives both the name
 * returned by t and the file returned by v, so both throw ArrayIndexOutOfBoundsException on an
 * empty array. r returns a read-only view of a header map copied from p0.g at construction. remove
 * logs each file's path and then deletes that file.
 */
package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class z
  implements o0
{
  private final Map<String, String> headers;
  private final File[] files;
  private final String identifier;
  
  public z(String id, File[] reportFiles)
  {
    files = reportFiles;
    headers = new HashMap<>(p0.g);
    identifier = id;
  }
  
  public o0.a_2 q()
  {
    return o0.a_2.JAVA;
  }
  
  public Map<String, String> r()
  {
    return Collections.unmodifiableMap(this.headers);
  }
  
  public void remove()
  {
    for (File file : files)
    {
      io.fabric.sdk.android.Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
      file.delete();
    }
  }
  
  public File[] s()
  {
    // Returns the same array that was passed to the constructor, so changes made through it are
    // seen by t, v and remove.
    return files;
  }
  
  public String t()
  {
    return files[0].getName();
  }
  
  public String u()
  {
    return identifier;
  }
  
  public File v()
  {
    return files[0];
  }
}
