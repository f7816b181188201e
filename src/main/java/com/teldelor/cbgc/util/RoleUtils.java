/*
 * Reads a boolean preference stored under the key from the string resource, giving false when no
 * value has been saved.
 */
package com.teldelor.cbgc.util;

import android.content.Context;

import com.teldelor.cbgc.R;

/**
 * 用户是否已选角色管理类 ，此类代码的含义为处理所有跟用户选择角色先关的逻辑，
 * 这样调用者就无需知道背后到底用什么方式保存的数据，仅仅获取结果即可
 */
public class RoleUtils {
    /*此方法所表达的意思是告诉我们用户是否已经选择过角色*/
    public static boolean isRoleChosen(Context context) {
        return PreferenceHelper.getBoolean(context,
                context.getString(R.string.preference_choosed_role), false);
    }
}
