/*
 * Single-method listener that receives one result as an untyped Object.
 */
package com.alrato.chat.callback2;

public
interface ResultListener {
    void onResult(Object object);
}
