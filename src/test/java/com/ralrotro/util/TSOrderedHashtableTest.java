/*
 * Checks that TSOrderedHashtable iterates keys in the order they were first put, keeps insertion
 * order across updates and removals, and empties on clear.
 */
package com.ralrotro.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class TSOrderedHashtableTest {

    @Test
    void keysComeBackInFirstPutOrder() {
        TSOrderedHashtable table = new TSOrderedHashtable();
        table.put("c", 1);
        table.put("a", 2);
        table.put("b", 3);
        table.put("c", 4);
        table.remove("a");
        table.put("a", 5);

        List keys = new ArrayList();
        for (Iterator it = table.keyIterator(); it.hasNext();) {
            keys.add(it.next());
        }
        // Putting c again keeps its place but stores 4; a removed and re-added key goes to the
        // end.
        assertEquals(List.of("c", "b", "a"), keys);
        assertEquals(4, table.get("c"));
        table.clear();
        assertEquals(false, table.keyIterator().hasNext());
    }
}
