package com.talvilia.student.dadaapp.school;

import com.talvilia.student.dadaapp.Enrolment;
import com.talvilia.student.dadaapp.Host;
import com.talvilia.student.dadaapp.Utils.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EnrolPayTest {
    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Host.backend();
    }

    @Test
    public void enrolAndPay() throws Exception {
        Enrolment.enrolAndPay();
        assertEquals("1", GlobalData.newInstance().getUserInfo().getOrd_school_id());
    }
}
