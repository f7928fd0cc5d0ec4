package com.velleria.zebratrade.ui.main.bottombar;

import rx.functions.Action1;

/**
 * Shared stateless error handler for the tab bar's event subscription; each error is forwarded to
 * BottomNavigation.printError, which prints the stack trace.
 */
final class PrintErrorAction implements Action1<Throwable> {

    static private final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }

    static public PrintErrorAction getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
       BottomNavigation.printError(throwable);
    }
}
