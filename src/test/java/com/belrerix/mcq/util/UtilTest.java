/*
 * Tests the util helpers under Robolectric: FileUtils writing, saving, moving and reading text and
 * creating cache files, DateFormatter, HtmlUtils turning HTML into styled text and applying an XOR
 * key, and PermissionUtils asking the platform for a rationale. Files go to a TemporaryFolder or
 * to the app's cache directory.
 */
package com.belrerix.mcq.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.text.Spanned;
import android.text.style.StyleSpan;

import androidx.appcompat.app.AppCompatActivity;

import com.belrerix.mcq.model.room_db.entity.CategoryEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws IOException {
        // Reads a file's whole text with readStream, which closes the stream, as
        // readStreamJoinsLinesAndCloses shows.
        return FileUtils.readStream(new FileInputStream(f));
    }

    @Test
    public void fileUtilsWriteSaveAndMove() throws Exception {
        File f = tmp.newFile("state.json");
        FileUtils.writeString(f, "a much longer first text");
        // The shorter second write must replace the file, not overwrite the start of the longer
        // text.
        FileUtils.writeString(f, "short");
        assertEquals("short", read(f));

        // A String is saved as its raw text, "ab", not as a quoted JSON string.
        assertTrue(FileUtils.saveObject(f, "ab"));
        assertEquals("ab", read(f));
        CategoryEntity c = new CategoryEntity();
        c.setId(11);
        c.setName("The Virus");
        assertTrue(FileUtils.saveObject(f, c));
        String json = read(f);
        // Other objects are saved as JSON; the message shows the saved text if the check fails.
        assertTrue(json, json.contains("\"name\":\"The Virus\"") && !json.contains("totalQues"));
        // A missing parent directory makes saveObject return false.
        assertFalse(FileUtils.saveObject(new File(tmp.getRoot(), "none/x.json"), "ab"));

        String out = tmp.getRoot() + "/moved/sub/";
        // Both paths end in a slash, and the destination's two levels do not exist yet; the move
        // creates them and removes the source.
        FileUtils.moveFile(tmp.getRoot() + "/", "state.json", out);
        assertFalse(f.exists());
        assertEquals(json, read(new File(out, "state.json")));
    }

    @Test
    public void readStreamJoinsLinesAndCloses() throws Exception {
        final boolean[] closed = {false};
        // Mixed \r\n and \n line ends; lines are joined with nothing between them, giving "abc".
        ByteArrayInputStream in = new ByteArrayInputStream("a\r\nb\nc".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        assertEquals("abc", FileUtils.readStream(in));
        assertTrue(closed[0]);
    }

    @Test
    public void createCacheFileInCacheDirKeepsNameParts() throws Exception {
        Context cx = RuntimeEnvironment.getApplication();
        // The name splits at its last dot, so "exam.set" stays the prefix and ".json" the suffix.
        File f = FileUtils.createCacheFile(cx, "exam.set.json");
        assertTrue(f.exists());
        assertEquals(cx.getCacheDir(), f.getParentFile());
        assertTrue(f.getName(), f.getName().startsWith("exam.set") && f.getName().endsWith(".json"));
    }

    @Test
    public void formatDateUsesPattern() {
        long t = new GregorianCalendar(2020, Calendar.JANUARY, 5, 14, 7).getTimeInMillis();
        // Formatted in the default time zone, the same one the calendar used.
        assertEquals("2020-01-05 14:07", DateFormatter.formatDate("yyyy-MM-dd HH:mm", t));
    }

    @Test
    public void htmlToSpannedAndXorKey() {
        Spanned s = HtmlUtils.toSpanned("<b>Fever</b> &amp; rash");
        assertEquals("Fever & rash", s.toString());
        // The b tag becomes a single StyleSpan and the ampersand entity becomes a plain ampersand.
        assertEquals(1, s.getSpans(0, s.length(), StyleSpan.class).length);

        String plain = "[{\"questionTextForm\":\"Which mosquito?\"}]";
        String coded = HtmlUtils.applyXorKey(plain, "k3y");
        assertNotEquals(plain, coded);
        // Applying the same key twice restores the text. An empty key leaves it unchanged, and
        // null input gives null.
        assertEquals(plain, HtmlUtils.applyXorKey(coded, "k3y"));
        assertEquals(plain, HtmlUtils.applyXorKey(plain, ""));
        assertNull(HtmlUtils.applyXorKey(null, "k3y"));
    }

    @Test
    public void permissionRationaleFollowsThePlatform() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        assertFalse(PermissionUtils.shouldShowRationale(activity, Manifest.permission.CAMERA));
        // The helper returns the platform's answer for the activity, so it turns true once the
        // shadow is told to.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        assertTrue(PermissionUtils.shouldShowRationale(activity, Manifest.permission.CAMERA));
    }
}
