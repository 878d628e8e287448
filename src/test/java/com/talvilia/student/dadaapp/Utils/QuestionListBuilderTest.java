/*
 * saveBank copies the asset tk.zip into a temporary folder, extracts it, loads tk.txt, drops the
 * rows the predicate refuses, records each kept row's stfl under its stxh, and saves the bank.
 * draw asks QuestionListBuilder for the exam and counts the drawn items per bucket. It also
 * asserts that no label is drawn twice and that ranks never decrease.
 */
package com.talvilia.student.dadaapp.Utils;

import com.talvilia.student.dadaapp.Gson.QuestionBank;
import com.talvilia.student.dadaapp.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mock exam's draw from the app's own bank (assets tk/tk.zip, as CheckDataBase stores it). */
@RunWith(RobolectricTestRunner.class)
public class QuestionListBuilderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Maps stxh to stfl for the stored rows; draw looks drawn labels up here, and a missing label
     * would throw NullPointerException on unboxing.
     */
    private final Map<String, Integer> categories = new HashMap<>();

    /** The drawn questions counted per quota bucket (category n, the last bucket taking the rest). */
    private Map<Integer, Integer> draw(String subject, String carType, int buckets) {
        List<RankedItem> exam = new QuestionListBuilder(subject, carType).loadQuotaQuestions();
        Map<Integer, Integer> counts = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < exam.size(); i++) {
            RankedItem item = exam.get(i);
            assertTrue("drawn twice: " + item.getLabel(), seen.add(item.getLabel()));
            assertTrue("not listed by type", i == 0 || exam.get(i - 1).getRank() <= item.getRank());
            // Categories above the bucket count are merged into the last bucket. For example, with
            // 4 buckets, stfl 6 counts under 4.
            int bucket = Math.min(categories.get(item.getLabel()), buckets);
            // A TreeMap lists the buckets in ascending order, so toString gives a fixed string to
            // compare.
            counts.put(bucket, counts.containsKey(bucket) ? counts.get(bucket) + 1 : 1);
        }
        return counts;
    }

    /** Stores the app's own bank (assets tk/tk.zip) as CheckDataBase does, leaving out the rows that keep refuses. */
    private void saveBank(Predicate<QuestionBank.TKListDataEntity> keep) throws Exception {
        Host.backend();
        File zip = folder.newFile("tk.zip");
        // REPLACE_EXISTING is needed because newFile has already created an empty tk.zip at that
        // path.
        Files.copy(QuestionBankLoader.openBankStream(GlobalData.newInstance(), "tk.zip"), zip.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        new ZipUtils().extractZip(folder.getRoot().getPath(), zip);
        QuestionBank bank = QuestionBankLoader.loadQuestionBank(folder.getRoot().getPath() + "/", "tk.txt");
        // Rows are filtered before categories is filled, so only rows actually stored are counted.
        bank.getTKListData().removeIf(keep.negate());
        for (QuestionBank.TKListDataEntity row : bank.getTKListData()) {
            categories.put(row.getStxh(), Integer.valueOf(row.getStfl()));
        }
        GlobalData.newInstance().getMyDataBase().saveBank(bank);
    }

    @Test
    public void examTakesEachCategorysQuotaListedByType() throws Exception {
        saveBank(row -> true);

        // The totals are 33+33+22+12 = 100 for subject 1 C1, 33+17+22+11+17 = 100 for B2, and
        // 6+13+5+7+11+6+2 = 50 for subject 4 C1.
        assertEquals("{1=33, 2=33, 3=22, 4=12}", draw("1", "C1", 4).toString());
        assertEquals("{1=33, 2=17, 3=22, 4=11, 5=17}", draw("1", "B2", 5).toString());
        assertEquals("{1=6, 2=13, 3=5, 4=7, 5=11, 6=6, 7=2}", draw("4", "C1", 7).toString());
    }

    @Test
    public void aCategoryShortOfItsQuotaGivesAllItHas() throws Exception {
        int[] kept = {0};
        // Keeps every row except those with tklx "1" and stfl "1" beyond the first 20. The
        // short-circuit || means kept[0] advances only on those rows. Category 1 then holds 20
        // rows, fewer than its quota of 33, and the other buckets are unchanged.
        saveBank(row -> !(row.getTklx().equals("1") && row.getStfl().equals("1")) || kept[0]++ < 20);

        assertEquals("{1=20, 2=33, 3=22, 4=12}", draw("1", "C1", 4).toString());
    }
}
