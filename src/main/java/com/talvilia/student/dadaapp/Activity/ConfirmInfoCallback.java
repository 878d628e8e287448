/*
 * Fills the confirm-info form from the saved order user info the server returns. Name, phone and
 * ID number go into the edit fields. Each of the three ord_ishave_* flags can check the yes button
 * of its radio group.
 */
package com.talvilia.student.dadaapp.Activity;

import com.talvilia.student.dadaapp.Gson.Ord_UserInfo;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.HttpCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 确认信息操作回调
 */
class ConfirmInfoCallback extends HttpCallback
{
    private final ConfirmInfoActivity activity;

    ConfirmInfoCallback(ConfirmInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBodyReceived(String body)
    {
        try
        {
            Ord_UserInfo ord_userInfo = new Gson().fromJson(body, Ord_UserInfo.class);
            // Only resCode 1 changes the form. Any other code leaves the form untouched and shows
            // no message.
            if (ord_userInfo.getResCode() == 1)
            {
                Ord_UserInfo.ResDataEntity resDataEntity = ord_userInfo.getResData();
                activity.nameEdit.setText(resDataEntity.getOrd_username());
                activity.phoneEdit.setText(resDataEntity.getOrd_tel());
                activity.idEdit.setText(resDataEntity.getOrd_idcard());

                // A flag equal to "2" checks the yes button. Any other value leaves the group's
                // current check as it was, so nothing is unchecked here. equals is called on the
                // field, so each flag must be non-null.
                if (resDataEntity.getOrd_ishave_temp().equals("2"))
                {
                    activity.tempGroup.check(R.id.zzz_rb_y);
                }

                if (resDataEntity.getOrd_ishave_photo().equals("2"))
                {
                    activity.photoGroup.check(R.id.zp_rb_y);
                }

                if (resDataEntity.getOrd_ishave_physical().equals("2"))
                {
                    activity.physicalGroup.check(R.id.tjbg_rb_y);
                }

            }
        }
        catch (JsonSyntaxException e)
        {
            // Parse errors are only printed, and the form keeps its previous contents.
            e.printStackTrace();
        }

    }
}
