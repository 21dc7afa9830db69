/*
 * Halts the shared online-time counter when invoked, ignoring whatever arguments the caller passes
 * in.
 */
package com.qk.plugin.realname;

import com.xaxxuc.plugin.IPlugin;

public class LogoutPlugin implements IPlugin  {

    @Override
    public void callPlugin(Object... objects) {
        //停止写入
        WriteTimeUtils.getInstance().stopWriteTime();

    }
}
