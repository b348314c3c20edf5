package com.renlavel.android.gms.games.ui.adapters;

import org.json.JSONObject;

/**
 * Publisher or custom user data handed to the login screen as JSON.
 */
public class UserData {
    private final JSONObject values;

    public UserData(JSONObject values) {
        this.values = values;
    }

    public JSONObject toJson() {
        return values;
    }
}
