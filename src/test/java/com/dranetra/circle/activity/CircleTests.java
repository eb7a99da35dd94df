package com.dranetra.circle.activity;

import com.dranetra.Session;

import org.junit.rules.ExternalResource;

import server.Backend;

/** The circle tests' common step: the seed's circle data back, and no user logged in. */
final class CircleTests {

    /** A rule that gives each test the seed's circle data and no user, and leaves none behind. */
    static ExternalResource fresh() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                reset();
            }

            @Override
            protected void after() {
                try {
                    reset();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    static void reset() throws Exception {
        Backend.operator("operator/circle", "action", "reset");
        Session.logout();
    }

}
