/*
 * Shared steps for the order, chat and team tests, all run through the app's own repositories.
 * await turns one repository Observable into its first outcome by driving Backend until something
 * arrives. login, makeProcess, commitCombo and makeOrder build on it in that order: an order needs
 * a process with a model and a committed combo. order and findByText help tests inspect the store
 * and the view tree.
 */
package com.velleria.zebratrade.ui.policy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velleria.backend.Store;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.data.entities.BasicInfo;
import com.velleria.zebratrade.data.entities.CarInfo;
import com.velleria.zebratrade.data.entities.GenerateOrderIdResponse;
import com.velleria.zebratrade.data.entities.UserInfoBean;
import com.velleria.zebratrade.data.entities.httpentity.CommitInsureRequest;
import com.velleria.zebratrade.data.repository.InsureRepository;
import com.velleria.zebratrade.data.repository.UserRepository;
import com.velleria.zebratrade.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** Shared steps of the order tests: log in, make an insure process and an order through the app's repositories. */
public final class OrderFlows {

    public static final String SELLER = "13900000103"; // the stand-in's seller of company 103
    /**
     * Each makeProcess call uses the next value, giving fresh plates such as 浙A10000 then 浙A10001
     * within one run.
     */
    private static int plate = 10000;

    private OrderFlows() {
    }

    /** Runs one repository call to its answer on the main looper's terms. */
    public static <T> T await(Observable<T> call) {
        final List<Object> got = new ArrayList<>();
        call.subscribe(got::add, got::add, () -> got.add(null));
        Backend.idleUntil(() -> !got.isEmpty());
        if (got.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) got.get(0));
        }
        @SuppressWarnings("unchecked") T t = (T) got.get(0);
        return t;
    }

    public static UserInfoBean login(String phone) {
        // Starts Backend itself, so callers do not need their own @BeforeClass.
        Backend.start();
        await(UserRepository.getInstance().sendAuthCode(phone));
        // The code comes from Backend's record of the code it sent to this phone.
        UserInfoBean user = await(UserRepository.getInstance().login(phone, Backend.smsCode(phone)));
        UserSession.login(user);
        return user;
    }

    /** A process with basic and car info; withModel false leaves it without a model or price. */
    public static long makeProcess(boolean withModel) {
        BasicInfo basic = new BasicInfo();
        basic.cityCode = 330100;
        basic.carNo = "浙A" + (plate++);
        basic.ownerName = "张三";
        basic.idCardNo = "33010619900101123X";
        CarInfo car = await(InsureRepository.getInstance().submitBasicInfo(basic));
        car.vinNo = "LSVAB2180E2123456";
        car.engNo = "E12345";
        // The L suffix makes the arithmetic long: 700*24*3600*1000 is 60,480,000,000, past int's
        // 2,147,483,647. firstRegTime is 700 days back and both start dates are two days ahead.
        car.firstRegTime = System.currentTimeMillis() - 700L * 24 * 3600 * 1000;
        car.compulsorySt = System.currentTimeMillis() + 2L * 24 * 3600 * 1000;
        car.commercialSt = car.compulsorySt;
        // Without these model fields the car info is submitted with no model or price, for tests
        // that need such a process.
        if (withModel) {
            car.carModelNo = "SVW7157LSD";
            car.carModelName = "SVW7157LSD";
            car.carModelDesc = "大众SVW7157LSD轿车";
            car.carPurchasePrice = "121900";
            car.limitLoadPerson = "5";
        }
        await(InsureRepository.getInstance().submitCarInfo(car));
        // Returns the procId carried on the CarInfo that submitBasicInfo returned.
        return car.procId;
    }

    public static void commitCombo(long procId) {
        CommitInsureRequest.InsureComboSelect select = new CommitInsureRequest.InsureComboSelect();
        select.insureComboId = 1;
        select.insureComboDetails = new ArrayList<>();
        // Builds two detail entries. JQX gets an empty amount and isSdew false; SZX gets 100000
        // and isSdew true.
        for (String code : new String[]{"JQX", "SZX"}) {
            CommitInsureRequest.InsureComboDetail d = new CommitInsureRequest.InsureComboDetail();
            d.insureCode = code;
            d.insureAmountStr = "JQX".equals(code) ? "" : "100000";
            d.isSdew = !"JQX".equals(code);
            select.insureComboDetails.add(d);
        }
        await(InsureRepository.getInstance().commitInsurances(procId, select));
    }

    /** A buyer's order with the company, from a fresh process with a chosen combo. */
    public static long makeOrder(long companyId) {
        long procId = makeProcess(true);
        commitCombo(procId);
        GenerateOrderIdResponse r = await(InsureRepository.getInstance().generateOrderId(procId, companyId));
        return r.orderId;
    }

    public static Store.Order order(long orderId) {
        // Read under the store's monitor.
        synchronized (Backend.state()) {
            return Backend.state().orders.get(orderId);
        }
    }

    /** The first view under root whose text equals text (buttons, rows), or null. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findByText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * The activity's content root, a starting point for findByText.
     */
    public static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }
}
