/*
 * Covers reading question files and formatting question banks. PrevQTestCreator parses a JSON
 * array from a path read by StorageFileReader, XOR-decoding it first when given a key.
 * AssetFileReader reads files bundled as app assets. The two QBankAsset formatters turn a map of
 * folder to file names into sorted names or categories. Test files live in a TemporaryFolder that
 * JUnit removes after each test.
 */
package com.belrerix.mcq.model.file_system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.belrerix.mcq.model.pojo.JsonCategory;
import com.belrerix.mcq.model.pojo.QAModel;
import com.belrerix.mcq.util.HtmlUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FileSystemTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void prevQTestCreatorReadsQuestionsSkipsContextAndAppliesKey() throws Exception {
        // The first element has a contextNumber and no examId; only the second comes back, so
        // context entries are skipped.
        String json = "[{\"contextNumber\":1,\"questionTextForm\":\"Read the passage\"},"
                + "{\"examId\":\"ai17\",\"questionNumber\":3,\"questionTextForm\":\"Which mosquito?\","
                + "\"options\":[\"Aedes\",\"Culex\"],\"acceptedAnswers\":[\"Aedes\"]}]";
        File f = tmp.newFile("q.json");
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        PrevQTestCreator creator = new PrevQTestCreator(RuntimeEnvironment.getApplication());
        creator.setFileReader(new StorageFileReader());
        creator.setRootPath(f.getPath());
        List<QAModel> list = creator.getQuesList();
        assertEquals(1, list.size());
        // The object id is built from examId and questionNumber: "ai17" and 3 give
        // "ai17_exam_3_ques".
        assertEquals("ai17_exam_3_ques", list.get(0).getObjectId());
        assertEquals(Arrays.asList("Aedes", "Culex"), list.get(0).getOptions());

        String key = "\u4e2d\u6587";
        // The file now holds the XOR-encoded text written as UTF-8, and the creator gets the same
        // key, so it must decode back to the first JSON.
        Files.write(f.toPath(), HtmlUtils.applyXorKey(json, key).getBytes(StandardCharsets.UTF_8));
        creator.setXorKey(key);
        list = creator.getQuesList();
        assertEquals(1, list.size());
        assertEquals("Which mosquito?", list.get(0).getQuestionTextForm());

        creator.setRootPath(new File(tmp.getRoot(), "missing.json").getPath());
        // A missing file surfaces as IOException from getQuesList instead of an empty list.
        assertThrows(IOException.class, creator::getQuesList);
    }

    @Test
    public void assetFileReaderReadsBundledAssetAndFailsOnMissing() throws Exception {
        AssetFileReader reader = new AssetFileReader(RuntimeEnvironment.getApplication());
        String bank = reader.readFile("com.solyman.chikongunia_information.json");
        assertTrue(bank.startsWith("{") && bank.contains("About Chikungunya"));
        assertThrows(IOException.class, () -> reader.readFile("no-such-file.json"));
    }

    @Test
    public void qbankFormattersSortByLocaleAndDropEmptyFolders() {
        Map<String, List<String>> folders = new HashMap<>();
        folders.put("Physics", Arrays.asList("Physics 2019.json"));
        folders.put("\u00e9cologie", Arrays.asList("Set 1.json", "Set 2.json"));
        folders.put("biology", new ArrayList<String>());
        // Names sort by locale collation: a plain String sort would put "Physics" (P = 0x50)
        // before "biology" (b = 0x62) and "écologie" (é = 0xE9) last. The simple formatter still
        // lists the empty "biology" folder.
        assertArrayEquals(new String[] {"biology", "\u00e9cologie", "Physics"},
                new QBankAssetFormatSimple("en").format(folders));
        assertEquals(0, new QBankAssetFormatSimple("en").format(new HashMap<String, List<String>>()).length);

        // The multi-level formatter drops "biology", whose file list is empty, leaving 2
        // categories in the same order.
        List<JsonCategory> cats = new QBankAssetFormatMultiLevel("en").format(folders);
        assertEquals(2, cats.size());
        assertEquals("\u00e9cologie", cats.get(0).getName());
        // Item titles are file names without ".json", and item file names carry the folder and a
        // slash in front.
        assertEquals("Set 2", cats.get(0).getItemList().get(1).getBanglaTitle());
        assertEquals("Physics/Physics 2019.json", cats.get(1).getItemList().get(0).getFileName());
    }
}
