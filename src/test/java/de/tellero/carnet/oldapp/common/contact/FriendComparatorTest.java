/*
 * Checks that FriendComparator orders friends by the pinyin reading of their names, with a
 * nameless friend first. Latin and Chinese names share one order: "Anna" comes before 李四 (li) and
 * 张三 (zhang), following a, l and z.
 */
package de.tellero.carnet.oldapp.common.contact;

import static org.junit.Assert.assertEquals;

import de.tellero.carnet.oldapp.mmf.model.FriendInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FriendComparatorTest {

    /**
     * Builds a friend with only the name set, so the name alone decides the order.
     */
    private static FriendInfo friend(String name) {
        FriendInfo info = new FriendInfo();
        info.setFriendName(name);
        return info;
    }

    @Test
    public void friendsSortByPinyinWithNamelessFirst() {
        List<FriendInfo> friends = new ArrayList<>(Arrays.asList(friend("张三"), friend("Anna"), friend(""), friend("李四")));
        Collections.sort(friends, new FriendComparator());
        List<String> names = new ArrayList<>();
        for (FriendInfo info : friends) {
            names.add(info.getFriendName());
        }
        // The input order is deliberately mixed, so the result shows the comparator's ordering and
        // not the insertion order.
        assertEquals(Arrays.asList("", "Anna", "李四", "张三"), names);
    }
}
