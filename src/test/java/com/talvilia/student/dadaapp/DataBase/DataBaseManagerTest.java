/*
 * Runs against the database object from GlobalData after Host.backend(). One test writes a small
 * bank file of three questions and loads it through QuestionBankLoader. It then checks that
 * queries filter by subject, car type and number. The other test adds and removes error, right and
 * collected records, checking that each record is keyed by both question id and subject.
 */
package com.talvilia.student.dadaapp.DataBase;

import com.talvilia.student.dadaapp.Gson.QuestionBank;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.QuestionBankLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The question bank file read into the app's database, and the queries and deletes on it. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseManagerTest {
    /**
     * Holds the bank file; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DataBaseManager db;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        db = GlobalData.newInstance().getMyDataBase();
    }

    /**
     * Builds one bank row as JSON. stid and stxh both take the number, tklx is the subject and
     * sycx the comma-separated car types. stnr becomes 题 plus the number, which the by-number
     * query later checks.
     */
    private static String row(String stxh, String subject, String cars) {
        return "{\"stid\":\"" + stxh + "\",\"stxh\":\"" + stxh + "\",\"tklx\":\"" + subject + "\",\"sycx\":\"" + cars
                + "\",\"stfl\":\"1\",\"sttx\":\"1\",\"stnr\":\"题" + stxh + "\",\"xzdaa\":\"\",\"xzdab\":\"\",\"xzdac\":\"\","
                + "\"xzdad\":\"\",\"stda\":\"Y\",\"zplx\":\"0\",\"txlj\":\"\",\"jie\":\"\"}";
    }

    /**
     * Reduces rows to their numbers, so a whole query result can be compared as one string.
     */
    private static List<String> numbers(List<QuestionBank.TKListDataEntity> rows) {
        List<String> numbers = new ArrayList<>();
        for (QuestionBank.TKListDataEntity row : rows) {
            numbers.add(row.getStxh());
        }
        return numbers;
    }

    @Test
    public void bankFileIsStoredAndQueriedBySubjectCarTypeAndNumber() throws Exception {
        File file = folder.newFile("tk.txt");
        // Rows: 101 in subject 1 for C1,C2,C3; 102 in subject 1 for A1,B1; 401 in subject 4 for
        // C1,C2,C3.
        Files.write(file.toPath(), ("{\"TKListData\":[" + row("101", "1", "C1,C2,C3") + "," + row("102", "1", "A1,B1")
                + "," + row("401", "4", "C1,C2,C3") + "]}").getBytes(StandardCharsets.UTF_8));
        // The fresh database holds no bank yet, so the save below is what fills it.
        assertTrue(db.isTkEmpty());

        // The loader takes the folder, with a trailing slash, and the file name separately.
        db.saveBank(QuestionBankLoader.loadQuestionBank(folder.getRoot().getPath() + "/", "tk.txt"));

        assertFalse(db.isTkEmpty());
        // Subject 1 with C1 matches only 101, since 102's list lacks C1; B1 matches only 102; C2
        // in subject 4 gives 401.
        assertEquals("[101]", numbers(db.queryQuestions("1", "C1")).toString());
        assertEquals("[102]", numbers(db.queryQuestions("1", "B1")).toString());
        assertEquals("[401]", numbers(db.queryQuestions("4", "C2")).toString());
        assertEquals("题101", db.queryQuestionsByNo("1", "C1", "101").get(0).getStnr());
        // The number must also match subject and car type: 102 is not for C1, and 101 is not in
        // subject 4.
        assertTrue(db.queryQuestionsByNo("1", "C1", "102").isEmpty());
        assertTrue(db.queryQuestionsByNo("4", "C1", "101").isEmpty());
    }

    @Test
    public void recordsAreRemovedOnlyForTheirOwnSubjectAndQuestion() {
        // Error records: removing 101 under subject 4 removes nothing, because 101 was added under
        // subject 1.
        db.addErrorRecord("101", "1");
        db.addErrorRecord("401", "4");
        db.removeErrorRecord("101", "4");
        assertEquals(1, db.queryErrorRecords("1").size());
        assertEquals(1, db.queryErrorRecords("4").size());
        db.removeErrorRecord("101", "1");
        assertTrue(db.queryErrorRecords("1").isEmpty());
        assertEquals("401", db.queryErrorRecords("4").get(0).getQuestionId());

        // Right records follow the same rule; removing 401 under subject 4 leaves subject 1's
        // record in place.
        db.addRightRecord("101", "1");
        db.addRightRecord("401", "4");
        db.removeRightRecord("101", "4");
        assertEquals(1, db.queryRightRecords("1").size());
        assertEquals(1, db.queryRightRecords("4").size());
        db.removeRightRecord("401", "4");
        assertEquals(1, db.queryRightRecords("1").size());
        assertTrue(db.queryRightRecords("4").isEmpty());

        // For collects, isCollected also checks the subject, so 101 does not count as collected
        // under subject 4.
        db.addCollect("101", "1");
        db.addCollect("401", "4");
        assertFalse(db.isCollected("101", "4"));
        db.removeCollect("101", "4");
        assertTrue(db.isCollected("101", "1"));
        assertTrue(db.isCollected("401", "4"));
        db.removeCollect("101", "1");
        assertFalse(db.isCollected("101", "1"));
        assertEquals("401", db.queryCollects("4").get(0).getQuestionId());
    }
}
