/*
 * Static file helpers: save an object as JSON or plain text, overwrite a file with a string, move
 * a file by copying and deleting it, read a stream into one string, and create a temporary file in
 * the cache directory. saveObject reports failure through its return value, and moveFile swallows
 * failures. writeString and readStream throw IOException instead.
 */
package com.belrerix.mcq.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

public class FileUtils {
    public static boolean fileExists(File file) {
        return file.exists();
    }

    /**
     * Creates the file if it is missing, then overwrites it with the serialized bytes. Returns
     * false if the write fails.
     */
    public static <T> boolean saveObject(File file, T obj) {

        if (!fileExists(file)) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try {
            // The false argument opens the file for overwriting rather than appending.
            fos = new FileOutputStream(file, false);

            fos.write(toBytes(obj));
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                fos.flush();
                fos.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            return false;
        } catch (Throwable th) {
            try {
                fos.flush();
                fos.close();
            } catch (Exception e32) {
                e32.printStackTrace();
            }
            return false;
        }

        try {
            fos.flush();
            fos.close();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        return true;
    }

    private static <T> byte[] toBytes(T t) {
        // Uses the platform default charset.
        return toJsonString(t).getBytes();
    }

    @SuppressWarnings("unchecked")
    private static <T> String toJsonString(T t) {
        // Strings are written exactly as given, not as quoted JSON.
        if (t instanceof String)
            return (String) t;


        // Only fields marked with Gson's @Expose are serialized, so an object with no such fields
        // becomes {}.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        return gson.toJson(t);
    }

    /**
     * Replaces the file's contents. The writer is closed even if append throws.
     */
    public static void writeString(File file, String text) throws IOException {
        FileWriter writer = new FileWriter(file);
        try {
            writer.append(text);

            writer.flush();
        } finally {
            writer.close();
        }
    }

    /**
     * Paths are joined by plain concatenation, so both directories need a trailing separator, for
     * example "/a/" + "b.txt". Errors are swallowed, and the source file is deleted only after the
     * copy has finished.
     */
    public static void moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;

        try {

            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }


            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            // Copies in 1 KB chunks, writing only as many bytes as each read returned.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Setting the streams to null after closing them stops the finally block from closing
            // them a second time.
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // delete the original file
            //noinspection ResultOfMethodCallIgnored
            new File(inputPath + inputFile).delete();
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static String readStream(InputStream inputStream) throws IOException {
        Scanner s = null;
        try {
            s = new Scanner(inputStream, "UTF-8");
            String result = "";

            while (s.hasNextLine()) {
                // Line breaks are dropped, so "a\nb" is read as "ab".
                result += s.nextLine();
            }

            // Scanner keeps read errors to itself, so the last one is rethrown here.
            if (s.ioException() != null) {
                throw s.ioException();
            }

            return result;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (s != null) {
                s.close();
            }
        }
    }

    public static File createCacheFile(Context cx, String fileName) throws IOException {
        // Splits the name at its last dot, so "quiz.json" gives prefix "quiz" and suffix ".json".
        // The name therefore needs a dot, and createTempFile requires at least three characters
        // before it.
        return File.createTempFile(fileName.substring(0, fileName.lastIndexOf(".")),
                fileName.substring(fileName.lastIndexOf(".")), cx.getCacheDir());
    }
}
