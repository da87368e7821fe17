/*
 * Reduces a map of folder name to file names to just the folder names, sorted by the locale's
 * collation. The file lists are ignored.
 */
package com.belrerix.mcq.model.file_system;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class QBankAssetFormatSimple implements QBankAssetFormatter<String[]> {
  private String locale;

  public QBankAssetFormatSimple(String locale) {
    this.locale = locale;
  }

  @Override
  public String[] format(Map<String, List<String>> filesListMap) {
    Set<String> keys = filesListMap.keySet();
    // An empty map yields an empty array without building a Collator.
    if (keys == null || keys.size() == 0) return new String[] {};
    List<String> sortedKeys = new ArrayList<>(keys);
    Collections.sort(sortedKeys, Collator.getInstance(new Locale(locale)));
    String[] finalKeys = new String[sortedKeys.size()];
    int i = 0;
    for (String key : sortedKeys) finalKeys[i++] = key;
    return finalKeys;
  }
}
