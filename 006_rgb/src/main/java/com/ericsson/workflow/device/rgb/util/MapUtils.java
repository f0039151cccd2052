/*
 * Looks up a map value by a fragment of its key instead of the whole key.
 */
package com.ericsson.workflow.device.rgb.util;

import java.util.Iterator;
import java.util.Map;

public class MapUtils {

  /**
   * Returns the value of the first entry, in the map's iteration order, whose key contains
   * partialKey, or whose key is null when partialKey is null. No match and a null value both yield
   * null. Example: packageID matches 001:1:packageID:Package ID.
   */
  public static Object getValueByPartialKey(Map<String, Object> map, String partialKey) {
    Object val = null;
    Iterator<Map.Entry<String, Object>> itor = map.entrySet().iterator();
    Map.Entry<String, Object> e = null;
    if (partialKey == null) {
      while (itor.hasNext()) {
        e = itor.next();
        if (e.getKey() == null) {
          val = e.getValue();
          break;
        }
      }
    } else {
      while (itor.hasNext()) {
        e = itor.next();
        if (e.getKey() != null) {
          if (e.getKey().contains(partialKey)) {
            val = e.getValue();
            break;
          }
        }
      }
    }
    return val;
  }
}
