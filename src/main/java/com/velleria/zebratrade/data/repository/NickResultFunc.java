/*
 * Turns a ResultOld response into an Observable by passing it to UserRepository.checkNickResult
 * together with the nickname captured at creation, so a successful change emits that nickname.
 */
package com.velleria.zebratrade.data.repository;

import com.velleria.zebratrade.data.http.ResultOld;

import rx.Observable;
import rx.functions.Func1;

final class NickResultFunc implements Func1<ResultOld, Observable> {

    private final String nick;

    private NickResultFunc(String nick) {
        this.nick = nick;
    }

    public static Func1 create(String nick) {
        return new NickResultFunc(nick);
    }

    @Override
    public Observable call(ResultOld result) {
        return UserRepository.checkNickResult(this.nick, result);
    }
}
