package app.core;

import app.model.RankStats;

/**
 * Passes RankStats as the type argument to its parent and adds no members.
 */
public class UserInfoToken extends c.f.a.w.a_2<RankStats> {
}
