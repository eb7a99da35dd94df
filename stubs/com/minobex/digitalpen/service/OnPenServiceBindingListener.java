/*
 * Stand-in for the pen SDK's binding callback, which no registry serves.
 */
package com.minobex.digitalpen.service;

public interface OnPenServiceBindingListener {

    void OnPenServiceBinded();

    void OnPenServiceUnbinded();
}
