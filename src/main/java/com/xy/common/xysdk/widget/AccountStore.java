/*
 * Keeps quick-login accounts as one JSON array in a private preferences file. Each call re-reads
 * and re-parses the whole list, and both writes rewrite all of it. After saveAccount, that
 * username appears exactly once, at the front.
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.OneKeyAccount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Saved accounts for quick login, kept as JSON in preferences, the newest first.
 */
public class AccountStore {
    private static final String KEY = "accounts";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public AccountStore(Context context) {
        prefs = context.getSharedPreferences("xy_account_store", Context.MODE_PRIVATE);
    }

    public List<OneKeyAccount> listAccounts() {
        List<OneKeyAccount> accounts = gson.fromJson(prefs.getString(KEY, "[]"), new TypeToken<ArrayList<OneKeyAccount>>() {
        }.getType());
        // Stored JSON "null" parses to null, so callers still get a list to work with.
        return accounts == null ? new ArrayList<OneKeyAccount>() : accounts;
    }

    /** Stores the account first, replacing the one with the same username. */
    public void saveAccount(OneKeyAccount account) {
        List<OneKeyAccount> accounts = listAccounts();
        remove(accounts, account.getUsername());
        accounts.add(0, account);
        // apply writes to disk in the background, while the in-memory preferences already hold the
        // new list.
        prefs.edit().putString(KEY, gson.toJson(accounts)).apply();
    }

    public void removeAccount(String username) {
        List<OneKeyAccount> accounts = listAccounts();
        remove(accounts, username);
        prefs.edit().putString(KEY, gson.toJson(accounts)).apply();
    }

    /**
     * Drops every entry whose username equals the given one, with a null name matching only null;
     * the iterator allows removal in the middle of the loop.
     */
    private static void remove(List<OneKeyAccount> accounts, String username) {
        for (Iterator<OneKeyAccount> it = accounts.iterator(); it.hasNext(); ) {
            String name = it.next().getUsername();
            if (name == null ? username == null : name.equals(username)) {
                it.remove();
            }
        }
    }
}
