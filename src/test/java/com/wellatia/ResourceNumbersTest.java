/*
 * Checks that the numbers in LayoutIds and StringResources equal the matching R fields and reach
 * real resources: the start layout inflates, and app_name reads as "二货".
 */
package com.wellatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceNumbersTest {

    @Test
    public void splitClassNumbersReachTheResources() {
        assertEquals(LayoutIds.start, R.layout.start);
        assertEquals(StringResources.app_name, R.string.app_name);
        // Inflating with a null parent is enough to show the id names a real layout.
        View start = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(LayoutIds.start, null);
        assertNotNull(start);
        assertEquals("二货", RuntimeEnvironment.getApplication().getString(StringResources.app_name));
    }
}
