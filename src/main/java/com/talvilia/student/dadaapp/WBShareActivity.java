/*
 * Adds nothing of its own; all behaviour comes from Umeng's WBShareCallBackActivity.
 */
package com.talvilia.student.dadaapp;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
