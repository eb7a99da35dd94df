/*
 * Stand-in for the chat SDK's bundled network library: where a request's answer or failure goes.
 */
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback<T> {

    void onComplete(AbstractHttpRequest<T> request, T response);

    void onFailure(AbstractHttpRequest<T> request, BaseException error);
}
