/*
 * Stand-in for the chat kit's conversation screen base that holds child screens (message list
 * and input); the support library hands activity results to the child that asked.
 */
package io.rong.imkit.fragment;

public abstract class DispatchResultFragment extends UriFragment {
}
