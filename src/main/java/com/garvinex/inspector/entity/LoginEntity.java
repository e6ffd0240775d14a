/*
 * Gson model of the signed-in user. It holds identity, avatar, user type and role, institution and
 * team with their types, an auth token, and a more object.
 */
package com.garvinex.inspector.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    /**
     * id : 158
     * user_nickname :
     * user_type : 1
     * role_id : 1
     * institutions_id : 1
     * institutions_type : 4
     * team_id : 2
     * team_type : 1
     * more : {}
     */

    @SerializedName("id")
    public int id;
    @SerializedName("user_login")
    public String userLogin;
    @SerializedName("user_nickname")
    public String userNickname;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("role_id")
    public int roleId;
    @SerializedName("institutions_id")
    public int institutionsId;
    @SerializedName("institutions_type")
    public int institutionsType;
    @SerializedName("team_id")
    public int teamId;
    @SerializedName("team_type")
    public int teamType;
    @SerializedName("more")
    public MoreDTO more;
    @SerializedName("token")
    public String token;

    /**
     * Declares no fields, so Gson drops whatever the more object contains.
     */
    public static class MoreDTO implements Serializable {
    }
}
