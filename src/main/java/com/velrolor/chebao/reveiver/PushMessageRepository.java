/*
 * Keeps the push messages of one kind as a JSON array in app preferences under prefKey, plus a
 * separate JSON list of seen ids under prefKey followed by "_id". Each method reloads the stored
 * JSON, changes the list in memory and writes the whole list back only when something changed. add
 * dedupes against the id list, but mergeAndExpire dedupes against the stored items. Each remove
 * method touches only one of the two lists, so an id can stay recorded after its item is gone.
 */
package com.velrolor.chebao.reveiver;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class PushMessageRepository<T extends BaseMessage> {

    private String prefKey;
    private Class<T> itemClass;

    public PushMessageRepository(String prefKey, Class<T> itemClass) {
        this.prefKey = prefKey;
        this.itemClass = itemClass;
    }

    /**
     * For example, buildKey("msg", PushType.FAULT) gives "msg_com.velrolor.chebao.push.fault". A null
     * base becomes "null" through String.valueOf.
     */
    public static String buildKey(String prefKeyBase, PushType pushType) {
        return String.valueOf(prefKeyBase) + "_" + pushType.getAction();
    }

    /**
     * buildKeyWithSubId("msg", "42", PushType.FAULT) gives
     * "msg_42_com.velrolor.chebao.push.fault"; a null subId is printed as "null" by the
     * concatenation.
     */
    public static String buildKeyWithSubId(String prefKeyBase, String subId, PushType pushType) {
        return String.valueOf(prefKeyBase) + "_" + subId + "_" + pushType.getAction();
    }

    /**
     * The push processors store under this key and the screens read with buildKeyWithSubId, so
     * both give the same key.
     */
    public static String buildKey(String prefKeyBase, String subId, PushType pushType) {
        return buildKeyWithSubId(prefKeyBase, subId, pushType);
    }

    public final List<T> loadAll() {
        String savedJson = AppPreferences.getString(prefKey, "");
        // A missing, empty or whitespace-only value, such as the one drainAll writes, yields a new
        // empty list instead of being parsed.
        return StringUtils.isBlank(savedJson) ? new ArrayList<T>() : JsonUtils.fromJsonList(savedJson, itemClass);
    }

    /**
     * Removes only the first item whose id equals id, and leaves the id list as it is.
     */
    public final void removeById(String id) {
        List<T> allItems = loadAll();
        Iterator<T> iterator = allItems.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            BaseMessage message = iterator.next();
            if (StringUtils.equals(id, message.getMessageId())) {
                iterator.remove();
                removed = true;
                break;
            }
        }
        if (removed) {
            AppPreferences.saveString(prefKey, JsonUtils.toJson(allItems));
        }
    }

    /**
     * Removes every occurrence of the given ids from the id list only; a null or empty ids list
     * does nothing.
     */
    public final void removeIds(List<String> ids) {
        if (ids != null && ids.size() > 0) {
            List<String> savedIds = loadIds();
            Iterator<String> iter = savedIds.iterator();
            boolean removed = false;
            while (iter.hasNext()) {
                String id = iter.next();
                if (ids.indexOf(id) != -1) {
                    iter.remove();
                    removed = true;
                }
            }
            if (removed) {
                String idKey = String.valueOf(prefKey) + "_id";
                AppPreferences.saveString(idKey, JsonUtils.toJson(savedIds));
            }
        }
    }

    /**
     * Checks the id list, not the items: an id already recorded logs a warning and returns false
     * with nothing written. Otherwise the id list is saved first, then the item list with the item
     * appended, and true is returned.
     */
    public final boolean add(T item) {
        boolean changed;
        String idKey = String.valueOf(prefKey) + "_id";
        List<String> ids = loadIds();
        List<T> allItems = loadAll();
        if (ids.indexOf(item.getMessageId()) == -1) {
            ids.add(item.getMessageId());
            AppPreferences.saveString(idKey, JsonUtils.toJson(ids));
            changed = true;
        } else {
            LogUtils.warn("PushMessageRepository", "Data id : " + item.getMessageId() + " has existed.");
            changed = false;
        }
        if (changed) {
            allItems.add(item);
            AppPreferences.saveString(prefKey, JsonUtils.toJson(allItems));
        }
        return changed;
    }

    // Drops read messages older than expireMillis, then appends incoming ones not stored yet.
    public final boolean mergeAndExpire(List<T> incoming, long expireMillis) {
        boolean changed;
        List<T> allItems = loadAll();
        Iterator<T> iter = allItems.iterator();
        // With expireMillis 1000 and now 5000, a read message stamped 3500 is 1500 old and
        // dropped; unread messages stay at any age.
        long now = System.currentTimeMillis();
        boolean expired = false;
        while (iter.hasNext()) {
            T m = iter.next();
            if (m.isRead() && now - m.getTimestamp() > expireMillis) {
                iter.remove();
                expired = true;
            }
        }
        if (expired) {
            AppPreferences.saveString(prefKey, JsonUtils.toJson(allItems));
        }
        // Incoming messages are matched only against the ids of the remaining items; the "_id"
        // list is neither read nor updated. Duplicates within incoming itself are all appended.
        Set<String> existingIds = new HashSet<String>();

        for (T m : allItems) {
            existingIds.add(m.getMessageId());
        }

        changed = false;
        for (T m : incoming) {
            if (!existingIds.contains(m.getMessageId())) {
                changed = true;
                allItems.add(m);
            }
        }

        if (changed) {
            AppPreferences.saveString(prefKey, JsonUtils.toJson(allItems));
        }

        return changed;
    }

    public final List<String> loadIds() {
        String idKey = String.valueOf(prefKey) + "_id";
        String savedIds = AppPreferences.getString(idKey, "");
        return StringUtils.isBlank(savedIds) ? new ArrayList<String>() : JsonUtils.fromJsonList(savedIds, String.class);
    }

    /**
     * List.remove(Object) drops only the first matching id; the stored items are left untouched.
     */
    public final void removeId(String id) {
        String idKey;
        List<String> ids = loadIds();
        boolean needUpdate = false;
        if (ids.indexOf(id) != -1) {
            ids.remove(id);
            needUpdate = true;
        }
        if (needUpdate) {
            idKey = String.valueOf(prefKey) + "_id";
            AppPreferences.saveString(idKey, JsonUtils.toJson(ids));
        }
    }

    /**
     * Unlike removeById, removes every item whose id is in ids; ids must not be null, since
     * contains is called on it.
     */
    public final void removeByIds(List<String> ids) {
        List<T> allItems = loadAll();
        Iterator<T> iter = allItems.iterator();
        boolean changed = false;
        while (iter.hasNext()) {
            BaseMessage message = iter.next();
            if (ids.contains(message.getMessageId())) {
                iter.remove();
                changed = true;
            }
        }
        if (changed) {
            AppPreferences.saveString(prefKey, JsonUtils.toJson(allItems));
        }
    }

    public final int countUnread() {
        int count = 0;
        List<T> allItems = loadAll();
        for (T item : allItems) {
            if (!item.isRead()) count++;
        }
        return count;
    }

    /**
     * Flags only the first item with that id, and an unknown id writes nothing.
     */
    public final void markRead(String id) {
        List<T> allItems = loadAll();
        Iterator<T> iter = allItems.iterator();
        boolean marked = false;
        while (iter.hasNext()) {
            T item = iter.next();
            if (StringUtils.equals(item.getMessageId(), id)) {
                item.setRead(true);
                marked = true;
                break;
            }
        }
        if (marked) {
            AppPreferences.saveString(prefKey, JsonUtils.toJson(allItems));
        }
    }

    /**
     * Returns the stored items and empties the store by writing an empty string; the id list is
     * kept.
     */
    public final List<T> drainAll() {
        List<T> allItems = loadAll();
        AppPreferences.saveString(prefKey, "");
        return allItems;
    }
}
