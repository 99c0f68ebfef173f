/*
 * Gson type token capturing RankStats, so its full type can be passed to Gson.
 */
package app.core;

import app.model.RankStats;
import com.google.gson.reflect.TypeToken;

public class UserInfoToken extends TypeToken<RankStats> {
}
