/*
 * Loads a JSON array of questions from rootPath through the configured reader, undoes an XOR
 * encoding when a key is set, and maps each element to a QAModel.
 */
package com.belrerix.mcq.model.file_system;

import android.content.Context;

import com.belrerix.mcq.model.pojo.QAModel;
import com.belrerix.mcq.util.HtmlUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PrevQTestCreator extends ModelTestCreator {
  public PrevQTestCreator(Context context) {
    super(context);
  }

  @Override
  public List<QAModel> getQuesList() throws IOException {
    String json = fileReader.readFile(rootPath);
    // A null key means the file is stored as plain JSON.
    if (xorKey != null) json = HtmlUtils.applyXorKey(json, xorKey);
    List<QAModel> qaModels = new ArrayList<>();
    Gson gson = new GsonBuilder().create();
    JsonArray jsonQuesArray = new JsonParser().parse(json).getAsJsonArray();
    for (JsonElement element : jsonQuesArray) {
      // The check runs on the element's whole serialized text, so any element that mentions
      // contextNumber in any field or value is dropped.
      if (element.toString().contains("contextNumber")) continue;
      qaModels.add(gson.fromJson(element, QAModel.class));
    }
    return qaModels;
  }
}
