/*
 * Stand-in for SmsVerifyCatcher's OnSmsCatchListener: receives the body of each caught SMS.
 */
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {

    void onSmsCatch(T message);
}
