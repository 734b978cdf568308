package com.dorraro.dajia.share.feed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * Puts shares straight into the stand-in server's data (copies of its oldest catalogue share) and
 * takes them out again, for the tests that need more shares than the catalogue holds or a share
 * that they may delete.
 */
final class StandInShares {

    /** Adds count shares of the user, ids from firstId on, older than every catalogue share. */
    @SuppressWarnings("unchecked")
    static List<Object> seed(StandInServer server, int firstId, int count, int userId) throws Exception {
        Map<Integer, Object> shares = shares(server);
        // The template is the last share the map iterates over. An empty map leaves it null, and
        // the next line then throws.
        Object template = null;
        for (Object share : shares.values()) {
            template = share;
        }
        Class<?> type = template.getClass();
        // The share type needs a no-argument constructor. setAccessible lets a private one be
        // used.
        Constructor<?> create = type.getDeclaredConstructor();
        create.setAccessible(true);
        List<Object> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Object share = create.newInstance();
            field(type, "id").set(share, firstId + i);
            field(type, "userId").set(share, userId);
            field(type, "content").set(share, "旧晒贝 " + i);
            // Times fall from 1000, so with count 12 the ids 9000 to 9011 get times 1000 down to
            // 989.
            field(type, "time").set(share, 1000L - i);
            ((List<Object>) field(type, "images").get(share)).addAll((List<Object>) field(type, "images").get(template));
            // put replaces any share already stored under that id.
            shares.put(firstId + i, share);
            added.add(share);
        }
        return added;
    }

    static void remove(StandInServer server, List<Object> added) throws Exception {
        // Removal goes by the share objects, not their ids, and shares already deleted are
        // skipped.
        shares(server).values().removeAll(added);
    }

    static boolean exists(StandInServer server, int id) throws Exception {
        return shares(server).containsKey(id);
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Object> shares(StandInServer server) throws Exception {
        // The private fields "db" and "shares" are read by name. Renaming either fails here at run
        // time with NoSuchFieldException.
        Object db = field(StandInServer.class, "db").get(server);
        return (Map<Integer, Object>) field(db.getClass(), "shares").get(db);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private StandInShares() {
    }
}
