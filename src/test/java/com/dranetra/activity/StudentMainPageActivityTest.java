package com.dranetra.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/** Job 12: a student's profile page needs a user id. */
@RunWith(RobolectricTestRunner.class)
public class StudentMainPageActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anEmptyUserIdFinishesTheScreen() {
        StudentMainPageActivity page = Robolectric.buildActivity(StudentMainPageActivity.class,
                new Intent().putExtra("circle_id", "1").putExtra("user_id", "")).create().get();
        assertTrue(page.isFinishing());
    }
}
