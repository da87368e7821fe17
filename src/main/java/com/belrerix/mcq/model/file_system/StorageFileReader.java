/*
 * Reads a file from the device file system, given its path, into a string via
 * FileUtils.readStream.
 */
package com.belrerix.mcq.model.file_system;

import com.belrerix.mcq.util.FileUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class StorageFileReader implements SimpFileReader {
  @Override
  public String readFile(String path) throws IOException {
    return FileUtils.readStream(new FileInputStream(path));
  }
}
