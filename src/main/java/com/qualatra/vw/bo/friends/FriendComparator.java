/*
 * Orders friends by name ignoring letter case, placing friends with a null or empty name before
 * all named ones.
 */
package com.qualatra.vw.bo.friends;

import android.text.TextUtils;

import java.util.Comparator;

public class FriendComparator implements Comparator<Friend> {

    @Override
    public int compare(Friend firstFriend, Friend secondFriend) {

        String firstFriendName = firstFriend.getFriendName();
        String secondFriendName = secondFriend.getFriendName();

        if (TextUtils.isEmpty(firstFriendName)
                && TextUtils.isEmpty(secondFriendName)) {
            return 0;
        } else if (TextUtils.isEmpty(firstFriendName)) {
            return -1;
        } else if (TextUtils.isEmpty(secondFriendName)) {
            return 1;
        } else {
            // For example, "bob" against "Alice" compares "BOB" with "ALICE" and gives a positive
            // result, so Alice sorts first.
            firstFriendName = firstFriendName.toUpperCase();
            secondFriendName = secondFriendName.toUpperCase();
            return firstFriendName.compareTo(secondFriendName);
        }
    }
}
