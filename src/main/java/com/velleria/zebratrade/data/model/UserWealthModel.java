/*
 * Wraps the wealth data source for money history, withdrawals and invitations, and replaces raw
 * invitee phone numbers with readable labels before they reach the caller. With contacts
 * permission, each phone is looked up in the device address book through the ContactsContract
 * phone table. Without permission, or when no contact matches, the number is masked with
 * StringUtils.hidePhone. getInviteSummary edits the summary's detail entries in place, while
 * inviteList builds a map from label to phone. The lookups run inside flatMap, on whichever thread
 * the data source emits.
 */
package com.velleria.zebratrade.data.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.ContactsContract;

import com.velleria.common.util.CollectionUtils;
import com.velleria.common.util.PermissionUtils;
import com.velleria.common.util.StringUtils;
import com.velleria.zebratrade.data.entities.MoneyBean;
import com.velleria.zebratrade.data.entities.invite.InviteDetail;
import com.velleria.zebratrade.data.entities.invite.InviteSummary;
import com.velleria.zebratrade.data.repositry.UserWealthDataSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class UserWealthModel {

    public static final int HISTORY_TYPE_MONEY_CASH = 1;
    public static final int HISTORY_TYPE_MONEY_INSURE = 2;


    private UserWealthDataSource mUserWealthDataSource;
    /**
     * Only the display name and number columns are queried; getContactNameByPhoneNumber reads just
     * the name.
     */
    private static String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

    public UserWealthModel() {
        mUserWealthDataSource = UserWealthDataSource.getInstance();
    }

    public Observable<MoneyBean> moneyHistory(int type, long lastDateTime, int containSummary) {
        return mUserWealthDataSource.moneyHistory(type, lastDateTime, containSummary);
    }

    public Observable<Boolean> drawMoney(String account, String realName, long amount) {
        return mUserWealthDataSource.drawMoney(account, realName, amount);
    }

    public Observable<InviteSummary> getInviteSummary(final Context context) {
        return mUserWealthDataSource.getInviteSummary().flatMap(new Func1<InviteSummary, Observable<InviteSummary>>() {
            @Override
            public Observable<InviteSummary> call(InviteSummary inviteSummary) {
                // replaceNick mutates the received summary, so the same object is re-emitted with
                // its nicks rewritten.
                replaceNick(inviteSummary, context);
                return Observable.just(inviteSummary);
            }
        });
    }

    public Observable<Map<String, String>> inviteList(final Context context, int status) {
        return mUserWealthDataSource.inviteList(status).flatMap(new Func1<List<String>, Observable<Map<String, String>>>() {
            @Override
            public Observable<Map<String, String>> call(List<String> list) {
                Map<String, String> map;
                // An empty list gives an empty HashMap. A non-empty one uses LinkedHashMap, so
                // labels keep the order of the list.
                if (CollectionUtils.isEmpty(list)) {
                    map = new HashMap<>();
                    return Observable.just(map);
                } else {
                    map = new LinkedHashMap<>();

                    // 如果没有通讯录权限
                    if (!PermissionUtils.hasContactsPermission(context)) {
                        for (String s : list) {
                            // The masked phone is the key and the raw phone the value. Two numbers
                            // that mask to the same text leave only the later one in the map.
                            map.put(StringUtils.hidePhone(s), s);
                        }
                    } else {
                        for (String s : list) {
                            // One content-provider query is run per number.
                            String name = getContactNameByPhoneNumber(context, s);
                            if (StringUtils.isBlank(name)) {
                                map.put(StringUtils.hidePhone(s), s);
                            } else {
                                // Two invitees saved under the same contact name collapse into one
                                // entry, keeping the later phone.
                                map.put(name, s);
                            }
                        }
                    }
                    return Observable.just(map);
                }
            }
        });
    }

    private void replaceNick(InviteSummary inviteSummary, Context context) {
        // An empty detail list leaves the summary untouched.
        if (CollectionUtils.isNotEmpty(inviteSummary.inviteDetails)) {
            // Without permission, only blank nicks are replaced by the masked phone; existing
            // nicks stay.
            if (!PermissionUtils.hasContactsPermission(context)) {
                for (InviteDetail inviteDetail : inviteSummary.inviteDetails) {
                    if (StringUtils.isBlank(inviteDetail.nick)) {
                        inviteDetail.nick = StringUtils.hidePhone(inviteDetail.phone);
                    }
                }
            } else {
                for (InviteDetail inviteDetail : inviteSummary.inviteDetails) {
                    String name = getContactNameByPhoneNumber(context, inviteDetail.phone);
                    // With permission the order is: address-book name first, then the server nick,
                    // then the masked phone. Example: with no contact match and a blank nick, the
                    // nick becomes hidePhone(phone).
                    if (StringUtils.isBlank(name)) {
                        if (StringUtils.isBlank(inviteDetail.nick)) {
                            name = StringUtils.hidePhone(inviteDetail.phone);
                        } else {
                            name = inviteDetail.nick;
                        }
                    }
                    inviteDetail.nick = name;
                }
            }
        }
    }

    /**
     * 通过手机号码查询联系人名字
     */
    public static String getContactNameByPhoneNumber(Context context, String phone) {
        // Returns null for a null context, blank phone, no match, or any failure, including a
        // missing permission, since every Throwable is caught. The cursor is closed whenever one
        // is returned.
        String contactName = null;
        try {
            if (context != null && !StringUtils.isBlank(phone)) {
                Cursor cursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, getWhereClause(phone),
                    null, null);

                // When several contacts share the number, only the first row returned is used.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int nameFieldColumnIndex = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    contactName = cursor.getString(nameFieldColumnIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable tr) {
            return null;
        }
        return contactName;
    }

    // 11-digit numbers are also matched in the "xxx xxxx xxxx" and "xxx-xxxx-xxxx" forms
    private static String getWhereClause(String number) {
        // sqlEscapeString quotes the number, so it is compared as a literal string and not as SQL.
        String where = ContactsContract.CommonDataKinds.Phone.NUMBER + " = " + DatabaseUtils.sqlEscapeString(number);
        if (number.length() == 11) {
            // Example: "12345678901" also matches "123 4567 8901" and "123-4567-8901". Numbers of
            // any other length match only exactly.
            String style1 = number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
            where = where + " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = " + DatabaseUtils.sqlEscapeString(style1);
            String style2 = number.substring(0, 3) + "-" + number.substring(3, 7) + "-" + number.substring(7);
            where = where + " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = " + DatabaseUtils.sqlEscapeString(style2);
        }
        return where;
    }


}
