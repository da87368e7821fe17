/*
 * Turns a map of folder name to JSON file names into categories ordered by the locale's collation.
 * Each category holds one ExamInfo per file.
 */
package com.belrerix.mcq.model.file_system;

import com.belrerix.mcq.model.pojo.ExamInfo;
import com.belrerix.mcq.model.pojo.JsonCategory;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class QBankAssetFormatMultiLevel implements QBankAssetFormatter<List<JsonCategory>> {
  private String locale;

  public QBankAssetFormatMultiLevel(String locale) {
    this.locale = locale;
  }

  @Override
  public List<JsonCategory> format(Map<String, List<String>> filesListMap) {
    List<JsonCategory> jsonCategories = new ArrayList<>();
    Set<String> keys = filesListMap.keySet();
    List<String> sortedKeys = new ArrayList<>(keys);
    // Collator orders the keys by the given language's rules rather than by raw character codes.
    Collections.sort(sortedKeys, Collator.getInstance(new Locale(locale)));
    for (String key : sortedKeys) {
      List<String> examNames = filesListMap.get(key);
      List<ExamInfo> examInfos = new ArrayList<>();
      for (String nextExamName : examNames) {
        ExamInfo entry = new ExamInfo();
        // Each name must contain .json, or indexOf gives -1 and substring throws. For key Physics
        // and file 2019.json, the title is 2019 and the file name is Physics/2019.json.
        int end = nextExamName.indexOf(".json");
        String name = nextExamName.substring(0, end);
        entry.setBanglaTitle(name);
        entry.setFileName(key + "/" + nextExamName);
        examInfos.add(entry);
      }
      // Folders with no files produce no category.
      if (examInfos.size() == 0) {
        continue;
      }
      JsonCategory category = new JsonCategory();
      category.setName(key);
      category.setItemList(examInfos);
      jsonCategories.add(category);
    }
    return jsonCategories;
  }
}
