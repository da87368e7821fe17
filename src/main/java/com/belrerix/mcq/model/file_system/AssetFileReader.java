/*
 * Reads a file bundled in the app's assets, looked up by name, and returns its contents as a
 * string through FileUtils.readStream.
 */
package com.belrerix.mcq.model.file_system;

import android.content.Context;

import com.belrerix.mcq.util.FileUtils;

import java.io.IOException;

public class AssetFileReader implements SimpFileReader {
  private Context context;

  public AssetFileReader(Context context) {
    this.context = context;
  }

  @Override
  public String readFile(String fileName) throws IOException {
    return FileUtils.readStream(context.getAssets().open(fileName));
  }
}
