/*
 * Provides one reusable error callback for address-selection streams; every caller of instance()
 * gets the same object.
 */
package com.velleria.zebratrade.ui.policy.modifyinfo;

import rx.functions.Action1;

/**
 * Stateless shared error action that passes each Throwable to logAddressSelectError.
 */
final class AddressSelectErrorSubscriber implements Action1
{
  private static final AddressSelectErrorSubscriber INSTANCE = new AddressSelectErrorSubscriber();
  
  private AddressSelectErrorSubscriber() {}
  
  public static Action1 instance()
  {
    return INSTANCE;
  }
  
  @Override
  public void call(Object error)
  {
    // The raw Action1 receives Object, so the value must be a Throwable or this cast throws.
    ModifyInfoActivity.logAddressSelectError((Throwable)error);
  }
}
