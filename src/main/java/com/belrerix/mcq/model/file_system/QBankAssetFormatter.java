package com.belrerix.mcq.model.file_system;

import java.util.List;
import java.util.Map;

/**
 * Formatter used to format the qbank folder. The formatter is followed when a list of files are present
 * in each folder.
 *
 * @param <T> format
 */
public interface QBankAssetFormatter<T> {
  /**
   * @param filesListMap Format the files present in each folder.
   * @return T format
   */
  T format(Map<String, List<String>> filesListMap);
}
