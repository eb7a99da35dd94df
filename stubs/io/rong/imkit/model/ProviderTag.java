/*
 * Stand-in for the chat kit's item provider tag: names the content type an item provider shows
 * and how its row is laid out (the kit's message list honours centerInHorizontal).
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {

    Class<? extends MessageContent> messageContent();

    boolean showProgress() default true;

    boolean showWarning() default true;

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean showSummaryWithName() default true;
}
