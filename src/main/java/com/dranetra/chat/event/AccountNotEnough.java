package com.dranetra.chat.event;

/**
 * Carries no data; only its type matters to the subscribers.
 */
public class AccountNotEnough {
}
