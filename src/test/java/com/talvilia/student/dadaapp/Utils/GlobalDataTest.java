/*
 * Writes the "user_info" prefs that the sign-in answers would leave, then runs onCreate again on
 * the same application instance, so the start-up read happens again. Before anything is saved, a
 * fresh install answers neither isLogin nor isBM. Afterwards isLogin holds, and isBM follows the
 * saved order_num.
 */
package com.talvilia.student.dadaapp.Utils;

import com.talvilia.student.dadaapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start restores the signed-in user that the sign-in and getUserInfo answers saved. */
@RunWith(RobolectricTestRunner.class)
public class GlobalDataTest {

    /** Saves the user as LoginResponseCallback and service.UserInfoCallback do, then starts the app again. */
    private static GlobalData restartWithSavedUser(String orderNum) {
        // The prefs file name and key names must match what GlobalData reads at start, or the
        // restored user would not be found.
        PrefsHelper prefs = new PrefsHelper(GlobalData.newInstance(), "user_info");
        prefs.put("islogin", true);
        prefs.put("loginType", 0);
        prefs.put("uid", "7");
        // order_num is inserted as given: "0" is the not-enrolled case and a long number the
        // enrolled one.
        prefs.putString("userinfo", "{\"resCode\":1,\"resMsg\":\"\",\"resData\":{\"stu_id\":\"7\",\"stu_name\":\"张三\","
                + "\"stu_phone\":\"13800000001\",\"order_num\":\"" + orderNum + "\",\"ord_school_id\":\"3\"}}");
        // Calls onCreate directly on the existing instance, so its start-up read runs over the
        // prefs just written.
        GlobalData.newInstance().onCreate();
        return GlobalData.newInstance();
    }

    @Test
    public void savedUserAnswersIsLoginAndIsBMFromTheServersRecord() throws Exception {
        Host.backend();
        GlobalData fresh = GlobalData.newInstance();
        assertFalse(fresh.isLogin());
        assertFalse(fresh.isBM());

        // Traced: order_num "0" gives isLogin true and isBM false; "201701010001" gives both true.
        GlobalData notEnrolled = restartWithSavedUser("0");
        assertEquals("13800000001", notEnrolled.getUserInfo().getStu_phone());
        assertTrue(notEnrolled.isLogin());
        assertFalse(notEnrolled.isBM());

        GlobalData enrolled = restartWithSavedUser("201701010001");
        assertTrue(enrolled.isLogin());
        assertTrue(enrolled.isBM());
    }
}
