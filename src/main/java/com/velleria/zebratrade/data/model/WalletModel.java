/*
 * Wallet and invitation data for the UI. Money records and withdrawals pass straight through to
 * WealthRepository, while invitation data is enriched with names from the device contacts.
 * getInviteSummary runs fillNicks on the summary before emitting it, and loadContactNames turns
 * the invited phone list into a name-to-phone map through mapPhonesToNames. Both resolve names
 * with queryContactName, which searches the contacts provider with the selection from
 * buildPhoneWhere. Both fall back to a formatted phone number when contacts permission is missing
 * or no contact matches, and the lookups run on whatever thread the repository emits on.
 */
package com.velleria.zebratrade.data.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.PermissionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.data.entities.invite.InviteDetail;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.data.repository.WealthRepository;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Model for View
 */
public class WalletModel
{
    private WealthRepository repository;

    public WalletModel(){
        repository = WealthRepository.getInstance();
    }

    /**
     * 查询交易记录
     */
    public Observable<MoneyBean> getMoneyRecords(int type, long lastDateTime, int containSummary){
        return  repository.getMoneyHistory(type,lastDateTime,containSummary);
    }

    /**
     * 提现
     */
    public Observable<Boolean> withdraw(String account, String realName, long amount){
        return repository.withdraw(account,realName,amount);
    }

    public Observable<InviteSummary> getInviteSummary(final Context context){
        return repository.getInviteSummary()
                .flatMap(new Func1<InviteSummary, Observable<InviteSummary>>()
                {
                    @Override
                    public Observable<InviteSummary> call(InviteSummary inviteSummary)
                    {
                        // The summary is changed in place, so the emitted object is the same one
                        // the repository produced.
                        return attachNicks(context, inviteSummary);
                    }
                });
    }

    private Observable attachNicks(Context context, InviteSummary inviteSummary)
    {
        fillNicks(inviteSummary, context);
        return Observable.just(inviteSummary);
    }

    public  Observable<Map<String/*name*/, String/*phone*/>> loadContactNames(final Context context, int status){
        return repository.getInviteList(status).flatMap(new Func1<List<String>, Observable<Map<String, String>>>()
        {
            @Override
            public Observable<Map<String, String>> call(List<String> phones)
            {
                return mapPhonesToNames(context, phones);
            }
        });
    }

    /**
     * Keys are display names and values are the raw phones, kept in the order the repository
     * returned them. For example, with permission, a phone saved under contact name A maps A to
     * that phone, while an unknown number maps its formatted form to itself. If two phones resolve
     * to the same name, the later one replaces the earlier entry.
     */
    static Observable<Map<String, String>> mapPhonesToNames(Context context, List<String> phones){
        Observable ob = null;
        // An empty phone list emits an empty map without touching the contacts.
        if(CollectionUtils.isEmpty(phones)) {
            ob =  Observable.just(new HashMap<String, String>());
        }else{
            Map<String, String > phaseNameMap = new LinkedHashMap<>();
            // Without contacts permission no lookup is tried, and every key is the formatted
            // phone.
            if(!PermissionUtils.hasContactsPermission(context)){
                for(String phone: phones)
                    phaseNameMap.put(StringUtils.formatPhone(phone), phone);
                ob= Observable.just(phaseNameMap);
            }else {
                for (String phone : phones) {
                    String name = queryContactName(context, phone);
                    if (StringUtils.isEmpty(name))
                        phaseNameMap.put(StringUtils.formatPhone(phone), phone);
                    else
                        phaseNameMap.put(name, phone);
                }
                ob= Observable.just(phaseNameMap);
            }
        }
        return ob;
    }

    /**
     * Without permission, only blank nicks are filled, using the formatted phone. With permission,
     * the device contact name wins, then any existing nick, then the formatted phone. Does nothing
     * when inviteDetails is empty.
     */
    private void fillNicks(InviteSummary inviteSummary, Context context)
    {
        if(CollectionUtils.isNotEmpty(inviteSummary.inviteDetails)){
            if(!PermissionUtils.hasContactsPermission(context)){
                for(InviteDetail detail: inviteSummary.inviteDetails){
                    if(StringUtils.isEmpty(detail.nick))
                        detail.nick = StringUtils.formatPhone(detail.phone);
                }
            }else{
                for(InviteDetail detail: inviteSummary.inviteDetails){
                    String name = queryContactName(context, detail.phone);
                    if(StringUtils.isEmpty(name)){
                        if(StringUtils.isEmpty(detail.nick)){
                            name = StringUtils.formatPhone(detail.phone);
                        }else{
                            name = detail.nick;
                        }
                    }
                    detail.nick = name;
                }
            }
        }
    }

  /**
   * Only the display name column is read back, although NUMBER is also fetched.
   */
  private static String[] PROJECTION = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
  /**
   * Returns the display name of the first contact row whose number matches one of the forms from
   * buildPhoneWhere. Returns null for a null context, an empty phone, no match, or anything thrown
   * during the query.
   */
  public static String queryContactName(Context ctx, final String phone)
  {
      String contactName = null;

      try{
          if (ctx == null || StringUtils.isEmpty(phone))
              return contactName;

          ContentResolver resolver = ctx.getContentResolver();
          Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                  PROJECTION, buildPhoneWhere(phone), null, null);

          // When several contacts share the number, only the first matching row is used.
          if (cursor != null && cursor.getCount() > 0) {
              cursor.moveToFirst();
              int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
              contactName = cursor.getString(nameFieldColumnIndex);
              cursor.close();
              return contactName;
          }
          if (cursor != null)
              cursor.close();
      }catch (Throwable e){
            return null;
      }

      return null;
  }

    /**
     * Builds the SQL selection on the Phone NUMBER column. Single quotes are doubled so the number
     * stays inside the string literal. An 11-character number also matches its 3-4-4 spaced and
     * dashed forms: 12345678901 matches 12345678901, 123 4567 8901 or 123-4567-8901. A number of
     * any other length matches only exactly.
     */
    private static String buildPhoneWhere(String phone)
    {
        // escape quotes before the number goes into the selection
        phone = phone.replace("'", "''");
        if(phone.length() == 11) {
            String pattern = ContactsContract.CommonDataKinds.Phone.NUMBER + " = '" + phone + "'";
            String phone1 = phone.substring(0,3) + " " + phone.substring(3,7) + " " + phone.substring(7);
            pattern += " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = '" + phone1 + "'";
            String phone2 = phone.substring(0,3) + "-" + phone.substring(3,7) + "-" + phone.substring(7);
            pattern += " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = '" + phone2 + "'";
            return pattern;
        }else{
            return ContactsContract.CommonDataKinds.Phone.NUMBER + " = '" + phone + "'";
        }
    }
}
