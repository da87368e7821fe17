/*
 * Reads a whole file, named by name or path, into a string.
 */
package com.belrerix.mcq.model.file_system;

import java.io.IOException;

public interface SimpFileReader {
  String readFile(String fileName) throws IOException;
}
