/*
 * Runs a phone dial pad. The digit, star and hash keys append characters to mCallNumBar, the
 * delete key removes the last one, and setNumber copies the string into mShowNumBer after each
 * change. The call key hands the current string to WaitingCallActivity.startActivity. The
 * select-phone key opens the contacts picker. onActivityResult saves the returned intent in
 * contactIntent and reads it at once when PermissionHelper.checkPermission returns true; otherwise
 * onRequestPermissionsResult reads the saved intent later. getContact and getContactPhone then
 * replace the dialed string with a number taken from the picked contact's phone rows.
 */
package com.gardara.benefit.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardara.benefit.R;
import com.gardara.benefit.utils.ActivityHelper;
import com.gardara.benefit.utils.PermissionHelper;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.utils.TS;

public class DialingActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields from the layout ids. They are null before
     * that call and after the binding's unbind.
     */
    @BindView(R.id.cpt_number_ib0)
    View	m0;
    @BindView(R.id.cpt_number_ib1)
    View	m1;
    @BindView(R.id.cpt_number_ib2)
    View	m2;
    @BindView(R.id.cpt_number_ib3)
    View	m3;
    @BindView(R.id.cpt_number_ib4)
    View	m4;
    @BindView(R.id.cpt_number_ib5)
    View	m5;
    @BindView(R.id.cpt_number_ib6)
    View	m6;
    @BindView(R.id.cpt_number_ib7)
    View	m7;
    @BindView(R.id.cpt_number_ib8)
    View	m8;
    @BindView(R.id.cpt_number_ib9)
    View	m9;
    @BindView(R.id.cpt_number_ibJin)
    View  mHashKey;
    @BindView(R.id.cpt_number_ibXin)
    View  mStarKey;
    @BindView(R.id.cpt_number_ibCall)
    View  mCall;
    @BindView(R.id.cpt_number_ibDel)
    View  mDelete;
    @BindView(R.id.tv_number)
    TextView mShowNumBer;
    @BindView(R.id.left_title)
    View mBack;
    @BindView(R.id.iv_select_phone)
    View mChoosePhone;
    
    /**
     * The dialed string is shared by the key listener, delete, call and contact lookup. It starts
     * empty, so pressing call before any key passes an empty number.
     */
    String mCallNumBar = "";
    
    /**
     * The null check lets this run harmlessly when mShowNumBer is unbound, for example after the
     * binding's unbind has cleared it.
     */
    private void setNumber() {
        if(mShowNumBer != null) {
            mShowNumBer.setText(mCallNumBar);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because bind looks up every bound id in it.
        setContentView(R.layout.activity_back_dial);
        // bind must come before initListener, which calls setOnClickListener on the bound fields
        // and would throw a NullPointerException if they were still null.
        ButterKnife.bind(this);
        initListener();
    }
    
    /**
     * A single listener serves all twelve character keys and tells them apart by view id.
     */
    OnClickListener onNumbeirClick;
    private void initListener() {
        onNumbeirClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case appends one character. For example, pressing 1, then 2, then the ibXin
                // key gives "12*". An id with no case appends nothing, but the display is still
                // refreshed.
                switch (view.getId()){
                    case R.id.cpt_number_ib0:
                        mCallNumBar +="0"; break;
                    case R.id.cpt_number_ib1:
                        mCallNumBar +="1"; break;
                    case R.id.cpt_number_ib2:
                        mCallNumBar +="2"; break;
                    case R.id.cpt_number_ib3:
                        mCallNumBar +="3"; break;
                    case R.id.cpt_number_ib4:
                        mCallNumBar +="4"; break;
                    case R.id.cpt_number_ib5:
                        mCallNumBar +="5"; break;
                    case R.id.cpt_number_ib6:
                        mCallNumBar +="6"; break;
                    case R.id.cpt_number_ib7:
                        mCallNumBar +="7"; break;
                    case R.id.cpt_number_ib8:
                        mCallNumBar +="8"; break;
                    case R.id.cpt_number_ib9:
                        mCallNumBar +="9"; break;
                    case R.id.cpt_number_ibXin:
                        mCallNumBar +="*"; break;
                    case R.id.cpt_number_ibJin:
                        mCallNumBar +="#"; break;
                }

                // Refreshing after every press keeps the TextView equal to mCallNumBar.
                setNumber();
            }
        };
        m0.setOnClickListener(onNumbeirClick);
        m1.setOnClickListener(onNumbeirClick);
        m2.setOnClickListener(onNumbeirClick);
        m3.setOnClickListener(onNumbeirClick);
        m4.setOnClickListener(onNumbeirClick);
        m5.setOnClickListener(onNumbeirClick);
        m6.setOnClickListener(onNumbeirClick);
        m7.setOnClickListener(onNumbeirClick);
        m8.setOnClickListener(onNumbeirClick);
        m9.setOnClickListener(onNumbeirClick);
        mHashKey.setOnClickListener(onNumbeirClick);
        mStarKey.setOnClickListener(onNumbeirClick);
        
        mChoosePhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                  // Request code SELECT_PHONE must match the case in onActivityResult, or the picked
                  // contact is ignored.
                  Intent intent=new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                  getThis().startActivityForResult(intent,ActivityHelper.RequestCode.SELECT_PHONE);
            }
        });
        
        mCall.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                // The number is read at click time, so it reflects every edit and contact pick
                // made so far.
                WaitingCallActivity.startActivity(getThis(), mCallNumBar);
            }
        });
        
        mDelete.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                // Only a non-empty string is shortened, so pressing delete on "" does nothing. For
                // example, "123" becomes "12" and the display is refreshed; further presses reach
                // "" and then stop.
                if(mCallNumBar != null && !mCallNumBar.equals("") && mCallNumBar.length() > 0)  {
                    mCallNumBar = mCallNumBar.substring(0, mCallNumBar.length() - 1);
                    setNumber();
                }
            }
        });
        
        mBack.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
         // Only the CONTACT request code is handled; results for any other code are ignored.
         switch (requestCode) {
            // CONTACT is the code given to PermissionHelper.checkPermission. On grant, the contact is
            // read from the intent saved in onActivityResult. A denial or an empty result only
            // shows the rationale.
            case ActivityHelper.PermissionResult.CONTACT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // contactIntent is whatever the last onActivityResult stored. If that was
                    // null, getContact does nothing.
                    getContact(contactIntent);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    TS.show(R.string.contact_permission_rationale);
                } else{
                    TS.show(R.string.contact_permission_rationale);
                }
                break;
        }
    }
    
    /**
     * A null intent is skipped. Otherwise the picked contact's URI is queried through
     * managedQuery, which ties the cursor to the activity. The first row goes to getContactPhone;
     * an empty result passes the rationale string to TS.show instead.
     */
    public void getContact(Intent data){
        if(data!=null){
           Uri uri=data.getData();
           Cursor cursor=  managedQuery(uri, null, null, null, null);                
           if(cursor.moveToFirst()) {                
             getContactPhone(cursor); 
           } else {
              TS.show(R.string.contact_permission_rationale);
           }
          }
    }


    /**
     * Holds the intent from the most recent onActivityResult of any request code, so the
     * permission callback can reach the picked contact after the permission dialog.
     */
    Intent contactIntent;
      @Override
      protected AlertDialog setLoadingDialog() {
          return null;
      }
      
      @Override
      protected void onActivityResult(int requestCode,int resultCode,Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // The intent is stored before the request-code check, so every result overwrites it. A
          // cancelled pick may store null.
          contactIntent = data;
          switch (requestCode) {
              //联系人权限
              case ActivityHelper.RequestCode.SELECT_PHONE:
                  // A cancelled pick leaves the dialed number unchanged.
                  if(resultCode == RESULT_OK){
                      // When this returns true, the contact loads at once. Otherwise loading waits
                      // for the CONTACT branch in onRequestPermissionsResult.
                      if(PermissionHelper.checkPermission(getThis(), Manifest.permission.READ_CONTACTS, ActivityHelper.PermissionResult.CONTACT)){
                       getContact(contactIntent);
                      }

                  }
                break;
          }
      }
      /**
       * The contact row's HAS_PHONE_NUMBER value is read first. A contact without numbers changes
       * nothing.
       */
      private void getContactPhone(Cursor cursor){   
          String phoneNu = "";                                          
          int  phoneColumn=cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
          int phoneNum=cursor.getInt(phoneColumn);                                                      
          if(phoneNum>0){                                                           
            //获得联系人的ID号                                                       
            int idColumn= cursor.getColumnIndex(ContactsContract.Contacts._ID);        
            String contactId=cursor.getString(idColumn);                           
            //获得联系人电话的cursor      
            Cursor phone= getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,
                                                     ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"="+contactId,null,null);                                        
            if(phone.moveToFirst()){                                                     
              // Every phone row overwrites phoneNu, so the last row wins. For example, rows "111"
              // then "222" leave "222".
              for(;!phone.isAfterLast();phone.moveToNext()){                        
                int index=phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);                                                          
                int typeindex=phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone .TYPE);                                                        
                phone.getInt(typeindex);                      
                
                phoneNu = phone.getString(index);                                                                                                                                                                             
              }
              // The picked number replaces the dialed string rather than being appended to it.
              mCallNumBar = phoneNu;
              setNumber();
            }                                                     
            // Only the phone cursor is closed here; the contact cursor came from managedQuery in
            // getContact.
            if(!phone.isClosed()){
              phone.close();
            }
        }
      }
}
