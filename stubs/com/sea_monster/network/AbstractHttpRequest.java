/*
 * Stand-in for the chat SDK's bundled network library: a request whose answer (of type T) goes to
 * an ApiCallback. The app only names the type; nothing in it makes such a request.
 */
package com.sea_monster.network;

public abstract class AbstractHttpRequest<T> {
}
