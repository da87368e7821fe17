/*
 * Base for building a question list from one file. Callers set the reader, path, optional XOR key
 * and topic through the setters, then call getQuesList, whose subclasses read those fields.
 */
package com.belrerix.mcq.model.file_system;

import android.content.Context;

import com.belrerix.mcq.model.pojo.QAModel;
import com.belrerix.mcq.model.pojo.exam_category.MTopics;

import java.io.IOException;
import java.util.List;

public abstract class ModelTestCreator {
  protected MTopics topic;
  protected SimpFileReader fileReader;
  protected String xorKey;
  protected String rootPath;
  protected Context context;

  public ModelTestCreator(Context context) {
    this.context = context;
  }

  public void setTopic(MTopics topic) {
    this.topic = topic;
  }

  public void setFileReader(SimpFileReader fileReader) {
    this.fileReader = fileReader;
  }

  public void setXorKey(String xorKey) {
    this.xorKey = xorKey;
  }

  public void setRootPath(String rootPath) {
    this.rootPath = rootPath;
  }

  /**
   * Implementations read the fields set above, so the reader and path must be set before this is
   * called.
   */
  public abstract List<QAModel> getQuesList() throws IOException ;
}
