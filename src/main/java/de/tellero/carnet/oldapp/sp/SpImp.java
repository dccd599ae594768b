/*
 * Wraps one private SharedPreferences file, named by SpPublic.SP_NAME, with typed getters and
 * setters for a user model string, a logout flag and a root flag.
 */
package de.tellero.carnet.oldapp.sp;

import android.content.Context;
import android.content.SharedPreferences;

public class SpImp {
    private SharedPreferences sp; //数据存储
    private SharedPreferences.Editor editor;//存储事件
    private String device;

    public SpImp(Context context) {
        sp = context.getSharedPreferences(SpPublic.SP_NAME, Context.MODE_PRIVATE);
        // One editor is kept for the object's lifetime; each setter writes through it and then
        // calls commit, which writes to disk synchronously.
        editor = sp.edit();
    }

    public String getUsermodel(){return sp.getString(SpPublic.USERMODEL,"");}
    public void setUsermodel(String  obo)
    {
        editor.putString(SpPublic.USERMODEL, obo).toString();
        editor.commit();
    }
    public Boolean is_logout_login;
    public Boolean getIs_logout_login() {
        // Defaults to true when the key was never written.
        return sp.getBoolean(SpPublic.IS_LOGOUT_LOGIN,true);
    }
    public void setIs_logout_login(Boolean bool) {
        editor.putBoolean(SpPublic.IS_LOGOUT_LOGIN, bool).toString();
        editor.commit();
    }
    public void setIsroot(String root)
    {

        editor.putString("isRoot", root).toString();
        editor.commit();
    }
    /**
     * Returns an empty string until setIsroot has stored a value.
     */
    public String getIsroot(){return sp.getString("isRoot","");}
}
