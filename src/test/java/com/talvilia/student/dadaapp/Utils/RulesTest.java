/*
 * Plain JUnit with no Robolectric runner: money sums through DecimalUtils, ID card and phone
 * checks through CommonUtils, and extraction through ZipUtils into a TemporaryFolder.
 * totalAfterCoupons repeats the payment screen's arithmetic so its expected strings can be checked
 * directly.
 */
package com.talvilia.student.dadaapp.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Rules the jobs rest on: money sums, input checks, unpacking the question bank. */
public class RulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The total as ConfirmPaymentActivity.recalculateTotal sums it from the price and the checked coupons. */
    private static String totalAfterCoupons(String price, String... coupons) {
        // Each coupon is rounded half up to two places before it is added. The sum is then
        // subtracted from the price, itself rounded the same way, and the result is formatted with
        // two decimals.
        double couponTotal = 0;
        for (String value : coupons) {
            couponTotal = DecimalUtils.add2(couponTotal, DecimalUtils.roundToDouble(value, 2, BigDecimal.ROUND_HALF_UP));
        }
        return DecimalUtils.formatTwoDecimals(DecimalUtils.subtract2(DecimalUtils.roundToDouble(price, 2, BigDecimal.ROUND_HALF_UP), couponTotal));
    }

    @Test
    public void couponDiscountKeepsTheCents() {
        assertEquals("2750.00", totalAfterCoupons("3000", "200", "50"));
        // The expected 2999.70 requires 0.1 + 0.2 to come out as exactly 0.30 after the two-place
        // handling.
        assertEquals("2999.70", totalAfterCoupons("3000", "0.1", "0.2"));
        // Traced: 100.005 rounds up to 100.01, plus 102.63 gives 202.64, and 4599.99 − 202.64 =
        // 4397.35.
        assertEquals("4397.35", totalAfterCoupons("4599.99", "100.005", "102.63"));
        assertEquals("3000.00", DecimalUtils.formatTwoDecimalsText("3000"));
    }

    @Test
    public void idCardAndPhoneChecks() {
        // Eighteen characters with a final X or digit pass, as do fifteen digits; 17 or 19
        // characters, an X inside, or an empty string fail.
        assertTrue(CommonUtils.isIdCard("11010519491231002X"));
        assertTrue(CommonUtils.isIdCard("110105194912310021"));
        assertTrue(CommonUtils.isIdCard("110105491231002"));
        assertFalse(CommonUtils.isIdCard("11010519491231002"));
        assertFalse(CommonUtils.isIdCard("1101051949123100211"));
        assertFalse(CommonUtils.isIdCard("1101051949X2310021"));
        assertFalse(CommonUtils.isIdCard(""));

        // Eleven digits starting 13 or 19 pass; a 12 start, 10 or 12 digits, a + prefix, or a
        // letter fail.
        assertTrue(CommonUtils.isPhoneNumber("13800000001"));
        assertTrue(CommonUtils.isPhoneNumber("19912345678"));
        assertFalse(CommonUtils.isPhoneNumber("12800000001"));
        assertFalse(CommonUtils.isPhoneNumber("1380000000"));
        assertFalse(CommonUtils.isPhoneNumber("138000000012"));
        assertFalse(CommonUtils.isPhoneNumber("+8613800000001"));
        assertFalse(CommonUtils.isPhoneNumber("1380000000a"));
    }

    @Test
    public void bankZipIsExtractedUnderItsFolderOnly() throws IOException {
        File dir = folder.newFolder("tk");
        // Reads the real asset relative to the project directory; the png is checked by its exact
        // byte length.
        new ZipUtils().extractZip(dir.getPath() + "/", new File("src/main/assets/tk/km1.zip"));
        assertTrue(new File(dir, "km1").isDirectory());
        assertEquals(265, new File(dir, "km1/1003.png").length());

        File evil = folder.newFile("evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(evil))) {
            // The entry name climbs out of dir through "../", which would land in the
            // TemporaryFolder root.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write(1);
            out.closeEntry();
        }
        // Extraction must throw IOException, and escaped.txt must not exist afterwards; returning
        // normally fails the test.
        try {
            new ZipUtils().extractZip(dir.getPath() + "/", evil);
            fail("an entry outside the folder was extracted");
        } catch (IOException expected) {
            assertFalse(new File(folder.getRoot(), "escaped.txt").exists());
        }
    }
}
