package com.dravetor.daneshjo;

/**
 * Wrong tries at the lock screen since the last reset. AccountFragment counts them and
 * TimerPasswordService resets them when its lock minute is over.
 */
public class PasswordState {
    public static int attemptCount = 0;
}
