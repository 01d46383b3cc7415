/*
 * Edits one email recipient entry in the shared PgCommon.PgInfo lists for To, Cc and Bcc. The
 * caller picks the list with iSelectAccountStyle and the entry with iSelectAccountDataIndex, where
 * -1 means a new entry. initView fills the checkbox and the address from that entry. On OK the
 * entry is changed in place, or a new one is appended, and the send info is saved to preferences.
 * Both buttons then hide the keyboard and finish.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class editOneAccountActivity extends NSDEV_adViewStdActivity {
    /**
     * Points at the entry inside the shared list, so on OK the edits change the list element
     * itself; it stays null for a new entry.
     */
    PgCommon.AccountInfo	accountInfo = null;

    CheckBox	cb_send;
    EditText	ed_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //-------------------------------------------------------
        // アクティビティ初期化
        //-------------------------------------------------------
        setContentView(R.layout.edit_oneaccount);

        // The layout is set before the base class is created, and initView runs after it.
        super.onCreate(savedInstanceState);

        initView();
    }

    private void
    initView(){
        cb_send = findViewById(R.id.cb_send);
        ed_data = findViewById(R.id.ed_data);

        // A new entry starts with its send box checked and the address empty.
        if(PgCommon.PgInfo.iSelectAccountDataIndex == -1){
            cb_send.setChecked(true);
        } else {
            // 0:TO 1:CC 2:BCC
            ArrayList<PgCommon.AccountInfo> accountInfoArr = null;
            // Chooses the shared list by style: To, Cc or Bcc.
            switch (PgCommon.PgInfo.iSelectAccountStyle) {
                case PgCommonConstants.EmailSenderStyle.Style_To:
                    accountInfoArr = PgCommon.PgInfo.accountInfo_to;
                    break;

                case PgCommonConstants.EmailSenderStyle.Style_Cc:
                    accountInfoArr = PgCommon.PgInfo.accountInfo_cc;
                    break;

                case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                    accountInfoArr = PgCommon.PgInfo.accountInfo_bcc;
                    break;
            }

            // If the index is past the list end, the fields stay blank and accountInfo stays null,
            // so OK adds the entry as a new one.
            if (PgCommon.PgInfo.iSelectAccountDataIndex < accountInfoArr.size()) {
                accountInfo = accountInfoArr.get(PgCommon.PgInfo.iSelectAccountDataIndex);
                cb_send.setChecked(accountInfo.bSend);
                ed_data.setText(accountInfo.sEmailAddres);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////
    // フォーカス変化
    ////////////////////////////////////////////////////////////////////////
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    ////////////////////////////////////////////////////////////////////////
    // ボタンクリック
    ////////////////////////////////////////////////////////////////////////
    public void
    btnClickOKCancel(View view) {
        Intent intent = new Intent();

        if (view.getId() == R.id.btn_ok) {
            ArrayList<PgCommon.AccountInfo> accountInfoArr = null;
            // The list is chosen again the same way, so a new entry goes into the list the caller
            // selected.
            switch (PgCommon.PgInfo.iSelectAccountStyle) {
                case PgCommonConstants.EmailSenderStyle.Style_To:
                    accountInfoArr = PgCommon.PgInfo.accountInfo_to;
                    break;

                case PgCommonConstants.EmailSenderStyle.Style_Cc:
                    accountInfoArr = PgCommon.PgInfo.accountInfo_cc;
                    break;

                case PgCommonConstants.EmailSenderStyle.Style_Bcc:
                    accountInfoArr = PgCommon.PgInfo.accountInfo_bcc;
                    break;
            }

            // A new entry, either index -1 or an index past the end, is appended as a fresh
            // object; this local accountInfo shadows the field.
            if (PgCommon.PgInfo.iSelectAccountDataIndex == -1 || accountInfo == null) {
                PgCommon.AccountInfo accountInfo = new PgCommon.AccountInfo();
                accountInfo.bSend = cb_send.isChecked();
                accountInfo.sEmailAddres = ed_data.getText().toString();
                accountInfoArr.add(accountInfo);
            } else {
                accountInfo.bSend = cb_send.isChecked();
                accountInfo.sEmailAddres = ed_data.getText().toString();
            }

            // Saved after the list changes, so the stored send info includes this edit.
            PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_SendInfo, 0);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }

        // The keyboard is hidden before finishing whichever button was pressed.
        closeSoftInputFromWindow();

        finishActivity();
    }

    private void
    closeSoftInputFromWindow(){
        // Checked for null because the keyboard can only be hidden through the field's window
        // token.
        if(ed_data != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ed_data.getWindowToken(), 0);
        }
    }

    /**
     * 文字列変数を初期化
     */
    private void initStrings() {
    }
}
